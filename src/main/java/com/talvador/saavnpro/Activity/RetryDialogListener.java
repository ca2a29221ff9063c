/*
 * Recreates the splash activity from the offline dialog's Retry button, so onCreate checks
 * connectivity again and either fetches the config or shows the dialog again.
 */
package com.talvador.saavnpro.Activity;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final SplashScreenActivity activity;

    RetryDialogListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recreate();
    }
}
