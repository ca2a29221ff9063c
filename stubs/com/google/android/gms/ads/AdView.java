// Stand-in for the ads service's banner view; the ads service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the banner as loaded later, on the main looper, to the listener set by then. */
    public void loadAd(AdRequest request) {
        // Always reports a load, unlike the real banner, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    /** No more reports. */
    public void destroy() {
        listener = null;
    }

    /** The stand-in has nothing running. */
    public void pause() {
    }

    /** The stand-in has nothing running. */
    public void resume() {
    }
}
