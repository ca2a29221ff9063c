/*
 * Drives MainActivity under Robolectric with a "link" extra and checks its public views and its
 * WebView's client. It covers page loading, the offline view when NetworkUtils reports no
 * connection, progress and error handling, the routing of external links, ads driven by callbacks
 * posted to the main looper, and the two-press exit. Most tests take the WebViewClient from the
 * shadow and call its callbacks directly instead of loading real pages.
 */
package com.talvador.saavnpro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.helpers.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String LINK = "https://example.com/home";

    /**
     * setup runs create, start and resume, so the page load and the ad requests have already been
     * issued when a test reads the activity.
     */
    private static ActivityController<MainActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("link", LINK);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Runs the tasks posted to the main looper, such as the ad load reports, without advancing the
     * clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheLinkWithJavaScriptAndAFreshCache() {
        MainActivity activity = start().get();
        ShadowWebView webView = shadowOf(activity.webView);
        assertEquals(LINK, webView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.wasClearCacheCalled());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.offlineLayout.getVisibility());
    }

    @Test
    public void withoutConnectionTheOfflineViewShowsAndRetryRecreates() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes NetworkUtils.isConnected return false, so the activity skips
        // loading and shows the offline view.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.offlineLayout.getVisibility());

        activity.retryButton.performClick();
        // The looper runs before the check, so the controller can hand back the recreated
        // instance.
        idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void pageProgressAndErrorsShowInTheLayout() {
        MainActivity activity = start().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, LINK, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, LINK);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A failed image or script leaves the loaded page; a failed page shows the offline view.
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // The sub-resource case runs first, while the content is still showing. In the reverse
        // order, the main-frame error would already have switched to the offline view.
        for (boolean mainFrame : new boolean[] {false, true}) {
            // The proxy answers getUrl with the link and every other method, including
            // isForMainFrame, with the loop's flag.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(LINK) : mainFrame);
            client.onReceivedError(activity.webView, request, error);
            assertEquals(mainFrame ? View.GONE : View.VISIBLE, activity.contentLayout.getVisibility());
            assertEquals(mainFrame ? View.VISIBLE : View.GONE, activity.offlineLayout.getVisibility());
        }
    }

    @Test
    public void externalLinksGoToAnotherAppAndOthersStayInTheWebView() {
        MainActivity activity = start().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Both a URL carrying "?external" and an rtsp URL go to another app through ACTION_VIEW,
        // with the URL as the intent data.
        for (String url : new String[] {"https://example.com/file?external", "rtsp://example.com/live"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }

        // Other links also return true, but the WebView loads them itself and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://example.com/next", shadowOf(activity.webView).getLastLoadedUrl());

        // With no app installed for a link, the screen stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String url : new String[] {"https://example.com/file?external", "market://details?id=example"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void bannerShowsOnceLoaded() {
        MainActivity activity = start().get();
        idle();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void everySecondPageShowsTheReadyInterstitialAndLoadsTheNext() {
        MainActivity activity = start().get();
        idle();
        // Idling delivered the posted load, so the first interstitial is ready before any page
        // finishes.
        assertTrue(AdHelper.interstitial.isLoaded());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        client.onPageFinished(activity.webView, LINK);
        assertTrue(AdHelper.interstitial.isLoaded());
        // The second finished page shows the ready ad, which clears the ready flag until a new
        // load completes.
        client.onPageFinished(activity.webView, LINK);
        assertFalse(AdHelper.interstitial.isLoaded());

        // Runs the close report that show posted. The next assertion expects a fresh ad to be
        // ready afterwards.
        idle();
        assertTrue(AdHelper.interstitial.isLoaded());
    }

    @Test
    public void backStepsThroughHistoryThenNeedsTwoPressesWithin2000Ms() {
        MainActivity activity = start().get();
        // With history available, the back key steps back once in the WebView instead of reaching
        // the exit logic.
        shadowOf(activity.webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

        activity.onBackPressed();
        assertEquals("Tap again to EXIT", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advances the clock by the full 2000 ms window, so the next press counts as a first press
        // again and only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press comes straight after the second toast, still inside the window, so it
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
