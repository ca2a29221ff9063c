/*
 * Recreates the main activity when the offline retry button is tapped, which reruns onCreate and
 * its connectivity check.
 */
package com.talvador.saavnpro.Activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MainActivity activity;

    RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recreate();
    }
}
