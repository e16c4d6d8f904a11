/*
 * Stores both codes as given, with no null or equality check, so switching to the same language
 * still yields an instance.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

/** A change of the app language as track properties. */
public class LanguageChangedProperties {
    @SerializedName("PreviousLanguage")
    public String previousLanguage;
    @SerializedName("NewLanguage")
    public String newLanguage;

    public LanguageChangedProperties(String previousLanguage, String newLanguage) {
        this.previousLanguage = previousLanguage;
        this.newLanguage = newLanguage;
    }
}
