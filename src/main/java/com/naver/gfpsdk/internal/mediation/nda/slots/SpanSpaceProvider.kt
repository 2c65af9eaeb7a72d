package com.naver.gfpsdk.internal.mediation.nda.slots

/** Space taken by span groups and spans of a grid, in pixels and as ratios of the total. */
internal interface SpanSpaceProvider {
    fun getSpaceForSpanGroup(spanGroupIndex: Int): Float

    fun getSpaceForSpanSize(spanSize: Int): Float

    fun getSpaceRatioForSpanGroup(spanGroupIndex: Int): Float

    fun getSpaceRatioForSpanSize(spanSize: Int): Float

    fun getTotalSpaceForAllSpanGroups(): Float

    fun getTotalSpaceForSpan(): Float
}
