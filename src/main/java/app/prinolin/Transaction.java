package app.prinolin;

import android.app.Activity;
import android.app.ProgressDialog;

import threeds.message.RequestListener;
import threeds.message.ThreeDsRequest;

/**
 * A 3DS transaction created by the SDK.
 */
public interface Transaction {

  /**
   * Creates the SDK's progress dialog for the given activity.
   */
  ProgressDialog createProgressDialog(Activity activity);

  /**
   * Returns the transaction's authentication request parameters.
   */
  ThreeDsRequest getAuthenticationRequest();

  /**
   * Starts the challenge flow; its outcome is reported to the callback.
   */
  void doChallenge(Activity activity, EMVChallengeParameters challengeParams,
                   RequestListener callback, int timeoutInterval);

  /**
   * Closes the transaction.
   */
  void close();
}
