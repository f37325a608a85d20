/*
 * Dialog button handler that finishes the challenge activity whichever button was pressed, without
 * broadcasting any result first.
 */
package com.privador.android.sdk;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final ChallengeFlowActivity activity;

    FinishOnClickListener(ChallengeFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
