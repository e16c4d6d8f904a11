/*
 * Immutable pair of a collection sort key of type b_2.s7_2 and a reverse flag, both fixed at
 * construction.
 */
package app.model;

import com.shopify.buy3.b_2;

/**
 * The order of a collection's products as a showcase asks for it: the collection sort key and
 * whether it runs backwards.
 */
public class CollectionSort {
    public final b_2.s7_2 sortKey;
    public final boolean reverse;

    public CollectionSort(b_2.s7_2 sortKey, boolean reverse) {
        this.sortKey = sortKey;
        this.reverse = reverse;
    }
}
