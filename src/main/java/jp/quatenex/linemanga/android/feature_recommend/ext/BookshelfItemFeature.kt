/*
 * Chooses the colour resource for a bookshelf item's next-book text from the flags on its
 * possibleBms.
 */
package jp.quatenex.linemanga.android.feature_recommend.ext

import androidx.annotation.ColorRes
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItemFeature
import jp.quatenex.linemanga.android.feature_recommend.R

@ColorRes
fun BookshelfItemFeature.getNextBookTextColor(): Int {
    val possibleBms = this.possibleBms
    // Order matters: a recent new book keeps manga_text_04 even if a free or ticket flag is set,
    // and only the five listed flags give manga_text_14.
    return when {
        possibleBms == null -> R.color.manga_text_04
        possibleBms.hasNewBookRecent -> R.color.manga_text_04
        possibleBms.isNextBookFree ||
                possibleBms.isNextBookFreeCharged ||
                possibleBms.isNextBookEnableZeroPass ||
                possibleBms.isNextBookEnableGiftTicket ||
                possibleBms.isNextBookEnableAdvanceVideoReward -> R.color.manga_text_14
        possibleBms.isNextBookEnableVideoReward -> R.color.manga_text_04
        else -> R.color.manga_text_04
    }
}
