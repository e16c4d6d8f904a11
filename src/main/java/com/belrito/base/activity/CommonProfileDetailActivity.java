/*
 * Places CommonEditProfileFragment in the profileDetailContainer and gives the back button to
 * ViewClickHandler.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.fragment.CommonEditProfileFragment;

import app.callback.ViewClickHandler;

/**
 * The account's edit-profile screen (CommonEditProfileFragment) with a back button.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {

    /** Read by the tasks this screen runs; the screen keeps no state in it. */
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        findViewById(R.id.profileDetailBack).setOnClickListener(new ViewClickHandler(this));
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.profileDetailContainer, new CommonEditProfileFragment())
                    .commit();
        }
    }
}
