/*
 * Wraps a ResultCallback so that translated titles are applied to checkout line items before the
 * items are passed on. On success, WeglotTranslationHelper turns the JSON translation into changes
 * against lineItems. Each checkoutLineItem change then writes its text to the title of the item at
 * that index in checkoutLineItems, or to the title of that item's variant. The wrapped callback
 * always receives true: with the edited list on success, or the unedited list on failure.
 */
package app.alerts;

import androidx.annotation.Nullable;

import app.shop.api.ResultCallback;

import app.translation.LineItemChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LineItemCallback implements ResultCallback {
    public final ArrayList lineItems;
    public final List checkoutLineItems;
    public final ResultCallback callback;
    public LineItemCallback(ArrayList lineItems, List checkoutLineItems, ResultCallback callback) {
        super();
        this.lineItems = lineItems;
        this.checkoutLineItems = checkoutLineItems;
        this.callback = callback;
    }
    @Override
    public void onResult(boolean isSuccess, @Nullable Object... result) {
        if (isSuccess) {
            // The first result must be a JSONObject, or this cast throws ClassCastException.
            JSONObject translation = (JSONObject) result[0];
            List lineItems = checkoutLineItems;

            // Changes are computed from lineItems but applied to checkoutLineItems, so the indices
            // of the two lists must match; a keyName change at index 2 retitles the third checkout
            // item.
            ArrayList<LineItemChange> itemChanges = WeglotTranslationHelper.applyTranslationResponse(translation, this.lineItems);
            for (LineItemChange lineItemChange : itemChanges) {
                // Changes of other types, and keys other than keyName and keyVariantType, are
                // skipped.
                if (lineItemChange.type.equals("checkoutLineItem")) {
                    if (lineItemChange.key.equals("keyName")) {
                        String title = lineItemChange.text;
                        com.shopify.buy3.b_2.CheckoutLineItem lineItem = ((com.shopify.buy3.b_2.CheckoutLineItem) lineItems.get(lineItemChange.index));
                        lineItem.fieldValues.put(lineItem.getFieldKey("title"),title);
                    } else if (lineItemChange.key.equals("keyVariantType")) {
                        String title = lineItemChange.text;
                        graphql.GraphResponse lineItem = ((com.shopify.buy3.b_2.CheckoutLineItem) lineItems.get(lineItemChange.index)).getVariant();
                        lineItem.fieldValues.put(lineItem.getFieldKey("title"),title);
                    }
                }
            }
            this.callback.onResult(true, lineItems);
        } else {
            // A failed translation still reports success, so the caller continues with the
            // original titles.
            this.callback.onResult(true, this.checkoutLineItems);
        }
    }
}
