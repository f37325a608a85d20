/*
 * Names, in one public constant, the activity class that ThreeDsSession.doChallenge starts.
 */
package com.privador.android.sdk;

public final class ChallengeActivityHolder {

    public static final Class challengeActivityClass = ChallengeFlowActivity.class;

}
