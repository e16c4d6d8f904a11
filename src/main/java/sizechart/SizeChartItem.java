/*
 * Data class filled by Gson; conditionType and conditions decide whether a product gets this
 * chart. url has a setter because the size service's answer replaces it, while title and imageUrl
 * are assigned directly.
 */
package sizechart;

import java.util.List;

/**
 * One size chart of the "sizechart" integration's "sizeCharts" setting: its title, image, page and the product rule that picks it.
 */
public class SizeChartItem {
    public String title;
    public String imageUrl;
    public String url;
    /** "ALL" (every condition holds) or "ANY" (one does). */
    public String conditionType;
    /**
     * Null when the JSON has no conditions; getConditions returns it as it is.
     */
    public List<SizeChartCondition> conditions;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConditionType() {
        return conditionType;
    }

    public List<SizeChartCondition> getConditions() {
        return conditions;
    }

    /** Rule nodes of the chart (metafield nodes name the product metafields the rule reads). */
    public List<MetafieldNode> rules;

    public List<MetafieldNode> getRules() {
        return rules;
    }
}
