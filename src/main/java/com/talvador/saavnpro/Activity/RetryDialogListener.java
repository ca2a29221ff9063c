package com.talvador.saavnpro.Activity;

import android.content.DialogInterface;

/**
 * Recreates the splash screen, which checks the connection again and shows this dialog once more
 * if there is still no connection.
 */
class RetryDialogListener implements android.content.DialogInterface.OnClickListener {
    final SplashScreenActivity activity;

    RetryDialogListener(SplashScreenActivity splashscreenactivity) {
        activity = splashscreenactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.recreate();
    }
}
