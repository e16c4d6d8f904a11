/*
 * Shows a bottom sheet for adding one product to the basket, as a dialog without a title, full
 * width, pinned to the bottom edge. onCreateView looks up the product for productId and builds a
 * CommonVariant bound to the sheet's price, stock and button views. Variant rows are filled only
 * when the product has more than its default variant. A tap on the add button with an available
 * selected variant stores the variant's id in variantId, shows the overlay, passes the click to a
 * ViewClickHandler holding this fragment and then closes the sheet. productId must be set before
 * the view is created.
 */
package com.belrito.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.HashMap;

import app.alerts.AppSettings;
import app.callback.ViewClickHandler;
import app.model.Product;

/**
 * Quick add from a product list: a sheet at the bottom of the screen with the product in
 * {@link #productId}, its variant rows and an add button that puts the chosen variant in the
 * basket. {@link #overlayView} covers the sheet while the add runs.
 */
public class QuickAddToCartBottomSheetFragment extends AppCompatDialogFragment {

    /** The source names of a quick add. */
    public static final String[] names = {"QuickAddToCart"};

    /**
     * The caller must set this before the sheet is shown; when no product matches, the sheet
     * dismisses itself at once.
     */
    public String productId;
    /**
     * Filled from the selected variant just before the add handler is called.
     */
    public String variantId;
    /**
     * Starts at 1; nothing in this class changes it.
     */
    public int quantity = 1;
    public HashMap<String, String> properties = new HashMap<>();
    public View overlayView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog gets its content, so it is done
        // as soon as the dialog exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, once the dialog window is showing, so the bottom gravity and
        // full width replace the default centred dialog size.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        overlayView = view.findViewById(R.id.quick_add_overlay);
        // A missing product dismisses the sheet without state loss, and the still-empty view is
        // returned because onCreateView must return a view.
        Product product = AppSettings.findProduct(null, productId);
        if (product == null) {
            dismissAllowingStateLoss();
            return view;
        }
        BelritoTextView title = view.findViewById(R.id.quick_add_title);
        title.setText(product.getTitle());
        // The variant helper is pointed at the sheet's own price, stock and button views.
        CommonVariant variant = new CommonVariant(requireContext(), product);
        variant.postsEvents = false;
        variant.salePriceView = view.findViewById(R.id.quick_add_price);
        variant.quantityView = view.findViewById(R.id.quick_add_stock);
        variant.addToCartButton = view.findViewById(R.id.quick_add_button);
        RecyclerView list = view.findViewById(R.id.quick_add_variants);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // As on the product screen, a product with only Shopify's default variant has no option rows.
        if (!AppUtils.hasDefaultVariantOnly(product)) {
            list.setAdapter(new VariantAdapter(variant));
        }
        variant.initSelection();
        // Created once per view and reused for every tap on the button.
        ViewClickHandler addHandler = new ViewClickHandler(this);
        variant.addToCartButton.setOnClickListener(v -> {
            // A tap with no selected variant, or with one that is not for sale, is ignored and the
            // sheet stays open.
            if (variant.getSelectedVariant() == null || !variant.getSelectedVariant().isAvailableForSale()) {
                return;
            }
            // Written before addHandler.onClick, so the fragment already holds the chosen id when
            // the handler receives it.
            variantId = variant.getSelectedVariant().getId();
            overlayView.setVisibility(View.VISIBLE);
            addHandler.onClick(v);
            // The sheet closes right after the handler is called, without waiting for the add to
            // finish; the state-loss variant avoids an exception if state has already been saved.
            dismissAllowingStateLoss();
        });
        return view;
    }
}
