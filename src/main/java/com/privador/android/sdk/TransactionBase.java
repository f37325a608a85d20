/*
 * Base class that carries the transaction ID, read and written under the JSON key acsTransID.
 */
package com.privador.android.sdk;

import com.google.gson.annotations.SerializedName;

abstract class TransactionBase {
    @SerializedName("acsTransID")
    String acsTransId;
}
