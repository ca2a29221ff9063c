/*
 * Keeps the main activity's banner hidden until an ad arrives, then makes its adView visible from
 * the onAdLoaded callback.
 */
package com.talvador.saavnpro.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final MainActivity activity;

    BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
