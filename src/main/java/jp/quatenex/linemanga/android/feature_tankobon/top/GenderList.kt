/*
 * Holds an ordered list of Gender values as an @Immutable data class, with DEFAULT giving UNKNOWN,
 * FEMALE, MALE as the default order.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top

import androidx.compose.runtime.Immutable

import jp.quatenex.linemanga.android.data.recommend.Gender

@Immutable
data class GenderList(val value: List<Gender>) {
    /**
     * Returns the same list as value; the companion's genders instead always returns DEFAULT's
     * list.
     */
    val genders: List<Gender>
        get() = value

    companion object {
        /** The genders of the default list, in display order. */
        val genders: List<Gender>
            get() = DEFAULT.value

        /**
         * デフォルトの表示ジャンルと順序
         */
        val DEFAULT: GenderList = GenderList(
            listOf(
                Gender.UNKNOWN,
                Gender.FEMALE,
                Gender.MALE,
            )
        )
    }
}
