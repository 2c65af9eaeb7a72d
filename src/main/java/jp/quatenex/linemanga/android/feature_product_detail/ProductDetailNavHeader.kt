/*
 * Builds the fixed-height top bar of a product detail screen in Compose: an optional back arrow, a
 * one-line title, and subscribe, alarm and share buttons on the right. The caller passes the
 * LazyListState of the list below, and the bar watches its scroll position to draw a bottom
 * divider once the list has moved off its start. SubscribeIcon, AlarmIcon and ShareIcon each
 * render one fixed-width, full-height tap target. The first two pick an animated APNG or a static
 * drawable from an IconUpdateStatus value. The caller keeps all state: the header only reads the
 * statuses and the list state and reports taps through the passed lambdas.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import jp.quatenex.linemanga.android.ui_core.compose.ApngImage
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * extraClick has a default but is followed by required parameters, so a caller that leaves it out
 * must name the later arguments. A null onBackClick hides the arrow but keeps its space. A null
 * extraClick still leaves the bar's own tap handler in place, and that handler then does nothing.
 */
@Composable
fun ProductDetailNavHeader(
    title: String,
    showTitle: () -> Unit,
    onBackClick: (() -> Unit)?,
    listState: LazyListState,
    extraClick: (() -> Unit)? = null,
    subscribedIcon: IconUpdateStatus,
    onSubscribeIconClick: () -> Unit,
    alarmIcon: IconUpdateStatus,
    onAlarmIconClick: () -> Unit,
    onShareIconClick: () -> Unit,
) {

    // True as soon as the list leaves its very top. Index 0 with offset 0 gives false, while index
    // 0 with offset 12 px, or any index of 1 or more, gives true. derivedStateOf lets readers see
    // a change only when this boolean flips, so further scrolling past the top does not notify
    // them again.
    val isScrolled =
        remember {
            derivedStateOf {
                listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
            }
        }

    // This is read here because the drawWithContent lambda is not a composable scope and cannot
    // call MangaLine_07.
    val lineColor = MangaLine_07

    // The outer Box carries the divider drawing. The Column inside fixes the bar height from
    // simple_header_height and takes taps on the bar for extraClick.
    Box(
        content = {
            Column(
                Modifier
                    .debouncingOnClick(onClick = { extraClick?.invoke() })
                    .height(dimensionResource(id = R.dimen.simple_header_height))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) makes the Row fill the Column's fixed height, so fillMaxHeight
                // children such as the back arrow and the icon boxes span the whole bar.
                Row(
                    Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // A non-null onBackClick shows the arrow and wires it to that lambda.
                    // Otherwise the run branch puts in a Spacer with the same side padding and
                    // width, so the title starts at the same x either way.
                    onBackClick?.let {
                        Image(
                            painter = painterResource(id = R.drawable.ic_icon_bar_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .debouncingOnClick(onClick = it)
                                .padding(
                                    start = dimensionResource(id = R.dimen.common_side_margin),
                                    end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                                )
                                .width(dimensionResource(id = R.dimen.header_back_button_width))
                                .fillMaxHeight()
                        )
                    } ?: run {
                        // No fillMaxHeight here, since only the horizontal size matters for
                        // keeping the title in place.
                        Spacer(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.common_side_margin),
                                    end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                                )
                                .width(dimensionResource(id = R.dimen.header_back_button_width))
                        )
                    }

                    // Row measures unweighted children first, so the icon row gets its natural
                    // width and this weighted Box takes all the width left over. A long title is
                    // cut to one line with an ellipsis inside that space instead of pushing the
                    // icons off the bar.
                    Box(
                        Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically ),
                        content = {
                            LMText(
                                text = title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .drawWithContent {
                                        // This lambda draws the title's own content and runs on
                                        // every draw pass, not once per composition, so showTitle
                                        // must be cheap and must tolerate repeated calls.
                                        drawContent()
                                        // Because showTitle is called after drawContent, it fires
                                        // only after the title has been drawn, and again on each
                                        // later draw of it.
                                        showTitle()
                                    },
                                color = MangaText_07,
                                fontSize = dpToSp(dimensionResource(id = R.dimen.periodic_header_title_text_size)),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    )
                    // The icons are laid out as subscribe, alarm, share, with
                    // periodic_header_icon_margin between each pair and periodic_header_end_margin
                    // after the last.
                    Row(
                        Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        SubscribeIcon(
                            subscribedIcon,
                            onSubscribeIconClick
                        )
                        Spacer(
                            Modifier.width(
                                dimensionResource(R.dimen.periodic_header_icon_margin)
                            )
                        )
                        AlarmIcon(alarmIcon, onAlarmIconClick)
                        Spacer(
                            Modifier.width(
                                dimensionResource(R.dimen.periodic_header_icon_margin)
                            )
                        )
                        ShareIcon(
                            onShareIconClick
                        )
                        Spacer(
                            Modifier.width(
                                dimensionResource(R.dimen.periodic_header_end_margin)
                            )
                        )
                    }
                }
            }

        },
        // Divider line at the bottom once the list has been scrolled.
        modifier = Modifier.drawWithContent {
            drawContent()
            // isScrolled is read only inside this draw lambda, so a flip between true and false
            // invalidates the drawing of this Box instead of recomposing the header. The line runs
            // along the bottom edge at y = size.height, from x 0 to the full width.
            if (isScrolled.value) {
                drawLine(
                    color = lineColor,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height)
                )
            }
        },
        contentAlignment = Alignment.TopStart
    )
}

/**
 * Shows the favorite state. ON_WITH_ANIMATION plays the animated ApngImage, ON_WITHOUT_ANIMATION
 * draws the static completed drawable, and every other status falls to else and shows the plain
 * add-favorite drawable. Each child is centered with align, which overrides the Box's TopStart
 * alignment, and the whole fixed-width, full-height box is the tap target.
 */
@Composable
fun SubscribeIcon(status: IconUpdateStatus, onClick: () -> Unit) {
    Box(
        Modifier
            .width(dimensionResource(id = R.dimen.periodic_header_icon_width))
            .fillMaxHeight()
            .debouncingOnClick(onClick = onClick),
        contentAlignment = Alignment.TopStart,
        content = {
            when (status) {
                // The animated version comes from a raw resource, while the static cases below use
                // drawables.
                IconUpdateStatus.ON_WITH_ANIMATION -> {
                    ApngImage(
                        resId = R.raw.icon_bar_add_favorite_complete,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                            )
                    )
                }
                IconUpdateStatus.ON_WITHOUT_ANIMATION -> {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_bar_add_favorite_complete),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                            )
                    )
                }
                else -> {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_bar_add_favorite),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                            )
                    )
                }
            }
        }
    )
}

/**
 * Unlike SubscribeIcon there is no else branch, so each of the four listed statuses maps to its
 * own image. ON and OFF each come in an animated raw form and a static drawable form. For example,
 * OFF_WITH_ANIMATION plays icon_bar_notification_off as an APNG, while OFF_WITHOUT_ANIMATION draws
 * the drawable of the same name.
 */
@Composable
fun AlarmIcon(status: IconUpdateStatus, onClick: () -> Unit) {
    Box(
        Modifier
            .width(dimensionResource(id = R.dimen.periodic_header_icon_width))
            .fillMaxHeight()
            .debouncingOnClick(onClick = onClick),
        contentAlignment = Alignment.TopStart,
        content = {
            when (status) {
                IconUpdateStatus.ON_WITH_ANIMATION -> {
                    ApngImage(
                        resId = R.raw.icon_bar_notification_on,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_alarm_anim_size),
                                dimensionResource(R.dimen.periodic_header_alarm_anim_size),
                            )
                    )
                }
                IconUpdateStatus.ON_WITHOUT_ANIMATION -> {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_bar_notification_on),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                            )
                    )
                }
                // The off state also gets an animation here, whereas the subscribe button shows a
                // static icon for any status that is not ON.
                IconUpdateStatus.OFF_WITH_ANIMATION -> {
                    ApngImage(
                        resId = R.raw.icon_bar_notification_off,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_alarm_anim_size),
                                dimensionResource(R.dimen.periodic_header_alarm_anim_size),
                            )
                    )
                }
                IconUpdateStatus.OFF_WITHOUT_ANIMATION -> {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_bar_notification_off),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                                dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                            )
                    )
                }
            }
        }
    )
}

/**
 * Takes no status, so it always shows the same share drawable. Like the other two buttons, it
 * sizes its box from periodic_header_icon_width and fills the bar's height.
 */
@Composable
fun ShareIcon(onClick: () -> Unit) {
    Box(
        Modifier
            .width(dimensionResource(id = R.dimen.periodic_header_icon_width))
            .fillMaxHeight()
            .debouncingOnClick(onClick = onClick),
        contentAlignment = Alignment.TopStart,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.icon_bar_share_android),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(
                        dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                        dimensionResource(R.dimen.periodic_header_subscribe_anim_size),
                    )
            )
        }
    )
}
