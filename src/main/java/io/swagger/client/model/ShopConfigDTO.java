/*
 * Read-only shop settings behind single-letter getters that follow field order, from a returning
 * email to j returning name. Nothing here sets a field, so every value, the locale and policy
 * lists included, is null until filled from outside.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: the shop: contact, country, currency, domains, languages and policies.
 */
public class ShopConfigDTO {
    private String email;
    private String country;
    private String currency;
    private Boolean taxesIncluded;
    private String primaryDomain;
    private String phone;
    private List<ShopLocale> locales;
    private String domain;
    private List<Policy> policies;
    private String name;

    public String a() {
        return email;
    }

    public String b() {
        return country;
    }

    public String c() {
        return currency;
    }

    /**
     * Boxed Boolean: null when unset, and auto-unboxing that null throws NullPointerException.
     */
    public Boolean d() {
        return taxesIncluded;
    }

    public String e() {
        return primaryDomain;
    }

    public String f() {
        return phone;
    }

    public List<ShopLocale> g() {
        return locales;
    }

    public String h() {
        return domain;
    }

    public List<Policy> i() {
        return policies;
    }

    public String j() {
        return name;
    }
}
