/*
 * Holds four public mutable fields, each starting at zero.
 */
package net.mivivex.androidtranscoder.engine

class FpsLimiter {
    @JvmField
    var a: Long = 0

    @JvmField
    var b: Float = 0f

    @JvmField
    var c: Float = 0f

    @JvmField
    var d: Long = 0
}
