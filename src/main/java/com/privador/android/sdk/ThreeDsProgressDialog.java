package com.privador.android.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The dialog a transaction shows while it waits (createProgressDialog sets its message).
 */
final class ThreeDsProgressDialog extends ProgressDialog {

    /**
     * Takes an Activity rather than an application context, because a dialog needs an activity
     * window.
     */
    ThreeDsProgressDialog(Activity activity) {
        super(activity);
    }
}
