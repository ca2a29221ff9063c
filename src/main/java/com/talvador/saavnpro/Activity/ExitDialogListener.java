package com.talvador.saavnpro.Activity;

import android.content.DialogInterface;

/**
 * Closes the splash screen, and with it the app when this is the only activity.
 */
class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final SplashScreenActivity activity;

    ExitDialogListener(SplashScreenActivity splashscreenactivity) {
        activity = splashscreenactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
