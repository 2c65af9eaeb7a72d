/*
 * Copies the fields shared by every raw Creative once, at construction. Subclasses merge wrapper
 * data in resolve and expose the merged result as resolved of type T.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.UniversalAdId

abstract class BaseCreative<T>(creative: Creative) {

    val id: String? = creative.id
    val adId: String? = creative.adId
    val sequence: Int? = creative.sequence
    val apiFramework: String? = creative.apiFramework
    val universalAdIds: List<UniversalAdId> = creative.universalAdIds
    val creativeExtensions: List<Extension> = creative.creativeExtensions

    abstract fun resolve(resolvedWrapper: WrapperAggregate)

    abstract val resolved: T
}
