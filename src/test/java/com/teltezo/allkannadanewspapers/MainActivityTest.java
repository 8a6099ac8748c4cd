/*
 * Drives MainActivity under Robolectric, which gives each test a fresh database, and checks its
 * rate-us prompt, menu actions, exit dialog and reminder alarm. The rate-us state is read from the
 * table through a second DatabaseOperations on the same file. Each row holds three comma-separated
 * numbers, and the first counts launches. Helpers find the newest dialog, read its message and
 * press its buttons, idling the main looper so that work posted by a click runs before the next
 * assertion.
 */
package com.teltezo.allkannadanewspapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.teltezo.allkannadanewspapers.ActivityClass.MainActivity;
import com.teltezo.allkannadanewspapers.BroadcastReceiver.MyReceiver;
import com.teltezo.allkannadanewspapers.Sqlite.DatabaseOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "market://details?id=com.bcsapps.allkannadanewspapers";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and seeds the same database file that MainActivity writes, since both open it by the
     * same name.
     */
    private final DatabaseOperations dop = new DatabaseOperations(app);

    static MainActivity start(String dir) {
        // setup() runs the activity through create, start and resume, so anything done at launch,
        // such as counting or a prompt, has already happened on return.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("dir", dir)).setup().get();
    }

    private List<String> stored() {
        Cursor cursor = dop.getInformation(dop);
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0));
        }
        cursor.close();
        return rows;
    }

    private String lastStored() {
        List<String> rows = stored();
        // The newest row, since rows come back in insertion order; throws on an empty table.
        return rows.get(rows.size() - 1);
    }

    /** The message of the dialog on screen, or null when none is. */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, hence the isShowing check.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Work posted by the click, such as the next dialog or a database write, runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateUsPromptsAtTheFifthLaunchAndNotReallyLeadsToFeedbackMail() {
        start("0");
        // A dir "0" launch on an empty table writes the first row.
        assertEquals(Arrays.asList("1,1,1"), stored());
        start("0");
        start("0");
        start("0");
        assertNull(shownMessage());
        // The fifth launch asks, and the table holds one row again, as the next assertion shows.
        MainActivity main = start("0");
        assertEquals("Happy with App", shownMessage());
        assertEquals(Arrays.asList("1,1,1"), stored());

        click(AlertDialog.BUTTON_NEGATIVE);
        // Answering no turns the row into 1,2,1 and asks for feedback; yes there stores 0,0,0 and
        // opens a chooser.
        assertEquals(Arrays.asList("1,2,1"), stored());
        assertEquals("Feedback", shownMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0,0,0", lastStored());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        int rows = stored().size();
        start("0");
        assertNull(shownMessage());
        // With 0,0,0 as the last row, a launch neither asks nor adds a row.
        assertEquals(rows, stored().size());
    }

    @Test
    public void rateUsYesThenOkOpensTheStorePage() {
        // Seeded one launch short, so this launch is the fifth and asks at once.
        dop.putInformation(dop, "4,1,1");
        MainActivity main = start("0");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Rating", shownMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("0,0,0", lastStored());
    }

    @Test
    public void rateUsWithStatusTwoWaitsForNine() {
        // Status 2 moves the prompt from the fifth launch to the ninth: 4,2,1 becomes 5,2,1 with
        // no dialog, while 8,2,1 plus one launch asks.
        dop.putInformation(dop, "4,2,1");
        start("0");
        assertNull(shownMessage());
        assertEquals("5,2,1", lastStored());
        dop.putInformation(dop, "8,2,1");
        start("0");
        assertEquals("Happy with App", shownMessage());
        // Asking resets the table to a single 1,1,1 row, whatever status led to it.
        assertEquals(Arrays.asList("1,1,1"), stored());
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0,0,0", lastStored());
    }

    @Test
    public void menuRatesSharesAndMailsFeedback() {
        // Dir "1" is not counted, so the table stays empty and no prompt opens over the menu.
        MainActivity main = start("1");
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.rate)));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        main.onOptionsItemSelected(menu.findItem(R.id.share));
        // Share and feedback go through a chooser; the intent the user picks from is its
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.bcsapps.allkannadanewspapers"));
        main.onOptionsItemSelected(menu.findItem(R.id.feedBack));
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // No store app: rate falls back to the store's web page.
        shadowOf(app).checkActivities(true);
        // From here startActivity throws when nothing resolves the intent, so a browser activity
        // is registered to answer plain http views.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents passed to startActivity match only filters that carry CATEGORY_DEFAULT.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        main.onOptionsItemSelected(menu.findItem(R.id.rate));
        assertEquals("http://play.google.com/store/apps/details?id=com.bcsapps.allkannadanewspapers",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = start("1");
        // A whole back press, down then up, as the window hands it on.
        KeyEvent.DispatcherState keys = new KeyEvent.DispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(main, keys, main);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(main, keys, main);
        // The press alone doesn't finish the activity; it only opens the question.
        assertFalse(main.isFinishing());
        assertEquals("Do you want to exit the application?", shownMessage());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        // onKeyDown by itself opens the dialog again, without a matching key up.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheMainScreenWithoutCounting() throws Exception {
        start("1");
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // An interval of twelve hours, in milliseconds.
        assertEquals(43200000, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("1", broadcast.getStringExtra("dir"));

        // Firing the PendingIntent delivers the broadcast to MyReceiver once the main looper
        // idles.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("dir"));
        Robolectric.buildActivity(MainActivity.class, open).setup();
        // Neither the dir "1" launch at the start nor the one from the notification wrote a row.
        assertTrue(stored().isEmpty());
    }
}
