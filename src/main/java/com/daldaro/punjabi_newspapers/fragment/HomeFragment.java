package com.daldaro.punjabi_newspapers.fragment;

import androidx.fragment.app.Fragment;

import com.daldaro.punjabi_newspapers.R;

/**
 * The Punjabi newspapers' buttons (navItemIndex 0). Each button's onClick names a site method of
 * MainActivity.
 */
public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
