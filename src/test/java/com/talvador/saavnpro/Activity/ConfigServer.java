package com.talvador.saavnpro.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvador.saavnpro.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Serves the remote config at string app_url, on this machine, and waits for the splash screen. */
final class ConfigServer {

    static HttpServer serve(Context context, String body) throws IOException {
        // The server binds to app_url's host and port, so that resource must name a local address
        // with an explicit port.
        URI uri = URI.create(context.getString(R.string.app_url));
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        // Only requests under the URL's path get the body.
        server.createContext(uri.getPath(), exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the activity starts another one, for at most ten seconds. */
    static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        // 200 rounds of 50 ms make the ten-second limit.
        for (int i = 0; i < 200; i++) {
            // Idling runs whatever was posted to the main looper, which may be what starts the
            // next activity.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }
}
