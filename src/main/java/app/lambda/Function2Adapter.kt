/*
 * Wraps a two-argument action so it can be passed where an untyped (Any?, Any?) callback is
 * expected. The kind decides which argument types are cast before action is called. Kind 1 takes
 * two Genders, kinds 2 and 3 take two Strings, kind 4 takes two LazyGridItemInfo, and kind 5 takes
 * a BookDTO and an Int. Any other kind takes two Ints. A wrong or null argument makes the cast
 * throw before action runs, and whatever action returns is dropped in favour of Unit.
 */
package app.lambda

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.recommend.Gender

/**
 * Two-argument callback wrapper. It casts the arguments to the types of the
 * variant chosen by [kind] and passes them on to [action].
 */
class Function2Adapter(
    val action: (Any?, Any?) -> Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            1 -> {
                val previousGender = first as Gender
                val selectedGender = second as Gender
                // only an actual change of gender is passed on
                if (previousGender != selectedGender) {
                    action(previousGender, selectedGender)
                }
            }
            2 -> {
                val authorId = first as String
                val authorName = second as String
                action(authorId, authorName)
            }
            3 -> {
                val authorName = first as String
                val name = second as String
                action(authorName, name)
            }
            4 -> {
                val firstVisibleItem = first as LazyGridItemInfo
                val lastVisibleItem = second as LazyGridItemInfo
                action(firstVisibleItem, lastVisibleItem)
            }
            5 -> {
                val bookDTO = first as BookDTO
                val index = second as Int
                action(bookDTO, index)
            }
            else -> {
                // Kind 0 and any kind above 5 land in this branch.
                val firstValue = first as Int
                val secondValue = second as Int
                action(firstValue, secondValue)
            }
        }
        return Unit
    }
}
