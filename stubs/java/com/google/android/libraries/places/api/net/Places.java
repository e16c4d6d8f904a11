// Stand-in for the Places SDK's entry point: gives the stand-in PlacesClient.
package com.google.android.libraries.places.api.net;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        // The SDK throws here before initialize is called; this stub never does.
        return new PlacesClient();
    }
}
