/*
 * Checks RssFeedFragment against feeds served locally. serveFeeds starts an HTTP server on a free
 * loopback port and sends every http and https URL the process opens to it, keeping the path. Each
 * test fills FEEDS with bodies built by rss, opens a screen whose pages include RssFeedFragment,
 * and waits in titles for the background fetch to set the list.
 */
package com.teltezo.allkannadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teltezo.allkannadanewspapers.ActivityClass.MainActivity;
import com.teltezo.allkannadanewspapers.ActivityClass.SmartNewsTabActivity;
import com.teltezo.allkannadanewspapers.Fragment.RssFeedFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The newspapers' feeds can't be reached here: a local server on loopback serves FEEDS by path, and
 * every http and https fetch of the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class RssFeedFragmentTest {
    /**
     * Maps a path to a response body; concurrent because the server's thread reads it while the
     * tests write it.
     */
    private static final Map<String, String> FEEDS = new ConcurrentHashMap<String, String>();
    private static URL loopback;

    @BeforeClass
    public static void serveFeeds() throws IOException {
        // Port 0 lets the system pick a free port; the second 0 takes the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String feed = FEEDS.get(exchange.getRequestURI().getPath());
            byte[] body = feed == null ? "Not found".getBytes("UTF-8") : feed.getBytes("UTF-8");
            // An unknown path gets 404, so a feed left out of FEEDS fails as an unreachable one
            // would.
            exchange.sendResponseHeaders(feed == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Made before the factory is set, so it keeps the JDK's own http handler.
        loopback = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The factory may be set only once per JVM, and a second call throws an Error. Protocols
        // other than http and https get null and keep their usual handlers.
        URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // getFile keeps path and query, so a fetch of any host's /a.xml?x=1 opens loopback
                // /a.xml?x=1, which the server looks up as /a.xml. Resolving against loopback uses
                // loopback's own handler, so this method never calls itself.
                return new URL(loopback, url.getFile()).openConnection();
            }
        } : null);
    }

    @Before
    public void clearFeeds() {
        // FEEDS is static and outlives each test, so it is emptied before every one.
        FEEDS.clear();
    }

    private static String rss(String... titles) {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>");
        for (String title : titles) {
            // Each item's link is a fixed base plus its title, so a test can tell which item a tap
            // opened.
            rss.append("<item><title>").append(title).append("</title><link>http://news.example/")
                    .append(title).append("</link></item>");
        }
        return rss.append("</channel></rss>").toString();
    }

    /** Waits for the fragment's fetch to end and gives the titles it lists. */
    private static List<String> titles(RssFeedFragment fragment) throws InterruptedException {
        // Polls for up to 500 × 20 ms, ten seconds in all. Idling the main looper lets the task's
        // onPostExecute run and set the adapter. If no adapter arrives, it stays null and getCount
        // throws.
        for (int i = 0; i < 500 && fragment.getListAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = fragment.getListAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add((String) adapter.getItem(i));
        }
        return titles;
    }

    @Test
    public void topNewsListsTheFeedsInOrderAndATapOpensTheLink() throws Exception {
        FEEDS.put("/rss/kannada-karnataka-10.xml", rss("State one", "State two"));
        FEEDS.put("/rss/kannada-nation-4.xml", rss("Nation one"));
        MainActivity main = MainActivityTest.start("1");
        // Page 1 of the main screen reads several feeds in turn; its rows keep the order of the
        // feeds, then the order of the items within each feed.
        RssFeedFragment topNews = (RssFeedFragment) SmartNewsTabActivityTest.pages(main).getItem(1);
        assertEquals(Arrays.asList("State one", "State two", "Nation one"), titles(topNews));
        topNews.getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://news.example/State one", open.getDataString());
    }

    @Test
    public void kannadaPrabhaSectionsListTheirFeed() throws Exception {
        FEEDS.put("/rssfeedsdefault.cms", rss("Section news"));
        SmartNewsTabActivity paper = SmartNewsTabActivityTest.openNewspaper("Kannada Prabha");
        RssFeedFragment first = (RssFeedFragment) SmartNewsTabActivityTest.pages(paper).getItem(0);
        assertEquals(Arrays.asList("Section news"), titles(first));
    }

    @Test
    public void missingOrUnreadableFeedShowsTheMessage() throws Exception {
        FEEDS.put("/rssfeedstopstories.cms", "This is not a feed.");
        SmartNewsTabActivity paper = SmartNewsTabActivityTest.openNewspaper("Kannada Prabha");
        // Each section gets either the text that isn't a feed or a 404; either way no item is read
        // and the empty text shows.
        for (int tab = 0; tab < 2; tab++) {
            RssFeedFragment section = (RssFeedFragment) SmartNewsTabActivityTest.pages(paper).getItem(tab);
            assertEquals(0, titles(section).size());
            TextView message = (TextView) section.getListView().getEmptyView();
            assertEquals("No news could be loaded.", message.getText().toString());
            assertEquals(View.VISIBLE, message.getVisibility());
        }
    }
}
