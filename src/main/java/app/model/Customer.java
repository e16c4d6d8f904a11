/*
 * Stores the signed-in customer as a Realm row keyed by id, with profile fields, a Storefront
 * access token and its expiry. Several getters are aliases over id and accessToken, so they always
 * return the same values. isTokenValid combines token and expiry into one check against the device
 * clock.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in customer as stored (callers also call it Address, Customer, current user):
 * id, e-mail and the Storefront customer access token with its expiry.
 */
public class Customer extends RealmObject {

    /**
     * Primary key: at most one stored row per customer id, and it cannot change after the first
     * write.
     */
    @PrimaryKey
    public String id;
    public String email;
    public String firstName;
    public String lastName;
    public String phone;
    /**
     * All three token getters below read this same field, so clearing it invalidates every one of
     * them and makes isTokenValid false.
     */
    public String accessToken;
    /**
     * Stored by Realm as a timestamp; null means no expiry is known, which isTokenValid treats as
     * still valid.
     */
    public java.util.Date tokenExpiry;
    public String redirectUrl;

    public Customer() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public java.util.Date getTokenExpiry() {
        return tokenExpiry;
    }

    public void setTokenExpiry(java.util.Date tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /** Same as getId. */
    public String getCustomerId() {
        return id;
    }

    /** Same as getAccessToken. */
    public String getToken() {
        return accessToken;
    }

    /** Same as getAccessToken. */
    public String getCustomerToken() {
        return accessToken;
    }

    /** Same as getAccessToken. */
    public String getCustomerAccessToken() {
        return accessToken;
    }

    public boolean isTokenValid() {
        // Needs a non-null token; then a null expiry passes, and otherwise the expiry must be
        // later than now. An expiry 1000 ms ahead gives true, while an expiry equal to the current
        // millisecond gives false, because the test is strictly greater.
        return accessToken != null && (tokenExpiry == null || tokenExpiry.getTime() > System.currentTimeMillis());
    }
}
