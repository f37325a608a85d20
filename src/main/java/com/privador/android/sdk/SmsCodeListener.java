/*
 * Reacts to SmsReceiver results by reaching the TextChallengeFragment through its start listener.
 * On a timeout it logs; when a code arrives it logs and writes the code into that fragment's code
 * input.
 */
package com.privador.android.sdk;

class SmsCodeListener implements SmsReceiver.SmsListener {
    final SmsRetrieverStartListener owner;

    SmsCodeListener(SmsRetrieverStartListener o) {
        owner = o;
    }

    @Override
    public void onTimeout() {
        owner.owner.log.info("Code has not been received: Time out");
    }

    @Override
    public void onCodeReceived(String code) {
        owner.owner.log.info("Code has been received");
        owner.owner.codeInput.setText(code);
    }
}
