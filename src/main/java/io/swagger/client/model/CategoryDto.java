/*
 * Read-only pair of a category id and its title in value, both null when absent from the JSON.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a category (collection id and its title).
 */
public class CategoryDto {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
