/*
 * Helpers and tests for the product screen itself: opening a product from a collection list,
 * title, prices and stock, variant choice, and the add-to-basket paths (direct, through the
 * variant picker, through a quick-add sheet) with their sold-out and failure cases. openProduct
 * and tap are shared with ProductDetailExtrasTest, and openProduct builds on
 * ProductListTest.openCollection and laidOut. Everything runs on Robolectric's main looper, so
 * delayed work is advanced by idling it and waits go through app.runUntil. The server's state is
 * reset after each test.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme1.fragment.ProductListTest;

import app.alerts.AppSettings;
import app.model.Product;
import app.model.VariantOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The product screen opened from a collection's list. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** From the start: the collection's list, then a tap on the product with the title. */
    static Theme1ProductDetailActivity openProduct(String collection, String title) {
        // Starts a new run from the main screen each time, for tests that need no handle on the
        // run.
        return openProduct(AppRun.toMainScreen(), collection, title);
    }

    public static Theme1ProductDetailActivity openProduct(AppRun app, String collection, String title) {
        // Leaves the collection's category screen current, which the rest of the method reads.
        ProductListTest.openCollection(app, collection);
        View root = app.current.getWindow().getDecorView();
        // The list is laid out again on every check because rows are only bound after layout, and
        // the products arrive after the screen opens.
        assertTrue(app.runUntil(() -> AppRun.texts(ProductListTest.laidOut(root, R.id.categoryRecyclerView)).contains(title), 10000));
        RecyclerView list = ProductListTest.laidOut(root, R.id.categoryRecyclerView);
        // Only rows laid out in the 1920-pixel-high window are searched; the first row showing the
        // title is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        // The wait needs both the product screen and the title shown in it, since the screen can
        // appear before the product is filled in.
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity
                && AppRun.texts(app.current.getWindow().getDecorView()).contains(title), 10000));
        // The screen's delayed steps (the variant rows after 200 ms, the gallery's reveal after 800 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (Theme1ProductDetailActivity) app.current;
    }

    @Test
    public void showsTheReplacementsProductWithItsPricesVendorAndStock() {
        Theme1ProductDetailActivity screen = openProduct("Shirts", "Linen shirt");
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        // The texts hold title, vendor and both prices, e.g. 49.90 and 59.90 in euros; the list is
        // the failure message.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Linen shirt", "Belrito", "\u20ac49.90", "\u20ac59.90")));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.product_in_stock)));
    }

    /** A product the shop no longer answers for is checked again three times, then the error shows and nothing is added. */
    @Test
    public void aFailedCheckIsRetriedThenEndsInTheError() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity screen = openProduct(app, "Shirts", "Linen shirt");
        // Product 9999 is unknown to the server, so every check of it fails.
        screen.retryAddToBasket("gid://shopify/Product/9999", "gid://shopify/ProductVariant/3001", 0);
        String error = screen.getString(R.string.ann_error_has_occured);
        // The longer 15-second wait leaves room for the three retries before the error dialog.
        assertTrue(app.runUntil(() -> AppRun.shownDialog() != null
                && AppRun.texts(AppRun.shownDialog().getWindow().getDecorView()).contains(error), 15000));
        // The screen must stay current and the basket empty after the error.
        assertTrue(app.current == screen && BelritoApplication.instance.getBasketItems().isEmpty());
    }

    /** The theme's final-sale setting shows the badge on a product tagged "finalsale". */
    @Test
    public void aFinalSaleProductShowsTheBadge() {
        Theme1ProductDetailActivity screen = openProduct("Mugs", "Stoneware mug");
        // The badge is shown upper-cased, so the resource text is upper-cased before comparing.
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.product_badge_final_sale).toUpperCase()));
    }

    /** Lays the screen out and taps the clickable view that shows the text. */
    public static void tap(View root, String text) {
        // The whole window is laid out at 1080x1920 so views have sizes before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View found = AppRun.find(root, text);
        // The view showing the text is often a label inside a clickable row, so the walk climbs to
        // the first ancestor with a click listener; a parent that is not a View ends it with null.
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) {
            // The message lists every text on screen, to show what was there instead.
            throw new AssertionError("nothing to tap shows " + text + " in " + AppRun.texts(root));
        }
        found.performClick();
    }


    @Test
    public void pickingAVariantShowsItsPriceAndStock() {
        Theme1ProductDetailActivity screen = openProduct("Shirts", "Linen shirt");
        View root = screen.getWindow().getDecorView();
        // The gallery starts on its first image.
        assertEquals(0, screen.getImagePager().getCurrentItem());
        tap(root, "Blue");
        tap(root, "L");
        // Idling lets the updates queued by the selection run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppRun.texts(root);
        // Blue in L shows 54.90 and neither 49.90 nor 59.90 remain, so the variant's price
        // replaced both default prices.
        assertTrue(texts.toString(), texts.contains("\u20ac54.90") && !texts.contains("\u20ac59.90") && !texts.contains("\u20ac49.90"));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.product_in_stock)));
        // The gallery (both images) turned to the blue variant's image.
        assertEquals(2, screen.getImagePager().getAdapter().getCount());
        // Choosing blue turned the two-image gallery to its second image.
        assertEquals(1, screen.getImagePager().getCurrentItem());
    }

    /** More than one unit: the variant picker opens with the choice and the quantity, and adds them. */
    @Test
    public void aQuantityGoesThroughTheVariantPicker() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity screen = openProduct(app, "Shirts", "Linen shirt");
        View root = screen.getWindow().getDecorView();
        tap(root, "White");
        tap(root, "S");
        // Two taps on plus raise the amount from 1 to 3, which sends the add through the variant
        // picker.
        screen.findViewById(R.id.plus).performClick();
        screen.findViewById(R.id.plus).performClick();
        tap(root, screen.getString(R.string.add_to_cart));
        assertTrue(app.runUntil(() -> app.current instanceof ChooseVariantActivity, 10000));
        ChooseVariantActivity picker = (ChooseVariantActivity) app.current;
        // The picker arrives with quantity 3 and the white S variant, id 3001.
        assertEquals("3", picker.quantityText.getText().toString());
        assertEquals("gid://shopify/ProductVariant/3001", picker.variant.getSelectedVariant().getId());
        // Minus lowers the quantity to 2 before the choice is confirmed.
        picker.findViewById(R.id.choose_variant_minus).performClick();
        picker.mSelectButton.performClick();
        // The picker closes back to the same product screen, which then shows a dialog.
        assertTrue(app.runUntil(() -> app.current == screen && AppRun.shownDialog() != null, 10000));
        // The basket holds 2 of variant 3001, the picker's final quantity.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/3001"));
        // The screen's own amount goes back to 1 after the add.
        assertEquals("1", ((TextView) screen.findViewById(R.id.amount)).getText().toString());
        // The "go to basket" dialog (instant cart is on in the replacement's theme).
        AppRun.shownDialog().findViewById(R.id.goToCartBtn).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity, 10000));
    }

    /** A recommended product's quick add: the sheet's variant goes through the product check into the basket. */
    @Test
    public void aListItemsQuickAddPutsTheSheetsVariantInTheBasket() {
        AppRun app = AppRun.toMainScreen();
        // Opens the linen shirt, then the quick-add sheet of the recommended Oxford shirt.
        QuickAddToCartBottomSheetFragment sheet = openQuickAdd(app, openProduct(app, "Shirts", "Linen shirt"), "Oxford shirt");
        // The product is looked up by the sheet's productId to learn its variants.
        Product product = AppSettings.findProduct(null, sheet.productId);
        View root = sheet.getView();
        // The last variant is chosen by tapping each of its option values in the sheet, so the
        // sheet's selection matches that variant exactly.
        String variantId = product.getVariants().get(product.getVariants().size() - 1).getId();
        for (VariantOption option : product.getVariants().get(product.getVariants().size() - 1).getOptions()) {
            tap(root, option.getValue());
        }
        root.findViewById(R.id.quick_add_button).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity, 10000));
        // A quick add puts one unit of the chosen variant in the basket.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasketItems().get(variantId));
    }

    /** A product without options (only Shopify's "Default Title" variant): the sheet offers no option and adds it. */
    @Test
    public void theQuickAddOfAProductWithoutOptionsShowsNoOptionRow() {
        AppRun app = AppRun.toMainScreen();
        QuickAddToCartBottomSheetFragment sheet = openQuickAdd(app, openProduct(app, "Mugs", "Stoneware mug"), "Espresso cup set");
        List<String> texts = AppRun.texts(sheet.getView());
        // Neither the option name "Title" nor the value "Default Title" may show, only the
        // product's title.
        assertTrue(texts.toString(), texts.contains("Espresso cup set") && !texts.contains("Title") && !texts.contains("Default Title"));
        sheet.getView().findViewById(R.id.quick_add_button).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity, 10000));
        // Without any option picked, the sheet adds its single variant 3010.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/3010"));
    }

    /** Taps the quick add of the recommended product with the title and gives the sheet it opens. */
    private static QuickAddToCartBottomSheetFragment openQuickAdd(AppRun app, Theme1ProductDetailActivity screen, String title) {
        RecyclerView recommended = screen.findViewById(R.id.relatedProductsRecycler);
        // Recommendations load after the screen, so the wait needs at least one product in the
        // adapter.
        assertTrue(app.runUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0, 10000));
        List<Product> products = ((RecommendedProductsAdapter) recommended.getAdapter()).products;
        // The position is the title's index in the adapter's product list.
        int position = products.stream().map(Product::getTitle).collect(java.util.stream.Collectors.toList()).indexOf(title);
        // Measuring before scrolling and laying out after makes the row at that position exist
        // before its holder is read.
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recommended.scrollToPosition(position);
        recommended.layout(0, 0, 1080, 600);
        recommended.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recommendedProductQuickAdd).performClick();
        // Idling lets the sheet's fragment transaction commit so the manager can find it.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up by the tag in names[0].
        return (QuickAddToCartBottomSheetFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(QuickAddToCartBottomSheetFragment.names[0]);
    }

    @Test
    public void aSoldOutVariantAsksToBeToldWhenItIsBackAndIsNotAdded() {
        Theme1ProductDetailActivity screen = openProduct("Shirts", "Linen shirt");
        View root = screen.getWindow().getDecorView();
        // White in M is the sold-out variant.
        String variantId = "gid://shopify/ProductVariant/3002";
        tap(root, "White");
        tap(root, "M");
        // Choosing it shows the out-of-stock text.
        assertTrue(AppRun.texts(root).contains(screen.getString(R.string.product_out_of_stock)));
        // The add button is tapped by id because its label may differ while sold out.
        screen.findViewById(R.id.addtoCart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of adding, a dialog offers to tell the user when the variant is back.
        assertTrue(AppRun.shownDialog() != null && AppRun.texts(AppRun.shownDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.product_detail_alert_message_inform_me)));
        // The basket has no entry for the sold-out variant.
        assertEquals(null, BelritoApplication.instance.getBasketItems().get(variantId));
    }
}
