package com.privador.android.sdk;

import android.content.Context;

/**
 * Tells whether the app's code carries a hooking framework that can rewrite the SDK at run time
 * (warning SW02). Where the app's classes cannot be listed, nothing is reported.
 */
final class TamperDetector {

    private static final String[] HOOK_PACKAGES = {"de.robv.android.xposed", "com.saurik.substrate"};

    private final Logger logger = new Logger(TamperDetector.class);

    boolean isTampered(Context context) {
        DexClassFinder finder = new DexClassFinder();
        try {
            // One class found in any listed package is enough to report tampering.
            for (String hookPackage : HOOK_PACKAGES) {
                if (!finder.findClassNames(context, hookPackage).isEmpty()) {
                    return true;
                }
            }
        } catch (DexClassFinder.DexScanException e) {
            // A failed scan is only logged and then counts as not tampered.
            logger.warn("Can't list the app's classes", e);
        }
        return false;
    }
}
