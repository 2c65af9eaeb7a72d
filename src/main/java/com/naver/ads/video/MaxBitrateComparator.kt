/*
 * Compares integer bitrates so that every value at or below the limit maps to -1, ties with the
 * others and sorts before any larger value.
 */
package com.naver.ads.video

import java.util.Comparator

internal class MaxBitrateComparator(
    private val maxBitrate: Int,
) : Comparator<Int> {

    override fun compare(o1: Int, o2: Int): Int {
        // For example, with a limit of 1000, both 800 and 900 become -1 and compare equal, while
        // 1200 keeps its value and sorts after them.
        val compareTo1 = o1.takeIf { it > maxBitrate } ?: -1
        val compareTo2 = o2.takeIf { it > maxBitrate } ?: -1
        return compareValues(compareTo1, compareTo2)
    }
}
