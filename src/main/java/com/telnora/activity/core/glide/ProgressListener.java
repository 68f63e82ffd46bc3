package com.telnora.activity.core.glide;

/**
 * Told how far a download has got.
 */
public interface ProgressListener {

    /**
     * @param bytesRead     bytes read so far
     * @param contentLength the whole length, or -1 when the server did not say
     * @param done          true once the body has been read to its end
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
