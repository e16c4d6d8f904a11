/*
 * A plain holder that Gson fills from JSON, with no logic of its own.
 */
package app.preorder;

import java.util.List;

import sizechart.MetafieldNode;

/**
 * One entry of the "preorder" integration's "preOrders" setting (read with Gson): the product
 * metafield that marks a product for preorder and the rule nodes that pick its products.
 */
public class PreorderItem {
    /**
     * Gson leaves either field null when the JSON lacks it. Rules is not replaced by an empty
     * list, so callers must check for null.
     */
    public MetafieldNode.Metafield metafield;
    public List<MetafieldNode> rules;

    public MetafieldNode.Metafield getMetafield() {
        return metafield;
    }

    public List<MetafieldNode> getRules() {
        return rules;
    }
}
