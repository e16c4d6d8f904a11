/*
 * Read-only item settings behind getters a to t, which follow field order from discountCode to
 * videoUrl. Only countdownEnd is a Joda DateTime. startDate, endDate, the colours, ratio and
 * discountValue are plain Strings that callers must parse. Nothing here sets a field, so each is
 * null until filled from outside.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;

/**
 * Backend DTO: an item of a showcase (product, category, discount, link, ...).
 */
public class ShowcaseItemDetailDto {
    private String discountCode;
    private String discountValue;
    private String id;
    private ImageDto image;
    private String title;
    private String subtitle;
    private String targetId;
    private Boolean openInApp;
    private DateTime countdownEnd;
    private String countdownColor;
    private String link;
    private TypeEnum type;
    private String buttonText;
    private String textColor;
    private String startDate;
    private String endDate;
    private String backgroundColor;
    private String buttonColor;
    private String ratio;
    private String videoUrl;

    public String a() {
        return discountCode;
    }

    public String b() {
        return discountValue;
    }

    public String c() {
        return id;
    }

    public ImageDto d() {
        return image;
    }

    public String e() {
        return title;
    }

    public String f() {
        return subtitle;
    }

    public String g() {
        return targetId;
    }

    public Boolean h() {
        return openInApp;
    }

    /**
     * Null when no countdown end was set; unlike o and p, which return the String dates, this is
     * already a date-time value.
     */
    public DateTime i() {
        return countdownEnd;
    }

    public String j() {
        return countdownColor;
    }

    public String k() {
        return link;
    }

    public TypeEnum l() {
        return type;
    }

    public String m() {
        return buttonText;
    }

    public String n() {
        return textColor;
    }

    public String o() {
        return startDate;
    }

    public String p() {
        return endDate;
    }

    public String q() {
        return backgroundColor;
    }

    public String r() {
        return buttonColor;
    }

    public String s() {
        return ratio;
    }

    public String t() {
        return videoUrl;
    }

    /**
     * getValue returns name(), so each constant's value is its identifier, e.g. DISCOUNT gives
     * "DISCOUNT"; renaming a constant changes that value.
     */
    public enum TypeEnum {
        PRODUCT, CATEGORY, DISCOUNT, LINK, PAGE, TAB, SCAN, NONE;

        public String getValue() {
            return name();
        }
    }
}
