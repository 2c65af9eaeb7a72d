/*
 * Provides one shared comparator that orders integer bitrates from highest to lowest.
 */
package com.naver.ads.video

import java.util.Comparator

object BitrateComparators {

    val bestBelowMaxBitrateFirst: Comparator<Int> = reverseOrder()
}
