/*
 * Base fragment for challenge screens: it finds the shared views in an inflated page, fills them
 * from challengeModel and styles them through customizer. onCreate must run first, because it
 * creates the customizableViews list that bindViews clears and refills. bindViews must then run
 * before any populate method or applyUiCustomization, since those work on the views it stores.
 * challengeModel, transactionContext and customizer must be set before the methods that read them.
 */
package com.privador.android.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.auth.message.ButtonType;

public abstract class ThreeDsBaseFragment extends Fragment {

    /**
     * Read by bindViews and by every populate method, so it must be set before bindViews runs.
     */
    ChallengeResponse challengeModel;
    /**
     * Read here only by bindBrandImages, and must be non-null when that runs.
     */
    TransactionContext transactionContext;
    ResultListener resultListener;
    AcsUiType uiType;

    private TextView headerLabel;
    private TextView infoLabel;
    private TextView infoText;
    private TextView whyInfoLabel;
    private TextView expandInfoLabel;

    protected EditText codeInput;
    protected Button submitButton;
    protected Button resendButton;
    protected TextView addInfoText;
    protected TextView expandInfoText;
    protected TextView whyInfoText;

    protected View whyInfoArea;
    protected TextView whyIndicator;
    protected View expandInfoArea;
    protected TextView expandIndicator;

    private final Logger logger = new Logger(ThreeDsBaseFragment.class);

    // Views styled by UI customization; the styling depends on each view's tag
    ViewStyler customizer;
    /**
     * Filled in find order by bindViews and walked by applyUiCustomization; trackView skips nulls,
     * so the loop casts without null checks.
     */
    List<View> customizableViews;

    /**
     * These tags are set in bindViews and matched in applyUiCustomization to pick heading and
     * button styles.
     */
    private static final String HEADER_LABEL = "HEADER_LABEL";
    private static final String SUBMIT_BUTTON = "SUBMIT_BUTTON";
    private static final String RESEND_BUTTON = "RESEND_BUTTON";

    /**
     * No null check: the layout must contain the view, whereas setTextOrHide skips a missing one.
     */
    protected void setTextValue(TextView view, String text) {
        view.setText(text);
    }

    void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * What the cardholder did on a screen: submitted the entered data (OTP, selection, HTML form
     * query; null for the OOB continue), or asked for the challenge to be sent again.
     */
    interface ResultListener {
        void onSubmit(String data);

        void onProceed();
    }

    /**
     * Hides the view for null or empty text but never makes it visible again, so a view left GONE
     * by an earlier call or by the layout stays hidden even after text arrives.
     */
    private void setTextOrHide(TextView view, String text) {
        if (view != null) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }
    }

    private void trackView(View view) {
        if (view != null) {
            customizableViews.add(view);
        }
    }

    /**
     * The fragment must be attached, since this uses getActivity and getString; a null listener is
     * replaced by a NoOpDialogListener, so the OK button always has one.
     */
    protected void showErrorDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity())
                .setMessage(message);
        if (listener == null) {
            listener = new NoOpDialogListener(this);
        }
        dlgAlert.setPositiveButton(getString(R.string.threeds_ok_label), listener);
        dlgAlert.create();
        dlgAlert.show();

    }

    /**
     * Depends on state left by setTextOrHide: the area stays clickable only if the label is still
     * VISIBLE and the content has text. For example, an empty why text hides the whole why area.
     * All four views must be non-null.
     */
    private void bindExpandToggle(View clickableView, TextView labelView, TextView content, TextView indicator) {
        if (labelView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(content.getText())) {
            clickableView.setOnClickListener(new ToggleDetailsListener(this, content, indicator));
        } else {
            clickableView.setVisibility(View.GONE);
        }
    }

    protected void bindViews(View pageRootView) {
        // A view recreated without a new onCreate must not keep the views of its earlier inflation.
        customizableViews.clear();

        headerLabel = pageRootView.findViewById(ResourceIds.info_header);
        if (null != headerLabel) {
            headerLabel.setTag(HEADER_LABEL);
        }
        trackView(headerLabel);

        final ImageView warningIcon = pageRootView.findViewById(ResourceIds.warning_icon);
        // bindViews only makes the icon visible and never hides it; otherwise the icon keeps the
        // visibility the layout gives it.
        if (null != warningIcon && challengeModel.challengeInfoTextIndicator == DisplayIndicator.DISPLAY) {
            warningIcon.setVisibility(View.VISIBLE);
        }

        infoText = pageRootView.findViewById(ResourceIds.info_text);
        trackView(infoText);

        addInfoText = pageRootView.findViewById(ResourceIds.add_info_text);
        if (null != addInfoText) {
            trackView(addInfoText);
        }

        infoLabel = pageRootView.findViewById(ResourceIds.info_label);
        trackView(infoLabel);

        whyInfoLabel = pageRootView.findViewById(ResourceIds.why_info_label);
        trackView(whyInfoLabel);

        whyInfoText = pageRootView.findViewById(ResourceIds.why_info_text);
        trackView(whyInfoText);

        expandInfoLabel = pageRootView.findViewById(ResourceIds.expand_info_label);
        trackView(expandInfoLabel);

        expandInfoText = pageRootView.findViewById(ResourceIds.expand_info_text);
        trackView(expandInfoText);

        codeInput = pageRootView.findViewById(ResourceIds.editText);
        trackView(codeInput);

        submitButton = pageRootView.findViewById(ResourceIds.submit_btn);
        if (null != submitButton) {
            submitButton.setTag(SUBMIT_BUTTON);
        }
        trackView(submitButton);

        resendButton = pageRootView.findViewById(ResourceIds.resend_btn);
        // For a ChallengeFragment the resend button gets no tag, so applyUiCustomization matches
        // neither button branch and leaves the button unstyled.
        if (null != resendButton && !(this instanceof ChallengeFragment)) {
            resendButton.setTag(RESEND_BUTTON);
        }
        trackView(resendButton);

        whyInfoArea = pageRootView.findViewById(ResourceIds.why_info_label1_area);
        whyIndicator = pageRootView.findViewById(ResourceIds.why_info_label1_expandability_indicator);

        expandInfoArea = pageRootView.findViewById(ResourceIds.expand_info_label1_area);
        expandIndicator = pageRootView.findViewById(ResourceIds.expand_info_label1_expandability_indicator);

    }

    protected void bindBrandImages(View pageRootView) {
        // Each image is set only when both the image and its bitmap exist; the layout must then
        // contain the matching ImageView.
        if (transactionContext.getIssuerImage() != null &&
                transactionContext.getIssuerImage().getBitmap() != null) {

            ImageView currentBrand = pageRootView.findViewById(ResourceIds.issuer_img);
            currentBrand.setImageBitmap(transactionContext.getIssuerImage().getBitmap());
        }
        if (transactionContext.getPaymentSystemImage() != null &&
                transactionContext.getPaymentSystemImage().getBitmap() != null) {
            ImageView nextBrand = pageRootView.findViewById(ResourceIds.payment_system_img);
            nextBrand.setImageBitmap(transactionContext.getPaymentSystemImage().getBitmap());
        }


    }

    protected void populateInfoTexts() {
        setTextOrHide(headerLabel, challengeModel.getChallengeInfoHeader());
        setTextOrHide(infoLabel, challengeModel.getChallengeInfoLabel());
        // infoText goes through setTextValue, so unlike the header and label it is never hidden
        // and must exist.
        setTextValue(infoText, challengeModel.getChallengeInfoText());
    }

    protected void populateResend() {
        setTextOrHide(resendButton, challengeModel.getResendInformationLabel());
    }

    protected void populateSubmit() {
        setTextValue(submitButton, challengeModel.getSubmitAuthenticationLabel());
    }

    protected void populateWhyAndExpand() {
        setTextOrHide(addInfoText, challengeModel.getChallengeAddInfo());
        setTextOrHide(whyInfoLabel, challengeModel.getWhyInfoLabel());
        setTextOrHide(whyInfoText, challengeModel.getWhyInfoText());
        setTextOrHide(expandInfoLabel, challengeModel.getExpandInfoLabel());
        setTextOrHide(expandInfoText, challengeModel.getExpandInfoText());

        // Must come after the setTextOrHide calls above, because bindExpandToggle reads the
        // visibility and text they leave.
        bindExpandToggle(whyInfoArea, whyInfoLabel, whyInfoText, whyIndicator);
        bindExpandToggle(expandInfoArea, expandInfoLabel, expandInfoText, expandIndicator);
    }

    protected void applyUiCustomization() {
        for (View view : customizableViews) {

            // Button and EditText both extend TextView, so they must be tested before the TextView
            // branch or they would get label styles.
            if (view instanceof Button) {

                if (SUBMIT_BUTTON.equals(view.getTag())) {
                    customizer.styleButton((Button) view, ButtonType.SUBMIT);
                } else if (RESEND_BUTTON.equals(view.getTag())) {
                    customizer.styleButton((Button) view, ButtonType.RESEND);
                }
            } else if (view instanceof EditText) {

                customizer.styleEditText((EditText) view);
            } else if (view instanceof TextView) {

                // Only the view tagged HEADER_LABEL is styled as a heading; every other plain
                // TextView, including the info and why texts, is styled as a label.
                if (HEADER_LABEL.equals(view.getTag())) {
                    customizer.styleHeading((TextView) view);
                } else {
                    customizer.styleLabel((TextView) view);
                }
            } else {
                logger.trace("UICustomization does not support " + view.getClass() + " type!");
            }
        }
    }

    protected void setResendClickListener() {
        // resendButton must be non-null here, so call this only after bindViews on a layout that
        // has resend_btn.
        resendButton.setOnClickListener(new ProceedClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created only here, so calling bindViews before onCreate would throw on
        // clear.
        customizableViews = new ArrayList<>();
    }
}
