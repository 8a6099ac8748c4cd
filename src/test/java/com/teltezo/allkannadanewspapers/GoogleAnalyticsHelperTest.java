/*
 * Checks that a screen push sets the tracker's "&cd" field and sends an appview hit, and that a
 * button push sends an event hit without changing that field. Hits are counted from the log lines
 * under the "GAv3" tag, which Robolectric's ShadowLog keeps.
 */
package com.teltezo.allkannadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsHelperTest {

    @Test
    public void pushCallsSetTheScreenNameAndSendAHit() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleAnalyticsHelper.pushOpenScreenEvent(context, "Main");
        assertEquals("Main", EasyTracker.getInstance(context).get("&cd"));
        GoogleAnalyticsHelper.pushbtnClickedEvent(context, "Share");
        // The event call leaves the screen name from the earlier push in place.
        assertEquals("Main", EasyTracker.getInstance(context).get("&cd"));
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv3");
        assertEquals(2, hits.size());
        assertTrue(hits.get(0).msg.contains("&cd=Main") && hits.get(0).msg.contains("&t=appview"));
        assertTrue(hits.get(1).msg.contains("&el=Share") && hits.get(1).msg.contains("&t=event"));
    }
}
