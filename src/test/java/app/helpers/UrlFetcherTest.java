/*
 * Checks UrlFetcher.fetch against a local HTTP server. A reachable URL yields the body with every
 * line ended by "\n", and the same URL after the server stops yields null.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UrlFetcherTest {

    @Test
    public void fetchReturnsEachLineEndedAndNullWhenNothingListens() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "first\r\nsecond".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/text";
        try {
            assertEquals("first\nsecond\n", new UrlFetcher().fetch(url));
        } finally {
            server.stop(0);
        }

        // The port has been closed by now, so this call takes the failure path instead of reading
        // a response.
        assertNull(new UrlFetcher().fetch(url));
    }
}
