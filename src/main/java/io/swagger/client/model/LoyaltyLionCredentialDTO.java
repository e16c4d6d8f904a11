/*
 * Holds a customer's loyalty credentials: a() returns the token and b() the secret, both null when
 * missing.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the LoyaltyLion token and secret of a customer.
 */
public class LoyaltyLionCredentialDTO {
    private String token;
    private String secret;

    public String a() {
        return token;
    }

    public String b() {
        return secret;
    }
}
