/*
 * Toggles a details view between hidden and shown, and sets the toggle label's arrow to match.
 */
package com.privador.android.sdk;

import android.view.View;
import android.widget.TextView;

class ToggleDetailsListener implements View.OnClickListener {
    final ThreeDsBaseFragment owner;
    final TextView detailsView;
    final TextView toggleLabel;

    ToggleDetailsListener(final ThreeDsBaseFragment owner,
                          final TextView detailsView,
                          final TextView toggleLabel) {
        this.owner = owner;
        this.detailsView = detailsView;
        this.toggleLabel = toggleLabel;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden; VISIBLE and INVISIBLE both lead to GONE with the down arrow
        // shown.
        if (detailsView.getVisibility() == View.GONE) {
            detailsView.setVisibility(View.VISIBLE);
            toggleLabel.setText(owner.getString(R.string.up_arrow));
        } else {
            detailsView.setVisibility(View.GONE);
            toggleLabel.setText(owner.getString(R.string.down_arrow));
        }
    }
}
