/*
 * Shows a splash screen with animated loading dots while an interstitial ad loads, then opens
 * MainActivity with "dir" set to "0". A background thread updates the dots for about four seconds
 * on its own and never navigates. Navigation happens only through the ad listener: the ad closing,
 * failing to load or leaving the app. Once the ad loads, a short countdown runs before the ad is
 * shown. If the ad is not ready when the countdown ends, it asks for the ad again and restarts the
 * countdown. The countdown is cancelled in onPause and restarted in onResume with the time that
 * was left.
 */
package com.teltezo.allkannadanewspapers.ActivityClass;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltezo.allkannadanewspapers.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    /**
     * Serves as both the countdown length and its tick interval. With both at 500 ms, onTick fires
     * at most about once before onFinish.
     */
    private static final long TIMER_LENGTH = 500;
    private CountDownTimer mCountDownTimer;
    /**
     * True from loadAgain until onFinish. onResume only restarts the countdown while this is set.
     */
    private boolean mIsInProgress;
    /**
     * The milliseconds left in the countdown, refreshed on each tick, so a resume continues from
     * the last recorded value.
     */
    private long mTimerMilliseconds;
    private InterstitialAd interstitial;

    /**
     * Cancelling any earlier timer first keeps a single countdown alive, so repeated loadAgain
     * calls cannot stack several onFinish callbacks.
     */
    private void createTimer(final long milliseconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(milliseconds, TIMER_LENGTH) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mIsInProgress = false;
                showInterstitial();
            }
        };
    }

    private void loadAgain(final long milliseconds) {
        mIsInProgress = true;
        mTimerMilliseconds = milliseconds;
        createTimer(milliseconds);
        mCountDownTimer.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Loops 40 times at 100 ms each, showing one dot per started second. For example, with
        // waited at 1500 the label reads "..", and from 3000 on it reads "....".
        new Thread() {
            public void run() {
                try {
                    int waited = 0;
                    while (waited < 4000) {
                        sleep(100);
                        if (waited < 1000)
                            setText(".");
                        else if (waited >= 1000 && waited < 2000)
                            setText("..");
                        else if (waited >= 2000 && waited < 3000)
                            setText("...");
                        else if (waited >= 3000)
                            setText("....");
                        waited += 100;

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        interstitial = new InterstitialAd(SplashActivity.this);
/*---------------Set Id-----------------*/
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // The ad closing, failing to load or leaving the app each finish the splash and open
        // MainActivity with the same extra, once: closing an ad after leaving the app opens none.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Guards against starting MainActivity twice when the splash is already closing.
                if (isFinishing()) return;
                finish();
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                i.putExtra("dir", "0");
                startActivity(i);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                finish();
                Intent i1 = new Intent(SplashActivity.this, MainActivity.class);
                i1.putExtra("dir", "0");
                startActivity(i1);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                finish();
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                i.putExtra("dir", "0");
                startActivity(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // At this point isLoaded() is true, so startLoading skips the new request and only
                // starts the 500 ms countdown that leads to showInterstitial.
                startLoading();
            }

        });
    }

    /**
     * Requests a new ad only if none is loaded, and restarts the countdown every time. Together
     * with showInterstitial this forms a retry loop that checks every 500 ms until the ad can be
     * shown.
     */
    private void startLoading() {
        if (!interstitial.isLoaded()) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
        //---------callback timer.----------------
        loadAgain(TIMER_LENGTH);

    }

    private void showInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            // Not loaded yet: start another request-and-wait round instead of showing anything.
            startLoading();
        }
    }

    @Override
    public void onPause() {
        // Stopping the timer keeps onFinish from showing the ad while the screen is in the
        // background. mTimerMilliseconds and mIsInProgress stay as they were for onResume.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsInProgress) {
            // Restarts with the remaining time. For example, if paused after the only tick, when
            // 500 − ~500 ms was left, the new countdown is that short remainder.
            loadAgain(mTimerMilliseconds);
        }
    }

    /**
     * Called from the background dot thread, so the view update is posted to the UI thread, the
     * only thread allowed to change views.
     */
    private void setText(final CharSequence text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.loading_text)).setText(text);
            }
        });
    }
}
