/*
 * Navigates collections and product lists from the main screen's side menu and checks loading,
 * paging, sorting, layouts and an integration-backed list. openCollection, laidOut and productList
 * are the path other test classes use to reach a product. RecyclerViews only create rows after
 * measure and layout, so helpers lay lists out at fixed sizes before reading texts or holders, and
 * lay them out on a short window and scroll to trigger the next page. Backend settings such as
 * page size, collections layout and the integration flag are changed per test and put back in
 * @After.
 */
package com.belrito.theme1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collections and product lists, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        // app.json's page size
        AppRun.SERVER.backend.setPageSize(20);
        // After the reset the collections layout goes back to TYPE3 and the integration is
        // switched off, the settings other tests change.
        AppRun.SERVER.backend.setCollectionsLayout("TYPE3");
        AppRun.SERVER.backend.setIntegrationEnabled("searchspring", false);
    }

    /** Taps the side menu's entry with the title. */
    static void openMenu(AppRun app, String title) {
        // Needs the main screen to be current; the cast fails on any other screen.
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        ListView menu = main.menuListView;
        // The menu list can hold entries that are not MenuItem; only MenuItem titles are compared,
        // and the index is passed as both position and id.
        for (int i = 0; i < main.menuItems.size(); i++) {
            Object item = main.menuItems.get(i);
            if (item instanceof app.model.MenuItem && title.equals(((app.model.MenuItem) item).getTitle())) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no entry has the title.
        throw new AssertionError("no menu entry " + title);
    }

    public static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A fixed 1080x1920 layout makes the list create rows for what fits on that screen, so
        // texts and holders can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens the side menu's "Collections" and taps the collection with the title. */
    public static void openCollection(AppRun app, String title) {
        openMenu(app, "Collections");
        View root = app.current.getWindow().getDecorView();
        // The list is laid out again on each check, since the collections arrive after the screen
        // opens.
        assertTrue(app.runUntil(() -> AppRun.texts(laidOut(root, R.id.collectionsRecyclerView)).contains(title), 10000));
        RecyclerView collections = laidOut(root, R.id.collectionsRecyclerView);
        // Only laid-out rows are searched; the first row showing the title is clicked.
        for (int i = 0; i < collections.getChildCount(); i++) {
            View row = collections.getChildAt(i);
            if (AppRun.texts(row).contains(title)) {
                row.performClick();
                // Returns only once the category screen is current.
                assertTrue(app.runUntil(() -> app.current instanceof CommonCategoryActivity, 10000));
                return;
            }
        }
        throw new AssertionError("no collection " + title);
    }

    static RecyclerView productList(AppRun app, int count) {
        View root = app.current.getWindow().getDecorView();
        // The wait needs both the expected item count and the loading indicator no longer visible,
        // so a page has fully arrived.
        assertTrue(app.runUntil(() -> laidOut(root, R.id.categoryRecyclerView).getAdapter().getItemCount() == count
                && root.findViewById(R.id.categoryLoading).getVisibility() != View.VISIBLE, 10000));
        return laidOut(root, R.id.categoryRecyclerView);
    }

    /** A tap loads the product, is tracked (ResultRunnable USER_22) and opens the product screen. */
    @Test
    public void collectionShowsItsProductsAndATapOpensOne() {
        AppRun app = AppRun.toMainScreen();
        // The event sink is cleared so only this test's events are checked.
        eventsink.EventSink.clear();
        openCollection(app, "Shirts");
        RecyclerView list = productList(app, 3);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Linen shirt", "Oxford shirt", "Flannel shirt")));
        // Position 1 is the Oxford shirt, clicked through its view holder.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof com.belrito.theme1.activity.Theme1ProductDetailActivity, 10000));
        // The tracking event carries the product_click category and the title form-encoded, with
        // "+" for the space.
        assertTrue(eventsink.EventSink.entries().toString(), eventsink.EventSink.entries().stream().anyMatch(e -> e.service.equals("matomo")
                && e.payload.contains("e_c=product_click") && e.payload.contains("Oxford+shirt")));
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's items, so rows not laid out are included too.
        for (app.model.Product product : ((com.belrito.theme1.adapter.Theme1ItemListAdapter) list.getAdapter()).items) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /** Lays the list out on a screen shorter than a row of products and scrolls it to its end. */
    static void scrollToEnd(RecyclerView list) {
        // A 200-pixel-high window is shorter than a row, so a 1000-pixel scroll reaches the list's
        // end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, 1000);
    }

    /** Taps the list's sort button and the order with the label. */
    static void sortBy(AppRun app, String label) {
        app.current.findViewById(R.id.categorySortTv).performClick();
        // The sort button opens an AlertDialog listing the orders.
        AlertDialog dialog = (AlertDialog) AppRun.shownDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Items are compared with the label as given, e.g. "TITLE".
            if (label.equals(dialog.getListView().getItemAtPosition(i))) {
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        // Fails when the dialog has no such order.
        throw new AssertionError("no order " + label);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // With a page size of 2 the three shirts need two pages: the first shows 2, scrolling
        // loads the third.
        AppRun.SERVER.backend.setPageSize(2);
        AppRun app = AppRun.toMainScreen();
        openCollection(app, "Shirts");
        RecyclerView list = productList(app, 2);
        scrollToEnd(list);
        // The second page is appended after the first, keeping the shop's order.
        assertEquals(Arrays.asList("Linen shirt", "Oxford shirt", "Flannel shirt"), titles(productList(app, 3)));
    }

    @Test
    public void aSortChoiceLoadsTheListAgainInThatOrder() {
        AppRun app = AppRun.toMainScreen();
        openCollection(app, "Shirts");
        RecyclerView list = productList(app, 3);
        assertEquals(Arrays.asList("Linen shirt", "Oxford shirt", "Flannel shirt"), titles(list));
        sortBy(app, "TITLE");
        // Choosing TITLE loads the list again in alphabetical order.
        assertTrue(app.runUntil(() -> titles(list).equals(Arrays.asList("Flannel shirt", "Linen shirt", "Oxford shirt")), 10000));
    }

    /** All products (the root products query, its own sort keys): a page further on keeps the chosen order. */
    @Test
    public void allProductsPageOnInTheChosenOrder() {
        // With a page size of 4 the first page shows 4 products and scrolling loads 4 more.
        AppRun.SERVER.backend.setPageSize(4);
        AppRun app = AppRun.toMainScreen();
        openMenu(app, "All products");
        RecyclerView list = productList(app, 4);
        sortBy(app, "TITLE");
        // The first page is re-sorted by title before scrolling.
        assertTrue(app.runUntil(() -> titles(list).equals(Arrays.asList("Canvas tote", "Espresso cup set", "Flannel shirt", "Gift card")), 10000));
        scrollToEnd(productList(app, 4));
        // The second page continues the title order after "Gift card" instead of going back to the
        // default order.
        assertEquals(Arrays.asList("Canvas tote", "Espresso cup set", "Flannel shirt", "Gift card", "Knit beanie", "Linen shirt",
                "Linen trousers", "Oxford shirt"), titles(productList(app, 8)));
    }

    /** The collections list shows a page (the app's page size), in the shop's order, and adds the next when scrolled to its end (AllCollectionType3ScrollListener). */
    @Test
    public void scrollingTheCollectionsToTheEndAddsTheNextPage() {
        // With a page size of 2 the collections list first shows 2 collections.
        AppRun.SERVER.backend.setPageSize(2);
        AppRun app = AppRun.toMainScreen();
        openMenu(app, "Collections");
        View root = app.current.getWindow().getDecorView();
        // The wait needs the loading indicator gone and 2 items in the adapter.
        assertTrue(app.runUntil(() -> root.findViewById(R.id.collectionsLoading).getVisibility() == View.GONE
                && laidOut(root, R.id.collectionsRecyclerView).getAdapter().getItemCount() == 2, 10000));
        RecyclerView list = root.findViewById(R.id.collectionsRecyclerView);
        // A 100-pixel-high window lets a 1000-pixel scroll reach the end and trigger the next
        // page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        list.scrollBy(0, 1000);
        // One more page of 2 makes 4 collections.
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 4, 10000));
        // The first four texts, in the shop's order, are the four collection titles.
        assertEquals(Arrays.asList("Shirts", "Mugs", "Winter", "Gifts"), AppRun.texts(laidOut(root, R.id.collectionsRecyclerView)).subList(0, 4));
    }

    /** The backend's layout TYPE4 shows the collections as a grid (AllCollectionType4ScrollListener pages it); a tap opens one. */
    @Test
    public void theGridLayoutOpensACollection() {
        AppRun.SERVER.backend.setCollectionsLayout("TYPE4");
        AppRun app = AppRun.toMainScreen();
        openCollection(app, "Mugs");
        // The collections screen is second from last in app.screens, underneath the category
        // screen, and its list uses a grid layout manager.
        assertTrue(laidOut(app.screens.get(app.screens.size() - 2).getWindow().getDecorView(), R.id.collectionsRecyclerView)
                .getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
        // The Mugs collection lists its three products in order.
        assertEquals(Arrays.asList("Stoneware mug", "Espresso cup set", "Travel tumbler"), titles(productList(app, 3)));
        // Its back view (ViewClickHandler kind 8) closes the list.
        app.current.findViewById(R.id.category_back).performClick();
        // The back view finishes the category screen.
        assertTrue(app.current.isFinishing());
    }

    /** The backend's layout TYPE2 shows a page a collection; its button (ViewClickHandler kind 24) opens the collection's list. */
    @Test
    public void thePagedLayoutOpensTheShownCollection() {
        AppRun.SERVER.backend.setCollectionsLayout("TYPE2");
        AppRun app = AppRun.toMainScreen();
        openMenu(app, "Collections");
        View root = app.current.getWindow().getDecorView();
        // The pager only exists once the collections fragment has been built.
        assertTrue(app.runUntil(() -> root.findViewById(R.id.collectionsPager) != null, 10000));
        androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.collectionsPager);
        // The pager is laid out again on every check, since its pages are created during layout;
        // the wait needs 4 collections and at least one page.
        assertTrue(app.runUntil(() -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            return pager.getAdapter().getCount() == 4 && pager.getChildCount() > 0;
        }, 10000));
        // The second collection is selected and its title read from the fragment's allCollections.
        pager.setCurrentItem(1);
        String title = ((com.belrito.base.fragment.AllCollectionType2Fragment) ((Theme1MainActivity) app.current).getSupportFragmentManager()
                .findFragmentById(R.id.container)).allCollections.get(1).getTitle();
        View page = null;
        // The pager keeps neighbouring pages as children, so the page is the child showing that
        // title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppRun.texts(pager.getChildAt(i)).contains(title)) {
                page = pager.getChildAt(i);
            }
        }
        // The page's show-all button opens the collection.
        page.findViewById(R.id.collectionShowAll).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonCategoryActivity, 10000));
        // The category screen's title becomes that collection's title once loaded.
        assertTrue(app.runUntil(() -> title.equals(app.current.getTitle().toString()), 10000));
    }

    /** With the Searchspring integration the list's pages come from it (ProductParser), priced in the shop's currency. */
    @Test
    public void anIntegrationsListShowsTheShopCurrency() {
        // Switching the integration on makes the list's pages come from it.
        AppRun.SERVER.backend.setIntegrationEnabled("searchspring", true);
        AppRun app = AppRun.toMainScreen();
        openCollection(app, "Mugs");
        List<String> texts = AppRun.texts(productList(app, 3));
        // All three products show a price starting with the euro sign, the shop's currency.
        assertTrue(texts.toString(), texts.contains("Stoneware mug") && texts.stream().filter(t -> t.startsWith("\u20ac")).count() == 3);
    }
}
