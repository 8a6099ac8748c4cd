/*
 * Fetches one or more RSS feeds off the main thread and shows their item titles as list rows.
 * onActivityCreated picks the links from the arguments and starts a FeedTask. The task calls
 * readFeed for each link in turn; back on the main thread it stores the joined items and sets an
 * adapter of their titles. items and the rows share one order, so a row's position finds its link.
 */
package com.teltezo.allkannadanewspapers.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Headlines of RSS feeds; a tap opens the item's link. With "type" "tab" it reads "linkArray" from
 * "position" on, in order, into one list; with "innerTab" it reads the one feed "link".
 */
public class RssFeedFragment extends ListFragment {
    /** Title and link of each item shown. */
    List<String[]> items = new ArrayList<String[]>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown once the list is set and has no rows, as when every feed fails.
        setEmptyText("No news could be loaded.");
        Bundle args = getArguments();
        List<String> links;
        if ("tab".equals(args.getString("type"))) {
            List<String> linkArray = args.getStringArrayList("linkArray");
            // Reads from position to the end: with five links and position 3, links 3 and 4 are
            // read, in that order.
            links = linkArray.subList(args.getInt("position"), linkArray.size());
        } else {
            links = Collections.singletonList(args.getString("link"));
        }
        new FeedTask().execute(links.toArray(new String[0]));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position)[1])));
    }

    static List<String[]> readFeed(String link) throws IOException, XmlPullParserException {
        URLConnection connection = new URL(link).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        InputStream in = connection.getInputStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            List<String[]> feedItems = new ArrayList<String[]>();
            String[] item = null;
            // An item starts at <item>, and title and link count only once an item is open, so the
            // channel's own title before the first item is passed over.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG && "item".equals(name)) {
                    item = new String[2];
                } else if (event == XmlPullParser.START_TAG && item != null && "title".equals(name)) {
                    // nextText reads the element's text and leaves the parser on its end tag,
                    // which the next loop step moves past.
                    item[0] = parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && item != null && "link".equals(name)) {
                    item[1] = parser.nextText().trim();
                } else if (event == XmlPullParser.END_TAG && "item".equals(name) && item[1] != null) {
                    feedItems.add(item);
                }
            }
            return feedItems;
        } finally {
            in.close();
        }
    }

    /** Fetches the feeds off the main thread; a feed that fails is passed over. */
    private class FeedTask extends AsyncTask<String, Void, List<String[]>> {
        @Override
        protected List<String[]> doInBackground(String... links) {
            List<String[]> feedItems = new ArrayList<String[]>();
            for (String link : links) {
                try {
                    feedItems.addAll(readFeed(link));
                } catch (IOException | XmlPullParserException e) {
                    Log.w("RssFeedFragment", "Feed " + link + " not read: " + e);
                }
            }
            return feedItems;
        }

        @Override
        protected void onPostExecute(List<String[]> feedItems) {
            // The fragment's view is gone when the user left before the fetch ended; then nothing
            // is shown.
            if (getView() == null) {
                return;
            }
            // Swapped in together with the new rows, so a tap never indexes a list other than the
            // one shown.
            items = feedItems;
            List<String> titles = new ArrayList<String>();
            for (String[] item : items) {
                titles.add(item[0]);
            }
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
