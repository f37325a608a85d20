/*
 * View click handler that makes the activity send a request with reason CANCEL_BY_CARDHOLDER; what
 * follows is up to ChallengeFlowActivity.sendRequest.
 */
package com.privador.android.sdk;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ChallengeFlowActivity activity;

    CancelClickListener(ChallengeFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendRequest(CancelReason.CANCEL_BY_CARDHOLDER);
    }

}
