/*
 * Collects unrelated callbacks in one class: a SQLite query for transport contexts that at least
 * one event references, an ExoPlayer Timeline.Period rebuilt from a Bundle, and a method f that
 * appends query text for a node lookup. Only f reads variant. The shared TYPE_ constants fix
 * variant at 1, 2, 9 or 11. f appends to the StringBuilder held in its argument's field a, and
 * each branch closes every brace it opens before returning.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.shop.api.ProductFields;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

public final class CheckoutHandler implements g3.r_2.b_2,
        Bundleable.Creator,
        com.shopify.buy3.b_2.r6_2 {

    public static final CheckoutHandler TYPE_1 = new CheckoutHandler(1);
    public static final CheckoutHandler TYPE_2 = new CheckoutHandler(2);
    public static final CheckoutHandler TYPE_9 = new CheckoutHandler(9);
    public static final CheckoutHandler TYPE_11 = new CheckoutHandler(11);

    /**
     * Picks the branch in f: 2 writes a Collection selection with title and image id, 9 passes a
     * new ProductFields, and any other value, including 1 and 11, writes the Checkout order
     * fields.
     */
    public final int variant;

    public CheckoutHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The SQL has no ? placeholders, so an empty argument array is enough; DISTINCT returns
        // each context once even when many events point at it.
        String[] selectionArgs = new String[0];
        return g3.r_2.v(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", selectionArgs), g3.q_2.h);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each key is the field index written in base 36, so indexes 0 to 4 give the keys "0" to
        // "4"; a missing window index becomes 0.
        int windowIndex = bundle.getInt(Integer.toString(0, Character.MAX_RADIX), 0);
        // A missing duration becomes Long.MIN_VALUE + 1, the value ExoPlayer uses for an unset
        // time.
        long durationUs = bundle.getLong(Integer.toString(1, Character.MAX_RADIX), -9223372036854775807L);
        long positionInWindowUs = bundle.getLong(Integer.toString(2, Character.MAX_RADIX), 0);
        boolean isPlaceholder = bundle.getBoolean(Integer.toString(3, Character.MAX_RADIX));
        Bundle adPlaybackStateBundle = bundle.getBundle(Integer.toString(4, Character.MAX_RADIX));
        // Without an ad-state bundle the period gets AdPlaybackState.NONE rather than null.
        AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
        if (adPlaybackStateBundle != null) {
            adPlaybackState = (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(adPlaybackStateBundle);
        }
        Timeline.Period period = new Timeline.Period();
        // The first two arguments are null because the bundle carries no values for them.
        period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder);
        return period;
    }

    @Override
    public void f(com.shopify.buy3.b_2.q6_2 nodeQuery) {
        switch (this.variant) {
            case 2:
                nodeQuery.c("Collection");
                // collectionBuilder and nodeQuery.a are the same StringBuilder, so the image block
                // lands inside Collection; the last '}' pairs with the c call, just as in the
                // default branch.
                StringBuilder collectionBuilder = nodeQuery.a;
                com.shopify.buy3.b_2.m2_2 collectionQuery = new com.shopify.buy3.b_2.m2_2(collectionBuilder);
                collectionQuery.b("title");
                collectionQuery.b("image");
                collectionBuilder.append('{');
                com.shopify.buy3.b_2.a5_2 imageQuery = new com.shopify.buy3.b_2.a5_2(collectionBuilder);
                imageQuery.d();
                imageQuery.b("id");
                collectionBuilder.append('}');
                nodeQuery.a.append('}');
                break;
            case 9:
                nodeQuery.e(new ProductFields());
                break;
            default:
                nodeQuery.c("Checkout");
                com.shopify.buy3.b_2.e2_2 checkoutQuery = new com.shopify.buy3.b_2.e2_2(nodeQuery.a);
                checkoutQuery.b("order");
                checkoutQuery.a.append('{');
                com.shopify.buy3.b_2.c7_2 orderQuery = new com.shopify.buy3.b_2.c7_2(checkoutQuery.a);
                orderQuery.b("orderNumber");
                orderQuery.b("name");
                checkoutQuery.a.append('}');
                nodeQuery.a.append('}');
        }
    }
}
