package app.data;

import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.belrito.BelritoApplication;

import w4.b0_2;

/**
 * Variant is read only in b, where 6 selects checkout timestamps and every other value selects the
 * order.
 */
public final class LocalizationHandler implements g3.r_2.b_2,
        Bundleable.Creator,
        MediaCodecUtil.ScoreProvider,
        OnFailureListener,
        com.shopify.buy3.b_2.f2_2,
        com.shopify.buy3.b_2.n8_2 {

    public static final LocalizationHandler TYPE_1 = new LocalizationHandler(1);
    public static final LocalizationHandler TYPE_2 = new LocalizationHandler(2);
    public static final LocalizationHandler TYPE_3 = new LocalizationHandler(3);
    public static final LocalizationHandler TYPE_11 = new LocalizationHandler(11);

    public final int variant;

    public LocalizationHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public int getScore(Object obj) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
        String name = codecInfo.name;
        // Software codecs (OMX.google, c2.android) score 1. On API levels below 26 the raw MTK
        // audio decoder scores -1 so it ranks last; every other codec scores 0.
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android") ? (b0_2.a >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1 : 1;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundle mediaItemBundle = bundle.getBundle(Timeline.Window.keyForField(1));
        MediaItem mediaItem = mediaItemBundle == null ? null : (MediaItem) MediaItem.CREATOR.fromBundle(mediaItemBundle);
        // The Long.MIN_VALUE + 1 default used for absent time fields is the value ExoPlayer uses
        // for an unset time, not a real timestamp.
        long presentationStartTimeMs = bundle.getLong(Timeline.Window.keyForField(2), -9223372036854775807L);
        long windowStartTimeMs = bundle.getLong(Timeline.Window.keyForField(3), -9223372036854775807L);
        long elapsedRealtimeEpochOffsetMs = bundle.getLong(Timeline.Window.keyForField(4), -9223372036854775807L);
        boolean isSeekable = bundle.getBoolean(Timeline.Window.keyForField(5), false);
        boolean isDynamic = bundle.getBoolean(Timeline.Window.keyForField(6), false);
        Bundle liveConfigurationBundle = bundle.getBundle(Timeline.Window.keyForField(7));
        MediaItem.LiveConfiguration liveConfiguration = liveConfigurationBundle == null ? null : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle);
        boolean isPlaceholder = bundle.getBoolean(Timeline.Window.keyForField(8), false);
        // Position and period index fields default to 0, unlike the time fields, so a window
        // missing them starts at its first period.
        long defaultPositionUs = bundle.getLong(Timeline.Window.keyForField(9), 0);
        long durationUs = bundle.getLong(Timeline.Window.keyForField(10), -9223372036854775807L);
        int firstPeriodIndex = bundle.getInt(Timeline.Window.keyForField(11), 0);
        int lastPeriodIndex = bundle.getInt(Timeline.Window.keyForField(12), 0);
        long positionInFirstPeriodUs = bundle.getLong(Timeline.Window.keyForField(13), 0);
        Timeline.Window window = new Timeline.Window();
        // The window always gets the shared single-window uid and a null manifest, whatever the
        // original uid was.
        window.set(Timeline.Window.SINGLE_WINDOW_UID, mediaItem, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
        // isPlaceholder is assigned after set, so a value that set applies to this field is
        // overwritten by the bundled flag.
        window.isPlaceholder = isPlaceholder;
        return window;
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 rootQuery) {
        rootQuery.b("localization");
        rootQuery.a.append('{');
        StringBuilder stringBuilder = rootQuery.a;
        stringBuilder.append("availableCountries");
        // The country selection is written twice, once for availableCountries and once for the
        // current country; both copies must change together to keep the same shape.
        stringBuilder.append('{');
        com.shopify.buy3.b_2.u2_2 countryQuery = new com.shopify.buy3.b_2.u2_2(stringBuilder);
        countryQuery.b("name");
        countryQuery.b("isoCode");
        countryQuery.b("currency");
        // Currency is an object and needs its own sub-selection; the brace closes after symbol.
        stringBuilder.append('{');
        stringBuilder.append("name");
        stringBuilder.append(',');
        stringBuilder.append("isoCode");
        stringBuilder.append(',');
        stringBuilder.append("symbol");
        stringBuilder.append('}');
        countryQuery.b("unitSystem");
        stringBuilder.append('}');
        stringBuilder.append(',');
        stringBuilder.append("country");
        stringBuilder.append('{');
        com.shopify.buy3.b_2.u2_2 countryQuery2 = new com.shopify.buy3.b_2.u2_2(stringBuilder);
        countryQuery2.b("name");
        countryQuery2.b("isoCode");
        countryQuery2.b("currency");
        stringBuilder.append('{');
        stringBuilder.append("name");
        stringBuilder.append(',');
        stringBuilder.append("isoCode");
        stringBuilder.append(',');
        stringBuilder.append("symbol").append('}');
        countryQuery2.b("unitSystem");
        stringBuilder.append('}');
        rootQuery.a.append('}');
    }

    @Override
    public Object apply(Object obj) {
        // This always throws, wrapping obj, which must be a Throwable, as the open-database
        // timeout.
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
    }

    @Override
    public void onFailure(Exception exc) {
        if (exc instanceof ApiException) {
            ApiException apiException = (ApiException) exc;
            Log.e("PlaceReq", "Place not found: " + exc.getMessage());
            // The status code is read but not used; the method logs only the message.
            int statusCode = apiException.getStatusCode();
        }
        // A fresh session token is set after every failure, whether or not it was an ApiException.
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public void b(com.shopify.buy3.b_2.e2_2 checkoutQuery) {
        switch (this.variant) {
            case 6:
                checkoutQuery.b("ready");
                checkoutQuery.b("createdAt");
                checkoutQuery.b("completedAt");
                break;
            default:
                checkoutQuery.b("order");
                checkoutQuery.a.append('{');
                com.shopify.buy3.b_2.c7_2 orderQuery = new com.shopify.buy3.b_2.c7_2(checkoutQuery.a);
                orderQuery.b("orderNumber");
                orderQuery.b("name");
                checkoutQuery.a.append('}');
        }
    }
}
