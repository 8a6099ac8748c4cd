/*
 * Checks the splash's hand-off: by the end of setup() it has started MainActivity with "dir" "0"
 * and finished. The test name ties this path to an ad that fails to load.
 */
package com.teltezo.allkannadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltezo.allkannadanewspapers.ActivityClass.MainActivity;
import com.teltezo.allkannadanewspapers.ActivityClass.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void failedAdOpensTheMainScreenWithDirZero() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("dir"));
        // Finishing keeps the splash out of the back stack.
        assertTrue(splash.isFinishing());
    }
}
