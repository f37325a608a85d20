package com.privador.android.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The challenge screen ThreeDsSession starts (ChallengeActivityHolder). It posts each CReq to the
 * ACS, checks the CRes that comes back and shows the screen it asks for, until the ACS completes
 * the challenge, the cardholder cancels, the time runs out or an error ends it. Each end is sent
 * as a "challengesFinished" local broadcast to the session's ChallengeResultReceiver.
 */
public class ChallengeFlowActivity extends AppCompatActivity
    implements ThreeDsBaseFragment.ResultListener, ChallengeFragment.QueryListener {

    private final Logger log = new Logger(ChallengeFlowActivity.class);

    Button cancelButton;

    AlertDialog alertDialog;

    private TextView toolbarTextView;

    private ProgressDialog progressDialog;

    private TransactionContext context;

    private ViewStyler styler;

    private AcsUiType uiType;

    /**
     * Set once the screen ends; every later answer, timeout or finishWith is then ignored.
     */
    private boolean finished;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Removed in finish and onDestroy, so it fires at most once and only while the screen is open.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut("The challenge was not completed in time");
        }
    };

    /**
     * What every CReq's callback shares: no answer in time ends the challenge as timed out.
     */
    abstract class ErrorCallback implements NetworkTasks.TaskCallback {

        @Override
        public void onTimeout(Exception e) {
            // Called from onTimeout; e.getMessage() may be null and is passed on as the detail.
            dismissProgress();
            timedOut(e.getMessage());
        }
    }

    /** The callback of a CReq that carries the cardholder's entry (or starts the challenge). */
    final class ResponseCallback extends ErrorCallback {

        @Override
        public void onResponse(String body, String contentType) {
            dismissProgress();
            handleResponse(body, contentType);
        }

        @Override
        public void onFailure(Exception e) {
            dismissProgress();
            // String.valueOf turns a null message into the text "null" instead of leaving it null.
            finishWith(AuthenticationStatus.RUNTIME_ERROR,
                ErrorCode.SYSTEM_CONNECTION_FAILURE.getCode(), String.valueOf(e.getMessage()), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = (TransactionContext) getIntent().getSerializableExtra("transactionContext");
        styler = new ViewStyler(this, context.getUiCustomization());
        context.setViewStyler(styler);
        // The theme is applied before super.onCreate and setContentView, so the window is built
        // with it.
        styler.applyTheme(this);
        super.onCreate(savedInstanceState);
        if (context.isScreenProtectionEnabled()) {
            // FLAG_SECURE keeps the challenge out of screenshots and non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(LayoutIds.activity_three_ds_challenge);

        ActionBar actionBar = getSupportActionBar();
        toolbarTextView = new TextView(this);
        toolbarTextView.setText(R.string.threeds_toolbar_title);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(toolbarTextView);

        // The time left of the absolute timeout ThreeDsSession set.
        handler.postDelayed(timeoutTask,
            Math.max(0, context.getTimeoutMillis() - System.currentTimeMillis()));
        // Example: a deadline 90 s away fires the timeout after 90000 ms; a deadline already past
        // fires it at once. The first CReq carries no entry.
        post(ChallengeRequest.create(context), new ResponseCallback());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(CancelMenuIds.three_ds_cancel_menu, menu);
        // The cancel button exists only once the options menu is created, after onCreate.
        cancelButton = (Button) menu.findItem(ResourceIds.cancel_menu_btn).getActionView();
        cancelButton.setText(R.string.threeds_cancel_label);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        styler.styleToolbar(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutTask);
        dismissProgress();
        super.onDestroy();
    }

    /** The back key cancels the challenge as the toolbar's cancel does. */
    @Override
    public void onBackPressed() {
        new CancelClickListener(this).onClick(cancelButton);
    }

    /** However the screen closes, no result comes after it. */
    @Override
    public void finish() {
        // Set before super.finish so callbacks already queued see the screen as ended.
        finished = true;
        handler.removeCallbacks(timeoutTask);
        super.finish();
    }

    TextView getToolbarTextView() {
        return toolbarTextView;
    }

    @Override
    public void onSubmit(String data) {
        ChallengeRequest request = ChallengeRequest.create(context);
        // Chooses the field by the type of the screen shown last.
        if (uiType == AcsUiType.HTML) {
            request.setChallengeHtmlDataEntry(data);
        } else if (uiType == AcsUiType.OOB) {
            // An OOB screen sends only oobContinue; the data passed in is not sent.
            request.setOobContinue(true);
        } else {
            request.setChallengeDataEntry(data);
        }
        post(request, new ResponseCallback());
    }

    @Override
    public void onProceed() {
        ChallengeRequest request = ChallengeRequest.create(context);
        // "Y" asks the ACS to send the challenge again.
        request.setResendChallenge("Y");
        post(request, new ResponseCallback());
    }

    @Override
    public void onQuery(String query) {
        onSubmit(query);
    }

    /** Tells the ACS that the challenge is given up; CancelPromptHandler ends it as cancelled. */
    void sendRequest(CancelReason reason) {
        ChallengeRequest request = ChallengeRequest.create(context);
        request.setChallengeCancel(reason.getCode());
        // The answer to a cancel goes to CancelPromptHandler, not ResponseCallback.
        post(request, new CancelPromptHandler(this));
    }

    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void post(ChallengeRequest request, NetworkTasks.TaskCallback callback) {
        // Created once and reused for every CReq; not cancelable, so the cardholder cannot close
        // it while a request is pending.
        if (progressDialog == null) {
            progressDialog = new ThreeDsProgressDialog(this);
            progressDialog.setMessage(getString(R.string.threeds_progress_dialog_msg));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        NetworkTasks.postChallenge(request, callback);
    }

    /**
     * Reads and checks an answer of the ACS: an Erro ends the challenge with its error; a CRes
     * that is not valid, or whose counter is not the one of the last CReq, is a protocol error that
     * is also sent to the ACS; a valid CRes completes the challenge or shows its screen.
     */
    private void handleResponse(String body, String contentType) {
        // An answer that arrives after the challenge ended is dropped.
        if (finished) {
            return;
        }
        AcsResponse response;
        try {
            response = AcsResponse.parseResponse(body, contentType, context);
        } catch (SdkWrappedException e) {
            protocolError(ErrorCode.DATA_DECRYPTION_FAILURE, getString(R.string.msg_can_not_decrypt_cres));
            return;
        } catch (Exception e) {
            protocolError(ErrorCode.MESSAGE_NOT_RECOGNISED, getString(R.string.msg_invalid_formatted));
            return;
        }
        ResponseValidationResult result = response.validate(this, context);
        if (!result.isValid()) {
            protocolError(result.errorCode, TextUtils.join(",", result.fields));
            return;
        }
        // An Erro is checked only after validation, so a malformed Erro is itself a protocol
        // error.
        if (response instanceof ErrorResponse) {
            ErrorResponse error = (ErrorResponse) response;
            finishWith(AuthenticationStatus.PROTOCOL_ERROR, error.errorCode, error.errorDescription,
                error.errorDetail);
            return;
        }
        ChallengeResponse challengeResponse = (ChallengeResponse) response;
        try {
            // The counter is checked before completion, so even a final CRes with a wrong counter
            // ends as a protocol error.
            checkCounter(challengeResponse);
        } catch (SdkCounterMismatchException e) {
            protocolError(ErrorCode.DATA_DECRYPTION_FAILURE, e.getMessage());
            return;
        }
        if (challengeResponse.getChallengeCompletion() == ChallengeCompletion.COMPLETED) {
            finishWith(challengeResponse.getTransactionStatus(), null, null, null);
            return;
        }
        showScreen(challengeResponse);
    }

    /** The ACS echoes the counter of the CReq it answers: the one before the current index. */
    private void checkCounter(ChallengeResponse response) throws SdkCounterMismatchException {
        // Example: screen index 3 expects "002"; %03d pads to three digits.
        if (!String.format("%03d", context.getScreenIndex() - 1).equals(response.acsCounterAtoS)) {
            throw new SdkCounterMismatchException();
        }
    }

    private void showScreen(ChallengeResponse response) {
        uiType = response.getAcsUiType();
        context.setIssuerImage(response.getIssuerImageData());
        context.setPaymentSystemImage(response.getPsImageData());
        ThreeDsBaseFragment fragment;
        if (uiType == AcsUiType.TEXT) {
            fragment = new TextChallengeFragment();
        } else if (uiType == AcsUiType.SINGLE_SELECT) {
            fragment = new ThreeDsSingleSelectFragment();
        } else if (uiType == AcsUiType.MULTI_SELECT) {
            fragment = new ThreeDsMultiSelectFragment();
        } else if (uiType == AcsUiType.OOB) {
            fragment = new ThreeDsOobFragment();
        } else {
            ChallengeFragment htmlFragment = new ChallengeFragment();
            htmlFragment.queryListener = this;
            fragment = htmlFragment;
        }
        fragment.challengeModel = response;
        fragment.transactionContext = context;
        fragment.uiType = uiType;
        fragment.customizer = styler;
        fragment.setResultListener(this);
        // commit() would throw IllegalStateException for an answer that arrives after the state
        // was saved.
        getSupportFragmentManager().beginTransaction()
            .replace(ResourceIds.container, fragment)
            .commitAllowingStateLoss();
    }

    /** Sends an Erro to the ACS and ends the challenge as a protocol error. */
    private void protocolError(ErrorCode code, String detail) {
        log.info("Invalid answer of the ACS: " + code.getCode() + " " + detail);
        // The Erro is sent before finishing and its answer is not awaited.
        NetworkTasks.sendRequest(new ErrorRequest(context, code, detail));
        finishWith(AuthenticationStatus.PROTOCOL_ERROR, code.getCode(), code.getDescription(), detail);
    }

    private void timedOut(String detail) {
        // A timeout after the end sends no Erro and no second result.
        if (!finished) {
            NetworkTasks.sendRequest(new ErrorRequest(context, ErrorCode.TRANSACTION_TIMED_OUT, detail));
            finishWith(AuthenticationStatus.TIMEOUT, null, null, null);
        }
    }

    /** Broadcasts the end of the challenge once, and closes the screen. */
    void finishWith(AuthenticationStatus status, String errorCode, String message, String detail) {
        if (finished) {
            return;
        }
        // The error extras are null on completion and on timeout.
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", status.toString());
        intent.putExtra("error_code", errorCode);
        intent.putExtra("msg", message);
        intent.putExtra("detail", detail);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // finish() sets finished, so the broadcast goes out at most once.
        finish();
    }
}
