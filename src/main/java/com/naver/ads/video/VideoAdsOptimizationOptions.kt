/*
 * Declares a maximum bitrate in kbps and a list of allowed video MIME types.
 */
package com.naver.ads.video

public interface VideoAdsOptimizationOptions {
    public val maxBitrateKbps: Int
    public val mimeTypes: List<VideoAdMimeType>
}
