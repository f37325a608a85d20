/*
 * Reply handler for a request whose success ends the challenge as cancelled. onResponse hides
 * progress, broadcasts the local "challengesFinished" intent with result CANCELLED, which
 * ChallengeResultReceiver turns into onChallengeCancelled, and finishes the activity. onFailure
 * shows an alert instead, stored in the activity's alertDialog field, whose OK button is handled
 * by DialogClickListener.
 */
package com.privador.android.sdk;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class CancelPromptHandler
    extends ChallengeFlowActivity.ErrorCallback {

    final ChallengeFlowActivity activity;

    CancelPromptHandler(ChallengeFlowActivity activity) {
        // ErrorCallback is an inner class of ChallengeFlowActivity, so its constructor needs an
        // enclosing instance, which activity.super() supplies.
        activity.super();
        this.activity = activity;
    }

    final void cancelChallenge() {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", AuthenticationStatus.CANCELLED.toString());
        LocalBroadcastManager
            .getInstance(activity)
            .sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception error) {
        activity.dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setMessage(activity
                .getString(R.string.threeds_failed_process_cancellation_msg));
        builder.setPositiveButton(
            activity.getString(R.string.threeds_ok_label),
            new DialogClickListener(this));
        activity.alertDialog = builder.create();
        activity.alertDialog.show();
    }

    @Override
    public void onResponse(String body, String contentType) {
        activity.dismissProgress();
        cancelChallenge();
    }

}
