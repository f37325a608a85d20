/*
 * Sends an ErrorRequest as JSON to its ACS URL off the main thread without waiting for an answer.
 * The response is dropped and any exception is only logged, so the caller gets neither a result
 * nor a failure.
 */
package com.privador.android.sdk;

import android.os.AsyncTask;

import java.io.IOException;

final class ChallengeRequestTask extends AsyncTask<Void, Void, Void> {

    final ErrorRequest request;

    ChallengeRequestTask(ErrorRequest request) {
        this.request = request;
    }

    /**
     * Tagged with NetworkTasks, like ChallengePostTask.
     */
    private final Logger logger = new Logger(NetworkTasks.class);

    @Override
    protected Void doInBackground(Void... params) {
        return sendRequestInBackground(params);
    }

    protected Void sendRequestInBackground(Void... params) {
        try {
            String payload = request.toJson();
            NetworkClient networkClient = new NetworkClient();
            networkClient.post(
                payload,
                request.acsUrl,
                "application/JSON; charset=UTF-8");
        } catch (IOException e) {
            logger.error("Error request failed: ", e);
        } catch (Exception e) {
            logger.error("Can not make challenge request: ", e);
        }
        return null;
    }

}
