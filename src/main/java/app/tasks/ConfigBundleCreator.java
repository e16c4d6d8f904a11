/*
 * Singleton factory that restores a live configuration from a Bundle. It starts from a new default
 * configuration and reads its five fields under the keys p_2.g_2.a gives for indexes 0 to 4.
 */
package app.tasks;

import android.os.Bundle;

import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.p_2;

/**
 * Rebuilds a media item's live configuration (target, minimum and maximum offset, minimum and
 * maximum playback speed) from a Bundle; absent fields keep their unset values.
 */
public final class ConfigBundleCreator implements f_2.a_2 {

    public static final ConfigBundleCreator INSTANCE = new ConfigBundleCreator();

    @Override
    public f_2 e(Bundle bundle) {
        p_2.g_2 configuration = new p_2.g_2();
        // Each field's current value is passed as the default, so a Bundle missing a key leaves
        // that field at its initial value instead of 0.
        configuration.a = bundle.getLong(p_2.g_2.a(0), configuration.a);
        configuration.b = bundle.getLong(p_2.g_2.a(1), configuration.b);
        configuration.c = bundle.getLong(p_2.g_2.a(2), configuration.c);
        configuration.d = bundle.getFloat(p_2.g_2.a(3), configuration.d);
        configuration.e = bundle.getFloat(p_2.g_2.a(4), configuration.e);
        return configuration;
    }
}
