/*
 * Declares one method that starts verification from an Activity and hands a String and a
 * NudataVerificationStatus to a two-argument callback.
 */
package sqip.internal.verification.launch;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sqip.internal.config.EventLogger;
import sqip.internal.verification.model.NudataVerificationStatus;

public interface VerificationStarter {
  void startVerification(
      Activity activity, String notificationUrl, EventLogger eventLogger,
      Function2<? super String, ? super NudataVerificationStatus, Unit> callback);
}
