/*
 * Holds one TranscodingInfo and keeps at most one TranscodingWorker at a time. start builds and
 * launches a new worker unless the current one still holds an extractor. stop releases the worker
 * and drops it.
 */
package com.linecorp.recorder;

import android.view.Surface;

import com.linecorp.multimedia.transcoding.MediaCodecTrancoderListener;

public class Transcoder {

    public static class Builder {
        public final TranscodingInfo info;
        public Builder(String originalFilePath, String targetFilePath) {
            info = new TranscodingInfo(originalFilePath, targetFilePath);
        }
    }

    public final TranscodingInfo info;
    public TranscodingWorker worker;

    public Transcoder(final TranscodingInfo info) {
        this.info = info;
    }
    public final synchronized void start(
            Surface surface,
            MediaCodecTrancoderListener listener) {
        if (worker != null) {
            boolean running;
            synchronized (worker) {
                // release nulls extractor, so a non-null extractor means the previous worker has
                // not been released and must not be replaced.
                running = worker.extractor != null;
            }
            if (running)
                throw new IllegalStateException("Transcoder is already started.");
        }

        worker = new TranscodingWorker(info, surface, listener);
        worker.start();
    }
    public final synchronized void stop() {
        if (worker != null) {
            worker.release();
        }
        worker = null;
    }
}
