/*
 * Read-only: a returns token, null until filled from outside.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the Smile.io token of a customer.
 */
public class SmileCredentialDTO {
    private String token;

    public String a() {
        return token;
    }
}
