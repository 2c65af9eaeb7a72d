/*
 * Maps a string onto one of the three screen types regardless of letter case, giving null for null
 * or unrecognized input.
 */
package jp.quatenex.linemanga.android.data

enum class DailyBonusGachaStatusScreenType {
  POPUP,
  MAIN,
  UNAVAILABLE;

  companion object {
    fun fromString(value: String?): DailyBonusGachaStatusScreenType? {
      return when (value?.uppercase()) {
        "POPUP" -> POPUP
        "MAIN" -> MAIN
        "UNAVAILABLE" -> UNAVAILABLE
        else -> null
      }
    }
  }
}
