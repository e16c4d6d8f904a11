/*
 * Holds one resource id constant for a scrolling pager indicator.
 */
package app.resources;

public final class ResourceIds {
    public static final int ScrollingPagerIndicator = 2131952015;
}
