package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Common type of the app's screens that the main screen shows in its container
 * (AppUtils.createFragment returns it, ThemeBaseActivity.showFragment takes it).
 */
public class BaseFragment extends Fragment {
}
