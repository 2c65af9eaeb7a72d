// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.drm.DrmInitData;

public interface ExtractorOutput {
    /** Output of one track. */
    TrackOutput n(int trackId);

    /** All tracks are known. */
    void e();

    void p(SeekMap seekMap);

    void l(DrmInitData drmInitData);
}
