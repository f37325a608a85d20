package com.privador.android.sdk;

// Menu resource ID constants
public final class CancelMenuIds {

    public static final int three_ds_cancel_menu;

    static {
        three_ds_cancel_menu = 2131361792;
    }
}
