/*
 * Shows a full-width, 40 dp tappable bar for the zero pass state. The bar holds an icon, the
 * current and maximum ticket counts, either a fully charged message or the next distribution time,
 * and an info icon. The whole Box is the click target, so a tap anywhere on the bar reaches
 * onZeroPassClick through debouncingOnClick. The Row is centered as a group inside the Box, while
 * its children pack from the start, one after another.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_28
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun ZeroPassFooterLabel(zeroPass: ZeroPass, onZeroPassClick: () -> Unit) {
    // The click modifier comes before the size and background modifiers but wraps them, so the
    // clickable area still covers the full width and the 40 dp height.
    Box(
            modifier = Modifier
                    .debouncingOnClick({ onZeroPassClick() }, true)
                    .fillMaxWidth()
                    .background(MangaBg_28)
                    .height(40.dp),
            contentAlignment = Alignment.Center
    ) {
        Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                    painterResource(id = R.drawable.zero_pass_mark_bar),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(7.dp))
            // currentCount and maxCount fill the string resource's format arguments in that order.
            // The 2 dp bottom padding makes this text's box 2 dp taller, so once the Row centers
            // it vertically the glyphs sit 1 dp above the icons' center line.
            LMText(
                stringResource(R.string.zero_pass_bar_ticket_count, zeroPass.currentCount, zeroPass.maxCount),
                Modifier.padding(bottom = 2.dp),
                MangaText_07,
                fontSize = 11.dp.dpToSp(),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(1.dp))
            // When fullCharged is true, the charge-finish string is shown and nextDistributeAt is
            // never read. Otherwise nextDistributeAt is formatted by DateFormatUtils.formatHM with
            // the current context and inserted into the charge-time string. This text repeats the
            // same 2 dp bottom padding as the count, so both texts stay aligned.
            LMText(
                if (zeroPass.fullCharged) stringResource(R.string.zero_pass_bar_charge_finish)
                else stringResource(
                    R.string.zero_pass_bar_charge_time,
                    DateFormatUtils.formatHM(LocalContext.current, zeroPass.nextDistributeAt)
                ),
                Modifier.padding(bottom = 2.dp),
                color = MangaText_04,
                fontSize = 11.dp.dpToSp()
            )
            Spacer(modifier = Modifier.width(7.dp))
            // The info icon is 13 dp wide on tablets and 12 dp wide otherwise, with its height
            // fixed at 12 dp. The tablet check reads LocalContext during composition.
            Image(
                    painterResource(id = R.drawable.zero_pass_bar_info_icon),
                    contentDescription = "",
                    modifier = Modifier
                            .width(if (LocalContext.current.isTablet()) 13.dp else 12.dp)
                            .height(12.dp)
            )
        }
    }
}
