/*
 * Holds the content kinds a list can show; the private constructor blocks instances.
 */
package com.belrito.base.util;

/**
 * Names the app passes between screens.
 */
public final class AppConstants {

    /** The kind of content a list shows. */
    public enum ContentType {
        PRODUCT
    }

    private AppConstants() {
    }
}
