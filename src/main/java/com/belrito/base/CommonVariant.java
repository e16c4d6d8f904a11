/*
 * Tracks which value of each variant type a shopper has chosen on a product screen, resolves a
 * complete choice to one of the product's variants, and writes that variant's price and stock into
 * the screen's views. The owning screen assigns the view fields and then calls
 * createSelectorLayout or initSelection. VariantTypeBinder builds each value row and works from
 * values, isSelected, isAvailable and select. Options are matched to types by position rather than
 * by name, because the type names may be translated. When postsEvents is set, each variant that is
 * found or lost is announced over EventBus.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.Product;
import app.model.Variant;
import app.model.VariantOption;
import events.MediaSelectedEvent;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.ItemOption;
import variants.VariantTypeBinder;

/**
 * The variant selector of a product detail screen: keeps the chosen value of each variant type,
 * finds the variant they make, and shows its price and stock in the screen's views.
 */
public class CommonVariant {

    public final Context context;
    public final Product product;

    /**
     * The owning screen assigns these views and may leave any of them null; every bind method
     * checks each one before writing.
     */
    public BelritoTextView addToCartButton;
    public BelritoTextView salePriceView;
    public BelritoTextView priceView;
    public BelritoTextView quantityView;
    public ImageView quantityIcon;
    public BelritoTextView vendorView;
    public ViewGroup stockLayout;
    /**
     * When true, a variant's own non-empty stock label replaces the in-stock or out-of-stock text.
     */
    public boolean hasStockLabel;
    /** "type1" for the block rows; anything else builds the plain rows. */
    public String selectorType;

    /** Chosen value per variant type name, in the order they were chosen. */
    public final Map<String, String> selection = new LinkedHashMap<>();
    /**
     * Null until the choice names a variant; it is set again only when every type has a value and
     * those values match a variant.
     */
    public Variant selectedVariant;
    /** Whether choices go out as select and deselect events (the quick-add sheet keeps its own). */
    public boolean postsEvents = true;
    /** The value rows of the detail screen, redrawn together after each choice. */
    public final List<RecyclerView.Adapter> valueAdapters = new ArrayList<>();

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
    }

    public Variant getSelectedVariant() {
        return selectedVariant;
    }

    /**
     * Shows the vendor and the product's own price and stock; a product with a single variant has
     * it chosen at once. The select event goes out after the screen has started.
     */
    public void initSelection() {
        if (vendorView != null) {
            if (TextUtils.isEmpty(product.getVendor())) {
                vendorView.setVisibility(View.GONE);
            } else {
                vendorView.setText(product.getVendor());
                vendorView.setVisibility(View.VISIBLE);
            }
        }
        // With exactly one variant there is nothing to choose, so its option values fill the
        // selection and the rows show them as chosen.
        if (product.getVariants() != null && product.getVariants().size() == 1) {
            Variant only = product.getVariants().get(0);
            selection.clear();
            for (ItemOption variantType : product.getVariantTypes()) {
                // Types with no option at their position are left out of the selection.
                String value = optionValue(only, variantType.getName());
                if (value != null) {
                    selection.put(variantType.getName(), value);
                }
            }
            selectedVariant = only;
            bindVariant(only);
            if (postsEvents) {
                // Posting defers delivery until the current main-thread message has finished,
                // rather than sending the event during this call.
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new VariantSelectEvent(only)));
            }
        } else {
            // With several variants or none, no variant is chosen and the stock row shows the
            // product's own availability.
            bindStock(null);
        }
    }

    /** The plain selector: one labelled row of values per variant type, in the given frame. */
    public void createSelectorLayout(FrameLayout variantLayout) {
        // A vertical column holds one inflated row per type, added in the product's type order.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        variantLayout.addView(root);
        for (ItemOption variantType : product.getVariantTypes()) {
            LinearLayout typeLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.item_variant_type_1, root, false);
            BelritoTextView typeTv = typeLayout.findViewById(R.id.variantTypeTv);
            typeTv.setFont(context, AppUtils.getTypeface(context, FontStyle.LIGHT.toString()));
            typeTv.setText(variantType.getName());
            RecyclerView valuesRv = typeLayout.findViewById(R.id.variantInfoRv);
            valuesRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            root.addView(typeLayout);
            // The binder fills the row's horizontal list for this type; it is run directly, not
            // posted.
            new VariantTypeBinder(valuesRv, this, variantType, root, typeLayout).run();
        }
        // Runs after every row exists, so a single-variant product's choice is applied once all
        // rows are built.
        initSelection();
    }

    public boolean isSelected(String typeName, String value) {
        // A null value is never selected, even when its type has no choice either.
        return value != null && value.equals(selection.get(typeName));
    }

    /**
     * Whether some variant for sale has this value together with the values chosen for the other
     * types.
     */
    public boolean isAvailable(String typeName, String value) {
        for (Variant variant : product.getVariants()) {
            // A variant is skipped when it is not for sale or differs in the asked type; value
            // must not be null, since equals is called on it.
            if (!variant.isAvailableForSale() || !value.equals(optionValue(variant, typeName))) {
                continue;
            }
            boolean matches = true;
            for (Map.Entry<String, String> chosen : selection.entrySet()) {
                // The asked type is left out, so a value stays offered even when it would replace
                // the current choice. For example, with Size M and Colour Red chosen, Size L
                // counts as available if some for-sale variant is L and Red.
                if (!chosen.getKey().equals(typeName) && !chosen.getValue().equals(optionValue(variant, chosen.getKey()))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }

    /** A tap on a value chooses it, or clears it when it was already chosen. */
    public void select(String typeName, String value) {
        if (isSelected(typeName, value)) {
            // Tapping the chosen value again removes that type from the selection.
            selection.remove(typeName);
        } else {
            selection.put(typeName, value);
        }
        // Only a complete choice is resolved: with three types and two of them chosen, variant is
        // null.
        Variant variant = selection.size() == product.getVariantTypes().size() ? findVariant() : null;
        if (variant != null) {
            selectedVariant = variant;
            bindVariant(variant);
            if (postsEvents) {
                EventBus.getDefault().post(new VariantSelectEvent(variant));
                // The gallery turns to the chosen variant's image.
                if (variant.getImageUrl() != null) {
                    EventBus.getDefault().post(new MediaSelectedEvent(variant.getImageUrl()));
                }
            }
        } else if (selectedVariant != null) {
            selectedVariant = null;
            bindStock(null);
            if (postsEvents) {
                EventBus.getDefault().post(new VariantDeselectEvent());
            }
        }
    }

    /** The variant whose options are exactly the chosen values, or null. */
    public Variant findVariant() {
        // Returns the first variant whose options hold every chosen value; an empty selection
        // matches the first variant, and null comes back when none matches.
        for (Variant variant : product.getVariants()) {
            boolean matches = true;
            for (Map.Entry<String, String> chosen : selection.entrySet()) {
                if (!chosen.getValue().equals(optionValue(variant, chosen.getKey()))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return variant;
            }
        }
        return null;
    }

    /**
     * The values that the variants hold for the type, in their order: a translated shop translates
     * the variants' values and not the type's, so these are what is offered and compared.
     */
    public List<String> values(ItemOption variantType) {
        // Duplicates are dropped and first-seen order is kept. For example, variants S/Red, M/Red
        // and S/Blue give the Size values S and M.
        List<String> values = new ArrayList<>();
        for (Variant variant : product.getVariants()) {
            String value = optionValue(variant, variantType.getName());
            if (value != null && !values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * The variant's value of the type: the variants keep the shop's option names while the types
     * may be translated, so the type's place among the product's types picks the option.
     */
    private String optionValue(Variant variant, String typeName) {
        List<ItemOption> types = product.getVariantTypes();
        // The loop stops at the shorter list, so a type at position 2 asked of a variant with two
        // options yields null.
        for (int i = 0; i < types.size() && i < variant.getOptions().size(); i++) {
            // Matching is by the type's name, so two types with the same name both resolve to the
            // first one's position.
            if (typeName.equals(types.get(i).getName())) {
                return variant.getOptions().get(i).getValue();
            }
        }
        return null;
    }

    /** The variant's price, its compare-at price struck through when higher, and its stock. */
    public void bindVariant(Variant variant) {
        // A null price leaves the sale price view as it was.
        if (salePriceView != null && variant.getPrice() != null) {
            salePriceView.setText(AppUtils.formatPrice(String.valueOf(variant.getPrice()), variant.getCurrency()));
            salePriceView.setVisibility(View.VISIBLE);
        }
        if (priceView != null) {
            Double compareAt = variant.getCompareAtPrice();
            // The compare-at price shows only when it is higher than the price: 30 against 25
            // shows it, while 25 against 25 hides the view.
            if (compareAt != null && variant.getPrice() != null && compareAt > variant.getPrice()) {
                priceView.setText(AppUtils.formatPrice(String.valueOf(compareAt), variant.getCurrency()));
                // The strike-through flag is OR-ed in, which keeps the view's other paint flags.
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }
        bindStock(variant);
    }

    /**
     * The stock row: the variant's stock label when the product uses labels, else in or out of
     * stock; without a variant, the product's own availability.
     */
    public void bindStock(Variant variant) {
        // Without a variant, the product's own for-sale flag decides.
        boolean available = variant != null ? variant.isAvailableForSale() : product.isAvailableForSale();
        String text;
        if (variant != null && hasStockLabel && !TextUtils.isEmpty(variant.getStockLabel())) {
            text = variant.getStockLabel();
        } else {
            text = context.getString(available ? R.string.product_in_stock : R.string.product_out_of_stock);
        }
        if (quantityView != null) {
            quantityView.setText(text);
        }
        if (quantityIcon != null) {
            quantityIcon.setColorFilter(context.getResources().getColor(available ? R.color.product_stock_in : R.color.product_stock_out));
        }
        if (stockLayout != null) {
            stockLayout.setVisibility(View.VISIBLE);
        }
        if (addToCartButton != null) {
            addToCartButton.setText(available ? R.string.add_to_cart : R.string.product_out_of_stock);
            // An unavailable variant dims the button to half opacity; only the text and alpha
            // change here.
            addToCartButton.setAlpha(available ? 1.0f : 0.5f);
        }
    }
}
