/*
 * Holds an image URL and its size; e() and getUrl() both return url, and width and height are null
 * when not sent.
 */
package io.swagger.client.model;

/**
 * Backend DTO: an image with its size.
 */
public class ImageDto {
    private String url;
    private Integer width;
    private Integer height;

    public String e() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
