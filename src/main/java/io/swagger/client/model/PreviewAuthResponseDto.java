/*
 * Holds the preview login answer: a() access token, b() image URL, c() shop name, d() store, e()
 * shop URL and f() previewConfig as a raw string.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the answer of a store preview login.
 */
public class PreviewAuthResponseDto {
    private String accessToken;
    private String imageUrl;
    private String shopName;
    private String store;
    private String shopUrl;
    private String previewConfig;

    public String a() {
        return accessToken;
    }

    public String b() {
        return imageUrl;
    }

    public String c() {
        return shopName;
    }

    public String d() {
        return store;
    }

    public String e() {
        return shopUrl;
    }

    public String f() {
        return previewConfig;
    }
}
