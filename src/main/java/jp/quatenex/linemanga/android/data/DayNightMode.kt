/*
 * Pairs each day/night display mode with an integer code from 0 to 2.
 */
package jp.quatenex.linemanga.android.data

enum class DayNightMode(val mode: Int) {
    LIGHT_MODE(mode = 0),
    DARK_MODE(mode = 1),
    SYSTEM_MODE(mode = 2);

    companion object {

        /**
         * Throws NoSuchElementException for any code outside 0 to 2.
         */
        fun fromInt(mode: Int): DayNightMode = DayNightMode.values().first { it.mode == mode }
    }
}
