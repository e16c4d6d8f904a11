/*
 * Lets the user pick a variant of the product named by the productId extra and add it to the
 * basket. onCreate finds the product, or closes at once if it is unknown. It then binds the title,
 * image and price views to a CommonVariant that holds the selection, and lists the variant types
 * through VariantAdapter. Preselected values from the selection extra are replayed onto that
 * selection. The select button checks the chosen variant, adds it with the shown quantity through
 * BelritoApplication, and posts a BasketChangedEvent so an open basket reloads. Finally it
 * animates the panel off screen with ChooseVariantAnimatorListener attached.
 */
package com.belrito.base.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import app.alerts.AppSettings;
import app.callback.ViewClickHandler;
import app.handlers.ChooseVariantAnimatorListener;
import app.handlers.PhotoClickListener;
import app.handlers.VariantClickListener;
import app.model.Product;
import app.model.Variant;
import events.BasketChangedEvent;

/**
 * The variant chooser over the screen that opened it: the product in "productId" with a row of
 * values per variant type, the quantity from "quantity", and a select button that adds the chosen
 * variant to the basket (RESULT_OK) and slides the panel away.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {

    public String productId;
    public View mOverlayLayout;
    public View mSelectButton;
    public TextView quantityText;
    public CommonVariant variant;

    private View panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        Product product = AppSettings.findProduct(null, productId);
        // An unknown or missing productId closes the screen before any view is bound, so nothing
        // below runs without a product.
        if (product == null) {
            finish();
            return;
        }
        mOverlayLayout = findViewById(R.id.choose_variant_overlay);
        mSelectButton = findViewById(R.id.choose_variant_select);
        quantityText = findViewById(R.id.choose_variant_quantity);
        panel = findViewById(R.id.choose_variant_panel);
        // The shown quantity is at least 1: a missing extra gives 1, and 0 or a negative value is
        // raised to 1. select later parses this text as the amount to add.
        quantityText.setText(String.valueOf(Math.max(1, getIntent().getIntExtra("quantity", 1))));

        BelritoTextView title = findViewById(R.id.choose_variant_title);
        title.setText(product.getTitle());
        ImageView image = findViewById(R.id.choose_variant_image);
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            Glide.with(this).load(product.getImageUrl()).into(image);
        }
        image.setOnClickListener(new PhotoClickListener(this));

        variant = new CommonVariant(this, product);
        variant.salePriceView = findViewById(R.id.choose_variant_price);
        variant.priceView = findViewById(R.id.choose_variant_compare_price);
        variant.quantityView = findViewById(R.id.choose_variant_stock);
        RecyclerView list = findViewById(R.id.choose_variant_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new VariantAdapter(variant));
        variant.initSelection();
        // Each preselected value is applied to every variant type that offers it and does not
        // already have it selected. A value no type offers is ignored, and a missing extra leaves
        // the selection that initSelection made.
        String[] selection = getIntent().getStringArrayExtra("selection");
        for (int i = 0; selection != null && i < selection.length; i++) {
            for (model.ItemOption type : product.getVariantTypes()) {
                if (variant.values(type).contains(selection[i]) && !variant.isSelected(type.getName(), selection[i])) {
                    variant.select(type.getName(), selection[i]);
                }
            }
        }
        // The adapter was attached before the selection was replayed, so it is told to redraw once
        // all values are in place.
        list.getAdapter().notifyDataSetChanged();

        // Tag 0 goes to both the overlay and the close button, and tag 1 to the basket button;
        // what each tag does is decided inside VariantClickListener.
        mOverlayLayout.setOnClickListener(new VariantClickListener(this, 0));
        findViewById(R.id.choose_variant_close).setOnClickListener(new VariantClickListener(this, 0));
        findViewById(R.id.choose_variant_basket).setOnClickListener(new VariantClickListener(this, 1));
        findViewById(R.id.choose_variant_minus).setOnClickListener(new ViewClickHandler(this));
        mSelectButton.setOnClickListener(v -> select());
    }

    /** Adds the chosen variant for sale to the basket, then slides the panel down and closes. */
    private void select() {
        // With no variant chosen, or one not for sale, a dialog says which case applies and the
        // basket is left unchanged.
        Variant chosen = variant.getSelectedVariant();
        if (chosen == null || !chosen.isAvailableForSale()) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage(chosen == null ? R.string.product_choose_variant_message : R.string.product_out_of_stock_message)
                    .setPositiveButton(R.string.button_title_ok, null)
                    .show();
            return;
        }
        // The amount added is the number currently shown in quantityText, parsed as an int.
        BelritoApplication.instance.addToBasket(chosen.getId(), Integer.parseInt(quantityText.getText().toString()));
        EventBus.getDefault().post(new BasketChangedEvent());
        // The result is set before the animation starts, so it is already in place whatever the
        // listener does when the slide ends.
        setResult(RESULT_OK);
        // The panel moves from its resting position down by its own height, which takes it just
        // out of view, over 300 ms.
        ObjectAnimator slide = ObjectAnimator.ofFloat(panel, "translationY", 0f, panel.getHeight());
        slide.setDuration(300);
        slide.addListener(new ChooseVariantAnimatorListener(this));
        slide.start();
    }
}
