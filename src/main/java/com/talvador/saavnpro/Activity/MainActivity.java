/*
 * Shows the web content in a WebView with a banner and an interstitial ad. onCreate reads the
 * target URL from the launching intent, prepares the shared ad request before any ad call, finds
 * the views and then loads content. The web view client and helper listeners reach into the
 * package-private fields to toggle the progress, offline and ad views. The back key steps through
 * web history first, and leaving then takes two taps within two seconds.
 */
package com.talvador.saavnpro.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.helpers.AdHelper;
import base.app.common.helpers.NetworkUtils;

import com.google.android.gms.ads.AdView;
import com.talvador.saavnpro.R;

public class MainActivity extends Activity {
    WebView webView;
    ProgressBar progressBar;
    RelativeLayout contentLayout, offlineLayout;
    Button retryButton;
    AdView adView;
    boolean exitPending = false;
    int pageLoadCount = 0;

    /**
     * Set from the "link" extra; it stays null when the intent has no extras.
     */
    String link;

    public void setupAds() {
        adView = findViewById(R.id.AdView);
        AdHelper.loadBanner(adView);
        adView.setAdListener(new BannerAdListener(this));
    }

    @SuppressLint("setJavaScriptEnabled")
    public void loadContent() {
        webView.setWebViewClient(new MainWebViewClient(this));
        // Clears the WebView cache, disk files included, before the first load.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        if (NetworkUtils.isConnected(this)) {
            webView.loadUrl(link);
        } else {
            // Offline at start: the content area is swapped for the offline panel, whose retry
            // button recreates the activity.
            contentLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Tap again to EXIT", Toast.LENGTH_SHORT).show();
            // Resets exitPending after 2000 ms, so a second tap after that shows the toast again
            // instead of exiting.
            new Handler().postDelayed(new ResetExitFlagTask(this), 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (getIntent().getExtras() != null) {
            link = getIntent().getExtras().getString("link");
        }

        AdHelper.buildAdRequest();
        AdHelper.initInterstitial(this);

        setupAds();

        progressBar = findViewById(R.id.ProgressBar);

        webView = findViewById(R.id.WebView);

        contentLayout = findViewById(R.id.RelativeLayout_1);
        offlineLayout = findViewById(R.id.RelativeLayout_2);

        retryButton = findViewById(R.id.retry);
        retryButton.setOnClickListener(new RetryClickListener(this));

        // Runs last because loadContent and the web view client use the views found above.
        loadContent();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks web history; only when there is none does it reach
        // onBackPressed and its double-tap check.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }
}
