package com.naver.gfpsdk

/** Kind of media a GFP ad shows. */
enum class GfpMediaType {
    IMAGE,
    VIDEO,
    RICH_MEDIA,
    UNKNOWN
}
