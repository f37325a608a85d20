/*
 * Reasons a challenge can be cancelled, each carrying the two-digit code that getCode returns,
 * from "01" to "06".
 */
package com.privador.android.sdk;

enum CancelReason {
  CANCEL_BY_CARDHOLDER("01"),
  CANCEL_BY_3DS_REQUESTOR("02"),
  TRANSACTION_ABANDONED("03"),
  TRANSACTION_TIMED_OUT_AT_ACS("04"),
  TRANSACTION_ERROR("05"),
  UNKNOWN("06");

  private final String code;

  CancelReason(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
