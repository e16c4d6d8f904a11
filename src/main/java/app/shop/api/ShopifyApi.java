/*
 * Static entry points for the storefront GraphQL calls and one REST call. Most methods build a
 * query or mutation from AppUtils.getQueryFields() and an argument builder, then send it with the
 * application's graph client. The result is handed to a callback object, which usually also gets
 * the operation for error logging. Answers arrive asynchronously through the caller's callback.
 * Many methods depend on the application's current checkout. Without one, some call
 * onCheckoutMissing and send nothing, some report failure through the callback, and
 * fetchDeliveryOptions reads its id directly. updateDiscountState is the one method that works on
 * an already fetched checkout: it sets the application's discount and shipping flags instead of
 * sending a request.
 */
package app.shop.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.data.CheckoutHandler;
import builders.ArgsBuilder;
import graph.GraphRequest;
import graph.QueryCall;
import graph.RetryPolicy;
import graph.ShopifyClient;
import graphql.GiftCardRequest;
import graphql.Inputs;
import graphql.QueryField;
import app.data.ShopifyQuery;
import app.util.MapUtils;
import resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.realm.Realm;

public class ShopifyApi {

    /**
     * Returns null when there is no current checkout, after notifying the application. Callers
     * must check for null, as fetchWithTimeout does.
     */
    public static com.shopify.buy3.b_2.m8_2 createQuery() {
        if (null != BelritoApplication.instance.checkout) {
            return com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), com.google.android.exoplayer2.q_2.j);
        } else {
            BelritoApplication.instance.onCheckoutMissing();
            return null;
        }
    }

    public static com.shopify.buy3.b_2.n6_2 buildIdMutation(GiftCardRequest id, com.shopify.buy3.b_2.w2_2 input) {
        return com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.dispatch.TaggedCallback(id, input));
    }

    /**
     * Builds the same kind of query as fetchProductById, but with GiftCardRemoveMutation variant 2
     * instead of 0.
     */
    public static com.shopify.buy3.b_2.m8_2 buildIdQuery(GiftCardRequest id) {
        return com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new GiftCardRemoveMutation(id, 2));
    }

    /**
     * Either check can stop the call before any request. Offline, the callback gets false plus the
     * localized no-internet message. Without a checkout, it gets only false.
     */
    public static void loadCart(Activity activity, String webCheckoutId, boolean isWebCheckoutIdChanged, final ActionCallback resultCallback) {
        if (!AppUtils.isOnline(activity)) {
            resultCallback.onResult(false, BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content));
            return;
        }
        if (null == BelritoApplication.instance.checkout) {
            resultCallback.onResult(false);
            return;
        }

        ShopifyClient client = BelritoApplication.instance.getGraphClient();

        com.shopify.buy3.b_2.n6_2 graphOperation;
        // The flag only chooses which argument builder wraps webCheckoutId: ArgsBuilder variant 3
        // when unchanged, h_2 variant 2 when changed. Both go through the same mutation and the
        // same result handler.
        if (!isWebCheckoutIdChanged) {
            graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new ArgsBuilder(webCheckoutId, 3));
        } else {
            graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new androidx.constraintlayout.core.state.h_2(webCheckoutId, 2));
        }

        GraphRequest request = client.mutate(graphOperation);
        CheckoutResultHandler checkoutResultHandler = new CheckoutResultHandler(graphOperation, activity, resultCallback);
        request.enqueue(checkoutResultHandler);
    }

    public static void fetchCartItems(ResultCallback resultCallback) {
        ArrayList<com.shopify.buy3.b_2.y1_2> lineItems = new ArrayList<>();
        LinkedHashMap<String, Integer> cartQuantities = BelritoApplication.instance.getBasketItems();
        for (String key : cartQuantities.keySet()) {
            Integer quantity = cartQuantities.get(key);
            // Entries with a quantity below 1 are left out. A basket {A=2, B=0} produces one line
            // item, A with quantity 2.
            if (quantity >= 1) {
                lineItems.add(new com.shopify.buy3.b_2.y1_2(quantity, new GiftCardRequest(key)));
            }
        }

        com.shopify.buy3.b_2.j1_2 checkout = new com.shopify.buy3.b_2.j1_2();
        // The country comes from the shop settings, and the line items are set before the
        // operation is built on the next lines. A basket with no positive quantities still sends a
        // checkout with an empty list.
        checkout.n = Inputs.of(new com.shopify.buy3.b_2.f1_2(com.shopify.buy3.b_2.t2_2.fromGraphQl(BelritoApplication.instance.getShopSettings().country)));
        checkout.h = Inputs.ofList(lineItems);

        com.shopify.buy3.b_2.n6_2 graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new androidx.core.view.a_2(checkout));

        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

        CheckoutResultCallback resultCallbackWrapper = new CheckoutResultCallback(graphOperation, resultCallback, 1);

        request.enqueue(resultCallbackWrapper);
    }

    /**
     * Sets the e-mail of the current checkout (checkoutEmailUpdateV2). Without a current checkout,
     * the application is notified and the callback is never invoked.
     */
    public static void updateCheckoutEmail(String email, ActionCallback resultCallback) {
      if (null == BelritoApplication.instance.checkout) {
        BelritoApplication.instance.onCheckoutMissing();
        return;
      }

      com.shopify.buy3.b_2.n6_2 graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new androidx.constraintlayout.core.state.h_2(email, 4));

      GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

      OperationCallback operationCallback = new OperationCallback(graphOperation, resultCallback, 9);

      request.enqueueOn(null, operationCallback);
    }

    /**
     * Queries the checkout with retries instead of a single attempt. The result goes to
     * CheckoutCallback with the given context.
     */
    public static void fetchWithTimeout(Context context, ActionCallback resultCallback) {
      // createQuery() can return null when no checkout exists; the callback then reports failure.
      com.shopify.buy3.b_2.m8_2 query = createQuery();
      if (null == query) {
        resultCallback.onResult(false);
        return;
      }

      QueryCall call = BelritoApplication.instance.getGraphClient().query(query);

      TimeUnit unit = TimeUnit.MILLISECONDS;
      CheckoutStateMapper checkoutStateMapper = new CheckoutStateMapper(resultCallback, 1);
      // The policy starts from an 800 ms interval. The mapper is applied to the builder before
      // build(), so whatever it configures becomes part of the policy passed to enqueueWithRetry.
      RetryPolicy.Builder builder = new RetryPolicy.Builder<>(800L, unit, null);
      checkoutStateMapper.invoke(builder);
      RetryPolicy retryPolicy = builder.build();

      call.enqueueWithRetry(null, retryPolicy, new CheckoutCallback(resultCallback, context));
    }

    public static void fetchProductsInBatches(ArrayList<String> idList, app.alerts.CategoryResolveListener callback) {
        // A null or empty list sends no request and resolves the listener with true right away.
        if (idList != null && idList.size() > 0) {
            ArrayList<GiftCardRequest> idListNew = new ArrayList<>();
            for (String id : idList) {
                idListNew.add(new GiftCardRequest(id));
            }
            // Queries are sent in batches of at most 50 ids.
            if (idListNew.size() > 50) {
                // This rounds the number of batches up, then spreads the ids evenly instead of
                // filling batches of 50. For 120 ids that is 3 batches of splitLen (120+2)/3 = 40.
                // For 101 ids it is 3 batches, splitLen 34, sized 34, 34 and 33. Exactly 50 ids
                // takes the single-query path.
                int numOfBatches = idListNew.size() / 50;
                if((idListNew.size()%50)>0)
                    numOfBatches++;
                int splitLen = (idListNew.size() + numOfBatches - 1) / numOfBatches;
                // One counter and numOfBatches are shared by every batch's
                // CollectionsByIdsCallback, which lets the callbacks count finished batches
                // against the total. Each batch gets its own collections list.
                AtomicInteger batchCounter = new AtomicInteger();
                for (int i=0; i<numOfBatches; i++) {
                    ArrayList collections = new ArrayList<>();
                    List<GiftCardRequest> nextList = idListNew.subList(i * splitLen, Math.min(i * splitLen + splitLen, idListNew.size()));
                    List<QueryField> fields = AppUtils.getQueryFields();
                    // The query text is "query", then each field, then " {". The query object is
                    // built on this same builder, and the closing brace is appended only after
                    // query.f has added the ids.
                    StringBuilder builder = new StringBuilder("query");
                    for (QueryField field : fields) {
                        builder.append(" " + field.toString());
                    }
                    builder.append(" {");
                    com.shopify.buy3.b_2.m8_2 query = new com.shopify.buy3.b_2.m8_2(builder);
                    query.f(nextList, CheckoutHandler.TYPE_2);
                    builder.append('}');
                    QueryCall call = BelritoApplication.instance.getGraphClient().query(query);
                    call.enqueue(new CollectionsByIdsCallback(query, batchCounter, numOfBatches, callback, collections));
                }

            } else {
                // A single query with no shared counter, handled by CollectionsCallback variant 1
                // instead of the batch callback.
                ArrayList collections = new ArrayList<>();
                List<QueryField> fields = AppUtils.getQueryFields();
                StringBuilder builder = new StringBuilder("query");
                for (QueryField field : fields) {
                    builder.append(" " + field.toString());
                }
                builder.append(" {");
                com.shopify.buy3.b_2.m8_2 query = new com.shopify.buy3.b_2.m8_2(builder);
                query.f(idListNew, CheckoutHandler.TYPE_2);
                builder.append('}');
                QueryCall call = BelritoApplication.instance.getGraphClient().query(query);
                call.enqueue(new CollectionsCallback(query, callback, collections, 1));
            }
        } else {
            callback.onResolved(true);
        }
    }

    public static void fetchPageByHandle(String handle, ActionCallback resultCallback) {
        // A null handle reports failure at once and sends no request.
        if (null == handle) {
            resultCallback.onResult(false, "");
            return;
        }

        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new ArgsBuilder(handle, 1));
        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);
        call.enqueue(new PageMapper(resultCallback, 1));
    }

    public static void fetchOrder(String id, ActionCallback resultCallback) {
        // Sent through mutate, not query, and handled by OperationCallback variant 13.
        com.shopify.buy3.b_2.n6_2 graphOperation = com.shopify.buy3.b_2.a(AppUtils
                .getQueryFields(), new ArgsBuilder(id, 7));
        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);
        request.enqueue(new OperationCallback(graphOperation, resultCallback, 13));
    }

    public static void fetchOrderStatus(com.shopify.buy3.b_2.k5_2 platformOrderId, ActionCallback callback) {
        String token = "";
        // Without a current settings record the token keeps its initial value, and the mutation is
        // still sent with it.
        if (null != AppSettings.current(Realm.getDefaultInstance())) {
            token = AppSettings.current(Realm.getDefaultInstance()).getCustomerToken();
        }
        com.shopify.buy3.b_2.n6_2 graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new AddressMutation(token, platformOrderId.getId()));

        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);
        request.enqueue(new OperationCallback(graphOperation, callback, 1));
    }

    /**
     * Precondition: the application's checkout must be set, because its id is read here without a
     * check. A new Volley queue is created on every call.
     */
    public static void fetchDeliveryOptions(Context context, ResultCallback callback) {
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = AppUtils.buildUrl("/api/checkouts/" + AppUtils.getNumericId(BelritoApplication.instance.checkout.getId()) + "/delivery_options.json", true);


        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new DeliveryOptionsListener2(callback, 0),
                new DeliveryOptionsListener(callback, 0)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = MapUtils.of("content-type", "application/json",
                        "accepts", "*/*");
                // The header map is copied into a HashMap so the version and token headers can be
                // added.
                Map<String, String> myheaders = new HashMap<>(headers);
                myheaders.put("x-shopify-checkout-version", "2019-03-18");
                // The system property wins when it is set. The fallback argument is evaluated
                // first in either case, so the settings lookup runs on every request.
                myheaders.put("X-Shopify-Storefront-Access-Token", System.getProperty(BelritoApplication.STOREFRONT_TOKEN_PROPERTY, AppSettings.forRealm(Realm.getDefaultInstance()).getAccessToken()));
                return myheaders;

            }
        };
        queue.add(objectRequest);
    }

    /**
     * Builds the query text the same way as fetchProductsInBatches, but with TYPE_9 and no
     * batching, so every id goes into one request. The list must not be null.
     */
    public static void fetchProductsByIds(ArrayList<String> ids, ActionCallback callback) {
        ArrayList<GiftCardRequest> itemIdList = new ArrayList<>();
        for (String id : ids) {
            itemIdList.add(new GiftCardRequest(id));
        }

        List<QueryField> fields = AppUtils.getQueryFields();
        StringBuilder builder = new StringBuilder("query");
        for (QueryField field : fields) {
            builder.append(" " + field.toString());
        }
        builder.append(" {");
        com.shopify.buy3.b_2.m8_2 query = new com.shopify.buy3.b_2.m8_2(builder);
        query.f(itemIdList, CheckoutHandler.TYPE_9);
        builder.append('}');
        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);
        call.enqueue(new ShopifyCallback(callback, query));
    }

    public static void fetchProductById(GiftCardRequest id, ActionCallback callback) {
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new GiftCardRemoveMutation(id, 0));

        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);

        call.enqueue(new ShopifyCallback(query, callback, 0));
    }

    /**
     * The result list starts empty and is filled by CollectionsCallback variant 0, which also
     * resolves the listener.
     */
    public static void fetchProductsByTag(String category, app.alerts.CategoryResolveListener callback) {
        ArrayList products = new ArrayList<>();
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new ShopifyQuery(category, 1));

        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);

        call.enqueue(new CollectionsCallback(query, callback, products, 0));
    }

    public static void fetchLoginToken(String email, String password, ActionCallback resultCallback) {

        // The email and password go into a c3_2 input for a mutation, and the answer is handled by
        // CheckoutCallbackWrapper variant 0.
        com.shopify.buy3.b_2.n6_2 query = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(new com.shopify.buy3.b_2.c3_2(email, password)));

        GraphRequest call = BelritoApplication.instance.getGraphClient().mutate(query);

        call.enqueue(new CheckoutCallbackWrapper(resultCallback, 0));
    }

    /**
     * Sets up the Storefront client of the signed-in customer's calls, then reports success.
     */
    public static void initClient(ResultCallback callback) {
        // The customer client is the same object getGraphClient() returns, and success is reported
        // synchronously.
        BelritoApplication.instance.customerClient = BelritoApplication.instance.getGraphClient();
        callback.onResult(true);
    }

    public static void fetchCustomerByEmail(String email, ActionCallback resultCallback) {
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new androidx.constraintlayout.core.state.h_2(email, 1));

        QueryCall call = BelritoApplication.instance.getGraphClient().query(query);

        // CheckoutStateMapper also configures the retry policy in fetchWithTimeout; here variant 0
        // handles the query result.
        call.enqueue(new CheckoutStateMapper(resultCallback, 0));
    }

    /** After a login: loads the customer of the stored token, stores it, then reports whether it came. */
    public static void loadCustomer(String email, ActionCallback resultCallback) {
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), app.data.CustomerHandler.TYPE_2);
        // CustomerQueryCallback handles the result before resultCallback runs, so its work is done
        // by the time the caller is told. Success means an ApiSuccess whose response has no
        // errors.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            new CustomerQueryCallback(query).invoke(result);
            resultCallback.onResult(result instanceof graph.ApiResult.ApiSuccess && !((graph.ApiResult.ApiSuccess) result).response.hasErrors);
            return kotlin.Unit.INSTANCE;
        });
    }

    public static void createCustomer(String email, String password, ActionCallback callback) {
        com.shopify.buy3.b_2.m3_2 customerCreate = new com.shopify.buy3.b_2.m3_2(email, password);

        com.shopify.buy3.b_2.n6_2 graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(customerCreate));

        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

        // This uses the OperationCallback constructor that takes the callback first and no variant
        // number.
        request.enqueue(new OperationCallback(callback, graphOperation));
    }

    public static void fetchCheckoutById(String productId, ResultCallback resultCallback) {
        ArgsBuilder argsBuilder = new ArgsBuilder(productId, 2);
        // Unlike the other operations, this one is built with an empty field list instead of
        // AppUtils.getQueryFields().
        com.shopify.buy3.b_2.n6_2 graphOperation = com.shopify.buy3.b_2.a(Collections.emptyList(), argsBuilder);
        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);
        request.enqueue(new CheckoutResultCallback(resultCallback, graphOperation, 0));
    }

    /**
     * The caller supplies the already built operation; only sending and handling
     * (OperationCallback variant 3) happen here.
     */
    public static void fetchShippingRates(com.shopify.buy3.b_2.n6_2 graphOperation, ActionCallback callback) {
        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

        request.enqueue(new OperationCallback(graphOperation, callback, 3));
    }

    public static void updateDiscountState(com.shopify.buy3.b_2.b1_2 checkout) {
        // With no discount applications it returns at once, and every flag keeps its previous
        // value.
        if (checkout.q().n().isEmpty())
            return;
        // Every answer that carries a discount application shows the Discount line again.
        BelritoApplication.instance.discountApplied = true;
        // Only the first discount application is read. The flag is true when its a() value equals
        // "AutomaticDiscountApplication".
        if(((com.shopify.buy3.b_2.e4_2) checkout.q().n().get(0)).n().a().equals("AutomaticDiscountApplication")) {
            BelritoApplication.instance.isAutomaticDiscount = true;
        } else {
            BelritoApplication.instance.isAutomaticDiscount = false;
        }
        com.shopify.buy3.b_2.p7_2 value = ((com.shopify.buy3.b_2.e4_2) checkout.q().n().get(0)).n().getValue();
        // For SHIPPING_LINE the "applicable" field decides the flag. Otherwise it is set to false
        // when the value is an o7_2 or an l6_2, and any other value type leaves it unchanged.
        if(((com.shopify.buy3.b_2.e4_2) checkout.q().n().get(0)).n().d().toString().equals("SHIPPING_LINE")) {
            if((Boolean) ((com.shopify.buy3.b_2.i4_2) ((com.shopify.buy3.b_2.e4_2) checkout.q().n().get(0)).n()).e("applicable")) {
                BelritoApplication.instance.isShippingApplicable = true;
            } else {
                BelritoApplication.instance.isShippingApplicable = false;
            }
        } else if (value instanceof com.shopify.buy3.b_2.o7_2) {
            BelritoApplication.instance.isShippingApplicable = false;
        } else if (value instanceof com.shopify.buy3.b_2.l6_2) {
            BelritoApplication.instance.isShippingApplicable = false;
        }
    }

    /**
     * Same send pattern as the other checkout steps; only the OperationCallback variant differs
     * (10 here, 11 in sendCheckoutComplete).
     */
    public static void sendCheckout(com.shopify.buy3.b_2.n6_2 graphOperation, ActionCallback callback) {
        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

        request.enqueue(new OperationCallback(graphOperation, callback, 10));
    }

    @NonNull
    public static com.shopify.buy3.b_2.n6_2 buildCheckout(com.shopify.buy3.b_2.n5_2 checkoutArgs) {
        com.shopify.buy3.b_2.n6_2 graphOperationV2 = null;

        // w() is a nullable Boolean. With a checkout and w() == false, the operation uses the a_2
        // builder. When w() is null or true, the ActionCallback builder is used. With no checkout,
        // the application is notified and null is returned.
        if (null != BelritoApplication.instance.checkout && null != BelritoApplication.instance.checkout.w() && !BelritoApplication.instance.checkout.w()) {
            graphOperationV2 = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new androidx.core.view.a_2(checkoutArgs));
        } else if (null != BelritoApplication.instance.checkout) {
            graphOperationV2 = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(checkoutArgs));
        } else {
            BelritoApplication.instance.onCheckoutMissing();
        }

        return graphOperationV2;
    }

    public static void sendCheckoutComplete(com.shopify.buy3.b_2.n6_2 graphOperation, ActionCallback callback) {
        GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

        request.enqueue(new OperationCallback(graphOperation, callback, 11));
    }

    public static void updateCheckoutAddress(com.shopify.buy3.b_2.k9_2 attributes, ActionCallback resultCallback) {
        com.shopify.buy3.b_2.n6_2 graphOperation = null;
        // Without a checkout nothing is sent and the callback is never invoked.
        if (null == BelritoApplication.instance.checkout) {
            BelritoApplication.instance.onCheckoutMissing();
        } else {
            graphOperation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(attributes));
        }
        if (null != graphOperation) {
            GraphRequest request = BelritoApplication.instance.getGraphClient().mutate(graphOperation);

            request.enqueueOn(null, new OperationCallback(graphOperation, resultCallback, 7));
        }
    }
}
