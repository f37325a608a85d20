/*
 * Loads one bitmap from a JSON image object keyed by size: "extraHigh", then "high", then
 * "medium". Each primitive URL is downloaded in turn until one yields a bitmap. from returns null
 * for anything but a JSON object. A failed download leaves the bitmap null, and ChallengeResponse
 * then reports the image as invalid.
 */
package com.privador.android.sdk;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ExecutionException;

final class ImageHolder {

    private final Logger logger = new Logger(ImageHolder.class);

    private ImageHolder() {
    }

    /**
     * The holder is built and its download finished before it is returned; a holder whose
     * downloads all failed still comes back, with a null bitmap.
     */
    static ImageHolder from(final JsonElement imagesElement) {
        if (imagesElement.isJsonObject()) {
            final ImageHolder imageHolder = new ImageHolder();
            final JsonObject imagesJson = imagesElement.getAsJsonObject();
            imageHolder.loadImages(imagesJson);
            return imageHolder;
        }
        return null;
    }

    private Bitmap bitmap;

    private void loadImages(JsonObject json) {
        try {
            if (json.has("extraHigh") && json.get("extraHigh").isJsonPrimitive()) {
                bitmap = NetworkTasks.downloadBitmap(json.get("extraHigh").getAsString());
            }

            // A smaller size is tried only when the larger gave no bitmap. For example, a null
            // "extraHigh" download leads to fetching "high".
            if (bitmap == null) {
                if (json.has("high") && json.get("high").isJsonPrimitive()) {
                    bitmap = NetworkTasks.downloadBitmap(json.get("high").getAsString());
                }
            }

            if (bitmap == null) {
                if (json.has("medium") && json.get("medium").isJsonPrimitive()) {
                    bitmap = NetworkTasks.downloadBitmap(json.get("medium").getAsString());
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Can't get image", e);
        }
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
