/*
 * Write-only: a stores customerId, which nothing in this class reads back.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the Smile.io init request of a customer.
 */
public class SmileInitDTO {
    private String customerId;

    public void a(String customerId) {
        this.customerId = customerId;
    }
}
