/*
 * Two result handlers for the basket checkout share one Runnable, and the constructor used picks
 * between them. The first handles the stock check result and does the pre-checkout work. That path
 * ends by starting checkout directly for a guest, by enqueuing the customer-association mutation
 * with a BasketLoginCallback behind it, or by calling that callback with failure at once. The
 * second handles a later success or failure, with an optional message in args. Both modes read and
 * write views of host.activity, so run() has to be posted to the UI thread.
 */
package app.handlers;

import android.text.TextUtils;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.shop.api.CheckoutResultCallback;
import app.shop.api.ErrorLogger;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;
import graph.GraphRequest;
import model.AppConfig;
import app.model.CartEntry;
import app.model.VariantOption;
import app.model.Customer;
import com.belrito.R;
import app.task.ReviewUpdateTask;
import app.data.ShopifyQuery;
import klaviyo.Analytics;
import klaviyo.CheckoutProperties;
import klaviyo.CustomerProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;
import io.realm.Realm;

// Runs on the basket screen after a checkout call. 0: hides the progress view; when args[0] holds
// changed quantities it shows the stock-change dialog, otherwise it disables the checkout buttons,
// records the checkout analytics, associates a logged-in customer with the checkout and starts the
// checkout. 1: hides the progress view, then starts the checkout on success, or re-enables the
// buttons and shows the error message.
public final class BasketCheckoutTask implements Runnable {

    /**
     * Gives access to the basket activity whose progress view, buttons and total price both modes
     * use.
     */
    public final CommonBasketActivity.CheckoutCallback host;
    public final boolean success;
    public final Object[] args;
    /**
     * True for the web checkout flow; it picks the analytics label and is passed on to
     * startCheckout.
     */
    public final boolean webCheckout;
    /**
     * Either 0 or 1, set by whichever constructor is used; run() does nothing for any other value.
     */
    public final int mode;

    /**
     * Mode 0 constructor. It differs from the mode 1 one only in where args sits among the
     * parameters, so swapping the argument order changes the behaviour.
     */
    public BasketCheckoutTask(CommonBasketActivity.CheckoutCallback callback, boolean success, Object[] args, boolean webCheckout) {
        this.mode = 0;
        this.host = callback;
        this.success = success;
        this.args = args;
        this.webCheckout = webCheckout;
    }

    /**
     * Mode 1 constructor: args[0], when present and not null, becomes the error text shown on
     * failure.
     */
    public BasketCheckoutTask(CommonBasketActivity.CheckoutCallback callback, boolean success, boolean webCheckout, Object[] args) {
        this.mode = 1;
        this.host = callback;
        this.success = success;
        this.webCheckout = webCheckout;
        this.args = args;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                CommonBasketActivity.CheckoutCallback host = this.host;
                boolean success = this.success;
                Object[] args = this.args;
                boolean webCheckout = this.webCheckout;
                // 8 is View.GONE, so the spinner is hidden before either branch runs.
                host.activity.progressLayout.setVisibility(8);
                String empty = "";
                // The checkout path runs on failure or on an empty result, so only a successful
                // call that returns a non-empty array counts as changed quantities. For example,
                // success with args of length 1 skips to the stock dialog below.
                if (!success || args == null || args.length <= 0) {
                    // Both checkout buttons stay disabled from here on, which stops a second
                    // checkout starting while this one is under way; mode 1's failure branch turns
                    // them back on.
                    host.activity.checkoutButton.setEnabled(false);
                    host.activity.payButton.setEnabled(false);
                    AnalyticsUtils analyticsUtils = AnalyticsUtils.getInstance();
                    String checkoutType = webCheckout ? "Web_Checkout" : "Native";
                    float totalPrice = (float) host.activity.totalPrice;
                    com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.checkout;
                    Objects.requireNonNull(analyticsUtils);
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    Float boxedPrice = totalPrice;
                    Float value = boxedPrice == null ? Float.valueOf(0.0F) : boxedPrice;
                    // The tracker's shared event object is overwritten field by field before send,
                    // so action, category, label and value from any earlier event are replaced.
                    AnalyticsEvent event = tracker.event;
                    Objects.requireNonNull(event);
                    event.action = AnalyticsEvent.Action.CHECKOUT_TYPE.toString();
                    event.category = AnalyticsEvent.Category.BASKET.toString();
                    event.label = checkoutType;
                    event.value = value;
                    tracker.send(event);
                    // The Checkout Created event is built only when event tracking is enabled in
                    // the config; the checkout object captured above supplies its properties.
                    if (AppConfig.isEventTrackingEnabled()) {
                        JSONObject jSONObject;
                        try {
                            jSONObject = Analytics.createEvent("Checkout Created");
                            jSONObject.put("customer_properties", Analytics.toJson(new CustomerProperties()));
                            jSONObject.put("properties", Analytics.toJson(new CheckoutProperties(checkout)));
                        } catch (Exception e) {
                            jSONObject = null;
                        }
                        Analytics.send(Analytics.encode(jSONObject));
                    }
                    AnalyticsTracker.getInstance().trackCheckout(checkoutType);
                    // A stored customer with a non-null email means a logged-in user. With no
                    // customer or no email, the empty string makes the guest branch below run.
                    Customer customer = AppSettings.getCustomer(Realm.getDefaultInstance());
                    String email = (customer != null && customer.getEmail() != null) ? customer.getEmail() : empty;
                    if (!TextUtils.isEmpty(email)) {
                        // 0 is View.VISIBLE: the progress view is shown again while the customer
                        // association runs.
                        host.activity.progressLayout.setVisibility(0);
                        BasketLoginCallback basketLoginCallback = new BasketLoginCallback(host, webCheckout);
                        String accessToken = AppSettings.getCustomer(Realm.getDefaultInstance()).getAccessToken();
                        // Association needs both an access token and a current checkout. Without
                        // either, the service is not called, the problem is logged and the
                        // callback gets failure with an empty array.
                        if (!TextUtils.isEmpty(accessToken) && BelritoApplication.instance.checkout != null) {
                            com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new ShopifyQuery(accessToken, 5));
                            GraphRequest call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
                            CheckoutResultCallback resultCallback = new CheckoutResultCallback(basketLoginCallback, mutation, 3);
                            ((GraphRequest) call).enqueue(resultCallback);
                        } else {
                            ErrorLogger.log("token is empty or checkout is null", "didn't call service", "Shopify", "checkoutCustomerAssociateV2", null);
                            basketLoginCallback.onResult(false, new Object[0]);
                        }
                    } else {
                        // Guests go straight to checkout with no association step.
                        CommonBasketActivity.startCheckout(host.activity, webCheckout);
                    }
                    return;
                }
                // args[0] maps the changed basket entries to their new quantities.
                HashMap hashMap = (HashMap) args[0];
                Iterator it = hashMap.keySet().iterator();
                String summary = empty;
                while (it.hasNext()) {
                    String variantId = (String) it.next();
                    String line = empty;
                    CartEntry collection = AppSettings.getCollection(Realm.getDefaultInstance(), variantId);
                    if (collection != null) {
                        line = collection.getTitle();
                        Iterator<VariantOption> items = collection.getItems().iterator();
                        while (items.hasNext()) {
                            line = line + "/" + items.next().getValue();
                        }
                    }
                    summary = summary + line + " : " + BelritoApplication.instance.getBasketItems().get(variantId) + " -> " + hashMap.get(variantId) + "\n";
                }
                // The stock dialog gets a ReviewUpdateTask over the same host and args, so the
                // changed quantities reach that task.
                new AlertDialogHelper(host.activity).showOutOfStockDialog(new ReviewUpdateTask(host, args));
                return;
            case 1:
                CommonBasketActivity.CheckoutCallback resultHost = this.host;
                boolean resultSuccess = this.success;
                boolean resultWebCheckout = this.webCheckout;
                Object[] resultArgs = this.args;
                // The progress view is hidden before either outcome, so it does not stay up once a
                // result arrives.
                resultHost.activity.progressLayout.setVisibility(8);
                if (resultSuccess) {
                    CommonBasketActivity.startCheckout(resultHost.activity, resultWebCheckout);
                } else {
                    // Re-enabling both buttons undoes the disabling done in mode 0, so the user
                    // can try again.
                    resultHost.activity.checkoutButton.setEnabled(true);
                    resultHost.activity.payButton.setEnabled(true);
                    // The message is args[0] as text when there is one, such as a server error
                    // string; a missing, empty or null first element falls back to the generic
                    // error resource. The dialog gets no callback and the false flag.
                    new AlertDialogHelper(resultHost.activity).showWarningDialog(resultArgs != null && resultArgs.length > 0 && resultArgs[0] != null ? String.valueOf(resultArgs[0]) : resultHost.activity.getString(R.string.ann_error_has_occured), resultHost.activity.getString(R.string.button_title_ok), null, false);
                }
                return;
            default:
                return;
        }
    }
}
