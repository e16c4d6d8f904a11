/*
 * Holds a policy page: a() returns its title and b() its url.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a shop policy page.
 */
public class Policy {
    private String title;
    private String url;

    public String a() {
        return title;
    }

    public String b() {
        return url;
    }
}
