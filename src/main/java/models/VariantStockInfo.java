/*
 * A single-flag holder; hasStockLabel starts as false until it is set.
 */
package models;

/** What the product detail screen learns from its variants' stock: whether any has a stock label. */
public class VariantStockInfo {
    public boolean hasStockLabel;
}
