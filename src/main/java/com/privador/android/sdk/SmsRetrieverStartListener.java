/*
 * After a successful SMS Retriever start, creates an SmsReceiver wired to an SmsCodeListener,
 * stores it on the fragment and registers it for SMS_RETRIEVED_ACTION.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;

class SmsRetrieverStartListener implements OnSuccessListener<Object> {
    final TextChallengeFragment owner;

    SmsRetrieverStartListener(TextChallengeFragment o) {
        owner = o;
    }

    @Override
    public void onSuccess(Object unused) {
        // The cast succeeds only for null or a Void, so a task result of any other type throws
        // ClassCastException here.
        registerSmsReceiver((Void) unused);
    }

    public void registerSmsReceiver(Void unused) {
        owner.log.info("Successfully started retriever");
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        owner.receiver = new SmsReceiver(new SmsCodeListener(this));
        final Context context = owner.getContext();
        // getContext is null once the fragment is detached; the receiver is then still stored but
        // never registered.
        if (context != null) {
            // Play services sends the broadcast from its own process, so the receiver is exported.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(owner.receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(owner.receiver, intentFilter);
            }
        }
    }
}
