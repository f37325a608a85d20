/*
 * Turns the local "challengesFinished" broadcast into one call on the app's TransactionListener.
 * The "result" extra names an AuthenticationStatus. Completed results carry the session's
 * transaction id and the status value, while protocol and runtime errors are built from the
 * "error_code", "msg" and, for protocol errors, "detail" extras. After any broadcast other than
 * "checkState" the receiver unregisters itself, so it handles a single result.
 */
package com.privador.android.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth.ChallengeCompletion;
import app.auth.ChallengeError;
import app.auth.TransactionListener;
import app.auth.ProtocolErrorMessage;
import app.auth.ProtocolErrorEvent;

class ChallengeResultReceiver extends BroadcastReceiver {

    final ThreeDsSession session;

    final TransactionListener listener;

    final Activity activity;

    ChallengeResultReceiver(
        ThreeDsSession session,
        TransactionListener listener,
        Activity activity
    ) {
        this.session = session;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with action "checkState" return here and leave the receiver registered;
        // ThreeDsSession registers it for that action as well as for "challengesFinished".
        if ("checkState".equals(intent.getAction())) {
            return;
        }

        // valueOf matches the exact enum constant name, so the sender must put such a name in the
        // "result" extra.
        AuthenticationStatus status = AuthenticationStatus.valueOf(
                intent.getStringExtra("result")
        );

        // AUTHENTICATED and NOT_AUTHENTICATED both count as a completed challenge; they differ
        // only in the value sent with the transaction id.
        if (status == AuthenticationStatus.AUTHENTICATED
            || status == AuthenticationStatus.NOT_AUTHENTICATED) {

            listener.onChallengeCompleted(new ChallengeCompletion(
                session.sdkTransactionId,
                status.getValue()));

        } else if (status == AuthenticationStatus.CANCELLED) {

            listener.onChallengeCancelled();

        } else if (status == AuthenticationStatus.PROTOCOL_ERROR) {

            String code = intent.getStringExtra("error_code");
            String message = intent.getStringExtra("msg");
            String details = intent.getStringExtra("detail");
            ProtocolErrorMessage error =
                new ProtocolErrorMessage(session.sdkTransactionId,
                    code, message, details);

            ProtocolErrorEvent inEvent =
                new ProtocolErrorEvent(session.sdkTransactionId, error);

            listener.onProtocolError(inEvent);

        } else if (status == AuthenticationStatus.RUNTIME_ERROR) {

            String code = intent.getStringExtra("error_code");
            String message = intent.getStringExtra("msg");

            ChallengeError inEvent =
                new ChallengeError(code, message);

            listener.onChallengeError(inEvent);

        } else if (status == AuthenticationStatus.TIMEOUT) {

            listener.onChallengeTimedOut();

        }

        // Reached for every status that parsed, including one matching no branch;
        // LocalBroadcastManager drops both of this receiver's registrations at once.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }

}
