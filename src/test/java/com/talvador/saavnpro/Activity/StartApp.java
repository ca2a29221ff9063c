/*
 * Runs the app's startup end to end as a single test. It serves stubs/config.json at the app_url
 * address, launches whichever activity the package manager names as the launcher, and waits for it
 * to start the next screen. It then builds MainActivity from that intent and prints the loaded URL
 * and whether the offline view or the content shows.
 */
package com.talvador.saavnpro.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start under Robolectric, its host here: serves stubs/config.json as the remote config,
 * launches the launcher activity and follows it into the main screen.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory the test runs in.
        HttpServer server = ConfigServer.serve(app, new String(Files.readAllBytes(Paths.get("stubs/config.json"))));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Intent next = ConfigServer.nextStartedActivity(splash);
            // Robolectric only records the started intent, so MainActivity is built from it here,
            // together with its "link" extra.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("WebView loads: " + shadowOf(main.webView).getLastLoadedUrl());
            System.out.println("Shows: " + (main.offlineLayout.getVisibility() == View.VISIBLE ? "offline view" : "content"));
        } finally {
            server.stop(0);
        }
    }
}
