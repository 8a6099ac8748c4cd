/*
 * Sets up a tabbed news screen for the paper named by the "newsName" extra, with one pager tab per
 * section of that paper. onCreate reads the name, styles the action bar and status bar, then has
 * setupViewPager fill a SmartNewsViewPagerAdapter. It fills that adapter with web-page fragments
 * for some papers and RSS feed fragments for one. Only after the pager has its adapter is it
 * handed to the TabsFragment found in the layout. The two static factories package each tab's
 * address into fragment arguments that the fragments read back under the same keys.
 */
package com.teltezo.allkannadanewspapers.ActivityClass;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teltezo.allkannadanewspapers.AdapterClass.SmartNewsViewPagerAdapter;
import com.teltezo.allkannadanewspapers.Fragment.RssFeedFragment;
import com.teltezo.allkannadanewspapers.Fragment.TabsFragment;
import com.teltezo.allkannadanewspapers.Fragment.WebViewFragment;
import com.teltezo.allkannadanewspapers.R;

public class SmartNewsTabActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    String newsName;
    /**
     * Static and shared, so each newWebViewInstance call replaces it; after setupViewPager it holds
     * the fragment of the last web tab added.
     */
    static WebViewFragment webViewFragment;
    LinearLayout contentLayout = null;

    private void bindId() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smat_news_tab);
        // The "newsName" extra is required: getExtras() on an intent with no extras gives null and
        // this line throws. The value picks the tab set in setupViewPager.
        newsName = getIntent().getExtras().getString("newsName");
        getSupportActionBar().setTitle(newsName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setStatusBarColor only exists from Lollipop on, so older devices keep the default status
        // bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colour to be drawn at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The cast assumes the layout's R.id.tabs entry is a TabsFragment. If no fragment has that
        // id, this gives null and the setViewPager call below throws.
        TabsFragment fragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Filling the pager before handing it to the tabs fragment means the fragment sees an
        // adapter that already has every tab and title.
        setupViewPager(viewPager);

        // Hand the pager to the tabs fragment
        fragment.setViewPager(viewPager, 1);
    }

    /**
     * Up returns to the main screen that opened this one: it can't be started anew without "dir".
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Builds one RSS tab: "link" is the feed to load, "position" is the tab's index, and "type" is
     * always "innerTab" for tabs made here. The "kannada prabha" branch passes 0 to 19 in the same
     * order the tabs are added. For example, its fifth tab gets position 4.
     */
    public static RssFeedFragment newInstance(String link, int position) {
        RssFeedFragment fragment = new RssFeedFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putInt("position", position);
        args.putString("type", "innerTab");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call writes the new fragment to the shared static field before returning it. Six calls
     * for "prajavani" therefore leave the field pointing at the sixth tab's fragment.
     */
    public static WebViewFragment newWebViewInstance(String url) {
        webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    /**
     * Tab order follows the order of addFragment calls, and each call pairs a fragment with its
     * tab title. The name is matched ignoring case, so "Prajavani" and "PRAJAVANI" pick the same
     * branch.
     */
    private void setupViewPager(ViewPager viewPager) {
        SmartNewsViewPagerAdapter adapter = new SmartNewsViewPagerAdapter(getSupportFragmentManager(), SmartNewsTabActivity.this);
        // The "prajavani", "eesanje" and "prajapragathi" branches load pages in web-view tabs.
        // Only "kannada prabha" builds RSS feed tabs. Any other name matches no branch, and the
        // pager is given an adapter with no tabs.
        if (newsName.equalsIgnoreCase("prajavani")) {
            adapter.addFragment(newWebViewInstance("http://www.prajavani.net/news/category/30.html"), "ರಾಜ್ಯ");
            adapter.addFragment(newWebViewInstance("http://www.prajavani.net/news/category/31.html"), "ರಾಷ್ಟ್ರೀಯ");
            adapter.addFragment(newWebViewInstance("http://www.prajavani.net/news/category/32.html"), "ಬೆಂಗಳೂರು");
            adapter.addFragment(newWebViewInstance("http://www.prajavani.net/news/category/64.html"), "\u0c95\u0ccd\u0cb0\u0cbf\u0cd5\u0ca1\u0cc6");
            adapter.addFragment(newWebViewInstance("http://www.prajavani.net/news/category/138.html"), "ಸಿನಿಮಾ");
            adapter.addFragment(newWebViewInstance("http://epaper.prajavani.net/"), "ಇ-ಪೇಪರ್");
        } else if (newsName.equalsIgnoreCase("kannada prabha")) {
            // The second argument must match the tab's index, since it is what the fragment
            // receives as "position". When inserting or removing a line here, renumber every later
            // one.
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/rssfeedsdefault.cms", 0), "ರಾಜ್ಯ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/rssfeedstopstories.cms", 1), "ರಾಷ್ಟ್ರೀಯ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/maharashtra/rssfeedsection/2429066.cms", 2), "ರಾಜಕೀಯ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/nation/rssfeedsection/2429064.cms", 3), "ವಾಣಿಜ್ಯ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/international/rssfeedsection/47416501.cms", 4), "ಅಂತಾರಾಷ್ಟ್ರೀಯ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/business/rssfeedsection/47416711.cms", 5), "ಕ್ರೀಡೆ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/sports/rssfeedsection/2429056.cms", 6), "ಕ್ರಿಕೆಟ್");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/edit/rssfeedsection/2429054.cms", 7), "ವಿಶೇಷ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/cinemagic/rssfeedsection/19359255.cms", 8), "ಜೀವನಶೈಲಿ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/career/rssfeedsection/48189591.cms", 9), "ಆಹಾರ-ವಿಹಾರ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/lifestyle/rssfeedsection/2429025.cms", 10), "ಆರೋಗ್ಯ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/infotech/rssfeedsection/2499221.cms", 11), "ಅಂಕಣಗಳು");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com//bhavishya/todays-horoscope/rssfeedsection/2429326.cms", 12), "ಭವಿಷ್ಯ-ಆಧ್ಯಾತ್ಮ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/jokes/rssfeedsection/2428942.cms", 13), "ವಿಜ್ಞಾನ-ತಂತ್ರಜ್ಞಾನ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/cinemagic/rssfeedsection/19359255.cms", 14), "ಕೃಷಿ-ಪರಿಸರ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/career/rssfeedsection/48189591.cms", 15), "ಪ್ರವಾಸ-ವಾಹನ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/lifestyle/rssfeedsection/2429025.cms", 16), "ಸಾಧನೆ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/infotech/rssfeedsection/2499221.cms", 17), "ಸಿನಿಮಾ ಸುದ್ದಿ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com//bhavishya/todays-horoscope/rssfeedsection/2429326.cms", 18), "ಸಿನಿಮಾ ವಿಮರ್ಶೆ");
            adapter.addFragment(newInstance("https://maharashtratimes.indiatimes.com/jokes/rssfeedsection/2428942.cms", 19), "ಬಾಲಿವುಡ್");
        } else if (newsName.equalsIgnoreCase("eesanje")) {
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/latest-news/"), "ತಾಜಾ ಸುದ್ದಿ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/state-news/"), "ರಾಜ್ಯ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/national-news/"), "ರಾಷ್ಟ್ರೀಯ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/international-news/"), "\u0c85\u0c82\u0ca4\u0cbe\u0cb0\u0cbe\u0cb7\u0ccd\u0c9f\u0ccd\u0cb0\u0cbf\u0cd5\u0caf");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/bengaluru/"), "\u0cac\u0cc6\u0c82\u0c97\u0cb2\u0cc1\u0cb0\u0cc1");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/cinema-news/tv/"), "ಸಿನಿಮಾ-ಸುದ್ದಿ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/sports/"), "\u0c95\u0ccd\u0cb0\u0cbf\u0cd5\u0ca1\u0cc6");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/health/ayurveda-home-doctor/"), "ಆಯುರ್ವೇದ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/business/money-and-market/"), "ಹಣ ಮತ್ತು ಮಾರುಕಟ್ಟೆ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/life-style/"), "ಜೀವನಶೈಲಿ");
            adapter.addFragment(newWebViewInstance("http://www.eesanje.com/category/videos/"), "ವೀಡಿಯೊಗಳು");

        } else if (newsName.equalsIgnoreCase("prajapragathi")) {
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/enews/"), "ಸುಳಿವುಗಳು");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/tumkur-news/"), "ತುಮಕೂರು");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/karnataka-india/"), "ರಾಜ್ಯ / ರಾಷ್ಟ್ರೀಯ");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/\u0c87\u0ca4\u0cb0\u0cc6/"), "ಇತರರು");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/entertainment/"), "ಚಲನಚಿತ್ರ");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/\u0cac\u0cc6\u0cb3\u0c97\u0cbe\u0cb5\u0cbf/"), "ಬೆಲ್ಗಮ್");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/\u0c95\u0cc1\u0ca3\u0cbf\u0c97\u0cb2\u0ccd\u200c/"), "ಕುನಿಗಲ್");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/\u0ca6\u0cbe\u0cb5\u0ca3\u0c97\u0cc6\u0cb0\u0cc6/"), "ದಾವಣಗೆರೆ");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/category/\u0c9a\u0cbf\u0ca4\u0ccd\u0cb0\u0ca6\u0cc1\u0cb0\u0ccd\u0c97/"), "ಚಿತ್ರದುರ್ಗ");
            adapter.addFragment(newWebViewInstance("http://prajapragathi.epapertoday.com/about/"), "ಸುಮಾರು");
        }
        // The adapter is attached only after all fragments are added, whichever branch ran.
        viewPager.setAdapter(adapter);
    }
}
