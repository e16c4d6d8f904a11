/*
 * Write-only request: a() sets the customer email and b() the customer id; no getters exist.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the LoyaltyLion init request of a customer.
 */
public class LoyaltyLionInitRequestDTO {
    private String email;
    private String customerId;

    public void a(String email) {
        this.email = email;
    }

    public void b(String customerId) {
        this.customerId = customerId;
    }
}
