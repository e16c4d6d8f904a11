/*
 * Another multi-interface callback object whose kind is fixed by six shared instances. It supplies
 * extractors: the no-argument form returns a single Mp3Extractor, and the Uri form delegates to
 * ExtractorsHelper with this factory. e rebuilds a media item from a Bundle using parts parsed by
 * other creators, including BundleExtractorFactory for clipping. onEnabledChanged starts the event
 * filter task in the background when startup begins.
 */
package app.tasks;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import app.shop.api.ActionCallback;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.p_2;
import com.belrito.base.activity.CommonLoginActivity;
import com.uxcam.internals.aa_2;
import com.uxcam.internals.gr;

import crash.CrashGuard;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import extractors.ExtractorsHelper;
import filtering.EventFilter;
import filtering.FilterTask;
import internal.FeatureCheck;
import internal.Utility;

import java.util.Map;
import java.util.Objects;

public final class ExtractorFactory implements
        FeatureCheck.Callback,
        com.google.android.exoplayer2.f_2.a_2,
        ExtractorsFactory,
        ActionCallback,
        aa_2.ac_2 {

    public static final ExtractorFactory INSTANCE_0 = new ExtractorFactory(0);
    public static final ExtractorFactory INSTANCE_1 = new ExtractorFactory(1);
    public static final ExtractorFactory INSTANCE_2 = new ExtractorFactory(2);
    public static final ExtractorFactory INSTANCE_3 = new ExtractorFactory(3);
    public static final ExtractorFactory INSTANCE_6 = new ExtractorFactory(6);
    public static final ExtractorFactory INSTANCE_14 = new ExtractorFactory(14);

    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and extractor are created on every call, so callers never share extractor
        // state. The constructor is given flags value 0.
        return new Extractor[]{new Mp3Extractor(0)};
    }

    @Override
    public final com.google.android.exoplayer2.f_2 e(Bundle bundle) {
        // A missing id entry yields the empty string.
        String mediaItemString = bundle.getString(
                p_2.a(0),
                ""
        );
        Objects.requireNonNull(mediaItemString);

        // Each of the three nested bundles is optional. When one is absent, a shared default
        // object is used; when present, it is parsed by that part's own creator.
        Bundle configBundle = bundle.getBundle(p_2.a(1));
        // The configuration creator is cast to ConfigBundleCreator, and the clipping creator below
        // to BundleExtractorFactory, whose e reads the clipping start, end and flags. A creator of
        // another type would throw ClassCastException.
        p_2.g_2 configuration = configBundle == null ?
                p_2.g_2.l :
                (p_2.g_2) ((ConfigBundleCreator) p_2.g_2.m).e(configBundle);

        Bundle metadataBundle = bundle.getBundle(p_2.a(2));
        MediaMetadata metadata = metadataBundle == null ?
                MediaMetadata.EMPTY :
                MediaMetadata.CREATOR.fromBundle(metadataBundle);

        Bundle clippingBundle = bundle.getBundle(p_2.a(3));
        p_2.e_2 clipping = clippingBundle == null ?
                p_2.e_2.m :
                (p_2.e_2) ((BundleExtractorFactory) p_2.d_2.l).e(clippingBundle);

        // Arguments are passed as id, clipping, null, configuration, metadata, which differs from
        // the order in which they were read.
        return new p_2(mediaItemString, clipping, null, configuration, metadata);
    }

    @Override
    public final void a(Pair pair, long eventTime) {
        gr.a(pair, eventTime);
    }

    @Override
    public final void onEnabledChanged(boolean isStartingUp) {
        // Only startup acts. When the crash guard has disabled EventFilter, nothing is queued, and
        // a throwable from scheduling is handed to the guard.
        if (isStartingUp) {
            EventFilter eventFilter = EventFilter.INSTANCE;
            if (CrashGuard.isDisabled(EventFilter.class)) {
                return;
            }
            try {
                Utility.runInBackground(FilterTask.INSTANCE);
            } catch (Throwable th) {
                CrashGuard.handle(th, EventFilter.class);
            }
        }
    }

    @Override
    public final void onResult(boolean isSuccess, Object[] results) {
        int mode = CommonLoginActivity.mode;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Delegates to ExtractorsHelper, handing it this factory together with the uri and map.
        return ExtractorsHelper.createExtractors(this, uri, map);
    }
}
