/*
 * Builds a conversion request through setters only: a() sets amount, b() from and c() to; amount
 * stays null until a() runs.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a currency conversion request.
 */
public class CurrencyRateDto {
    private Double amount;
    private String from;
    private String to;

    public void a(double amount) {
        this.amount = amount;
    }

    public void b(String from) {
        this.from = from;
    }

    public void c(String to) {
        this.to = to;
    }
}
