package app.auth;

import android.app.Activity;
import android.app.ProgressDialog;

import app.prinolin.EMVChallengeParameters;

public interface ChallengeView {


    /**
     * Displays the challenge in activity and reports its outcome through listener.
     */
    void show(Activity activity, EMVChallengeParameters config, TransactionListener listener, int timeoutMinutes);

    void close();

    ProgressDialog createProgressDialog(Activity activity);


    ThreeDsParameters getConfig();

}
