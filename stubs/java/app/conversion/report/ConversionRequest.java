// Stand-in for the ad-conversion tracking SDK's request as the app names it.
package app.conversion.report;

import app.conversion.ConversionSettings;

public final class ConversionRequest {
    public final ConversionSettings settings;

    public ConversionRequest(ConversionSettings settings) {
        this.settings = settings;
    }
}
