/*
 * Finishes the splash activity when the Exit button of its non-cancelable offline dialog is
 * pressed, whatever button index is passed.
 */
package com.talvador.saavnpro.Activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SplashScreenActivity activity;

    ExitDialogListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
