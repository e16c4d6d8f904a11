/*
 * Filled by Gson from the chart's JSON; a missing field or value stays null, and the getters
 * return them unchanged.
 */
package sizechart;

/** One condition of a size chart's product rule: a product field (PRODUCT_TYPE, VENDOR, TAG, COLLECTION, PRODUCT) and the value it must hold. */
public class SizeChartCondition {
    public String field;
    public String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
