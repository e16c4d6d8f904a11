/*
 * Captures the generic type ArrayList of PickupLocation as a TypeReference subclass.
 */
package app.shop.api;

import app.model.PickupLocation;
import reflect.TypeReference;

import java.util.ArrayList;

public class CategoryListType extends TypeReference<ArrayList<PickupLocation>> {

}
