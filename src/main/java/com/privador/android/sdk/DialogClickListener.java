package com.privador.android.sdk;

import android.content.DialogInterface;

/**
 * The OK of the dialog telling that the cancellation could not reach the ACS: the challenge ends
 * as cancelled all the same.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final CancelPromptHandler handler;

    DialogClickListener(CancelPromptHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; any click cancels the challenge.
        handler.cancelChallenge();
    }
}
