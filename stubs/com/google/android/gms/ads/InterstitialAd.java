// Stand-in for the ads service's interstitial ad; the ads service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    /** The stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Makes an ad ready later, on the main looper. */
    public void loadAd(AdRequest request) {
        // Always becomes ready; the real ad can fail to load.
        handler.post(() -> ready = true);
    }

    public boolean isLoaded() {
        return ready;
    }

    /** Shows the ready ad; its closing is reported later to the listener set by then. */
    public void show() {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
