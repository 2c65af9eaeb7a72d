// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Pair;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    /** First decoder of the device for the mime type, with its capabilities, or null. */
    public static Pair<String, MediaCodecInfo.CodecCapabilities> a(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return Pair.create(info.getName(), info.getCapabilitiesForType(type));
                }
            }
        }
        return null;
    }
}
