/*
 * Supplies a TabLayout for a screen. Once the screen's ViewPager has its adapter, setViewPager
 * links the two so the tabs mirror the pages and their titles.
 */
package com.teltezo.allkannadanewspapers.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltezo.allkannadanewspapers.R;

/**
 * The tab bar over a screen's ViewPager. Hosted by a fragment tag, its TabLayout takes the tag's id.
 */
public class TabsFragment extends Fragment {
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container.
        tabLayout = (TabLayout) inflater.inflate(R.layout.fragment_tabs, container, false);
        return tabLayout;
    }

    /**
     * Titles come from the pager's adapter. Mode 0 gives fixed tabs sharing the bar, 1 scrolling tabs.
     */
    public void setViewPager(ViewPager viewPager, int mode) {
        // Callable only after onCreateView, since tabLayout is null before then.
        tabLayout.setTabMode(mode == 1 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }
}
