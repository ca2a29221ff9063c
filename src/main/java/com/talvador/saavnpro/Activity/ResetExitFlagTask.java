/*
 * Clears the main activity's pending-exit flag when the delayed back-press timer fires.
 */
package com.talvador.saavnpro.Activity;

class ResetExitFlagTask implements Runnable {
    final MainActivity activity;

    ResetExitFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
