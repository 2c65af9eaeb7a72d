/*
 * Pairs a MediaFormat with a MandatoryValues record of the audio or video settings the recorder
 * relies on, and converts between the two. parseValues reads a format into values, using defaults
 * for absent keys and, for some keys, for non-positive entries. mergeWithDefaults instead fills
 * absent keys from another track format. toMediaFormat and buildCodecFormat turn values back into
 * a format for an encoder, while buildOutputFormat derives a video format that also keeps size
 * limits, duration and codec-specific data from the stored format. Every setter changes only
 * values, so the stored format can drift from them.
 */
package com.linecorp.recorder.core;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.linecorp.recorder.util.MediaCodecProfileUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaTrackFormat {

    public final MediaFormat format;
    public final MandatoryValues values;

    public MediaTrackFormat(MediaFormat format, MandatoryValues values) {
        this.format = format;
        this.values = values;
    }

    /**
     * Clones the values and rebuilds the format from them, so keys that toMediaFormat does not
     * write, such as csd buffers or duration, are not carried into the copy.
     */
    public static MediaTrackFormat copy(MediaTrackFormat trackFormat) {
        MandatoryValues trackFormatValues = trackFormat.values;

        MandatoryValues values = trackFormatValues.clone();
        MediaFormat format = toMediaFormat(values);
        return new MediaTrackFormat(format, values);
    }

    /**
     * Writes the MIME key, then only the keys for the kind named by the MIME prefix. Rotation and
     * the encode profile pair are never written. A MIME type that is neither audio nor video
     * yields the MIME key alone, and mimeType must be non-null.
     */
    public static MediaFormat toMediaFormat(MandatoryValues values) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, values.mimeType);
        if (values.mimeType.startsWith("audio")) {
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, values.bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, values.audioCodecProfile);
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, values.channelCount);
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, values.audioSampleRate);
        } else if (values.mimeType.startsWith("video")) {
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, values.bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, values.width);
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, values.height);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, values.frameRate);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, values.keyFrameInterval);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, values.colorFormat);
        }

        return mediaFormat;
    }

    /**
     * Expects the format to carry a MIME string. Only the block for its audio or video prefix is
     * read, so the other kind's fields stay zero, as do encodeProfile and encodeProfileLevel. Keys
     * read with requirePositive also fall back to the default when they hold zero or less.
     */
    public static MandatoryValues parseValues(MediaFormat mediaFormat) {
        final int defaultSampleRate = 48000;
        final int defaultWidth = 540;
        final int defaultHeight = 960;
        final int defaultBitRate = 2500000;

        MandatoryValues values = new MandatoryValues();

        values.mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (values.mimeType.startsWith("audio")) {
            // The audio bit rate default is twice the default sample rate: 48000 * 2 = 96000, the
            // same value setDefaultBitRate uses.
            values.bitRate = getIntOrDefault(mediaFormat, MediaFormat.KEY_BIT_RATE, defaultSampleRate * 2, true);
            values.audioCodecProfile = getIntOrDefault(mediaFormat, MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC, false);
            values.channelCount = getIntOrDefault(mediaFormat, MediaFormat.KEY_CHANNEL_COUNT, 1, false);
            values.audioSampleRate = getIntOrDefault(mediaFormat, MediaFormat.KEY_SAMPLE_RATE, defaultSampleRate, true);
        } else if (values.mimeType.startsWith("video")) {
            values.bitRate = getIntOrDefault(mediaFormat, MediaFormat.KEY_BIT_RATE, defaultBitRate, true);
            // Width and height keep a stored zero or negative value because requirePositive is
            // false for them; only isValid rejects such sizes.
            values.width = getIntOrDefault(mediaFormat, MediaFormat.KEY_WIDTH, defaultWidth, false);
            values.height = getIntOrDefault(mediaFormat, MediaFormat.KEY_HEIGHT, defaultHeight, false);
            values.frameRate = getIntOrDefault(mediaFormat, MediaFormat.KEY_FRAME_RATE, 24, true);
            values.keyFrameInterval = getIntOrDefault(mediaFormat, MediaFormat.KEY_I_FRAME_INTERVAL, 1, true);
            values.colorFormat = getIntOrDefault(mediaFormat, MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, false);
            // Rotation comes from the plain string key and defaults to 0. Any stored value, such
            // as 45, is kept here and only rejected by isValid.
            values.rotation = getIntOrDefault(mediaFormat, "rotation-degrees", 0, false);
        }

        return values;
    }

    /**
     * Wraps mediaFormat itself, not a copy, with values parsed from it. For each key that
     * mediaFormat lacks, the parse default is replaced by the matching value of mediaTrackFormat.
     * A key that is present but non-positive keeps the parse default instead: a video bit rate of
     * 0 gives 2500000, not the fallback's rate.
     */
    public static MediaTrackFormat mergeWithDefaults(MediaFormat mediaFormat, MediaTrackFormat mediaTrackFormat) {

        MandatoryValues values = parseValues(mediaFormat);
        MediaTrackFormat trackFormat = new MediaTrackFormat(mediaFormat, values);

        if (trackFormat.isVideo()) {
            if (!mediaFormat.containsKey(MediaFormat.KEY_WIDTH)) {
                values.width = mediaTrackFormat.values.width;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
                values.height = mediaTrackFormat.values.height;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                values.bitRate = mediaTrackFormat.values.bitRate;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                values.frameRate = mediaTrackFormat.values.frameRate;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                values.keyFrameInterval = mediaTrackFormat.values.keyFrameInterval;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                values.colorFormat = mediaTrackFormat.values.colorFormat;
            }

            // Video rotation always comes from mediaTrackFormat, whatever rotation-degrees
            // mediaFormat holds.
            values.rotation = mediaTrackFormat.values.rotation;
        } else if (trackFormat.isAudio()) {

            if (!mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                values.bitRate = mediaTrackFormat.values.bitRate;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_AAC_PROFILE)) {
                values.audioCodecProfile = mediaTrackFormat.values.audioCodecProfile;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                values.channelCount = mediaTrackFormat.values.channelCount;
            }
            if (!mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                values.audioSampleRate = mediaTrackFormat.values.audioSampleRate;
            }

        }

        return trackFormat;
    }

    /**
     * An absent key returns defaultValue. With requirePositive true, a stored 0 or -1 also returns
     * defaultValue; with it false, the stored value comes back unchanged.
     */
    public static int getIntOrDefault(MediaFormat mediaFormat, String fieldName, int defaultValue, boolean requirePositive) {
        if (!mediaFormat.containsKey(fieldName)) {
            return defaultValue;
        }

        int val = mediaFormat.getInteger(fieldName);
        if (requirePositive && val <= 0) {
            return defaultValue;
        }
        return val;
    }

    /**
     * Only video/avc is handled. It sets a profile, plus a level when positive, chosen from the
     * bit rate, the pixel count (540 x 960 = 518400) and the requested profile and level. Any
     * other MIME type, or no match, leaves format untouched.
     */
    @SuppressLint("InlinedApi")
    public static void applyCodecProfile(MediaFormat format,
                                         int bitRate, String mimeType, int frameWidth, int frameHeight, int encodeProfile, int encodeProfileLevel) {

        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mimeType)) {
            return;
        }

        MediaCodecInfo.CodecProfileLevel profileLevel = MediaCodecProfileUtil.findProfileLevel(bitRate, frameWidth * frameHeight, encodeProfile, encodeProfileLevel);
        if (profileLevel == null) {
            return;
        }

        format.setInteger(MediaFormat.KEY_PROFILE, profileLevel.profile);
        // A throw while setting the level is swallowed, so the profile key stays set and the
        // method returns normally.
        try {
            if (profileLevel.level > 0) {
                format.setInteger(MediaFormat.KEY_LEVEL, profileLevel.level);
            }
        } catch (Throwable t) {
            //ignore
        }
    }

    @Override
    public final String toString() {
        return "MediaFormat: " + format.toString() + "\nMandatoryValues: " + values;
    }

    public final void setWidth(int width) {
        values.width = width;
    }

    public final void setHeight(int height) {
        values.height = height;
    }

    public final void setFrameRate(int frameRate) {
        values.frameRate = frameRate;
    }

    public final void resetRotation() {
        values.rotation = 0;
    }

    public final void setKeyFrameInterval(int keyFrameInterval) {
        values.keyFrameInterval = keyFrameInterval;
    }

    /**
     * These fixed audio defaults compare with parseValues as follows: 96000 bps matches its audio
     * default, 2 channels differs from its default of 1, and 48000 Hz matches its sample-rate
     * default.
     */
    public final void setDefaultBitRate() {
        values.bitRate = 96000;
    }

    public final void setDefaultChannelCount() {
        values.channelCount = 2;
    }

    public final void setDefaultSampleRate() {
        values.audioSampleRate = 48000;
    }

    public final void setMimeType(String mimeType) {
        values.mimeType = mimeType;
    }

    public final void setBitRate(int bitRate) {
        values.bitRate = bitRate;
    }

    public final void setEncodeProfile(int encodeProfile) {
        values.encodeProfile = encodeProfile;
    }

    public final void setEncodeProfileLevel(int encodeProfileLevel) {
        values.encodeProfileLevel = encodeProfileLevel;
    }

    /**
     * Non-video tracks get the stored format object itself. Video gets a new format with MIME type
     * and size taken from values, plus max input size, max width, max height and duration copied
     * when present. Bit rate, frame rate and rotation are not written.
     */
    public final MediaFormat buildOutputFormat() {
        if (!isVideo()) {
            return this.format;
        }

        MediaFormat outputFormat = new MediaFormat();
        outputFormat.setString(MediaFormat.KEY_MIME, values.mimeType);
        outputFormat.setInteger(MediaFormat.KEY_WIDTH, values.width);
        outputFormat.setInteger(MediaFormat.KEY_HEIGHT, values.height);

        if (this.format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, this.format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        }
        if (this.format.containsKey(MediaFormat.KEY_MAX_WIDTH)) {
            outputFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, this.format.getInteger(MediaFormat.KEY_MAX_WIDTH));
        }
        if (this.format.containsKey(MediaFormat.KEY_MAX_HEIGHT)) {
            outputFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, this.format.getInteger(MediaFormat.KEY_MAX_HEIGHT));
        }
        if (this.format.containsKey(MediaFormat.KEY_DURATION)) {
            outputFormat.setLong(MediaFormat.KEY_DURATION, this.format.getLong(MediaFormat.KEY_DURATION));
        }

        //copy codec-specific-data manually, to handle buffer offset, limit, copy etc.
        int i = 0;
        // Copies csd-0, csd-1 and so on in order, stopping at the first missing index.
        while (this.format.containsKey("csd-" + i)) {
            final ByteBuffer sourceBuf = this.format.getByteBuffer("csd-" + i);
            // Each copy is a new buffer of the source's capacity, direct when the source is and in
            // the same byte order. put copies position to limit and advances the source, so flip
            // makes the copy readable from 0. The source's position and limit are then restored so
            // the stored buffer stays readable for later calls.
            int offset = sourceBuf.position();
            int limit = sourceBuf.limit();
            ByteBuffer ret = sourceBuf.isDirect() ?
                    ByteBuffer.allocateDirect(sourceBuf.capacity()) : ByteBuffer.allocate(sourceBuf.capacity());
            ret.order(sourceBuf.order());
            ret.put(sourceBuf);
            ((Buffer)ret).flip();
            //reset source buffer to original value
            ((Buffer)sourceBuf).position(offset);
            ((Buffer)sourceBuf).limit(limit);

            outputFormat.setByteBuffer("csd-" + i, ret);
            i++;
        }
        return outputFormat;
    }

    /**
     * Video also gets a profile and level through applyCodecProfile, which ignores non-AVC types.
     * Stored-format keys that toMediaFormat skips are left out.
     */
    public final MediaFormat buildCodecFormat() {
        MediaFormat mediaFormat = toMediaFormat(values);
        String mimeType = values.mimeType;
        if (!isVideo()) {
            return mediaFormat;
        }
        applyCodecProfile(mediaFormat, values.bitRate, mimeType, values.width, values.height, values.encodeProfile, values.encodeProfileLevel);
        return mediaFormat;
    }

    public final int getBitRate() {
        return values.bitRate;
    }

    public final int getChannelCount() {
        return values.channelCount;
    }

    public final int getSampleRate() {
        return values.audioSampleRate;
    }

    public final String getMimeType() {
        return values.mimeType;
    }

    public final int getBitRateValue() {
        return values.bitRate;
    }

    public final int getFrameRate() {
        return values.frameRate;
    }

    public final int getHeight() {
        return values.height;
    }

    public final int getRotation() {
        return values.rotation;
    }

    public final int getWidth() {
        return values.width;
    }

    /**
     * Both checks are false for a null MIME type, so such a format counts as neither audio nor
     * video.
     */
    public final boolean isAudio() {
        return values.mimeType != null && values.mimeType.startsWith("audio");
    }

    public final boolean isVideo() {
        return values.mimeType != null && values.mimeType.startsWith("video");
    }

    /**
     * Video needs a positive size, bit rate, frame rate and key frame interval, plus a rotation of
     * 0, 90, 180 or 270. Audio needs a positive channel count, sample rate and bit rate. Any other
     * non-empty MIME type passes with no further checks.
     */
    public final boolean isValid() {
        if (TextUtils.isEmpty(values.mimeType)) {
            return false;
        }

        if (isVideo()) {
            if (values.width <= 0) {
                return false;
            }
            if (values.height <= 0) {
                return false;
            }
            if (values.bitRate <= 0) {
                return false;
            }
            if (values.frameRate <= 0) {
                return false;
            }
            if (values.rotation != 0 && values.rotation != 90 && values.rotation != 180 && values.rotation != 270) {
                return false;
            }
            if (values.keyFrameInterval <= 0) {
                return false;
            }
        }

        if (isAudio()) {
            if (values.channelCount <= 0) {
                return false;
            }

            if (values.audioSampleRate <= 0) {
                return false;
            }

            if (values.bitRate <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * A plain mutable record in which video and audio fields share one object; bitRate serves both
     * kinds, and parseValues fills only the group matching mimeType.
     */
    public static class MandatoryValues {
        public String mimeType;
        public int width;
        public int height;
        public int bitRate;
        public int frameRate;
        public int keyFrameInterval;
        public int colorFormat;
        public int rotation;
        public int encodeProfile;
        public int encodeProfileLevel;

        public int audioCodecProfile;
        public int channelCount;
        public int audioSampleRate;

        @Override
        public final MandatoryValues clone() {
            MandatoryValues values = new MandatoryValues();
            values.mimeType = this.mimeType;
            values.width = this.width;
            values.height = this.height;
            values.bitRate = this.bitRate;
            values.frameRate = this.frameRate;
            values.keyFrameInterval = this.keyFrameInterval;
            values.colorFormat = this.colorFormat;
            values.rotation = this.rotation;
            values.encodeProfile = this.encodeProfile;
            values.encodeProfileLevel = this.encodeProfileLevel;
            values.audioCodecProfile = this.audioCodecProfile;
            values.channelCount = this.channelCount;
            values.audioSampleRate = this.audioSampleRate;
            return values;
        }

        @Override
        public final String toString() {
            return "MandatoryValues{" +
                    "mimeType='" + mimeType + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", bitRate=" + bitRate +
                    ", frameRate=" + frameRate +
                    ", keyFrameInterval=" + keyFrameInterval +
                    ", colorFormat=" + colorFormat +
                    ", rotation=" + rotation +
                    ", encodeProfile=" + encodeProfile +
                    ", encodeProfileLevel=" + encodeProfileLevel +
                    ", audioCodecProfile=" + audioCodecProfile +
                    ", channelCount=" + channelCount +
                    ", audioSampleRate=" + audioSampleRate +
                    '}';
        }
    }
}
