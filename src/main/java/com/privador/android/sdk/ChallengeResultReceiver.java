package com.privador.android.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class ChallengeResultReceiver extends BroadcastReceiver {

    final ThreeDsSession session;

    final j.b.a.a.c_2 listener;

    final Activity activity;

    ChallengeResultReceiver(
        ThreeDsSession session,
        j.b.a.a.c_2 listener,
        Activity activity
    ) {
        this.session = session;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "checkState" broadcasts are ignored and keep the receiver registered.
        if ("checkState".equals(intent.getAction())) {
            return;
        }

        // A missing or unknown "result" makes valueOf throw, and the receiver then stays
        // registered.
        AuthenticationStatus status = AuthenticationStatus.valueOf(
                intent.getStringExtra("result")
        );

        if (status == AuthenticationStatus.AUTHENTICATED
            || status == AuthenticationStatus.NOT_AUTHENTICATED) {

            listener.a(new j.b.a.a.d_2(
                session.sdkTransactionId,
                status.getValue()));

        } else if (status == AuthenticationStatus.CANCELLED) {

            listener.b();

        } else if (status == AuthenticationStatus.PROTOCOL_ERROR) {

            String code = intent.getStringExtra("error_code");
            String message = intent.getStringExtra("msg");
            String details = intent.getStringExtra("detail");
            j.b.a.a.g_2 error =
                new j.b.a.a.g_2(session.sdkTransactionId,
                    code, message, details);

            j.b.a.a.h_2 inEvent =
                new j.b.a.a.h_2(session.sdkTransactionId, error);

            listener.a(inEvent);

        } else if (status == AuthenticationStatus.RUNTIME_ERROR) {

            String code = intent.getStringExtra("error_code");
            String message = intent.getStringExtra("msg");

            j.b.a.a.i_2 inEvent =
                new j.b.a.a.i_2(code, message);

            listener.a(inEvent);

        } else if (status == AuthenticationStatus.TIMEOUT) {

            listener.a();

        }

        // Unregisters after any real result, so only one outcome is delivered.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }

}
