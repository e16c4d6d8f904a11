/*
 * Two fixed account slots rather than a list; either getter returns null when its slot is unset.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the two social media accounts of the shop.
 */
public class SocialMediaDto {
    private SocialMediaAccountDto firstAccount;
    private SocialMediaAccountDto secondAccount;

    public SocialMediaAccountDto getFirstAccount() {
        return firstAccount;
    }

    public SocialMediaAccountDto getSecondAccount() {
        return secondAccount;
    }
}
