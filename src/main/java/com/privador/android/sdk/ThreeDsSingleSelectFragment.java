/*
 * Builds the single-select challenge screen. Each entry of the challenge model's select-info map
 * becomes a styled radio button that shows the entry's value and is tagged with its key. On
 * submit, the checked button's tag goes to the result listener; with none checked, an error dialog
 * is shown instead.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

/**
 * Fragment with a single-select challenge: one radio button per option; the key of the checked
 * one is submitted.
 */
public class ThreeDsSingleSelectFragment extends ThreeDsBaseFragment {

    protected RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_three_ds_single_select, parent, false);

        bindViews(rootView);
        populateInfoTexts();
        populateResend();
        populateSubmit();
        populateWhyAndExpand();
        applyUiCustomization();
        setResendClickListener();
        bindBrandImages(rootView);

        radioGroup = rootView.findViewById(ResourceIds.radio_group);
        // A null map adds no buttons, so every submit then ends in the no-choice dialog.
        if (challengeModel.getChallengeSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : challengeModel.getChallengeSelectInfoMap().entrySet()) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(entry.getValue());
                // RadioGroup tracks the checked button by id, so each button gets its own
                // generated id, while the key rides in the tag. For example, an entry with key "A"
                // and value "SMS" shows SMS and submits A.
                radioButton.setId(View.generateViewId());
                radioButton.setTag(entry.getKey());
                radioGroup.addView(radioButton);
                customizer.customizeCheckBox(radioButton);
            }
        }

        super.onCreateView(inflater, parent, savedInstanceState);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked the group reports View.NO_ID, for which findViewById gives
                // null.
                View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (checked == null) {
                    showErrorDialog(getString(R.string.threeds_no_choice_msg), null);
                } else {
                    resultListener.onSubmit(checked.getTag().toString());
                }
            }
        });
        return rootView;
    }
}
