/*
 * A Realm-stored money amount kept as a decimal string together with its currency code. The text
 * is stored as given, so no rounding happens here, and callers must parse it before doing
 * arithmetic.
 */
package model;

import io.realm.RealmObject;

/** A stored money amount (accessor interface io.realm.y3_2). */
public class Price extends RealmObject {

    public String amount;
    public String currencyCode;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

}
