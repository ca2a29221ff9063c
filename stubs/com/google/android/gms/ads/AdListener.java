// Stand-in for the ads service's listener; the ads service is not rebuilt here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
