/*
 * Read-only entry: platform, username and url have getters only and stay null until filled from
 * outside.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a social media account of the shop.
 */
public class SocialMediaAccountDto {
    private String platform;
    private String username;
    private String url;

    public String getPlatform() {
        return platform;
    }

    public String getUsername() {
        return username;
    }

    public String getUrl() {
        return url;
    }
}
