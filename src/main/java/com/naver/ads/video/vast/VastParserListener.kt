/*
 * Callbacks for each fetch and each parsed document during a VAST parse, followed by either a
 * resolved result or a load error. requestCount numbers the requests made so far.
 */
package com.naver.ads.video.vast

import android.net.Uri
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Vast
import com.naver.ads.video.vast.raw.Wrapper

/** Told the steps and the result of a VAST parse. */
interface VastParserListener {
    fun onFetching(uri: Uri, requestCount: Int, wrapper: Wrapper?)

    fun onFetched(uri: Uri, requestCount: Int, fetchingTime: Long)

    fun onParsedRawVast(rawVast: Vast, wrapped: Uri?, requestCount: Int)

    fun onParsedResolvedVast(resolvedVast: ResolvedVast)

    fun onFailedToParse(error: VideoAdLoadError, extensions: List<Extension>)
}
