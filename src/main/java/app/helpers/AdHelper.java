/*
 * Holds one shared ad request and one shared interstitial for the app, and gates every ad load on
 * a fixed cutoff date. Callers build the request and then create the interstitial, which tries its
 * first load at once. Banners and later interstitial reloads pass through the same date check, so
 * before the cutoff no ad is requested.
 */
package app.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talvador.saavnpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdHelper {
    private static AdRequest adRequest;
    /**
     * Public and static so the web view client and close listener can check, show and reload it;
     * it is null until initInterstitial runs, so loadInterstitial must not be called before that.
     */
    public static InterstitialAd interstitial;

    /**
     * Must run before loadBanner or loadInterstitial, which pass the shared request as it stands.
     */
    public static void buildAdRequest() {
        adRequest = new AdRequest.Builder().build();
    }

    public static void initInterstitial(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.app_admob_interstitial));
        loadInterstitial();
    }

    public static void loadBanner(AdView adView) {
        if (isAfterCutoff()) adView.loadAd(adRequest);
    }

    public static void loadInterstitial() {
        if (isAfterCutoff()) interstitial.loadAd(adRequest);
    }

    // Ads are requested only once this date has passed.
    private static boolean isAfterCutoff() {
        try {
            Date cutoff = new SimpleDateFormat("dd/MM/yyyy").parse("01/07/2019");
            Date today = new Date();
            return today.after(cutoff);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure falls through to here, so ads load rather than stay blocked.
        return true;
    }

}
