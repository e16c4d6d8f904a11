/*
 * Read-only result with getters only; expiresAt is kept as an unparsed String rather than a date
 * type, so callers parse it themselves.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the customer access token of a mobile login.
 */
public class ShopneyMobileLoginSuccessDto {
    private String accessToken;
    private String expiresAt;
    private String email;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getEmail() {
        return email;
    }
}
