/*
 * Tests the splash screen's startup. With a connection, it fetches the config served at the
 * app_url string, opens MainActivity with the config's "url" as the "link" extra, and finishes. It
 * falls back to a bundled page when nothing answers or the key is missing. Without a connection,
 * it shows a non-cancelable dialog whose buttons recreate or finish the activity.
 */
package com.talvador.saavnpro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * The link expected when the config provides no usable address.
     */
    private static final String FALLBACK = "file:///android_asset/index.html";

    private Intent startWithConfig(String config) throws Exception {
        // A null config starts no server, so the fetch of app_url finds nothing listening.
        HttpServer server = config == null ? null : ConfigServer.serve(RuntimeEnvironment.getApplication(), config);
        try {
            SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
            Intent next = ConfigServer.nextStartedActivity(splash);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            return next;
        } finally {
            // Stopping the server frees the host and port of app_url for the next serve, which
            // binds the same address.
            if (server != null) server.stop(0);
        }
    }

    @Test
    public void opensMainActivityWithTheAddressFromTheConfig() throws Exception {
        assertEquals("https://example.com/home", startWithConfig("{\"url\": \"https://example.com/home\"}").getStringExtra("link"));
    }

    @Test
    public void fallsBackToTheBundledPageWithoutServerOrKey() throws Exception {
        assertEquals(FALLBACK, startWithConfig(null).getStringExtra("link"));
        // A reachable config without a "url" key takes the same fallback as an unreachable one.
        assertEquals(FALLBACK, startWithConfig("{\"other\": \"https://example.com/home\"}").getStringExtra("link"));
    }

    @Test
    public void withoutConnectionTheDialogOffersRetryAndExit() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        SplashScreenActivity first = controller.get();
        // The positive button recreates the activity once the looper runs. The new instance is
        // still offline, so it shows its own dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);

        // The negative button leaves the current instance finishing.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
