package com.privador.android.sdk;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The challenge screen ThreeDsSession starts (ChallengeActivityHolder). Only the members that
 * ViewStyler styles are declared so far; the screen itself is not written yet, so it is abstract
 * and a challenge cannot run.
 */
abstract class ChallengeFlowActivity extends AppCompatActivity {

    Button cancelButton;

    abstract TextView getToolbarTextView();
}
