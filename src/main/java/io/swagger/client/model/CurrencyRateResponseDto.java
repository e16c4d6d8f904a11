/*
 * Holds the conversion result; a() returns rate, null if the answer lacks it.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the converted amount.
 */
public class CurrencyRateResponseDto {
    private Double rate;

    public Double a() {
        return rate;
    }
}
