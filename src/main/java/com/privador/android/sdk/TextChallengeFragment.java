/*
 * Builds the text (OTP) challenge screen from the shared challenge views. On submit, it sends
 * whatever the code input holds to the result listener. It also starts the SMS retriever with
 * listeners bound to this fragment, and unregisters the SmsReceiver field when the view goes away.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Fragment with a text (OTP) challenge. The SMS retriever is started so that a code that comes by
 * SMS fills in the input; the cardholder submits it.
 */
public class TextChallengeFragment extends ThreeDsBaseFragment {

    final Logger log = new Logger(TextChallengeFragment.class);

    SmsReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_three_ds_text, parent, false);

        bindViews(rootView);
        populateInfoTexts();
        populateResend();
        populateSubmit();
        populateWhyAndExpand();
        applyUiCustomization();
        setResendClickListener();
        bindBrandImages(rootView);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent as typed with no check here, so an empty input submits an empty
                // string.
                resultListener.onSubmit(codeInput.getText().toString());
            }
        });

        // Success and failure of starting the retriever each go to a listener that holds this
        // fragment.
        SmsRetriever.getClient(getContext()).startSmsRetriever()
            .addOnSuccessListener(new SmsRetrieverStartListener(this))
            .addOnFailureListener(new SmsRetrieverFailureListener(this));

        super.onCreateView(inflater, parent, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when no receiver was set or the fragment is detached. Clearing the field stops a
        // later call from unregistering it twice.
        if (receiver != null && getContext() != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
