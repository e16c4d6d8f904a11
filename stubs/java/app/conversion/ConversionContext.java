// Stand-in for the ad-conversion tracking SDK's context as the app names it: the application
// context the reporter reads its package and preferences from.
package app.conversion;

import android.content.Context;

public final class ConversionContext {
    public final Context context;

    public ConversionContext(Context context) {
        this.context = context;
    }
}
