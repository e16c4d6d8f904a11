/*
 * Finishes a customer login once the token request returns, and reports the outcome through
 * callback. On success it clears the web cookies and stores the token with its expiry. It then
 * marks the customer as logged in, saves the customer's details, sends a login event to the
 * analytics tracker and, when enabled, to the marketing service. Finally it reports true with the
 * token, the customer and the expiry date. lineItems is an array owned by the caller; its first
 * slot receives the same a3_2 value that is later passed to callback.
 */
package app.shop.api;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.json.JSONObject;

import app.tasks.PreferenceWriter;
import graph.ApiResult;
import io.realm.Realm;

public final class LoginCompleteRunnable implements Runnable {
    public final ApiResult response;
    public final ApiResult nestedResponse;
    public final com.shopify.buy3.b_2.m8_2 client;
    public final ActionCallback callback;
    public final com.shopify.buy3.b_2.a3_2[] lineItems;
    public final String token;
    public final DateTime expiresAt;

    public LoginCompleteRunnable(ApiResult response, ApiResult nestedResponse, com.shopify.buy3.b_2.m8_2 client, ActionCallback resultCallback, com.shopify.buy3.b_2.a3_2[] lineItems, String token, DateTime expiresAt) {
        this.response = response;
        this.nestedResponse = nestedResponse;
        this.client = client;
        this.callback = resultCallback;
        this.lineItems = lineItems;
        this.token = token;
        this.expiresAt = expiresAt;
    }

    @Override
    public final void run() {
        ApiResult apiResult = this.response;
        ApiResult nested = this.nestedResponse;
        AbstractInstant expiry = this.expiresAt;
        JSONObject jSONObject = null;
        // response decides which branch runs, but the error check reads nestedResponse. That is
        // cast without a type check, so it must be an ApiSuccess whenever response is one.
        if (apiResult instanceof ApiResult.ApiSuccess) {
            if (((ApiResult.ApiSuccess) nested).response.hasErrors) {
                ErrorLogger.log(client, apiResult, "Shopify", "getCustomerAccessTokenCreate", null);
                // The extra passed with false is the first entry in response's error list.
                callback.onResult(false, ((ApiResult.ApiSuccess) apiResult).response.errors.get(0));
            } else {
                // A null payload reports a plain false with no extras.
                com.shopify.buy3.b_2.l8_2 tokenPayload = (com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) apiResult).response.data;
                if (tokenPayload != null) {
                    // Removes every cookie in the WebView cookie store before the new token is
                    // saved.
                    CookieManager.getInstance().removeAllCookies(null);
                    com.shopify.buy3.b_2.a3_2[] lineItemArray = lineItems;
                    // lineItems must have at least one slot, or this write throws
                    // ArrayIndexOutOfBoundsException.
                    lineItemArray[0] = tokenPayload.o();
                    com.shopify.buy3.b_2.a3_2 customer2 = tokenPayload.o();
                    // The token is saved twice: in Realm with its expiry date, and in preferences
                    // under shopifyToken.
                    AppSettings.saveToken(Realm.getDefaultInstance(), token, expiry.toDate());
                    PreferenceWriter.putString(BelritoApplication.instance.preferences, "shopifyToken", token);
                    BelritoApplication.instance.getClass();
                    BelritoApplication.instance.setCustomerLoggedIn(Boolean.TRUE);
                    // The customer details are saved only when the payload has a customer. Null
                    // values from o() and p() become empty strings, while q() is passed through as
                    // it is.
                    if (customer2 != null) {
                        String string = customer2.getId().value;
                        String string2 = customer2.o() != null ? customer2.o() : "";
                        String string3 = customer2.p() != null ? customer2.p() : "";
                        // n() is dereferenced without a null check, so a null there throws.
                        String string4 = !customer2.n().isEmpty() ? customer2.n() : "";
                        String string5 = customer2.q();
                        AppUtils.saveCustomerInfo(string, string2, string3, string4, string5);
                    }
                    AnalyticsUtils.getInstance().getClass();
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                    analyticsTracker.getClass();
                    AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance();
                    analyticsTracker2.getClass();
                    // A new, empty set of custom variables is applied to the tracker and stored as
                    // the visit-scope variables of a new TrackMe, which replaces the tracker's
                    // previous one.
                    variables.CustomVariables customVariables = new variables.CustomVariables();
                    analyticsTracker2.applyCustomVariables(customVariables);
                    trackparams.TrackMe trackMe = new trackparams.TrackMe();
                    trackMe.set(trackparams.QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
                    analyticsTracker2.trackMe = trackMe;
                    // The tracker's shared event object is overwritten as a LOGIN event from the
                    // application, with no data, and then sent.
                    AnalyticsEvent analyticsEvent = analyticsTracker.event;
                    analyticsEvent.getClass();
                    analyticsEvent.type = AnalyticsEvent.EventType.LOGIN.toString();
                    analyticsEvent.source = AnalyticsEvent.EventSource.APPLICATION.toString();
                    analyticsEvent.platform = "ANDROID";
                    analyticsEvent.data = null;
                    analyticsTracker.send(analyticsEvent);
                    // The marketing service is contacted only when the app config enables it.
                    if (model.AppConfig.isKlaviyoEnabled()) {
                        try {
                            JSONObject eventObject = klaviyo.Analytics.createEvent("Log Into Account");
                            eventObject.put("properties", klaviyo.Analytics.toJson(new klaviyo.EventProperties()));
                            eventObject.put("customer_properties", klaviyo.Analytics.toJson(new klaviyo.CustomerProperties()));
                            // If building the event throws, jSONObject stays null, and that null
                            // is still passed to buildTrackUrl.
                            jSONObject = eventObject;
                        }
                        catch (Exception ignored) {
                        }
                        klaviyo.Analytics.sendRequest(klaviyo.Analytics.buildTrackUrl(jSONObject));
                        // A put that throws is swallowed, and the partly filled identify payload
                        // is still sent.
                        JSONObject jSONObject2 = new JSONObject();
                        try {
                            jSONObject2.put("token", "YOUR_KLAVIYO_PUBLIC_KEY");
                            jSONObject2.put("properties", klaviyo.Analytics.toJson(new klaviyo.CustomerProperties()));
                        }
                        catch (Exception ignored) {
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("https://a.klaviyo.com/api/identify?data=");
                        // The identify payload is encoded and appended to the request URL as the
                        // data query value.
                        stringBuilder.append(klaviyo.Analytics.encode(jSONObject2));
                        String string9 = stringBuilder.toString();
                        klaviyo.Analytics.sendRequest(string9);
                    }
                    if (model.AppConfig.isUserTrackingEnabled()) {
                        AnalyticsTracker.getInstance().getClass();
                        if (model.AppConfig.isUserTrackingEnabled()) {
                            // Tracking is skipped when there is no stored user or when its
                            // customer id is empty.
                            app.model.Customer address = AppSettings.getCurrentUser(Realm.getDefaultInstance());
                            if (address != null && !TextUtils.isEmpty(address.getCustomerId())) {
                                graphql.GiftCardRequest giftCardRequest = new graphql.GiftCardRequest(address.getCustomerId());
                                // A numeric id is derived from the stored customer id. It is set
                                // on the marketing tracker and then sent again with the LOGIN
                                // event type to trackCustomer.
                                String string10 = String.valueOf(AppUtils.getNumericId(giftCardRequest));
                                app.marketing.MarketingTracker.setCustomerId(string10);
                                AnalyticsTracker analyticsTracker3 = AnalyticsTracker.getInstance();
                                String string11 = String.valueOf(AppUtils.getNumericId(new graphql.GiftCardRequest(address.getCustomerId())));
                                String string12 = AnalyticsEvent.EventType.LOGIN.toString();
                                analyticsTracker3.trackCustomer(string11, string12);
                            }
                        }
                    }
                    // Extras are passed in this order: the token, the customer (which may be null)
                    // and the expiry as a Date.
                    callback.onResult(true, token, customer2, expiry.toDate());
                } else {
                    callback.onResult(false);
                }
            }
        } else {
            // Any result that is not an ApiSuccess is cast to FailureResult so that its error can
            // be reported with false.
            ErrorLogger.log(client, apiResult, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, ((ApiResult.FailureResult) apiResult).error);
        }
    }
}
