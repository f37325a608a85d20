/*
 * Builds a new AsyncAttributeFetcher for the given context on every call, caching nothing.
 */
package com.privador.android.sdk;

import android.content.Context;

/**
 * Returns a new AsyncAttributeFetcher.
 */
final class AttributeFetcherFactory {

    public static AsyncAttributeFetcher create(Context context) {
        return new AsyncAttributeFetcher(context);
    }
}
