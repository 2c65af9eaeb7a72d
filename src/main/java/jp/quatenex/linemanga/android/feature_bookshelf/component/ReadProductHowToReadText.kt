/*
 * Turns a HowToRead value into a short localized label and picks its color, then draws it as small
 * 10dp-based text. CM and ADVANCE_VIDEO_REWARD share one string, but only CM gets a different
 * color.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.HowToRead
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkMangaText_23
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightMangaText_23
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun ReadProductHowToReadText(howToRead: HowToRead) {
    // Any HowToRead value not listed falls to the else branch and gets an empty label, but the
    // text is still drawn.
    val displayHowToRead = when (howToRead) {
        HowToRead.FREE -> stringResource(R.string.read_product_free)
        HowToRead.CHARGE -> stringResource(R.string.read_product_charge)
        HowToRead.GIFT -> stringResource(R.string.read_product_gift)
        HowToRead.CM -> stringResource(R.string.read_video_reward)
        HowToRead.ZERO_PASS -> stringResource(R.string.read_product_zero_pass_ticket)
        HowToRead.CHARGE_BOOST -> stringResource(R.string.read_product_charge_boost)
        HowToRead.ADVANCE_VIDEO_REWARD -> stringResource(R.string.read_video_reward)

        else -> ""
    }
    // Only CM follows the system theme, choosing between the dark and light variants. Every other
    // value, ADVANCE_VIDEO_REWARD included, uses MangaText_14.
    val color = if (howToRead == HowToRead.CM) {
        if (isSystemInDarkTheme()) DarkMangaText_23 else LightMangaText_23
    } else {
        MangaText_14
    }

    // The 1dp bottom padding applies even when the label is empty, so an unlisted value still
    // takes up a little height.
    LMText(
        text = displayHowToRead,
        modifier = Modifier.padding(bottom = 1.dp),
        color = color,
        fontSize = 10.dp.dpToSp()
    )
}
