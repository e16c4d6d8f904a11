// Stand-in for the ad-conversion tracking SDK's reporter as the app names it: reads the app's
// package and its own preferences; a sent report is only kept in memory.
package app.conversion.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.conversion.ConversionContext;
import app.conversion.ConversionSettings;

import java.util.ArrayList;
import java.util.List;

public final class ConversionReporter {
    public static final List<ConversionSettings> sent = new ArrayList<>();
    public final PackageInfo packageInfo;
    public final String versionLabel;
    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public ConversionReporter(ConversionContext conversionContext) {
        Context context = conversionContext.context;
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = context.getPackageName();
        }
        packageInfo = info;
        versionLabel = info.versionName;
        preferences = context.getSharedPreferences("conversion_reports", Context.MODE_PRIVATE);
    }

    /**
     * Only records the settings in the static list; the extras are ignored and no report leaves
     * the device.
     */
    public void send(ConversionSettings settings, Report.Extras extras) {
        synchronized (sent) {
            sent.add(settings);
        }
    }

    public static final class Report {
        public static final class Extras {
        }
    }
}
