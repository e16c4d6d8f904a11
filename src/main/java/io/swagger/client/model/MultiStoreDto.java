/*
 * Describes one store of a multi-store app: its id, name, own app key and image URL, read-only and
 * null where the JSON omits a field.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a store of a multi-store app.
 */
public class MultiStoreDto {
    private String id;
    private String name;
    private String appKey;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
