/*
 * Keeps one random UUID string per app version code in a private SharedPreferences file and
 * returns it as the app ID. getAppId builds a key from the installed version code and returns the
 * value stored under that key. Only when no value is stored does it generate a UUID and save it
 * under that key.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

// Stores and provides the SDK app ID
final class AppIdProvider {

    private final Context context;
    private final SharedPreferences preferences;

    AppIdProvider(Context context) {
        this.context = context;

        preferences = context.getSharedPreferences("com.privador.android.sdk.ApplicationId", Context.MODE_PRIVATE);
    }

    private String readStoredId(String key) {
        return preferences.getString(key, null);
    }

    private void storeId(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next readStoredId already sees the new ID.
        editor.apply();
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Provides the app ID: a random ID generated on first invocation and reused afterwards until the app's version code changes
     *
     * @return app ID
     */
    String getAppId() {
        String key;
        try {
            String packageName = context.getPackageName();
            // The version code is part of the key, so an update starts a new ID: for version code
            // 12 the key is "SdkAppId-12", and entries for older codes stay in the file.
            key = "SdkAppId-" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new app.auth.error.ServerErrorException(ErrorCode.GENERIC_SDK_ERROR.getDescription(), ErrorCode.GENERIC_SDK_ERROR.getCode(), e);
        }
        String appId = readStoredId(key);
        if (appId == null) {
            appId = generateId();
            storeId(key, appId);
        }
        return appId;
    }
}
