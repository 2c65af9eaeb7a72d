// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;

public final class HlsChunkSource {
    public final UriDataSource dataSource;
    public final String playlistUrl;
    public final HlsPlaylist playlist;
    public final int[] variantIndices;

    public HlsChunkSource(UriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
                          DefaultBandwidthMeter bandwidthMeter, int[] variantIndices) {
        this.dataSource = dataSource;
        this.playlistUrl = playlistUrl;
        this.playlist = playlist;
        this.variantIndices = variantIndices;
    }
}
