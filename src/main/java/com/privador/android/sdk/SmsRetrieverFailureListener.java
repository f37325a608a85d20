/*
 * Logs a failed SMS Retriever start, with its exception, on the fragment's logger and does nothing
 * else.
 */
package com.privador.android.sdk;

import com.google.android.gms.tasks.OnFailureListener;

class SmsRetrieverFailureListener implements OnFailureListener {
    final TextChallengeFragment owner;

    SmsRetrieverFailureListener (TextChallengeFragment o) {
        owner = o;
    }

    @Override
    public void onFailure(Exception e) {
        owner.log.error("Failed to start retriever", e);
    }
}
