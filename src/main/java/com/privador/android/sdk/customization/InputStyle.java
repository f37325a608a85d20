package com.privador.android.sdk.customization;

import app.auth.message.TextBoxCustomization;

/**
 * A text box customization that can also name a drawable resource for its background; when set
 * (not 0) it takes the place of the colours and corner radius.
 */
public class InputStyle extends TextBoxCustomization {

    /**
     * 0, an int's default, means unset, and the colours and corner radius then apply.
     */
    private int backgroundResId;

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
