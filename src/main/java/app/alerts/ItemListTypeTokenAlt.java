/*
 * A second subclass with the same ArrayList<PreorderItem> binding of d6.a_2.
 */
package app.alerts;

import java.util.ArrayList;

import app.preorder.PreorderItem;

public class ItemListTypeTokenAlt extends d6.a_2<ArrayList<PreorderItem>> {
}
