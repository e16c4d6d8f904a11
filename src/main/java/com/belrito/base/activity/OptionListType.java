/*
 * Fixes its superclass's generic parameter to ArrayList of LineItem and keeps the OptionsCallback
 * it was constructed with; it holds no other state.
 */
package com.belrito.base.activity;

import java.util.ArrayList;

/** The type of the customizer's answer for Gson: the customized line items. */
public final class OptionListType extends d6.a_2<ArrayList<CustomizeProductDetailActivity.LineItem>> {
    public final CustomizeProductDetailActivity.OptionsCallback callback;

    public OptionListType(CustomizeProductDetailActivity.OptionsCallback callback) {
        this.callback = callback;
    }
}
