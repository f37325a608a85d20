/*
 * Shows a challenge screen where the user picks any number of options from a set of checkboxes.
 * onCreateView inflates the layout and runs the base fragment's populate and customization steps.
 * It then builds one checkbox per entry of the challenge's select-info map before calling the base
 * onCreateView. Submit clicks go to SelectionConfirmListener, which reads checkBoxes and joins the
 * chosen keys with joinValues.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThreeDsMultiSelectFragment extends ThreeDsBaseFragment {
    /**
     * Rebuilt on every onCreateView, so it holds only the boxes of the current view.
     */
    protected List<CheckBox> checkBoxes;

    String joinValues(final List<String> list) {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iter = list.iterator();

        // The separator goes only between items: [a, b] gives "a,b", [a] gives "a" and an empty
        // list gives "".
        while (iter.hasNext()) {
            String value = iter.next();
            builder.append(value);

            if (iter.hasNext())
                builder.append(",");
        }

        return builder.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_three_ds_multi_select,
                parent, false);

        bindViews(rootView);
        populateInfoTexts();
        populateResend();
        populateSubmit();
        populateWhyAndExpand();
        applyUiCustomization();
        setResendClickListener();
        bindBrandImages(rootView);

        LinearLayout container = rootView.findViewById(ResourceIds.selection_container);

        checkBoxes = new ArrayList<>();

        // A null map leaves no boxes, so any submit then shows the no-choice error.
        if (challengeModel.getChallengeSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : challengeModel.getChallengeSelectInfoMap().entrySet()) {
                CheckBox checkBox = new CheckBox(getContext());
                // The map value is the shown label; the key is kept as the tag and is what gets
                // submitted.
                checkBox.setText(entry.getValue());
                // The view id is the absolute value of the key's hash.
                checkBox.setId(Math.abs(entry.getKey().hashCode()));
                checkBox.setTag(entry.getKey());
                container.addView(checkBox);
                checkBoxes.add(checkBox);

                customizer.customizeCheckBox(checkBox);
            }
        }

        // Its returned view is not used; rootView is returned instead.
        super.onCreateView(inflater, parent, savedInstanceState);

        SelectionConfirmListener selectionConfirmListener = new SelectionConfirmListener(this);
        // Set after the base call, and setOnClickListener replaces any earlier listener, so this
        // one handles submit.
        submitButton.setOnClickListener(selectionConfirmListener);
        return rootView;
    }
}
