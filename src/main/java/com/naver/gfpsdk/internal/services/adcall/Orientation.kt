/*
 * Layout orientations, each tied to a fixed integer value.
 */
package com.naver.gfpsdk.internal.services.adcall

enum class Orientation(val value: Int) {
    HORIZONTAL(0),
    VERTICAL(1),
    HORIZONTAL_LINE(2);
}
