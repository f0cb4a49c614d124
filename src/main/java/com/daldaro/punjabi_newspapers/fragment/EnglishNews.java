package com.daldaro.punjabi_newspapers.fragment;

import androidx.fragment.app.Fragment;

import com.daldaro.punjabi_newspapers.R;

/**
 * The English newspapers' buttons (navItemIndex 1). Each button's onClick names a site method of
 * MainActivity.
 */
public class EnglishNews extends Fragment {
    public EnglishNews() {
        super(R.layout.fragment_english_news);
    }
}
