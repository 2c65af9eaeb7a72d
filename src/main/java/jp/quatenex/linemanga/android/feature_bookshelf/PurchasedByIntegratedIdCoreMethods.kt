/*
 * Builds the header row that sits above a purchased-book list, plus a reusable bordered button
 * with an icon and a label. PurchasedByIntegratedIdListHeader uses its Boolean flags to choose one
 * of two layouts: a single "add" link when isAddButtonMode is true, or a row of HeaderButton
 * instances otherwise. Each click goes to the listener with the current isEditing value, or with
 * the download id, so the listener decides what changes. The header holds no state of its own and
 * is redrawn from whatever flags the caller passes next. Clicks go through the debouncing wrappers
 * from ui_core.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Small bordered button with an icon that switches between enabled and disabled resources.
@Composable
fun HeaderButton(
    enabled: Boolean,
    onClick: () -> Unit,
    text: String,
    @DrawableRes enabledIconRes: Int,
    @DrawableRes disabledIconRes: Int,
    colorFilter: ColorFilter? = null,
) {
    // Background colour is the same whether enabled or not, and elevation and content padding are
    // removed, so only the icon and text colour below show the state. All horizontal spacing comes
    // from the 10dp spacers at each end.
    DebouncingButton(
        onClick = { onClick() },
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.purchase_detail_book_button_height)),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(0.5.dp, MangaLine_09),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MangaBg_01_2,
            disabledBackgroundColor = MangaBg_01_2,
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        // The icon resource follows enabled. Callers that want no visual change pass the same id
        // for both states, as the series and download buttons below do. A non-null colorFilter
        // tints whichever icon is chosen.
        Image(
            painter = painterResource(
                id = if (enabled) {
                    enabledIconRes
                } else {
                    disabledIconRes
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(11.dp),
            colorFilter = colorFilter,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Text size is written as 11dp and converted through dpToSp, so it matches the 11dp icon
        // above; letterSpacing is converted the same way.
        val sp = 11.dp.dpToSp()
        LMText(
            text = text,
            fontSize = sp,
            color = if (enabled) {
                MangaText_01
            } else {
                MangaText_02
            },
            letterSpacing = 0.1.dp.dpToSp(),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}

/**
 * The JvmName gives the compiled method a lowercase-first name, so on the JVM it is spelled
 * differently from the listener type PurchasedByIntegratedIdListHeader, which shares this
 * function's Kotlin name.
 */
@Composable
@JvmName("purchasedByIntegratedIdListHeader")
fun PurchasedByIntegratedIdListHeader(
    isSeriesMode: Boolean,
    isAddButtonMode: Boolean,
    isModeSwitchEnabled: Boolean,
    startPadding: Dp,
    isEditing: Boolean,
    listener: PurchasedByIntegratedIdListHeader,
    downloadId: Int? = null,
) {
    // Top padding is always 10dp, but bottom padding is 5dp only in add-button mode. For example,
    // an add-mode row measures 10dp plus its content plus 5dp, while a button-mode row measures
    // 10dp plus its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = 10.dp,
                bottom = if (isAddButtonMode) {
                    5.dp
                } else {
                    0.dp
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(startPadding))
        if (isAddButtonMode) {
            // The add link is hidden only when isEditing and isSeriesMode are both true, which
            // leaves just the spacers. Every other combination shows it, and tapping it passes the
            // current isEditing to setBookListVisible.
            if (!isEditing || !isSeriesMode) {
                Row(
                    modifier = Modifier
                        .debouncingOnClick(enabled = true, onClick = { listener.setBookListVisible(isEditing) })
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_tab_strip_plus),
                        contentDescription = null,
                        modifier = Modifier
                            .size(11.dp),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    LMText(
                        text = stringResource(id = R.string.purchase_detail_book_header_add),
                        fontSize = 11.dp.dpToSp(),
                        color = MangaText_07,
                        letterSpacing = 0.1.dp.dpToSp(),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        } else {
            // In series mode there is one button that is always enabled. Otherwise two buttons
            // both take isModeSwitchEnabled, so they always enable and disable together.
            if (isSeriesMode) {
                HeaderButton(
                    enabled = true,
                    onClick = { listener.setEditMode(isEditing) },
                    text = stringResource(id = R.string.purchase_detail_book_header_series),
                    enabledIconRes = R.drawable.icon_sorting_bar_series,
                    disabledIconRes = R.drawable.icon_sorting_bar_series,
                )
            } else {
                HeaderButton(
                    enabled = isModeSwitchEnabled,
                    onClick = { listener.setSelectAllChecked(isEditing) },
                    text = stringResource(id = R.string.purchase_detail_book_header_home),
                    enabledIconRes = R.drawable.icon_purchase_detail_book_header_home_enabled,
                    disabledIconRes = R.drawable.icon_purchase_detail_book_header_home_disabled,
                )
                Spacer(modifier = Modifier.width(6.dp))
                HeaderButton(
                    enabled = isModeSwitchEnabled,
                    onClick = { listener.setPeriodicMode(isEditing) },
                    text = stringResource(id = R.string.purchase_detail_book_header_list),
                    enabledIconRes = R.drawable.icon_purchase_detail_book_header_list_enabled,
                    disabledIconRes = R.drawable.icon_purchase_detail_book_header_list_disabled,
                )
            }
            // The download button appears only when not editing, in both the series and non-series
            // layouts. A null downloadId is sent to setBookCount as 0.
            if (!isEditing) {
                Spacer(modifier = Modifier.width(6.dp))
                HeaderButton(
                    enabled = true,
                    onClick = { listener.setBookCount(downloadId ?: 0) },
                    text = stringResource(id = R.string.download),
                    enabledIconRes = R.drawable.ic_bookshelf_download,
                    disabledIconRes = R.drawable.ic_bookshelf_download,
                    colorFilter = ColorFilter.tint(MangaBg_09),
                )
            }
        }
        // This weighted spacer uses fill = true to take up all remaining width, which keeps the
        // link or buttons packed at the start, right after startPadding.
        Spacer(modifier = Modifier.weight(1f, true))
    }
}
