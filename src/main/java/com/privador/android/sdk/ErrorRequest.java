package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An Erro message the SDK sends to the ACS (NetworkTasks.sendRequest), as JSON.
 */
final class ErrorRequest extends TransactionBase {

    @SerializedName("sdkTransID")
    String sdkTransId;

    String toJson() {
        return new Gson().toJson(this);
    }
}
