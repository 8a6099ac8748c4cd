/*
 * Checks how SmartNewsTabActivity builds its pages from the "newsName" extra. A tap in the main
 * screen's newspaper list opens it, and its tab bar and ViewPager follow the name's sections. An
 * unknown name gives no pages, and Up finishes the activity. openNewspaper and pages also serve
 * RssFeedFragmentTest.
 */
package com.teltezo.allkannadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.teltezo.allkannadanewspapers.ActivityClass.MainActivity;
import com.teltezo.allkannadanewspapers.ActivityClass.SmartNewsTabActivity;
import com.teltezo.allkannadanewspapers.AdapterClass.SmartNewsViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartNewsTabActivityTest {

    static SmartNewsTabActivity openNewspaper(String name) {
        // setup() runs create through resume, so the pager and its adapter exist on return.
        return Robolectric.buildActivity(SmartNewsTabActivity.class, new Intent().putExtra("newsName", name)).setup().get();
    }

    static SmartNewsViewPagerAdapter pages(android.app.Activity activity) {
        // Works for any activity with R.id.viewpager whose adapter is a SmartNewsViewPagerAdapter,
        // MainActivity included.
        return (SmartNewsViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
    }

    @Test
    public void tapOnANewspaperOpensItsWebSections() {
        MainActivity main = MainActivityTest.start("1");
        ListView list = ((ListFragment) pages(main).getItem(0)).getListView();
        // Taps the third newspaper; the new activity gets its name, not the row number.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SmartNewsTabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Eesanje", open.getStringExtra("newsName"));

        SmartNewsTabActivity paper = Robolectric.buildActivity(SmartNewsTabActivity.class, open).setup().get();
        assertEquals("Eesanje", paper.getSupportActionBar().getTitle());
        // One tab per section of that newspaper.
        assertEquals(11, ((TabLayout) paper.findViewById(R.id.tabs)).getTabCount());
        // Page 0 is a WebViewFragment, whose view is the WebView itself.
        WebView web = (WebView) pages(paper).getItem(0).getView();
        assertEquals("http://www.eesanje.com/category/latest-news/", shadowOf(web).getLastLoadedUrl());
        // The client keeps followed links inside the view.
        assertNotNull(shadowOf(web).getWebViewClient());
    }

    @Test
    public void unknownNameShowsNoPages() {
        SmartNewsTabActivity paper = openNewspaper("Unknown Times");
        // An unrecognized name adds no pages rather than failing.
        assertEquals(0, pages(paper).getCount());
        assertEquals(0, ((TabLayout) paper.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void upReturnsToTheOpenMainScreen() {
        SmartNewsTabActivity paper = openNewspaper("Prajavani");
        assertTrue(shadowOf(paper).clickMenuItem(android.R.id.home));
        assertTrue(paper.isFinishing());
        // Up only finishes, so the main screen already under it shows; no new one is started.
        assertNull(shadowOf(paper).getNextStartedActivity());
    }
}
