/*
 * A dialog click listener that does nothing: the constructor ignores its owner and onClick ignores
 * every click.
 */
package com.privador.android.sdk;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(final ThreeDsBaseFragment owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
