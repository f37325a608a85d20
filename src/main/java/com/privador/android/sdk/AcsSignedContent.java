/*
 * Parses the verified signed-content JSON into three values: the ACS and SDK ephemeral public
 * keys, each written back to JSON text, and the ACS URL. fromPayload builds the object and logs
 * the three values before it validates them. A missing value is therefore logged as null first.
 * Then a RuntimeException is thrown that names the first missing field, checked in the order
 * acsEphemPubKey, sdkEphemPubKey, acsURL.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

final class AcsSignedContent {

    private static final Gson gson = new Gson();

    private final String acsEphemPubKey;

    private final String sdkEphemPubKey;

    private final String acsUrl;

    private AcsSignedContent(Map map) {
        // Both key objects are turned back into JSON text so they can be compared as maps later; a
        // missing key stays null, so validate() names it.
        acsEphemPubKey = toJsonString((Map) map.get("acsEphemPubKey"));
        sdkEphemPubKey = toJsonString((Map) map.get("sdkEphemPubKey"));
        // Read under "acsURL", with URL in capitals; a value that is not a JSON string fails this
        // cast with ClassCastException.
        acsUrl = (String) map.get("acsURL");
    }

    private String toJsonString(Map map) {
        return map == null ? null : gson.toJson(map);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike; a key object that is present but empty still
     * passes, since it serializes to "{}".
     */
    private void validate(Context ctx) {
        if (TextUtils.isEmpty(acsEphemPubKey)) {
            throw new RuntimeException(ctx
                .getString(R.string.invlid_payload_parameter, "acsEphemPubKey"));
        } else if (TextUtils.isEmpty(sdkEphemPubKey)) {
            throw new RuntimeException(ctx
                .getString(R.string.invlid_payload_parameter, "sdkEphemPubKey"));
        } else if (TextUtils.isEmpty(acsUrl)) {
            throw new RuntimeException(ctx
                .getString(R.string.invlid_payload_parameter, "acsURL"));
        }
    }

    static AcsSignedContent fromPayload(Context ctx, String payload) {
        Logger logger = new Logger(AcsSignedContent.class);
        Gson gson = new Gson();
        // Gson parses into a raw Map of nested maps, so a payload that is not a JSON object, such
        // as an array, fails here before any field is read.
        AcsSignedContent result = new AcsSignedContent(gson
            .fromJson(payload, Map.class));
        logger.info("AcsSignedContent#acsEphemPubKey: "
            + result.getAcsEphemPubKey());
        logger.info("AcsSignedContent#sdkEphemPubKey: "
            + result.getSdkEphemPubKey());
        logger.info("AcsSignedContent#acsUrl: "
            + result.getAcsUrl());

        result.validate(ctx);

        return result;
    }

    String getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    String getSdkEphemPubKey() {
        return sdkEphemPubKey;
    }

    String getAcsUrl() {
        return acsUrl;
    }

}
