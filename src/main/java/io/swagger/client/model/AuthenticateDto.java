/*
 * Collects the app key, environment, device id, push token, platform and chosen store of an
 * authentication request through setters. storeId is written here but never read back within this
 * class.
 */
package io.swagger.client.model;

/**
 * Backend DTO: the authentication request of the app (app key, environment, device, push token and chosen store).
 */
public class AuthenticateDto {
    private String appKey;
    private EnvironmentEnum environment;
    private String deviceId;
    private String pushToken;
    private String platform;
    /**
     * Stays null unless setStoreId is called; no getter exists, so only reflective readers see it.
     */
    private String storeId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public enum EnvironmentEnum {
        LIVE, PREVIEW;

        /**
         * Returns name(), so LIVE gives "LIVE" and PREVIEW gives "PREVIEW".
         */
        public String getValue() {
            return name();
        }
    }
}
