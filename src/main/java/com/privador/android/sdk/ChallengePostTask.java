/*
 * Sends an encrypted challenge request to the ACS URL off the main thread and reports the outcome
 * through a TaskCallback on the main thread. doInBackground leaves either the UTF-8 response body
 * with its content type or an exception in fields. onPostExecute then reads them, so those fields
 * carry the result between the two threads.
 */
package com.privador.android.sdk;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

final class ChallengePostTask extends AsyncTask<Void, Void, Void> {

    final ChallengeRequest request;

    final NetworkTasks.TaskCallback callback;

    String responseBody;

    String contentType;

    Exception error;

    ChallengePostTask(
        ChallengeRequest request,
        NetworkTasks.TaskCallback callback
    ) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * Tagged with NetworkTasks rather than this class, so its lines show under that name.
     */
    private final Logger logger = new Logger(NetworkTasks.class);

    @Override
    protected Void doInBackground(Void... params) {
        return sendChallengeRequest(params);
    }

    protected Void sendChallengeRequest(Void... params) {
        try {
            String payload = request.encryptRequest();
            NetworkClient networkClient = new NetworkClient();
            NetworkClient.HttpResponse response = networkClient.post(
                payload,
                request.acsUrl,
                "application/jose; charset=UTF-8");
            // A response without a body counts as a failure, so the callback never gets onResponse
            // with a null body.
            if (response.body != null) {
                responseBody = new String(response.body, StandardCharsets.UTF_8);
                contentType = response.contentType;
                logger.info("Success challenge request: " + responseBody);
                logger.info("Header 'Content-Type': " + contentType);
            } else {
                error = new Exception("Error posting challenge request");
                logger.warn("", error);
            }
        } catch (IOException e) {
            logger.error("Challenge request failed: ", e);
            error = e;
        } catch (Exception e) {
            logger.error("Can not make challenge request: ", e);
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    protected void deliverResult(Void aVoid) {
        if (error == null) {
            callback.onResponse(responseBody, contentType);
        } else if (error instanceof SocketTimeoutException) {
            callback.onTimeout(error);
        } else {
            callback.onFailure(error);
        }
        super.onPostExecute(aVoid);
    }

}
