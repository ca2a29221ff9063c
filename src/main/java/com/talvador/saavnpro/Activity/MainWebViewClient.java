/*
 * Drives the main activity's WebView. It shows the progress bar while a page loads and swaps to
 * the offline panel when the main frame fails. It counts finished pages to pace interstitial ads.
 * It also decides which links stay in the view and which go to other apps through an ACTION_VIEW
 * intent.
 */
package com.talvador.saavnpro.Activity;

import android.content.ActivityNotFoundException;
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

    MainWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.pageLoadCount++;

        activity.progressBar.setVisibility(View.GONE);

        // Every second finished page shows the interstitial if one is ready.
        if (activity.pageLoadCount == 2) {
            if (AdHelper.interstitial.isLoaded()) {
                AdHelper.interstitial.show();
                AdHelper.interstitial.setAdListener(new InterstitialCloseListener(this));
            } else {
                // When no ad is ready, one is requested now, and the counter still resets, so the
                // next chance comes two pages later.
                AdHelper.loadInterstitial();
            }
            activity.pageLoadCount = 0;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);

        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Failures of subresources such as images are ignored; only a failed top-level page hides
        // the content.
        if (request.isForMainFrame()) {
            activity.contentLayout.setVisibility(View.GONE);
            activity.offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL ending in ?external is always handed to another app, even when it is plain http.
        if (url.endsWith("?external")) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // No installed app opens it: stay on the page.
            }
            return true;
        }

        // A URL that matches none of these scheme, extension or host checks stays in the WebView;
        // a match falls through to an external intent.
        if (!url.startsWith("market://") && !url.startsWith("mms://") && !url.startsWith("rtmp://") && !url.startsWith("rtsp://") && !url.endsWith(".ts") && !url.contains(".m3u8") && !url.contains("play.google.com") && !url.startsWith("whatsapp://") && !url.contains("youtube.com")) {
            view.loadUrl(url);
            return true;
        }

        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app opens it: stay on the page.
        }
        // Every branch returns true, so the WebView never loads a URL by itself; loads happen only
        // through the explicit loadUrl call.
        return true;
    }
}
