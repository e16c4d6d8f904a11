/*
 * Subclass that binds d6.a_2 to ArrayList<PreorderItem>, kept in its class signature at runtime.
 */
package app.alerts;

import java.util.ArrayList;

import app.preorder.PreorderItem;

public class ItemListTypeToken extends d6.a_2<ArrayList<PreorderItem>> {
}
