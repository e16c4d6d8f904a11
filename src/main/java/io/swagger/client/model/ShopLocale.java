/*
 * Read-only language entry: a returns isoCode, b returns name and c returns endonymName, each null
 * until filled from outside.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a language of the shop.
 */
public class ShopLocale {
    private String isoCode;
    private String name;
    private String endonymName;

    public String a() {
        return isoCode;
    }

    public String b() {
        return name;
    }

    public String c() {
        return endonymName;
    }
}
