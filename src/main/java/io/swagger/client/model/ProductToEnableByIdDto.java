/*
 * Write-only: a stores productId, and nothing in this class reads it back.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the product whose customization is enabled.
 */
public class ProductToEnableByIdDto {
    private String productId;

    public void a(String productId) {
        this.productId = productId;
    }
}
