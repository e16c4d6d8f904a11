/*
 * Sets up the title bar from the launching intent and hosts one CommonBlogFragment in the blog
 * container, handing it the blog id under the argument key "categoryId".
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.fragment.CommonBlogFragment;

/**
 * A blog's article list opened from a link: the blogId and blogName extras name the blog, and
 * CommonBlogFragment shows its articles under a title bar with a back button.
 */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        ((TextView) findViewById(R.id.blog_toolbar_title)).setText(getIntent().getStringExtra("blogName"));
        findViewById(R.id.blog_toolbar_back).setOnClickListener(v -> onBackPressed());
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already there, so no second copy is stacked.
        if (savedInstanceState == null) {
            CommonBlogFragment fragment = new CommonBlogFragment();
            Bundle arguments = new Bundle();
            // The fragment reads the id under "categoryId", not "blogId"; a missing extra passes
            // null on.
            arguments.putString("categoryId", getIntent().getStringExtra("blogId"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.blog_container, fragment).commit();
        }
    }
}
