package com.privador.android.sdk;

/**
 * Only logs a failed retriever start; the code can still be typed by hand.
 */
class SmsRetrieverFailureListener implements c.f.a.a.f.d_2 {
    final TextChallengeFragment owner;

    SmsRetrieverFailureListener (TextChallengeFragment o) {
        owner = o;
    }

    @Override
    public void onFailure(Exception e) {
        owner.log.error("Failed to start retriever", e);
    }
}
