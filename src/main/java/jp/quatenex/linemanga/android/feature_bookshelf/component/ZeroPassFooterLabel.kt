/*
 * Draws a full-width tappable bar that shows a ZeroPass's ticket count and recharge status, and
 * passes each tap to the caller's callback. A Box fills the width and centres one Row. From left
 * to right, the Row holds a mark image, the count text, the status text and a small info image.
 * Every displayed value is read from the ZeroPass argument and the composable keeps no state, so a
 * new ZeroPass from the caller is all it takes to update the bar.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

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
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_28
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun ZeroPassFooterLabel(
    zeroPass: ZeroPass,
    onZeroPassClick: () -> Unit
) {
    // The click modifier sits on the outer Box, so the whole padded width is the tap target, not
    // just the Row's content.
    Box(
        modifier = Modifier
            .debouncingOnClick({
                onZeroPassClick()
            }, true)
            .fillMaxWidth()
            .background(color = MangaBg_28)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(jp.quatenex.linemanga.android.feature_bookshelf.R.drawable.zero_pass_mark_bar),
                modifier = Modifier.size(22.dp),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(10.dp))
            // currentCount and maxCount fill the resource's placeholders in that order; for
            // currentCount 2 and maxCount 5 the first placeholder gets 2 and the second gets 5.
            LMText(
                text = stringResource(R.string.zero_pass_bar_ticket_count, zeroPass.currentCount, zeroPass.maxCount),
                color = MangaText_07,
                fontSize = 11.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // When fullCharged is true a fixed finished message is shown and nextDistributeAt is
            // never read; otherwise that time is formatted by DateFormatUtils.formatHM with the
            // current context.
            LMText(
                text = if (zeroPass.fullCharged) stringResource(R.string.zero_pass_bar_charge_finish)
                else stringResource(R.string.zero_pass_bar_charge_time, DateFormatUtils.formatHM(LocalContext.current, zeroPass.nextDistributeAt)),
                color = MangaText_04,
                fontSize = 11.dp.dpToSp(),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The width is 13dp on tablets and 12dp elsewhere, while the height stays 12dp, so a
            // tablet draws the icon at 13 by 12.
            Image(
                painterResource(jp.quatenex.linemanga.android.feature_bookshelf.R.drawable.zero_pass_bar_info_icon),
                modifier = Modifier
                    .width(if (LocalContext.current.isTablet) 13.dp else 12.dp)
                    .height(12.dp),
                contentDescription = ""
            )
        }
    }
}
