/*
 * Holds the authentication answer: a() gives the multiStore flag, which may be null, and b() the
 * session token.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the session token and whether the app has several stores.
 */
public class AuthenticateResponseDto {
    private Boolean multiStore;
    private String token;

    public Boolean a() {
        return multiStore;
    }

    public String b() {
        return token;
    }
}
