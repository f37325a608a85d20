package com.privador.android.sdk;

import android.content.Context;

/**
 * Despite its name, this factory only returns a new AsyncDirectoryFetcher.
 */
final class ChallengeControllerFactory {

    public static AsyncDirectoryFetcher create(Context context) {
        return new AsyncDirectoryFetcher(context);
    }
}
