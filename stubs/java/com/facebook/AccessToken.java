package com.facebook;

/**
 * Stand-in for the Facebook SDK's login token (the SDK is not part of this build): nobody is ever
 * signed in with Facebook, so there is no current token.
 */
public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
