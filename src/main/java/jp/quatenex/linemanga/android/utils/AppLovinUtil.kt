/*
 * Maps an age-band string to the band's lower bound, for example "20-24" to 20; "-14" gives 14,
 * and null or any unlisted string gives 99.
 */
package jp.quatenex.linemanga.android.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object AppLovinUtil {

  fun parseAgeRange(age: String?): Int {
    return when (age) {
      "-14" -> 14
      "15-19" -> 15
      "20-24" -> 20
      "25-29" -> 25
      "30-34" -> 30
      "35-39" -> 35
      "40-44" -> 40
      "45-49" -> 45
      "50-" -> 50
      else -> 99
    }
  }
}
