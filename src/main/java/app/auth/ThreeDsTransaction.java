/*
 * Declares the operations of one transaction: running a challenge with a listener and a minute
 * timeout, showing a progress dialog, closing, and supplying request parameters.
 */
package app.auth;

import android.app.Activity;
import android.app.ProgressDialog;

import app.prinolin.EMVChallengeParameters;

public interface ThreeDsTransaction {


    void doChallenge(Activity activity, EMVChallengeParameters challengeParameters, TransactionListener listener, int timeoutMinutes);

    void close();

    ProgressDialog createProgressDialog(Activity activity);


    ThreeDsParameters getAuthenticationRequestParameters();

}
