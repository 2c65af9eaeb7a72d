/*
 * Chooses an H.264 encoder profile and level for a requested bitrate and frame size.
 * findProfileLevel takes the first encoder listed by MediaCodecList that supports video/avc and
 * filters its advertised profile-levels down to the AVC profiles. It checks each one against the
 * limits in h264Properties, found by level through findH264Property, with the bitrate limit scaled
 * for the High-family profiles. The survivors are ordered by the two comparators, and one is
 * picked according to preferredProfile. Null is returned when no AVC encoder exists or nothing
 * fits.
 */
package com.linecorp.recorder.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaCodecProfileUtil {
    /**
     * Per-level limits, one entry per level constant, filled once in the static block and read by
     * findH264Property, which returns the first entry whose level matches.
     */
    public static final ArrayList<H264Property> h264Properties = new ArrayList<>();
    static {
        h264Properties.add(new H264Property(64000, 25344, MediaCodecInfo.CodecProfileLevel.AVCLevel1));
        h264Properties.add(new H264Property(128000, 25344, MediaCodecInfo.CodecProfileLevel.AVCLevel1b));
        h264Properties.add(new H264Property(192000, 101376, MediaCodecInfo.CodecProfileLevel.AVCLevel11));
        h264Properties.add(new H264Property(384000, 101376, MediaCodecInfo.CodecProfileLevel.AVCLevel12));
        h264Properties.add(new H264Property(768000, 101376, MediaCodecInfo.CodecProfileLevel.AVCLevel13));
        h264Properties.add(new H264Property(2000000, 101376, MediaCodecInfo.CodecProfileLevel.AVCLevel2));
        h264Properties.add(new H264Property(4000000, 202752, MediaCodecInfo.CodecProfileLevel.AVCLevel21));

        h264Properties.add(new H264Property(4000000, 414720, MediaCodecInfo.CodecProfileLevel.AVCLevel22));

        h264Properties.add(new H264Property(10000000, 414720, MediaCodecInfo.CodecProfileLevel.AVCLevel3));
        h264Properties.add(new H264Property(14000000, 921600, MediaCodecInfo.CodecProfileLevel.AVCLevel31));
        h264Properties.add(new H264Property(20000000, 1310720, MediaCodecInfo.CodecProfileLevel.AVCLevel32));

        h264Properties.add(new H264Property(20000000, 2097152, MediaCodecInfo.CodecProfileLevel.AVCLevel4));
        h264Properties.add(new H264Property(50000000, 2097152, MediaCodecInfo.CodecProfileLevel.AVCLevel41));
        h264Properties.add(new H264Property(50000000, 2228224, MediaCodecInfo.CodecProfileLevel.AVCLevel42));
        h264Properties.add(new H264Property(135000000, 5652480, MediaCodecInfo.CodecProfileLevel.AVCLevel5));
        h264Properties.add(new H264Property(240000000, 9437184, MediaCodecInfo.CodecProfileLevel.AVCLevel51));
    }

    /**
     * Limits for one level: maxBitrate is compared to the requested bitrate after the profile
     * multiplier, and maxFrameSize to the requested frame size unscaled.
     */
    public static class H264Property {
        public final int maxBitrate;
        public final int maxFrameSize;
        public final int level;

        public H264Property(final int maxBitrate, final int maxFrameSize, final int level) {
            this.maxBitrate = maxBitrate;
            this.maxFrameSize = maxFrameSize;
            this.level = level;
        }
    }

    @Nullable
    public static MediaCodecInfo.CodecProfileLevel findProfileLevel(final int bitrate , final int frameSize, final int preferredProfile, final int preferredLevel) {
        final int codecCount = MediaCodecList.getCodecCount();
        MediaCodecInfo targetInfo = null;

        // Only the first matching encoder is inspected; later AVC encoders are never considered,
        // even when the first has no fitting level.
        for (int codecIndex = 0; codecIndex < codecCount; codecIndex++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(codecIndex);

            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] supportedTypes = codecInfo.getSupportedTypes();
            boolean found = false;
            for (int typeIndex = 0; typeIndex < supportedTypes.length; typeIndex++) {
                if (supportedTypes[typeIndex].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                targetInfo = codecInfo;
                break;
            }
        }

        if (targetInfo == null) {
            return null;
        }


        final MediaCodecInfo.CodecCapabilities codecCapabilities = targetInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        final ArrayList<MediaCodecInfo.CodecProfileLevel> sortedProfileLevels = new ArrayList<MediaCodecInfo.CodecProfileLevel>(20);

        // profileLevels may hold null entries, which are skipped.
        for (int index = 0; index < codecCapabilities.profileLevels.length; index++) {
            MediaCodecInfo.CodecProfileLevel profileLevel = codecCapabilities.profileLevels[index];

            if (profileLevel == null) {
                continue;
            }

            // AVC profiles only
            if (profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline &&
                    profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileMain &&
                    profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileHigh &&
                    profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10 &&
                    profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422 &&

                    profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444 &&
                    profileLevel.profile != MediaCodecInfo.CodecProfileLevel.AVCProfileExtended
                    ) {
                    continue;
                }

            // exact match of the preferred profile and level
            if (preferredProfile > 0 && profileLevel.profile == preferredProfile && profileLevel.level == preferredLevel) {
                return profileLevel;
            }

            H264Property h264Property = findH264Property(profileLevel.level);

            // Only the bitrate limit is scaled per profile; Baseline, Main and Extended keep 1.0.
            float hiMultiplier = 1.0F;
            switch (profileLevel.profile)  {
                case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                    hiMultiplier = 1.25F;
                    break;
                case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10:
                    hiMultiplier = 3.0F;
                    break;
                case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422:
                case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444:
                    hiMultiplier = 4.0F;
                    break;
                default:
                    break;
            }

            // Example: bitrate 5,000,000 and frameSize 400,000 at AVCLevel22. High gives 4,000,000
            // × 1.25 = 5,000,000, and 414,720 ≥ 400,000, so it is kept. Baseline at the same level
            // gives 4,000,000 and is dropped. The float product is truncated by the int cast.
            int maxBitrate = (int) (h264Property.maxBitrate * hiMultiplier);
            int maxFrameSize = findH264Property(profileLevel.level).maxFrameSize;

            if (bitrate <= maxBitrate && frameSize <= maxFrameSize) {
                sortedProfileLevels.add(profileLevel);
            }
        }

        if (sortedProfileLevels.size() == 0) {
            return null;
        }

        // Orders candidates by descending profile constant, then ascending level, so the first
        // entry of each profile is its lowest fitting level.
        Collections.sort(sortedProfileLevels, new com.linecorp.recorder.util.MediaCodecProfileUtil.ProfileLevelComparatorForHighProfile());

        // With a preferred profile, the lowest fitting level of that profile wins; if no candidate
        // has that profile, control falls through to the first entry, the highest profile constant
        // at its lowest level.
        if (preferredProfile > 0) {
            for (int index = 0; index < sortedProfileLevels.size(); index++) {
                MediaCodecInfo.CodecProfileLevel codecProfileLevel = sortedProfileLevels.get(index);

                if (codecProfileLevel.profile == preferredProfile) {
                    return codecProfileLevel;
                }
            }
        } else {
            // base & main 의 경우 level 낮은 것이 1등
            Collections.sort(sortedProfileLevels, new ProfileLevelComparator());
            return sortedProfileLevels.get(0);
        }

        return sortedProfileLevels.get(0);
    }

    /**
     * Ascending by profile constant, then ascending by level; as a raw Comparator it throws
     * ClassCastException for any element that is not a CodecProfileLevel.
     */
    public static class ProfileLevelComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            MediaCodecInfo.CodecProfileLevel left = (MediaCodecInfo.CodecProfileLevel)o1;
            MediaCodecInfo.CodecProfileLevel right = (MediaCodecInfo.CodecProfileLevel)o2;

            if (left.profile < right.profile) {
                return -1;
            } else if (left.profile > right.profile) {
                return 1;
            }

            // 오름차순
            if (left.level < right.level) {
                return -1;
            } else if (left.level > right.level) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Descending by profile constant, ascending by level, and 0 only when both match.
     */
    public static class ProfileLevelComparatorForHighProfile implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            MediaCodecInfo.CodecProfileLevel left = (MediaCodecInfo.CodecProfileLevel)o1;
            MediaCodecInfo.CodecProfileLevel right = (MediaCodecInfo.CodecProfileLevel)o2;

            // higher profile first
            if (left.profile < right.profile) {
                return 1;
            } else if (left.profile > right.profile) {
                return -1;
            }

            // lower level first within the same profile
            if (left.level < right.level) {
                return -1;
            } else if (left.level > right.level) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Linear scan. An unknown level falls back to the last entry, AVCLevel51, whose limits are the
     * largest in the table, so this never returns null while the table is non-empty.
     */
    public static H264Property findH264Property(final int level) {
        final int size = h264Properties.size();
        for (int index = 0; index < size; index++) {
            H264Property h264Property = h264Properties.get(index);
            if (h264Property.level == level) {
                return h264Property;
            }
        }

        // 최대 bitrate, framesize 를 지원하지 않는 추가적인 스펙에서는 무조건 최대레벨 옵션을 타도록 한다.
        return h264Properties.get(h264Properties.size() - 1);
    }

}
