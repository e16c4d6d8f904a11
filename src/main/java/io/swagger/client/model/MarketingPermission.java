/*
 * Holds the consent options: a() the email flag, b() the SMS flag and c() the text; either flag
 * may be null.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the marketing consent options of sign-up.
 */
public class MarketingPermission {
    private Boolean email;
    private Boolean sms;
    private String text;

    public Boolean a() {
        return email;
    }

    public Boolean b() {
        return sms;
    }

    public String c() {
        return text;
    }
}
