/*
 * Finds the first splash whose window contains the current time.
 */
@file:JvmName("SplashKt")

package jp.quatenex.linemanga.android.data

import java.util.Date

fun List<Splash>.firstAvailableSplashOrNull(): Splash? {
    val now = Date()
    // Using !before makes the start inclusive and the end exclusive; returns null when none match
    // or the list is empty.
    return find { !now.before(it.startInclusive) && now.before(it.endExclusive) }
}
