/*
 * Field initializers run on each construction: platform is fixed and appVersion calls
 * AppUtils.getAppVersionName every time.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import com.belrito.base.util.AppUtils;

/** The properties of an app event that carries nothing of its own: the platform and app version. */
public class EventProperties {
    @SerializedName("Platform")
    public String platform = "Android";
    @SerializedName("AppVersion")
    public String appVersion = AppUtils.getAppVersionName();
}
