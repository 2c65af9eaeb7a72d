package com.naver.gfpsdk

/** State of a non-linear (remind banner/text) view. */
enum class NonLinearViewStatusType {
    NONE,
    INIT,
    OPENED,
    FOLDED,
    CLOSED,
    ERROR
}
