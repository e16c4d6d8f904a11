/*
 * Stores one applied gift card or code as a Realm row keyed by id, with the code, its last
 * characters, the balance and the balance's currency.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A gift card or code applied to the basket, stored by its id.
 */
public class CartItem extends RealmObject {

    /**
     * Primary key: one stored row per applied card or code id.
     */
    @PrimaryKey
    public String id;
    public String code;
    /**
     * Kept as its own column, so it can be read even when code is null.
     */
    public String lastCharacters;
    /**
     * Boxed, so an unknown balance is null rather than 0; it is only meaningful together with
     * currency, and nothing here converts between currencies.
     */
    public Double balance;
    public String currency;

    public CartItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLastCharacters() {
        return lastCharacters;
    }

    public void setLastCharacters(String lastCharacters) {
        this.lastCharacters = lastCharacters;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
