/*
 * Decides the start URL before opening the main activity. With a connection, it fetches a JSON
 * config in the background and reads the URL under a key named in resources. That URL, or the
 * bundled asset page if the fetch or parse fails, goes to the main activity as the "link" extra.
 * Without a connection, it shows a non-cancelable dialog that offers retry or exit.
 */
package com.talvador.saavnpro.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import base.app.common.helpers.NetworkUtils;
import app.helpers.UrlFetcher;

import com.talvador.saavnpro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {
    /**
     * Default start page, replaced only when the config parse succeeds.
     */
    String fallbackUrl = "file:///android_asset/index.html";

    /**
     * Left empty, so the back key cannot leave the splash screen while it is working.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        if (NetworkUtils.isConnected(this))
            new FetchConfigTask().execute();
        else {
            new AlertDialog.Builder(this)
                    .setMessage("You need an active internet connection to use this application")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new RetryDialogListener(this))
                    .setNegativeButton("Exit", new ExitDialogListener(this))
                    .show();
        }
    }

    private class FetchConfigTask extends AsyncTask<Void, Void, Void> {
        String configUrl = getResources().getString(R.string.app_url);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            UrlFetcher fetcher = new UrlFetcher();
            String jsonStr = fetcher.fetch(configUrl);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    String urlKey = getResources().getString(R.string.app_url_object);
                    // getString throws JSONException when the key is missing, which leaves
                    // fallbackUrl unchanged.
                    fallbackUrl = jsonObj.getString(urlKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            intent.putExtra("link", fallbackUrl);
            startActivity(intent);
            // Finishing the splash removes it from the back stack, so backing out of the main
            // activity does not return here.
            finish();
        }
    }
}
