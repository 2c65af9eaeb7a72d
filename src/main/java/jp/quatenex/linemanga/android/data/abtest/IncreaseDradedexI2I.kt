/*
 * Maps the experiment's variant string to count pairs for each layout and next-item case; control
 * C carries none.
 */
package jp.quatenex.linemanga.android.data.abtest

enum class IncreaseDradedexI2I (
        val horizontalNextFree: CountPair?,
        val horizontalNextNotFree: CountPair?,
        val verticalNextFree: CountPair?,
        val verticalNextNotFree: CountPair?) {
    C(null, null, null, null),
    T1(CountPair(6, 48), CountPair(6, 48), CountPair(9, 48), CountPair(9, 48)),
    T2(CountPair(48, 48), CountPair(48, 48), CountPair(48, 48), CountPair(48, 48));

    companion object {
        const val CONFIG_KEY = "INCREASE_DRADEDEX_I2I"

        /**
         * Null, unknown or differently cased names fall back to C, so every pair is null.
         */
        fun from(value: String?): IncreaseDradedexI2I {
            return values().firstOrNull { it.name == value } ?: C
        }
    }

    /**
     * In T1 the default is 6 or 9, below a max of 48, while T2 sets both to 48.
     */
    data class CountPair(val default: Int, val max: Int)
}
