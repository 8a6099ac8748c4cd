/*
 * Robolectric checks the tab strips of two screens: the main screen's two fixed tabs, and a
 * newspaper screen whose twenty Kannada section tabs scroll and drive its pager when one is
 * selected.
 */
package com.teltezo.allkannadanewspapers;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.teltezo.allkannadanewspapers.ActivityClass.MainActivity;
import com.teltezo.allkannadanewspapers.ActivityClass.SmartNewsTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsFragmentTest {

    @Test
    public void tabsShowThePagesAndMoveThePager() {
        // Each activity comes from a helper of a sibling test, so changes to those helpers change
        // what this test sees.
        MainActivity main = MainActivityTest.start("1");
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("All News", tabs.getTabAt(0).getText());
        assertEquals("Top News", tabs.getTabAt(1).getText());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        SmartNewsTabActivity paper = SmartNewsTabActivityTest.openNewspaper("kannada prabha");
        tabs = paper.findViewById(R.id.tabs);
        // Indexes 0, 6 and 19 check the first, a middle and the last of the twenty tabs, so a
        // missing or reordered section fails here.
        assertEquals(20, tabs.getTabCount());
        assertEquals("ರಾಜ್ಯ", tabs.getTabAt(0).getText());
        assertEquals("ಕ್ರಿಕೆಟ್", tabs.getTabAt(6).getText());
        assertEquals("ಬಾಲಿವುಡ್", tabs.getTabAt(19).getText());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        // Selecting tab 6 must move the pager to page 6, so tab order and page order have to stay
        // aligned.
        tabs.getTabAt(6).select();
        assertEquals(6, ((ViewPager) paper.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
