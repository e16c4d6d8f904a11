/*
 * Turns a showcase tap into navigation. The product openers start the product detail activity that
 * AppUtils resolves for the productDetail key, passing the starting id and the array of ids the
 * detail screen pages through. openCurrentTab dispatches on the target type to the collection
 * screen, to the single-product opener, or to an EventBus post carrying the matching stored menu
 * item. The nested adapter draws one row of product cards, fills each card from a Product and
 * hands taps to ShippingClickListener together with the product and its position.
 */
package com.belrito.base.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.events.MenuItemClickEvent;
import app.handlers.ShippingClickListener;
import app.model.MenuItem;
import app.model.Product;
import app.model.ShowcaseItemModel;
import io.realm.Realm;

/**
 * What a tap on a home showcase opens: a product, a collection's product list or a tab of the main
 * screen, through the Intents and events the other screens answer to.
 */
public class ShowcaseActions {
    public final FragmentActivity activity;
    /**
     * The same activity, kept as a Context for callers that need one.
     */
    public final Context context;

    public ShowcaseActions(FragmentActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /** Opens the product detail of one product known only by its id. */
    public void openOnlySingleProduct(String productId) {
        // Null or empty ids start nothing.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        // A one-element list, so the detail screen has nothing to page to.
        intent.putExtra("productIdList", new String[]{productId});
        activity.startActivity(intent);
    }

    /**
     * Opens the product detail of a stored product; the detail screen pages through the other
     * products of the same showcase item.
     */
    public void openShowcaseProduct(Product product, ShowcaseItemModel item) {
        // Ids in the showcase's own order; duplicates in the item are kept. A null item or product
        // list leaves this empty, so only the tapped product ends up in it.
        ArrayList<String> ids = new ArrayList<>();
        if (item != null && item.getProducts() != null) {
            for (Product itemProduct : item.getProducts()) {
                ids.add(itemProduct.getId());
            }
        }
        // The tapped product goes first only when the showcase lacks it: showcase [a, b, c] tapped
        // on d gives [d, a, b, c], while a tap on b keeps [a, b, c] and passes b as the starting
        // id.
        if (!ids.contains(product.getId())) {
            ids.add(0, product.getId());
        }
        Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        intent.putExtra("productIdList", ids.toArray(new String[0]));
        activity.startActivity(intent);
    }

    /**
     * Opens the item's target from the home tab: a collection's product list, a product, or another
     * tab of the main screen (the menu entry with that id, opened as if it was chosen in the menu).
     */
    public void openCurrentTab(String targetValue, String targetType, String targetTitle, ShowcaseItemModel item) {
        if (TextUtils.isEmpty(targetValue) || targetType == null) {
            return;
        }
        // Matching is exact and case-sensitive; any other type, such as "category", falls to
        // default and does nothing.
        switch (targetType) {
            case "CATEGORY": {
                Intent intent = new Intent(activity, CommonCategoryActivity.class);
                intent.putExtra("categoryId", targetValue);
                activity.startActivity(intent);
                break;
            }
            case "PRODUCT":
                openOnlySingleProduct(targetValue);
                break;
            case "TAB": {
                // Looks up the stored menu entry with this id in the default Realm; when none is
                // stored, nothing is posted and the tap does nothing.
                MenuItem menuItem = Realm.getDefaultInstance().where(MenuItem.class).equalTo("id", targetValue).findFirst();
                if (menuItem != null) {
                    // Whichever subscriber handles MenuItemClickEvent switches the tab, the same
                    // way a menu choice does.
                    EventBus.getDefault().post(new MenuItemClickEvent(menuItem));
                }
                break;
            }
            default:
                break;
        }
    }

    /** The products row of a product showcase; a tap opens the product through AppUtils. */
    public static class ProductClickHandler extends RecyclerView.Adapter<ProductClickHandler.ProductHolder> {
        public final FragmentActivity host;
        public final List<Product> products;

        public ProductClickHandler(FragmentActivity host, List<Product> products) {
            this.host = host;
            this.products = products;
        }

        @NonNull
        @Override
        public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_card, parent, false);
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
            Product product = products.get(position);
            holder.title.setText(product.getTitle());
            holder.subtitle.setText(priceText(product));
            // Visibility follows the text just set, because a recycled holder may still carry the
            // visibility an earlier product gave it.
            holder.subtitle.setVisibility(TextUtils.isEmpty(holder.subtitle.getText()) ? View.GONE : View.VISIBLE);
            // Product cards never show the card's button.
            holder.button.setVisibility(View.GONE);
            CommonShowcaseFragment.loadImage(holder.image, product.getImageUrl());
            // A new listener is set on every bind, so a recycled holder's tap goes to the product
            // it now shows, not the one it held before.
            holder.itemView.setOnClickListener(new ShippingClickListener(this, product, position));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /** The product's price as the lists show it (also RecommendedProductsAdapter, Theme1ItemListAdapter). */
        public static CharSequence priceText(Product product) {
            // Preference order: the formatted price string, then the numeric price formatted with
            // the product's currency by AppUtils.formatPrice, then an empty string when neither
            // exists.
            if (!TextUtils.isEmpty(product.getFormattedPrice())) {
                return product.getFormattedPrice();
            }
            if (product.getPrice() != null) {
                // The number is passed as its String.valueOf text.
                return AppUtils.formatPrice(String.valueOf(product.getPrice()), product.getCurrency());
            }
            return "";
        }

        public static class ProductHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView title;
            public final TextView subtitle;
            public final TextView button;

            public ProductHolder(View view) {
                super(view);
                // Views are looked up once per holder, so binding only sets values.
                image = view.findViewById(R.id.showcaseItemImage);
                title = view.findViewById(R.id.showcaseItemTitle);
                subtitle = view.findViewById(R.id.showcaseItemSubtitle);
                button = view.findViewById(R.id.showcaseItemButton);
            }
        }
    }
}
