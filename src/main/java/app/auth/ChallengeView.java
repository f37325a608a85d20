package app.auth;

import android.app.Activity;
import android.app.ProgressDialog;

public interface ChallengeView {


    /**
     * Displays the challenge in activity and reports its outcome through listener.
     */
    void show(Activity activity, SdkConfig config, TransactionListener listener, int requestCode);

    void close();

    ProgressDialog createProgressDialog(Activity activity);


    ThreeDsParameters getConfig();

}
