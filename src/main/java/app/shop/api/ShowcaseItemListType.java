/*
 * Captures ArrayList of ShowcaseItemDto for Gson through its type field; the constructor argument
 * is not used.
 */
package app.shop.api;

import io.swagger.client.model.ShowcaseItemDto;

import reflect.TypeReference;

import java.util.ArrayList;

public class ShowcaseItemListType extends TypeReference<ArrayList<ShowcaseItemDto>> {

    public ShowcaseItemListType(ProductLoader repository) {
    }
}
