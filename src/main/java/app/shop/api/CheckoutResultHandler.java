/*
 * Turns the ApiResult of a checkout-related GraphQL call into app-side effects, with one Function1
 * doing five jobs picked by the id that each constructor sets. Id 0 only forwards the result to
 * the main thread, while ids 1 to 4 handle a discount code, credit-card completion, adding a gift
 * card and removing one. The result-handling cases check in the same order: a non-success result,
 * then response errors, then the checkoutUserErrors list in the payload. Success work runs only
 * after all three pass. That work updates or replaces the checkout held on
 * BelritoApplication.instance and its discountApplied or giftCardApplied flag, and the gift-card
 * cases mirror the change into Realm.
 */
package app.shop.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.alerts.CartMapper;

import com.belrito.BelritoApplication;

import graphql.GiftCardRequest;
import graphql.GraphError;
import kotlin.jvm.functions.Function1;
import io.realm.RealmQuery;
import kotlin.Unit;
import graph.ResponseData;
import graph.ApiResult;
import app.model.CartItem;
import runnables.QueryResultRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import io.realm.Realm;

public final class CheckoutResultHandler implements Function1 {
    /**
     * Selects the branch of invoke: values 0 to 3 match case labels, and 4 falls to the default
     * branch.
     */
    public final int $id;
    /**
     * The three slots hold the constructor's arguments in order, and their real types depend on
     * $id, so each branch must cast them exactly as its constructor declared them.
     */
    public final Object state;
    public final Object listener;
    public final Object payload;

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0: {
                LinkedHashMap map = (LinkedHashMap) this.state;
                ResultCallback resultCallback = (ResultCallback) this.listener;
                com.shopify.buy3.b_2.m8_2 builder = (com.shopify.buy3.b_2.m8_2) this.payload;
                ApiResult result = (ApiResult) obj;
                // Posting to the main looper makes the QueryResultRunnable, and so resultCallback,
                // run on the UI thread whatever thread delivered the result.
                new Handler(Looper.getMainLooper()).post(new QueryResultRunnable(result, map, resultCallback, builder));
                return Unit.INSTANCE;
            }
            case 1: {
                com.shopify.buy3.b_2.n6_2 checkout = (com.shopify.buy3.b_2.n6_2) this.state;
                Activity activity = (Activity) this.listener;
                ActionCallback callback = (ActionCallback) this.payload;

                ApiResult apiResult = (ApiResult) obj;

                if (apiResult instanceof ApiResult.ApiSuccess) {
                    try {
                        // Response errors are checked first. The 0 passed to CheckoutErrorRunnable
                        // marks this path and the 1 below marks checkout user errors, and both
                        // runnables run on the UI thread through the activity.
                        if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                            ErrorLogger.logError(checkout, apiResult, "Shopify", "applyDiscountCode",
                                    null);
                            activity.runOnUiThread(new CheckoutErrorRunnable(callback, apiResult, 0));
                        }
                        else if (((ApiResult.ApiSuccess) apiResult).response.data != null) {
                            // A non-empty checkoutUserErrors list counts as failure even though
                            // the request itself succeeded.
                            if (!((List) ((com.shopify.buy3.b_2.m6_2) ((ApiResult.ApiSuccess) apiResult).response.data).q()
                                    .e("checkoutUserErrors")).isEmpty()) {
                                ErrorLogger.logError(checkout, apiResult, "Shopify", "applyDiscountCode",
                                        null);
                                activity.runOnUiThread(new CheckoutErrorRunnable(callback, apiResult, 1));
                            }
                            else {
                                com.shopify.buy3.b_2.b1_2 checkOutDis = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.m6_2) ((ApiResult.ApiSuccess) apiResult).response.data)
                                        .q().e("checkout");
                                // The returned checkout replaces the shared one before the check
                                // below, so it is stored whether or not any discount came back.
                                BelritoApplication.instance.checkout = checkOutDis;
                                // This only ever sets discountApplied to true: a null or empty
                                // list from q().n() leaves the existing flag as it was.
                                if (checkOutDis.q().n() != null && checkOutDis.q().n().size() > 0) {
                                    BelritoApplication.instance.discountApplied = true;
                                    ShopifyApi.updateDiscountState(checkOutDis);
                                }
                                callback.onResult(true, checkOutDis);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the payload, such as a failed cast or a
                        // null, is logged and reported as a plain false with no message.
                        ErrorLogger.logError(checkout, apiResult, "Shopify", "applyDiscountCode",
                                null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(checkout, apiResult, "Shopify", "applyDiscountCode", null);
                    // Anything that is not ApiSuccess is cast to FailureResult, and its error
                    // message goes to the callback.
                    callback.onResult(false, ((ApiResult.FailureResult) apiResult).error.getMessage());
                }

                return Unit.INSTANCE;
            }
            case 2: {
                GiftCardRequest giftCardRequest = (GiftCardRequest) this.state;
                com.shopify.buy3.b_2.w2_2 client = (com.shopify.buy3.b_2.w2_2) this.listener;
                ActionCallback callback = (ActionCallback) this.payload;
                ApiResult apiResult = (ApiResult) obj;
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResult;
                    ResponseData response = success.response;
                    if (response.hasErrors) {
                        // This case logs a request rebuilt by ShopifyApi.buildIdMutation from the
                        // gift-card request and client, not a stored checkout object.
                        ErrorLogger.logError(ShopifyApi.buildIdMutation(giftCardRequest, client), apiResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                        // Only the first response error's message reaches the callback; any
                        // further errors appear only in the log.
                        callback.onResult(false, ((GraphError) success.response.errors.get(0)).message);
                    }
                    else if (!((List) ((com.shopify.buy3.b_2.m6_2) response.data).o().e("checkoutUserErrors")).isEmpty()) {
                        ErrorLogger.logError(ShopifyApi.buildIdMutation(giftCardRequest, client), apiResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                        callback.onResult(false,
                                ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.m6_2) success.response.data).o()
                                        .e("checkoutUserErrors")).get(0)).n());
                    } else {
                        // Success hands the callback the payment object read from the payload, not
                        // a checkout.
                        callback.onResult(true,
                                (com.shopify.buy3.b_2.k7_2) ((com.shopify.buy3.b_2.m6_2) success.response.data).o().e("payment"));
                    }
                } else {
                    ErrorLogger.logError(ShopifyApi.buildIdMutation(giftCardRequest, client), apiResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                    callback.onResult(false, ((ApiResult.FailureResult) apiResult).error.getMessage());
                }

                return Unit.INSTANCE;
            }
            case 3: {
                com.shopify.buy3.b_2.n6_2 checkout = (com.shopify.buy3.b_2.n6_2) this.state;
                ActionCallback callbackOption = (ActionCallback) this.listener;
                ArrayList cartItems = (ArrayList) this.payload;

                ApiResult apiResult = (ApiResult) obj;

                if (apiResult instanceof ApiResult.ApiSuccess) {
                    try {
                        if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                            ErrorLogger.logError(checkout, apiResult, "Shopify", "addGiftCard",
                                    null);
                            callbackOption.onResult(false, ((GraphError) ((ApiResult.ApiSuccess) apiResult)
                                    .response.errors.get(0)).message);

                        }
                        else if (!((List) ((com.shopify.buy3.b_2.m6_2) ((ApiResult.ApiSuccess) apiResult)
                                .response.data).u().e("checkoutUserErrors"))
                                .isEmpty())
                        {
                            ErrorLogger.logError(checkout, apiResult, "Shopify", "addGiftCard",
                                    null);
                            callbackOption.onResult(false, ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.m6_2)
                                    ((ApiResult.ApiSuccess) apiResult)
                                            .response.data).u()
                                    .e("checkoutUserErrors")).get(0)).n());
                        } else {
                            // The flag, the two checkout fields and the appliedGiftCards value
                            // change before the Realm write, and the catch below does not roll
                            // them back if that write throws.
                            BelritoApplication.instance.giftCardApplied = true;
                            com.shopify.buy3.b_2.s1_2 giftCardData = ((com.shopify.buy3.b_2.m6_2)
                                    ((ApiResult.ApiSuccess) apiResult)
                                            .response.data).u();
                            BelritoApplication.instance.checkout.F(giftCardData.n().B());
                            BelritoApplication.instance.checkout.G(giftCardData.n().C());
                            BelritoApplication.instance.checkout.values.put("appliedGiftCards",
                                    giftCardData.n().n());

                            // CartMapper turns the applied gift cards into CartItem rows, using
                            // the cartItems list captured at construction.
                            ArrayList<CartItem> giftCardItems
                                    = CartMapper.toCartItems(giftCardData.n().n(),
                                    cartItems);
                            Realm realm = Realm.getDefaultInstance();
                            try {
                            // Realm throws when beginTransaction is called inside an open
                            // transaction, so any transaction already open on this thread is
                            // committed first, keeping its pending writes.
                            if (realm.isInTransaction())
                                realm.commitTransaction();
                            realm.beginTransaction();
                            for (CartItem item : giftCardItems) {
                                // copyToRealmOrUpdate overwrites a row that has the same primary
                                // key, so a card that is already stored updates its row instead of
                                // adding a second one.
                                realm.copyToRealmOrUpdate(item);
                            }
                            realm.commitTransaction();
                            } finally {
                                // Closing in finally releases this thread's Realm instance even
                                // when the write throws, and the exception then reaches the outer
                                // catch.
                                realm.close();
                            }

                            // The callback gets the whole gift-card mutation payload, the same
                            // object that was read into giftCardData.
                            callbackOption.onResult(true, ((com.shopify.buy3.b_2.m6_2)
                                    ((ApiResult.ApiSuccess) apiResult)
                                            .response.data).u());
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(checkout, apiResult, "Shopify", "addGiftCard",
                                null);
                        callbackOption.onResult(false);
                    }
                } else {
                    ErrorLogger.logError(checkout, apiResult, "Shopify", "addGiftCard", null);
                    callbackOption.onResult(false, ((ApiResult.FailureResult) apiResult)
                            .error.getMessage());
                }

                return Unit.INSTANCE;
            }
            default: {
                com.shopify.buy3.b_2.n6_2 checkout = (com.shopify.buy3.b_2.n6_2) this.state;
                ActionCallback callbackType = (ActionCallback) this.listener;
                GiftCardRequest giftCardRequest = (GiftCardRequest) this.payload;

                ApiResult apiResult = (ApiResult) obj;
                // Unlike cases 1 and 3, this try also covers the failure branch, so an unexpected
                // result type is reported as false instead of being thrown.
                try {
                    if (apiResult instanceof ApiResult.ApiSuccess) {
                        if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                            ErrorLogger.logError(checkout, apiResult, "Shopify", "removeGiftCard",
                                    null);
                            callbackType.onResult(false, ((GraphError) ((ApiResult.ApiSuccess)
                                    apiResult).response.errors.get(0)).message);
                        }
                        else if (!((List) ((com.shopify.buy3.b_2.m6_2) ((ApiResult.ApiSuccess) apiResult)
                                .response.data).t().e("checkoutUserErrors"))
                                .isEmpty())
                        {
                            ErrorLogger.logError(checkout, apiResult, "Shopify", "removeGiftCard",
                                    null);
                            callbackType.onResult(false, ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.m6_2)
                                    ((ApiResult.ApiSuccess) apiResult)
                                            .response.data).t()
                                    .e("checkoutUserErrors")).get(0)).n());
                        } else {
                            // giftCardApplied is cleared only when the list that n() returns on
                            // the new checkout is empty, so removing one of several entries leaves
                            // it true.
                            if (((com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.m6_2)
                                    ((ApiResult.ApiSuccess) apiResult)
                                            .response.data).t()
                                    .e("checkout")).n().size() == 0)
                                BelritoApplication.instance.giftCardApplied = false;
                            // The local row to delete is looked up under the request's id.
                            String giftCardId = giftCardRequest.id;
                            // Remove the gift card from the local database
                            Realm realm = Realm.getDefaultInstance();
                            try {
                            realm.i();

                            RealmQuery query = new RealmQuery<>(realm, CartItem.class);
                            query.b("id", giftCardId);
                            io.realm.RealmObject item = (CartItem) query.d();
                            // When no row has that id, nothing is deleted and no transaction is
                            // opened, and the removal still reports success.
                            if (item != null) {
                                if (realm.isInTransaction())
                                    realm.commitTransaction();
                                realm.beginTransaction();
                                item.deleteFromRealm();

                                realm.commitTransaction();
                            }
                            } finally {
                                realm.close();
                            }

                            // The shared checkout is replaced only after the local row is gone. A
                            // Realm failure above skips this step, and the callback reports false.
                            BelritoApplication.instance.checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.m6_2)
                                    ((ApiResult.ApiSuccess) apiResult)
                                            .response.data).t()
                                    .e("checkout");
                            callbackType.onResult(true);
                        }
                    } else {
                        ErrorLogger.logError(checkout, apiResult, "Shopify", "removeGiftCard",
                                null);
                        callbackType.onResult(false, ((ApiResult.FailureResult)
                                apiResult).error.getMessage());
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(checkout, apiResult, "Shopify", "removeGiftCard",
                            null);
                    callbackType.onResult(false);
                }

                return Unit.INSTANCE;
            }

        }
    }

    // Constructor for case 0
    public CheckoutResultHandler(LinkedHashMap state, ResultCallback listener, com.shopify.buy3.b_2.m8_2 payload) {
        this.$id = 0;
        this.state = state;
        this.listener = listener;
        this.payload = payload;
    }

    // Constructor for case 1
    public CheckoutResultHandler(com.shopify.buy3.b_2.n6_2 state, Activity listener, ActionCallback payload) {
        this.$id = 1;
        this.state = state;
        this.listener = listener;
        this.payload = payload;
    }

    // Constructor for case 2
    public CheckoutResultHandler(GiftCardRequest state, com.shopify.buy3.b_2.w2_2 listener, ActionCallback payload) {
        this.$id = 2;
        this.state = state;
        this.listener = listener;
        this.payload = payload;
    }

    // Constructor for case 3
    public CheckoutResultHandler(com.shopify.buy3.b_2.n6_2 state, ActionCallback listener, ArrayList payload) {
        this.$id = 3;
        this.state = state;
        this.listener = listener;
        this.payload = payload;
    }

    // Constructor for case 4
    public CheckoutResultHandler(com.shopify.buy3.b_2.n6_2 state, ActionCallback listener, GiftCardRequest payload) {
        // Id 4 has no case label of its own, so invoke handles it in the default branch.
        this.$id = 4;
        this.state = state;
        this.listener = listener;
        this.payload = payload;
    }

}
