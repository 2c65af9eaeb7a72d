package com.naver.gfpsdk

/**
 * How a banner view sizes itself: at the ad's fixed size, or filling the width, the height or
 * both of its parent.
 */
enum class BannerViewLayoutType {
    FIXED,
    FLUID_WIDTH,
    FLUID_HEIGHT,
    FLUID,
}
