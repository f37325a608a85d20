/*
 * Forwards a view click to the owner fragment's resultListener.onProceed, reading the listener at
 * click time.
 */
package com.privador.android.sdk;

import android.view.View;

class ProceedClickListener implements View.OnClickListener {
    final ThreeDsBaseFragment owner;

    ProceedClickListener(ThreeDsBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.resultListener.onProceed();
    }
}
