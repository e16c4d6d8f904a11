/*
 * Adapts one object to many callback interfaces: each constructor stores a target and a kind code,
 * and each interface method casts target to the type it expects and forwards the event, mostly by
 * posting work to the UI thread. Only invoke and onResult(boolean, Object[]) branch on kind; every
 * other method ignores it, so a dispatcher must be passed only where the listener type matches its
 * target. sendRequest is the heaviest path: it posts a gzip-compressed JSON body over
 * HttpURLConnection and turns the outcome into a response record. Both fields are set once in a
 * constructor and never change.
 */
package app.shop.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.alerts.CompletionListener;
import app.alerts.ProductResolveListener;
import app.alerts.ProductsResultListener;
import app.alerts.ResultCallback;

import app.handlers.LoginStatusTask;
import app.handlers.ResultRunnable;

import app.shop.api.ActionCallback;
import app.shop.api.ProductLoader;
import app.shop.api.ShopifyCallback;

import com.android.volley.Response;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.firebase.encoders.EncodingException;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.MyAccountRunnable;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import graph.GraphCall;



import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonEncoderConfig;
import json.JsonRequestEncoder;
import json.JsonWriterContext;

import kiwi.KiwiCallback;

import com.google.android.exoplayer2.util.FlagSet;
import listeners.ListenerList;

import listing.ProductListRunnable;

import logging.Logger;

import logs.ParsedResponse;
import logs.ResponseParser;

import models.VariantValue;

import playback.PlaybackHandler;

import queries.CheckoutNodeQuery;

import rangebar.RangeChangeListener;

import retry.RetryPolicy;

import runnables.FailureRunnable;
import runnables.NoResultRunnable;
import runnables.SuccessRunnable;

import tasks.MainThreadPost;

import app.task.ReviewUpdateTask;
import io.realm.Realm;

public final class CallbackDispatcher implements ListenerList.Event, ListenerList.FinishedEvent, RetryPolicy.Attempt, Response.Listener, ActionCallback, ProductResolveListener, Realm.Transaction, CompletionListener, RangeChangeListener, ResultCallback, ProductsResultListener {

    /**
     * Kind code chosen by the constructor; 0 for the transport backend, 2 to 18 for the other
     * targets.
     */
    public final int kind;
    /**
     * Receiver of every forwarded event; its runtime type must match what the called interface
     * method casts it to, or a ClassCastException is thrown.
     */
    public final Object target;

    public CallbackDispatcher(TransportBackend target) {
        this.kind = 0;
        this.target = target;
    }

    /**
     * Expects target to be a TransportBackend and obj an HttpRequest; returns an HttpResponse
     * holding the status, an optional redirect URL and the next-request delay in milliseconds.
     */
    public Object sendRequest(Object obj) throws IOException {

        TransportBackend d = (TransportBackend) this.target;
        TransportBackend.HttpRequest request = (TransportBackend.HttpRequest) obj;

        Logger.debug("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setConnectTimeout(30000);
        // Connect timeout is fixed at 30 seconds, while the read timeout comes from the backend so
        // callers can tune it.
        connection.setReadTimeout(d.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 is handed back with its Location so
        // the caller decides whether to resend.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty(
            "User-Agent", String.format("datatransport/%s android/", "3.0.0"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");

        String apiKey = request.apiKey;
        // The API key header is optional; a null key sends the request without it.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The connection is opened when the output stream is requested, so host and connect
        // failures surface inside this try block.
        try (OutputStream out = connection.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(out)) {
            // Closing the gzip stream when the block ends writes the gzip trailer; flushing the
            // writer alone only pushes the buffered JSON into it.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            JsonEncoderConfig config = ((JsonRequestEncoder) d.dataEncoder).config;
            JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.add(request.requestBody, false);
            context.finish();
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportBackend.HttpResponse(400, null, 0L);
        }

        int responseCode = connection.getResponseCode();
        Logger.info("CctTransportBackend", "Status Code: " + responseCode);
        Logger.info("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Logger.info(
            "CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));

        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String redirectUrlString = connection.getHeaderField("Location");
            // A missing Location header leaves redirectUrlString null, and new URL then throws
            // MalformedURLException, which escapes as an IOException.
            URL redirectUrl = new URL(redirectUrlString);
            return new TransportBackend.HttpResponse(responseCode, redirectUrl, 0);
        }

        // Every status other than 200 and the three redirects returns with no URL and a zero
        // delay, without reading the body.
        if (responseCode != 200) {
            return new TransportBackend.HttpResponse(responseCode, null, 0);
        }

        try (InputStream inputStream = connection.getInputStream();
             InputStream decodedStream =
                 "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // Only nextRequestMillis is taken from the parsed body; a 200 response never carries a
            // redirect URL.
            TransportBackend.HttpResponse response =
                new TransportBackend.HttpResponse(
                    responseCode,
                    null,
                    ((ParsedResponse) ResponseParser
                        .fromJson(
                            new BufferedReader(
                                new InputStreamReader(decodedStream))))
                        .nextRequestMillis);
            return response;
        }
    }

    public CallbackDispatcher(PlaybackHandler target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackDispatcher(View target) {
        this.kind = 13;
        this.target = target;
    }

    public CallbackDispatcher(MediaMetadata target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackDispatcher(Player target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher(TrackSelectionParameters target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {

        // Kind 2 forwards the metadata; every other kind assumes target is track selection parameters,
        // so a dispatcher built for any other target type would fail its cast here.
        switch (kind) {
            case 2 :
                ((Player.Listener) obj).onMediaMetadataChanged((MediaMetadata) this.target);
                break;
            default :
                ((Player.Listener) obj).onTrackSelectionParametersChanged((TrackSelectionParameters) this.target);
                break;
        }
    }

    @Override
    public void onPlayerEvent(Object obj, FlagSet flags) {
        Player player = (Player) this.target;
        ((Player.Listener) obj).onEvents(player, new Player.Events(flags));
    }

    public CallbackDispatcher(BaseProductDetailActivity.KiwiListener target) {
        this.kind = 6;
        this.target = target;
    }

    @Override
    public void onResponse(Object obj) {
        // TextUtils.isEmpty treats null and "" alike, so either result reports false to the
        // callback.
        if(!TextUtils.isEmpty((String)obj)) {
            ((KiwiCallback) this.target).onKiwiResult(true);
        } else {
            ((KiwiCallback) this.target).onKiwiResult(false);
        }
    }


    public CallbackDispatcher(CommonChooseAdressActivity target) {
        this.kind = 7;
        this.target = target;
    }

    /**
     * Branches on kind for targets 7, 8, 9, 10 and 14; every other kind falls to the default
     * branch, which assumes a CommonReviewFragment target.
     */
    @Override
    public void onResult(boolean success, Object[] result) {
        switch (kind) {
            case 7 : {
                CommonChooseAdressActivity target = (CommonChooseAdressActivity) this.target;
                // On success the first result element is taken as the chosen address.
                if (success && result != null) {
                    com.shopify.buy3.b_2.k5_2 v = (com.shopify.buy3.b_2.k5_2) result[0];
                    target.selectedShippingAddress = v;
                    // The chosen address is also stored on the application instance so other
                    // screens see the same selection.
                    BelritoApplication.instance.selectedAddress = v;
                    target.selectedAddressId = v.getId();
                    String email = target.email;
                    androidx.core.view.a_2
                            cb = new androidx.core.view.a_2(target);
                    // Builds a checkout node query from the stored email and enqueues it on the
                    // graph client; its callback runs later, after this method returns.
                    com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(),
                            new CheckoutNodeQuery(email, 8));
                    GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    ShopifyCallback callback = new ShopifyCallback(query, cb, 6);
                    ((GraphCall) call).enqueue(callback);
                } else {
                    // With no usable result, a screen opened from the account area finishes
                    // through a runnable posted to the UI thread; any other origin moves on
                    // through goToNextStep, called directly on the current thread.
                    if (target.mFrom != null && target.mFrom.equals("MY_ACCOUNT")) {
                        target.runOnUiThread(new MyAccountRunnable(target));
                    } else {
                        target.goToNextStep();
                    }
                }
                break;
            }
            case 8 : {
                CommonForgotPasswordActivity target = (CommonForgotPasswordActivity) this.target;
                target.runOnUiThread(new ResultRunnable(target, success, result));
                break;
            }
            case 9 : {
                CommonLoginActivity target = (CommonLoginActivity) this.target;
                target.runOnUiThread(new LoginStatusTask(target, success, 1));
                break;
            }
            case 10 : {
                CommonSignUpActivity target = (CommonSignUpActivity) this.target;
                target.runOnUiThread(new MainThreadPost(target, success));
                break;
            }
            case 14 : {
                CommonOrderFragment target = (CommonOrderFragment) this.target;
                if (success && result != null) {
                    com.shopify.buy3.b_2.u6_2 response = (com.shopify.buy3.b_2.u6_2) result[0];
                    // A non-empty list from response.n() posts a ReviewUpdateTask with the
                    // response; an empty one posts a different runnable built from the fragment.
                    if (response.n().size() != 0) {
                        // getActivity() is null once the fragment is detached; the update is then
                        // dropped instead of posted.
                        if (target.getActivity() != null) target.getActivity().runOnUiThread(new ReviewUpdateTask(target,response));
                    } else {
                        if (target.getActivity() != null)
                            target.getActivity().runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(target));
                    }
                } else if (result != null && result.length > 0) {
                    if (target.getActivity() != null)
                        target.getActivity().runOnUiThread(new ReviewUpdateTask(target,result));
                } else {
                    if (target.getActivity() != null)
                        target.getActivity().runOnUiThread(new NoResultRunnable(target, 1));
                }
                break;
            }
            default : {
                CommonReviewFragment target = (CommonReviewFragment) this.target;
                if (success) {
                    if (target.getActivity() != null)
                        target.getActivity().runOnUiThread(new SuccessRunnable(target, 2));
                } else {
                    if (target.getActivity() != null)
                        target.getActivity().runOnUiThread(new FailureRunnable(target, result, 4));
                }
                break;
            }
        }
    }


    @Override
    public void onResult(List list, String s, Integer integer, Boolean hasNext) {
        Theme1CategoryFragment target = (Theme1CategoryFragment) this.target;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ProductListRunnable(target,list,hasNext,s));

    }

    public CallbackDispatcher(CommonForgotPasswordActivity target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackDispatcher(CommonLoginActivity target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(CommonSignUpActivity target) {
        this.kind = 10;
        this.target = target;
    }

    @Override
    public void onFailed(boolean found) {
        View target = (View) this.target;
        target.setVisibility(View.GONE);
    }

    public CallbackDispatcher(OrderShopifyAdapter target) {
        this.kind = 11;
        this.target = target;
    }

    @Override
    public void onComplete(boolean success) {
        OrderShopifyAdapter target = (OrderShopifyAdapter) this.target;
        ((BelritoBaseActivity) target.context).runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(target));
        if (success) {
            // The basket activity class is looked up by key at runtime rather than referenced
            // directly.
            Class activityClass = AppUtils.getActivityClass("basket", false);
            Intent i = new Intent(target.context, activityClass);
            target.context.startActivity(i);
        }
    }

    public CallbackDispatcher(VariantAdapter.VariantItemAdapter target) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * Runs as a Realm transaction but reads and writes only the adapter's option list. Example:
     * options A, B, C with B selected leave A and C available and B unavailable; with nothing
     * selected all three stay available.
     */
    public void execute(Realm realm) {
        VariantAdapter.VariantItemAdapter target = (VariantAdapter.VariantItemAdapter) this.target;
        for (VariantValue button : target.variantAdapter.options) {
            if(target.variantAdapter.selectedOptions.size() == 0) {
                button.setAvailable(true);
            } else if (target.variantAdapter.selectedOptions.contains(button)) {
                button.setAvailable(false);
            } else {
                button.setAvailable(true);
            }
        }
    }

    public CallbackDispatcher(CommonOrderFragment target) {
        this.kind = 14;
        this.target = target;
    }

    public CallbackDispatcher(CommonReviewFragment target) {
        this.kind = 15;
        this.target = target;
    }

    public CallbackDispatcher(FilterRangeTypeFragment target) {
        this.kind = 16;
        this.target = target;
    }

    /**
     * Price filters are formatted in the shop currency; any other filter shows the plain number
     * text, so 10 and 250 appear as "10" and "250".
     */
    public void updatePriceRange(Number number1, Number number2) {
        FilterRangeTypeFragment target = (FilterRangeTypeFragment) this.target;
        // Putting the constants first means a null filter key takes the plain branch instead of
        // throwing.
        if ("price".equals(target.filter.key) || "variants_price".equals(target.filter.key)) {
            target.minValueText.setText(AppUtils.formatPrice(number1.toString(), BelritoApplication.instance.getShopSettings().currency));
            target.maxValueText.setText(AppUtils.formatPrice(number2.toString(), BelritoApplication.instance.getShopSettings().currency));
        } else {
            target.minValueText.setText(number1.toString());
            target.maxValueText.setText(number2.toString());
        }

    }
    public CallbackDispatcher(ProductLoader target) {
        this.kind = 17;
        this.target = target;
    }
    @Override
    public void onAnswer(Object obj) {
        ProductLoader target = (ProductLoader) this.target;
        String answer = (String) obj;
            // Only the exact, case-sensitive string "YES" starts the loader; any other answer does
            // nothing, and a null answer throws NullPointerException.
            if (answer.equals("YES")) {
                target.start();
            }
    }

    public CallbackDispatcher(Theme1CategoryFragment target) {
        this.kind = 18;
        this.target = target;
    }
}
