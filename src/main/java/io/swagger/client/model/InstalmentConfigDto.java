/*
 * Holds the instalment info: a() extras, b() icon URL, c() enabled flag, d() title, e() url. The
 * enabled flag is a Boolean that may be null.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the instalment info of the product page.
 */
public class InstalmentConfigDto {
    private Object extras;
    private String iconUrl;
    private Boolean enabled;
    private String title;
    private String url;

    public Object a() {
        return extras;
    }

    public String b() {
        return iconUrl;
    }

    public Boolean c() {
        return enabled;
    }

    public String d() {
        return title;
    }

    public String e() {
        return url;
    }
}
