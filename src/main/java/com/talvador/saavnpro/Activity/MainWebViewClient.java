package com.talvador.saavnpro.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.helpers.AdHelper;

class MainWebViewClient extends WebViewClient {
    final MainActivity activity;

    MainWebViewClient(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s1) {
        super.onPageFinished(webview, s1);

        activity.pageLoadCount = activity.pageLoadCount + 1;

        activity.progressBar.setVisibility(View.GONE);

        // Every second finished page shows the interstitial if one is ready.
        if (activity.pageLoadCount == 2) {
            if (AdHelper.interstitial.isLoaded()) {
                AdHelper.interstitial.show();
                // The listener is attached after the show call.
                AdHelper.interstitial.setAdListener(new InterstitialCloseListener(this));
            } else {
                AdHelper.loadInterstitial();
            }
            activity.pageLoadCount = 0;
        }
    }

    @Override
    public void onPageStarted(WebView webview, String s1, Bitmap bitmap) {
        super.onPageStarted(webview, s1, bitmap);

        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webview, WebResourceRequest webresourcerequest, WebResourceError webresourceerror) {
        super.onReceivedError(webview, webresourcerequest, webresourceerror);

        if (webresourcerequest.isForMainFrame()) {
            activity.contentLayout.setVisibility(View.GONE);
            activity.offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s1) {
        // A URL ending in "?external" always opens in another app.
        if (s1.endsWith("?external")) {
            Context context = webview.getContext();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s1)));
            } catch (ActivityNotFoundException e) {
                // No installed app opens it: stay on the page.
            }
            return true;
        }

        // Any other URL stays in the WebView unless it uses one of these schemes, stream endings
        // or hosts, which are handed to the system instead.
        if (!s1.startsWith("market://") && !s1.startsWith("mms://") && !s1.startsWith("rtmp://") && !s1.startsWith("rtsp://") && !s1.endsWith(".ts") && !s1.contains(".m3u8") && !s1.contains("play.google.com") && !s1.startsWith("whatsapp://") && !s1.contains("youtube.com")) {
            webview.loadUrl(s1);
            return true;
        }

        Context context = webview.getContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s1)));
        } catch (ActivityNotFoundException e) {
            // No installed app opens it: stay on the page.
        }
        return true;
    }
}
