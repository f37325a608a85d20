package com.privador.android.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Downloads one image of a CRes (issuer or payment system logo) off the main thread; the result is
 * null when the download or the decoding fails.
 */
final class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {

    private final Logger logger = new Logger(ImageDownloadTask.class);

    private final String url;

    ImageDownloadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Any exception, such as a bad URL or a network failure, is logged and gives null.
        try {
            NetworkClient.HttpResponse response = new NetworkClient().get(url);
            // A body BitmapFactory cannot decode also gives null.
            return response.body == null ? null
                : BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
        } catch (Exception e) {
            logger.warn("Can't download image " + url, e);
            return null;
        }
    }
}
