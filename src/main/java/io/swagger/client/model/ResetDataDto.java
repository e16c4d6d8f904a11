/*
 * Read-only: a returns the held versions list itself, which is null if never set.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: the app versions whose local data is reset at start.
 */
public class ResetDataDto {
    private List<String> versions;

    public List<String> a() {
        return versions;
    }
}
