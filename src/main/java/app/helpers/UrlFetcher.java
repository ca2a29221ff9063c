/*
 * Performs a blocking HTTP GET and returns the whole response body as text, or null on failure.
 * fetch opens the connection and hands its buffered stream to readStream, which reads line by line
 * and closes the stream when done.
 */
package app.helpers;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UrlFetcher {
    private static final String TAG = "UrlFetcher";

    private String readStream(InputStream is) {

        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String str;
        StringBuilder jsonStr = new StringBuilder();
        try {
            while ((str = br.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' back; CRLF endings become
                // LF, and a body without a final newline gains one.
                jsonStr.append(str).append('\n');
            }
        } catch (IOException e) {
            // A read error partway through returns the text read so far, not null.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsonStr.toString();
    }

    public String fetch(String requestUrl) {
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(conn.getInputStream());
            return readStream(in);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        // Each caught exception is logged and collapsed into null, so callers cannot tell a bad
        // URL from a network error; an error status makes getInputStream throw and also ends here.
        return null;
    }
}
