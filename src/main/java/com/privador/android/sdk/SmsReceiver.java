/*
 * Handles SMS Retriever broadcasts for an SmsListener. On a success status it pulls a code out of
 * the message text and passes it on, possibly as null; on a timeout status it calls onTimeout.
 * Other actions, other status codes and a missing listener are ignored.
 */
package com.privador.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsReceiver extends BroadcastReceiver {

    private SmsListener listener;

    interface SmsListener {

        void onTimeout();

        void onCodeReceived(String code);

    }


    public SmsReceiver(SmsListener listener) {
        this.listener = listener;
    }

    /**
     * Patterns are tried in order and the first capture wins: "<#> 123456 is your code" gives
     * "123456" from the first, "Code: 4821" gives "4821" from the second, and "Your code is 7710"
     * gives "7710" from the third. With no match the result is null.
     */
    private String extractCode(String message) {
        Pattern pattern1 = Pattern.compile("^<#> *(\\w+) is");
        Pattern pattern2 = Pattern.compile(": *(\\w+)");
        Pattern pattern3 = Pattern.compile("is *(\\w+)");
        for (Pattern pattern : Arrays.asList(pattern1, pattern2, pattern3)) {
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())
            && listener != null) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch(status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    listener.onCodeReceived(extractCode(message));
                    break;
                case CommonStatusCodes.TIMEOUT:
                    listener.onTimeout();
                    break;
            }
        }
    }

}
