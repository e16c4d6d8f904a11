// Stand-in for the ad-conversion tracking SDK's settings as the app names it: the conversion id
// and label the app reports under.
package app.conversion;

public final class ConversionSettings {
    public final String conversionId;
    public final String label;

    public ConversionSettings(String conversionId, String label) {
        this.conversionId = conversionId;
        this.label = label;
    }
}
