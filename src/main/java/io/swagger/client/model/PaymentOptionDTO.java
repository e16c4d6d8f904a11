/*
 * Holds one payment option of the checkout; single-letter getters follow field order, a() name
 * through j() url.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a payment option of the checkout.
 */
public class PaymentOptionDTO {
    private String name;
    private String platform;
    private String code;
    private String iconUrl;
    /**
     * An Integer that may be null; nothing here sorts options by it.
     */
    private Integer displayOrder;
    private String type;
    private String title;
    /**
     * A Boolean and may be null, so unboxing needs a check.
     */
    private Boolean active;
    private String instructions;
    private String url;

    public String a() {
        return name;
    }

    public String b() {
        return platform;
    }

    public String c() {
        return code;
    }

    public String d() {
        return iconUrl;
    }

    public Integer e() {
        return displayOrder;
    }

    public String f() {
        return type;
    }

    public String g() {
        return title;
    }

    public Boolean h() {
        return active;
    }

    public String i() {
        return instructions;
    }

    public String j() {
        return url;
    }
}
