package models;

/**
 * The product detail screen's info about its product; the screen declares one but fills nothing in.
 */
public class ProductInfo {
}
