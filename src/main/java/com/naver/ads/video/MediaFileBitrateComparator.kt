/*
 * Orders media files by their bitrate alone, using whichever integer comparator is injected, such
 * as the limit-based or the descending one.
 */
package com.naver.ads.video

import com.naver.ads.video.vast.raw.MediaFile

import java.util.Comparator

internal class MediaFileBitrateComparator(
    private val selector: Comparator<Int>,
) : Comparator<MediaFile> {

    override fun compare(o1: MediaFile, o2: MediaFile) = selector.compare(o1.bitrate, o2.bitrate)
}
