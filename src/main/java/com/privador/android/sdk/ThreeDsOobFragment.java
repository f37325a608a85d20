/*
 * Builds the out-of-band challenge screen from the shared challenge views. It has no input field
 * and no resend step, only a continue button whose label comes from the challenge model.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Fragment with an out-of-band challenge: the cardholder authenticates elsewhere (e.g. in the
 * bank's app) and then taps continue.
 */
public class ThreeDsOobFragment extends ThreeDsBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_three_ds_oob, parent, false);

        bindViews(rootView);
        populateInfoTexts();
        populateWhyAndExpand();
        applyUiCustomization();
        bindBrandImages(rootView);

        Button continueButton = rootView.findViewById(ResourceIds.continue_btn);
        continueButton.setText(challengeModel.getOobContinueLabel());
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no cardholder entry to send, so the submission carries null and only
                // tells the listener to go on.
                resultListener.onSubmit(null);
            }
        });

        super.onCreateView(inflater, parent, savedInstanceState);
        return rootView;
    }
}
