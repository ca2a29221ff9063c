/*
 * Requests the next interstitial as soon as the displayed one is closed, so one may be ready when
 * the web view client next tries to show it.
 */
package com.talvador.saavnpro.Activity;

import app.helpers.AdHelper;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {
    final MainWebViewClient webClient;

    InterstitialCloseListener(MainWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onAdClosed() {
        AdHelper.loadInterstitial();
    }
}
