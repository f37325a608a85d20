/*
 * Starts the three network AsyncTasks. downloadBitmap blocks its caller on get() until the image
 * task ends, so calling it on the main thread stalls the UI. sendRequest and postChallenge return
 * at once, and postChallenge answers later through TaskCallback.
 */
package com.privador.android.sdk;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

final class NetworkTasks {

    interface TaskCallback {

        void onResponse(String body, String contentType);

        void onFailure(Exception e);

        void onTimeout(Exception e);

    }

    private NetworkTasks() {
        // Prevent from making instances of this class
    }

    static Bitmap downloadBitmap(String url) throws InterruptedException, ExecutionException {
        return new ImageDownloadTask(url)
            .execute()
            .get();
    }

    static void sendRequest(ErrorRequest request) {
        new ChallengeRequestTask(request).execute();
    }

    static void postChallenge(ChallengeRequest request, TaskCallback callback) {
        new ChallengePostTask(request, callback).execute();
    }
}
