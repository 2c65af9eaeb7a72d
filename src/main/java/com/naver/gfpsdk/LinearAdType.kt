package com.naver.gfpsdk

/** Where a linear ad plays relative to the content. */
enum class LinearAdType {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}
