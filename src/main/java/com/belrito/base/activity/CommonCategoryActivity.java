/*
 * Resolves the launching intent's collection id to a title and hosts a Theme1CategoryFragment
 * built for that same id. The title lookup and the fragment are independent: the raw id goes to
 * the fragment unchanged, even when the title falls back to the all-products string.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.alerts.AppSettings;
import app.model.Category;

/**
 * The product list of one collection (extra "categoryId"), or of all products when the id is
 * "all" or missing.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {

    /** Read by the tasks this screen runs; the screen keeps no state in it. */
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        findViewById(R.id.category_back).setOnClickListener(new app.callback.ViewClickHandler(this));
        String categoryId = getIntent().getStringExtra("categoryId");
        // The lookup is skipped for null and "all". For example, "all" gives the all-products
        // title, and so does an id that AppSettings cannot find, since both leave category null.
        Category category = categoryId == null || "all".equals(categoryId) ? null : AppSettings.getCollection(categoryId);
        setTitle(category != null ? category.getTitle() : getString(R.string.category_all_products));
        // Only on a fresh start; after recreation the restored fragment stays, so it is not
        // replaced twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.categoryContainer, Theme1CategoryFragment.newInstance(categoryId))
                    .commit();
        }
    }
}
