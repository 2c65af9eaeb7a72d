/*
 * Rounds to a whole number; ties go down: 2.5 becomes 2.
 */
package jp.quatenex.linemanga.android.data.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun Float.roundedHalfDown(): Float = BigDecimal(this.toString()).setScale(0, RoundingMode.HALF_DOWN).toFloat()
