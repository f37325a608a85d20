/*
 * Submits the tags of all checked boxes in the fragment, in the order of its checkBoxes list, as
 * one comma-joined string; for example, checked tags a and c give "a,c". With nothing checked, it
 * shows the no-choice error dialog instead and submits nothing.
 */
package com.privador.android.sdk;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

class SelectionConfirmListener implements View.OnClickListener {
    final ThreeDsMultiSelectFragment fragment;

    SelectionConfirmListener(ThreeDsMultiSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        List<String> selectedProducts = new ArrayList<>();

        for (CheckBox cb : fragment.checkBoxes) {
            if (cb.isChecked()) {
                selectedProducts.add(cb.getTag().toString());
            }
        }

        if (selectedProducts.isEmpty())
            fragment.showErrorDialog(fragment.getString(R.string.threeds_no_choice_msg), null);
        else
            fragment.resultListener.onSubmit(fragment.joinValues(selectedProducts));
    }
}
