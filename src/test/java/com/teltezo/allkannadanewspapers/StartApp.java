/*
 * Launches the app the way a launcher does. The package's launch intent names the first activity,
 * which is built and run through setup, and the intent that activity then starts is followed into
 * the next one. It prints whether the first activity finished, the next one's toolbar title, its
 * tabs with the selected one marked, and the rows of the list on the pager's current page.
 */
package com.teltezo.allkannadanewspapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;

import com.teltezo.allkannadanewspapers.AdapterClass.SmartNewsViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would (README: mvn test -Dtest=StartApp), follows the splash into
 * the main screen and prints what it shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.teltezo.allkannadanewspapers");
        // The class comes from the manifest's launcher entry, so no activity class is named here.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println(splash.getClass().getSimpleName() + " finished: " + splash.isFinishing() + "; started "
                + next.getComponent().getShortClassName() + " with dir " + next.getStringExtra("dir"));
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // isSelected marks the tab whose page the pager shows.
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (shown)" : ""));
        }
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The cast requires the page shown to be a ListFragment.
        ListAdapter rows = ((ListFragment) ((SmartNewsViewPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem())).getListAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("Row: " + rows.getItem(i));
        }
    }
}
