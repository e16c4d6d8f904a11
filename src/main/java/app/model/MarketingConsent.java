/*
 * Holds two consent flags and a text for the sign-up form as a Realm object without a primary key,
 * so each stored copy stands on its own.
 */
package app.model;

import io.realm.RealmObject;

/**
 * Marketing-consent settings of the sign-up form.
 */
public class MarketingConsent extends RealmObject {

    public boolean emailConsent;
    public boolean smsConsent;
    public String text;

    /**
     * Realm needs a public no-argument constructor to create stored objects.
     */
    public MarketingConsent() {
    }

    public boolean isEmailConsent() {
        return emailConsent;
    }

    public void setEmailConsent(boolean emailConsent) {
        this.emailConsent = emailConsent;
    }

    public boolean isSmsConsent() {
        return smsConsent;
    }

    public void setSmsConsent(boolean smsConsent) {
        this.smsConsent = smsConsent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
