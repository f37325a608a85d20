package com.privador.android.sdk.customization;

import app.auth.message.LabelCustomization;

/**
 * A label customization that can also name a drawable resource (not 0 when set) for the
 * background of the labels it styles.
 */
public class TextStyle extends LabelCustomization {

    /**
     * 0, an int's default, means unset, and the label keeps its usual background.
     */
    private int backgroundResId;

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
