/*
 * Moves 16-bit PCM audio into an encode track, either from the microphone or from a decode track,
 * through AsyncWorker handlers. startIfPossible builds an AudioTrackRendererInfo from whichever
 * tracks are set and posts START; if none is set yet, it only marks the start as pending. START
 * starts recording or the decode track and attaches listeners. Decoded output buffers are
 * converted for channel count and sample rate by AudioSampleConverter, put in pooled holders and
 * queued, and the encode track's input listener drains that queue. STOP halts the decoder and the
 * recorder, while errors are stored on the info and posted to the outgoing handler for the
 * OnErrorListener.
 */
package com.linecorp.recorder.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.linecorp.recorder.core.tracks.BaseMediaTrack;
import com.linecorp.recorder.core.tracks.MediaCodecDecodeTrack;
import com.linecorp.recorder.core.tracks.MediaCodecEncodeTrack;
import com.linecorp.recorder.core.tracks.MediaCodecTrack;
import com.linecorp.recorder.jni.AudioReSamplerJNI;
import com.linecorp.recorder.util.AsyncWorker;
import com.linecorp.recorder.util.AudioReSampler;
import com.linecorp.recorder.util.SampleBufferHolder;
import com.linecorp.recorder.util.SampleBufferPool;
import com.linecorp.recorder.util.SampleBufferQueue;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioTrackRenderer {
    /**
     * Its workEventHandler is read under the worker's monitor and set to null by stop.
     */
    public final AudioTrackRendererWorker worker;

    public OnErrorListener onErrorListener;
    public MediaCodecDecodeTrack decodeTrack;
    public MediaCodecEncodeTrack encodeTrack;
    /**
     * True when startIfPossible ran before any track was set; stop clears it without posting
     * anything.
     */
    public boolean startPending;
    /**
     * Non-null only from a start that had tracks until the next stop, which is what makes a second
     * start throw.
     */
    public AudioTrackRendererInfo info;

    public AudioTrackRenderer() {
        this.worker = new AudioTrackRendererWorker();
    }

    /**
     * If the info constructor throws, as it does for a decode track without an encode track,
     * startPending is already false and info stays null.
     */
    public final synchronized void startIfPossible() {
        if (info != null) {
            throw new IllegalStateException("AudioTrackRenderer is already started.");
        }

        if (decodeTrack != null || encodeTrack != null) {
            startPending = false;
            info = new AudioTrackRendererInfo(worker, decodeTrack, encodeTrack, onErrorListener);
            // Locks are taken renderer first, then worker, the same order as in stop.
            synchronized (worker) {
                Handler handler = worker.workEventHandler;
                if (handler != null) {
                    Message message = handler.obtainMessage(AudioTrackRendererWorker.WorkEvent.START, info);
                    worker.workEventHandler.sendMessage(message);
                }
            }
        } else {
            // Trying to start later.
            startPending = true;
        }
    }

    /**
     * Cancels a pending start, or posts STOP carrying the current info so the worker stops that
     * exact run even after the field is cleared. It then, as a separate step, sends an empty
     * message with what Integer.MIN_VALUE and drops the worker's handler.
     */
    public final void stop() {
        synchronized (this) {
            if (startPending) {
                startPending = false;
            } else if (info != null) {
                synchronized (worker) {
                    Handler handler = worker.workEventHandler;
                    if (handler != null) {
                        Message message = handler.obtainMessage(AudioTrackRendererWorker.WorkEvent.STOP, info);
                        worker.workEventHandler.sendMessage(message);
                    }
                }
                // Clearing info lets startIfPossible build a new run.
                info = null;
            }
        }

        // This runs even when nothing was started; a second stop finds the handler already null
        // and sends nothing.
        synchronized (worker) {
            Handler handler = worker.workEventHandler;
            if (handler != null) {
                handler.sendEmptyMessage(Integer.MIN_VALUE);
                worker.workEventHandler = null;
            }
        }
    }

    public interface OnErrorListener {
        void onError(Exception error);
    }

    /**
     * Converts interleaved 16-bit PCM from the decode track's channel count and sample rate to the
     * encode track's; one is built per info when both tracks exist.
     */
    public static class AudioSampleConverter {
        public final int decodeChannels;
        public final int encodeChannels;
        public final double channelRatio;
        public final int encodeSampleRate;
        public final double sampleRateRatio;

        public final boolean needsConversion;
        public final int decodeFrameSize;
        public final byte[] frameBuffer;

        public final AudioReSampler resampler;
        public ByteBuffer resampleBuffer;

        public AudioSampleConverter(MediaCodecDecodeTrack decodeTrack,
                                    MediaCodecEncodeTrack encodeTrack) {

            MediaTrackFormat.MandatoryValues decodeValues = decodeTrack.format.values;
            decodeChannels = decodeValues.channelCount;

            MediaTrackFormat.MandatoryValues encodeValues = encodeTrack.format.values;
            encodeChannels = encodeValues.channelCount;

            // These ratios scale size estimates: stereo to mono gives 0.5, and 44100 Hz to 48000
            // Hz gives about 1.088.
            channelRatio = encodeChannels / (double) decodeChannels;

            int decodeSampleRate = decodeValues.audioSampleRate;
            encodeSampleRate = encodeValues.audioSampleRate;
            sampleRateRatio = encodeSampleRate / (double) decodeSampleRate;

            // For example, stereo at 48000 Hz on both sides needs no conversion, while any channel
            // or rate difference sets the flag.
            needsConversion = decodeChannels != encodeChannels || sampleRateRatio != 1;
            // One frame holds one 2-byte sample per decode channel, so it is 4 bytes for stereo.
            decodeFrameSize = decodeChannels * 2; // 2bytes per sample.
            frameBuffer = new byte[decodeFrameSize];
            // Initial capacity only; convert replaces the buffer with a larger direct one when
            // needed.
            resampleBuffer = ByteBuffer.allocateDirect(2048);

            // The resampler is only created for a rate change, not for a channel-only change. It
            // is set up for linear conversion with the decode channel count, and a non-zero result
            // ends in a RuntimeException.
            if (sampleRateRatio != 1) {
                resampler = new AudioReSampler();
                try {
                    int converterType = AudioReSampler.ConverterType.SRC_LINEAR.getConst();
                    long handle = resampler.handle;
                    if (AudioReSamplerJNI.initialize(handle, converterType, decodeChannels) != 0) {
                        throw new Exception(AudioReSamplerJNI.getErrorMessage(handle));
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Could not initialize AudioReSampler.");
                }
            } else {
                resampler = null;
            }
        }

        /**
         * Resamples first when the rate differs, then maps channels into output and flips it.
         * Because flip resets the position to 0, output is expected to start empty and to have
         * room for all converted bytes.
         */
        public final void convert(final ByteBuffer input, final ByteBuffer output, boolean endOfStream)
                throws Exception {

            ByteBuffer finalInputBuffer;
            if (resampler != null) {
                // Room is the input size times the rate ratio, doubled: 4096 bytes at ratio 1.5
                // need ceil(4096 * 1.5 * 2) = 12288 bytes.
                final int requiredSize = (int) Math.ceil(input.remaining() * sampleRateRatio * 2);
                if (resampleBuffer.capacity() < requiredSize) {
                    resampleBuffer = ByteBuffer.allocateDirect(requiredSize);
                }

                ((Buffer) resampleBuffer).clear();
                // Matching the input's byte order keeps samples read and written the same way.
                resampleBuffer.order(input.order());
                resampler.resample(sampleRateRatio, endOfStream, input, resampleBuffer);

                ((Buffer) resampleBuffer).flip();
                // After the flip, the resampled bytes are readable from position 0 for the channel
                // step.
                finalInputBuffer = resampleBuffer;
            } else {
                finalInputBuffer = input;
            }

            if (decodeChannels == encodeChannels) {
                // Equal channel counts copy the bytes straight through.
                output.put(finalInputBuffer);
            } else {
                if (decodeChannels > encodeChannels) {
                    // Drop the extra channels of each frame.
                    while (finalInputBuffer.hasRemaining()) {
                        // Reads one whole input frame; a trailing partial frame makes get throw
                        // BufferUnderflowException.
                        finalInputBuffer.get(frameBuffer, 0, decodeFrameSize);

                        // Write available channels although decodeChannels > encodeChannels.
                        for (int i = 0; i < encodeChannels; i++) {
                            // Keeps the first encodeChannels samples of the frame: going from 3
                            // channels to 2 keeps bytes 0 to 3 and drops bytes 4 and 5.
                            output.put(frameBuffer, i * 2, 2);
                        }
                    }
                } else {
                    // Extend channels by repeating the last channel's sample.
                    while (finalInputBuffer.hasRemaining()) {
                        for (int i = 0; i < decodeChannels; i++) {
                            // Each sample is read into the start of frameBuffer, so after this
                            // loop it holds the frame's last channel.
                            finalInputBuffer.get(frameBuffer, 0, 2);
                            output.put(frameBuffer, 0, 2);
                        }

                        // The last channel's sample is repeated: mono S becomes S, S, and stereo
                        // L, R becomes L, R, R, R for four channels.
                        for (int i = 0; i < encodeChannels - decodeChannels; i++) {
                            output.put(frameBuffer, 0, 2);
                        }
                    }
                }
            }

            ((Buffer) output).flip();
        }
    }

    /**
     * Feeds queued, already converted samples into the encode track's input buffers.
     */
    public static class AudioBufferToEncodeListener implements MediaTrack.OnInputBufferListener {
        public final AudioTrackRendererInfo info;

        public AudioBufferToEncodeListener(AudioTrackRendererInfo info) {
            this.info = info;
        }

        @Override
        public final void onInputBuffer(BaseMediaTrack track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            final SampleBufferQueue queue = info.bufferQueue;
            // The queue is null on the microphone path, and then nothing is copied.
            if (queue != null) {
                SampleBufferHolder holder = queue.poll();

                // copiedBytes is what fit into the encoder's buffer; whatever is left stays in the
                // holder's buffer.
                final int copiedBytes = SampleBufferHolder.transferSample(
                        holder.buffer, holder.info, buffer, bufferInfo);

                if (holder.buffer.remaining() <= 0) {
                    // A fully drained holder goes back to the pool for reuse.
                    info.bufferPool.recycle(holder);
                } else {
                    // Put the rest back in front, advancing its timestamp by the copied duration.
                    double bytesPerChannel = copiedBytes / (double)
                            (info.converter.encodeChannels * 2 /* pcm_16bit: 2 bytes per sample */);
                    double seconds = bytesPerChannel / info.converter.encodeSampleRate;

                    holder.info.presentationTimeUs += (long) (seconds * 1000000);
                    // addFirst keeps the leftover ahead of newer holders, so samples stay in
                    // order.
                    queue.holders.addFirst(holder);
                    queue.totalBytes += (long) holder.buffer.capacity();
                }
            }
        }

        @Override
        public final boolean hasPendingBuffer(BaseMediaTrack track) {
            final SampleBufferQueue queue = info.bufferQueue;
            if (queue == null) {
                return false;
            }
            SampleBufferHolder holder = (SampleBufferHolder) queue.holders.peek();
            return holder != null;
        }

        @Override
        public final void onError(Exception e) {
            // Errors go through the info, which posts them to the outgoing handler.
            info.reportError(e);
        }
    }

    /**
     * Handles START and STOP for the info that was posted, and ERROR on the outgoing side.
     */
    public static class AudioTrackRendererWorker extends AsyncWorker {
        @Override
        public final void onWorkEvent(int what, Object data) {
            // data is the AudioTrackRendererInfo posted by startIfPossible, stop or reportError.
            final AudioTrackRendererInfo info = (AudioTrackRendererInfo) data;

            switch (what) {
                case WorkEvent.START:
                    // On the microphone path recording starts first; a failure is reported and
                    // ends START.
                    if (info.audioRecord != null) {
                        try {
                            info.audioRecord.startRecording();
                        } catch (Exception e) {
                            info.reportError(e);
                            return;
                        }
                    }

                    if (info.decodeTrack != null) {
                        // The output listener is attached before the track starts; if starting
                        // fails, the error is reported and START ends before any encode listener
                        // is set.
                        info.decodeTrack.setOutputListener(new AudioBufferToDecodeListener(info),
                                null);

                        try {
                            info.decodeTrack.start(null);
                        } catch (Exception e) {
                            info.reportError(e);
                            return;
                        }
                    }

                    if (info.encodeTrack != null) {
                        // The encode track pulls queued samples through this listener.
                        info.encodeTrack.setInputListener(new AudioBufferToEncodeListener(info),
                                null);
                    }
                    break;

                case WorkEvent.STOP:
                    // STOP stops the decoder and, on the microphone path, stops and releases the
                    // AudioRecord; the encode track is not stopped here.
                    MediaCodecTrack decodeTrack = info.decodeTrack;
                    if (decodeTrack != null) {
                        decodeTrack.stop();
                    }

                    if (info.audioRecord != null) {
                        info.audioRecord.stop();
                        info.audioRecord.release();
                    }
                    break;
            }
        }

        @Override
        public final void onOutgoingEvent(int what, Object data) {
            // ERROR reaches the listener only when both a listener and a stored error exist.
            AudioTrackRendererInfo info = (AudioTrackRendererInfo) data;

            switch (what) {
                case OutgoingEvent.ERROR:
                    if (info.errorListener != null && info.error != null) {
                        info.errorListener.onError(info.error);
                    }
                    break;
            }
        }

        /**
         * Work and outgoing codes both start at 0; they are told apart by which handler receives
         * them.
         */
        private static class OutgoingEvent {
            static final int ERROR = 0;
        }

        private static class WorkEvent {
            static final int START = 0;
            static final int STOP = 1;
        }
    }

    /**
     * Takes decoded output buffers, converts them when needed and queues them for
     * AudioBufferToEncodeListener.
     */
    public static class AudioBufferToDecodeListener implements MediaTrack.OnOutputBufferListener {
        public final AudioTrackRendererInfo info;

        public AudioBufferToDecodeListener(AudioTrackRendererInfo info) {
            this.info = info;
        }

        @Override
        public final void onOutputBuffer(BaseMediaTrack track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            // Convert audio sample according to encoder.
            final SampleBufferHolder holder;
            if (info.converter.needsConversion) {
                try {
                    final AudioSampleConverter converter = info.converter;
                    // Size estimate is bytes times channel ratio times rate ratio, doubled: 4096
                    // bytes of stereo 48000 Hz to mono 44100 Hz gives ceil(4096 * 0.5 * 0.91875 *
                    // 2) = 3764.
                    int estimatedSize = (int) Math.ceil(
                            buffer.remaining() * converter.channelRatio * converter.sampleRateRatio * 2);
                    // The pooled holder matches the source buffer's directness and byte order.
                    holder = info.bufferPool.obtain(estimatedSize, buffer.isDirect(), buffer.order());

                    // Convert the source sample to target.
                    ByteBuffer targetBuffer = holder.buffer;
                    MediaCodec.BufferInfo targetBufferInfo = holder.info;
                    // The offset is 0 because convert flips the target so its data starts at
                    // position 0; the flags and timestamp carry over unchanged.
                    targetBufferInfo.offset = 0;
                    targetBufferInfo.flags = bufferInfo.flags;
                    targetBufferInfo.presentationTimeUs = bufferInfo.presentationTimeUs;

                    // The end-of-stream flag is handed to the resampler along with the last
                    // buffer.
                    boolean endOfStream = (targetBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    info.converter.convert(buffer, targetBuffer, endOfStream);
                    // size is the number of bytes left readable after the flip.
                    targetBufferInfo.size = targetBuffer.remaining();
                } catch (Exception e) {
                    // Conversion failures are rethrown unchecked instead of going through onError.
                    throw new RuntimeException("Audio channel could not convert.", e);
                }
            } else {
                // Without conversion, the bytes are copied as they are into a holder of the same
                // size.
                holder = info.bufferPool.obtain(
                        buffer.remaining(), buffer.isDirect(), buffer.order());
                SampleBufferHolder.transferSample(buffer, bufferInfo, holder.buffer, holder.info);
            }

            // Queued in arrival order for the encode listener.
            info.bufferQueue.add(holder);
        }

        @Override
        public final boolean isBackpressured(BaseMediaTrack track) {
            SampleBufferQueue queue = info.bufferQueue;
            // fullness is the queued byte count as a fraction of the queue's limit.
            float fullness = (float) queue.totalBytes / queue.maxBytes;
            return fullness < 0.75f;
        }

        @Override
        public final void onFormatChanged(BaseMediaTrack track, MediaTrackFormat newFormat) {
            // Ignored.
        }

        @Override
        public final void onError(Exception e) {
            info.reportError(e);
        }
    }

    /**
     * Per-run state shared by the worker, both listeners and reportError; each start builds a new
     * one.
     */
    public static class AudioTrackRendererInfo {
        public final AudioTrackRendererWorker worker;
        public final OnErrorListener errorListener;
        public final MediaCodecDecodeTrack decodeTrack;
        public final MediaCodecEncodeTrack encodeTrack;

        public final AudioRecord audioRecord;
        public final SampleBufferPool bufferPool;
        public final SampleBufferQueue bufferQueue;
        public final AudioSampleConverter converter;
        /**
         * Last reported error, read when the outgoing ERROR event is handled.
         */
        public Exception error;

        public AudioTrackRendererInfo(AudioTrackRendererWorker worker, MediaCodecDecodeTrack decodeTrack,
                                      MediaCodecEncodeTrack encodeTrack, OnErrorListener errorListener) {
            this.worker = worker;
            this.errorListener = errorListener;
            this.decodeTrack = decodeTrack;
            this.encodeTrack = encodeTrack;

            // Three cases: encode only records from the microphone, decode plus encode converts
            // the decoded audio, and decode only throws.
            if (decodeTrack == null && encodeTrack == null) {
                throw new IllegalArgumentException("MediaTracks are null.");
            } else if (decodeTrack != null && encodeTrack == null) {
                throw new IllegalArgumentException("Not support player yet.");
            } else if (decodeTrack == null) {
                MediaTrackFormat.MandatoryValues values = encodeTrack.format.values;
                int audioChannelConfig;
                // Four and three channels combine input positions, two uses stereo, and any other
                // count uses CHANNEL_IN_DEFAULT.
                switch (values.channelCount) {
                    case 4:
                        audioChannelConfig = AudioFormat.CHANNEL_IN_LEFT | AudioFormat.CHANNEL_IN_RIGHT
                                | AudioFormat.CHANNEL_IN_FRONT | AudioFormat.CHANNEL_IN_BACK;
                        break;

                    case 3:
                        audioChannelConfig = AudioFormat.CHANNEL_IN_LEFT | AudioFormat.CHANNEL_IN_RIGHT
                                | AudioFormat.CHANNEL_IN_FRONT;
                        break;

                    case 2:
                        audioChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
                        break;

                    default:
                        audioChannelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
                        break;
                }

                // PCM 16 bit audio.
                int minBufferSize = AudioRecord.getMinBufferSize(values.audioSampleRate,
                        audioChannelConfig, AudioFormat.ENCODING_PCM_16BIT);
                // 44100 Hz stereo gives 44100 * 2 * 16 = 1,411,200 bytes; only when that is below
                // the platform minimum does the size become twice the minimum.
                int bufferSize = values.audioSampleRate * values.channelCount * 16;
                if (bufferSize < minBufferSize) {
                    bufferSize = minBufferSize * 2;
                }

                // PCM 16 bit audio.
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, values.audioSampleRate,
                        audioChannelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

                // The microphone path uses no pool or queue.
                bufferPool = null;
                bufferQueue = null;
            } else {
                audioRecord = null;
                bufferPool = new SampleBufferPool();
                bufferQueue = new SampleBufferQueue();
            }

            // Both tracks present is also the only case that has a queue, so the converter and the
            // queue exist together.
            if (decodeTrack != null && encodeTrack != null) {
                converter = new AudioSampleConverter(decodeTrack, encodeTrack);
            } else {
                converter = null;
            }
        }

        /**
         * Stores the error and then posts ERROR with this info to the worker's outgoing handler.
         * The error is read when the message is handled, so a later error overwrites one that has
         * not been delivered yet.
         */
        public final void reportError(Exception error) {
            this.error = error;

            Handler handler = worker.outgoingEventHandler;
            handler.sendMessage(handler.obtainMessage(AudioTrackRendererWorker.OutgoingEvent.ERROR, this));
        }
    }
}
