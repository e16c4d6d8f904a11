package app.tasks;

/** Stand-in for Facebook app events (not served): the app (and access token) events are kept under. */
public final class AppKey {
    public final String appId;
    public final String accessToken;

    public AppKey(String appId, String accessToken) {
        this.appId = appId;
        this.accessToken = accessToken;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppKey && appId.equals(((AppKey) o).appId)
                && java.util.Objects.equals(accessToken, ((AppKey) o).accessToken);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(appId, accessToken);
    }
}
