/*
 * Serves as one callback object for several interfaces, with a kind field set by four shared
 * instances. e rebuilds a clipping configuration from a Bundle by reading a start position, an end
 * position and three flags. matchesTagSignature tests four words against two fixed signatures.
 * onEnabledChanged turns on the event monitor when startup begins.
 */
package app.tasks;

import android.os.Bundle;

import com.uxcam.internals.gu;

import crash.CrashGuard;
import frames.FrameReader;
import internal.FeatureCheck;
import monitoring.EventMonitor;

public final class BundleExtractorFactory implements
        FeatureCheck.Callback,
        com.google.android.exoplayer2.f_2.a_2,
        FrameReader.Filter,
        gu.ab_2 {

    public static final BundleExtractorFactory INSTANCE_0 = new BundleExtractorFactory(0);
    public static final BundleExtractorFactory INSTANCE_1 = new BundleExtractorFactory(1);
    public static final BundleExtractorFactory INSTANCE_2 = new BundleExtractorFactory(2);
    public static final BundleExtractorFactory INSTANCE_13 = new BundleExtractorFactory(13);
    public final int kind;

    public BundleExtractorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public com.google.android.exoplayer2.f_2 e(Bundle bundle) {

        com.google.android.exoplayer2.p_2.d_2.a_2 builder = new com.google.android.exoplayer2.p_2.d_2.a_2();

        // A missing start entry defaults to 0. The check on the next line requires the value to be
        // non-negative.
        long clipStartUs = bundle.getLong(
                com.google.android.exoplayer2.p_2.d_2.a(0),
                0L);
        com.google.android.exoplayer2.util.a_2.a(clipStartUs >= 0L);
        builder.a = clipStartUs;

        // Long.MIN_VALUE is both the default for an absent key and the only negative value the
        // next check accepts, so it marks "no end position". For example, -5 fails the check,
        // while 0 and MIN_VALUE pass.
        long clipEndUs = bundle.getLong(com.google.android.exoplayer2.p_2.d_2.a(1), Long.MIN_VALUE);
        com.google.android.exoplayer2.util.a_2.a(clipEndUs == Long.MIN_VALUE || clipEndUs >= 0L);
        builder.b = clipEndUs;

        // All three flags default to false when their keys are absent.
        builder.c = bundle.getBoolean(com.google.android.exoplayer2.p_2.d_2.a(2), false);
        builder.d = bundle.getBoolean(com.google.android.exoplayer2.p_2.d_2.a(3), false);
        builder.e = bundle.getBoolean(com.google.android.exoplayer2.p_2.d_2.a(4), false);

        return builder.a();
    }

    @Override
    public boolean matchesTagSignature(int tagType, int word0, int word1, int word2, int word3) {

        // Two alternative signatures. In each, the first three words must match exactly, and the
        // fourth must match too unless tagType is 2, in which case any fourth word is accepted. &&
        // binds tighter than ||, so each line is one complete alternative.
        return word0 == 67 && word1 == 79 && word2 == 77 && (word3 == 77 || tagType == 2)
                || word0 == 77 && word1 == 76 && word2 == 76 && (word3 == 84 || tagType == 2);
    }

    @Override
    public void a(String msg) {
        gu.a(msg);
    }

    @Override
    public void onEnabledChanged(boolean isStartingUp) {
        // Only the startup transition acts; a false argument does nothing.
        if (isStartingUp) {
            EventMonitor monitor = EventMonitor.INSTANCE;
            // If the crash guard has disabled the monitor class, nothing is enabled. Otherwise the
            // static flag is set before enable() runs, and any throwable from either step goes to
            // the guard instead of propagating.
            if (CrashGuard.isDisabled(EventMonitor.class)) {
                return;
            }
            try {
                EventMonitor.enabled = true;
                monitor.enable();
            } catch (Throwable th) {
                CrashGuard.handle(th, EventMonitor.class);
            }
        }
    }
}
