/*
 * Shows a notification bar that slides up from the bottom of a full-size box when visible becomes
 * true and slides back down when it becomes false. Inside the bar, a constraint layout puts an
 * optional icon, a single-line text and a close image in a row. The icon slot shrinks to a
 * zero-size anchor when no small thumbnail URL exists or the image fails to load. A tap on the bar
 * reports the notification through onNotificationTapped, and a tap on the close image reports it
 * through onCloseButtonTapped. The component never changes visible itself, so hiding the bar after
 * a close tap depends on the caller's state.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.extensions.removeAllNewLine
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

/**
 * The modifier parameter is applied to the bar itself, not to the outer box, which always fills
 * the space it is given.
 */
@Composable
fun FixedNotification(
    notification: NotificationListResponse.Notification,
    modifier: Modifier = Modifier,
    onNotificationTapped: (NotificationListResponse.Notification) -> Unit,
    onCloseButtonTapped: (NotificationListResponse.Notification) -> Unit,
    visible: Boolean
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The offset lambda receives the bar's full height, so the bar starts exactly one height
        // below its resting place. For example, a 48dp bar starts 48dp lower and slides up into
        // view.
        val enterAnim = androidx.compose.animation.slideInVertically(
            initialOffsetY = { it })
        val exitAnim = androidx.compose.animation.slideOutVertically(
            targetOffsetY = { it })


        // The bar is aligned to BottomStart inside the full-size box, so it sits at the bottom
        // edge of whatever area the caller gives it.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),


            enter = enterAnim,
            exit = exitAnim
        ) {

            ConstraintLayout(
                modifier = modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.bottom_notification_height))
                    .background(MangaBg_03)
                    .padding(horizontal = dimensionResource(R.dimen.bottom_notification_side_margin))
                    .debouncingOnClick({ onNotificationTapped(notification) }, true)
            ) {
                // All three references are created up front because the icon's constraints point
                // at textRef before the Row that owns it is declared.
                val (typeIconRef, textRef, closeButtonRef) = createRefs()
                val typeIconStartMargin = dimensionResource(R.dimen.bottom_notification_type_icon_start_margin)
                // Starts false and flips to true on the first failed load; it starts over as false
                // when the notification's icon thumbnails change, so once failed, the placeholder
                // is shown for as long as this state is remembered.
                var loadFailed by remember(notification.iconThumbnails) { mutableStateOf(false) }
                // A missing thumbnail comes back as null and is turned into an empty string, so
                // the blank check below handles the missing case and the empty case the same way.
                val iconUrl = ThumbnailsUtil.getThumbnail(
                    notification.iconThumbnails,
                    ThumbnailsUtil.ImageSizeType.SMALL
                ) ?: ""
                // The placeholder is used when there is no URL or after a failed load. For
                // example, a blank iconUrl on the first composition goes straight to the
                // placeholder, and NetworkImage is never created.
                if (loadFailed || iconUrl.isBlank()) {
                    val noIconStartMargin =
                        dimensionResource(R.dimen.bottom_notification_type_icon_no_icon_start_margin)
                    // Zero-size placeholder so the text still has a start anchor when there is no icon
                    Box(
                        modifier = Modifier
                            .size(0.dp)
                            .constrainAs(typeIconRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(
                                    parent.start,
                                    margin = noIconStartMargin
                                )
                                end.linkTo(textRef.start)
                                width = Dimension.preferredWrapContent
                            }
                    )
                } else {
                    // The icon keeps a fixed square size and is centred vertically by linking its
                    // top and bottom to the parent.
                    NetworkImage(
                        url = iconUrl,
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.bottom_notification_type_icon_size))
                            .height(dimensionResource(R.dimen.bottom_notification_type_icon_size))
                            .constrainAs(typeIconRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(
                                    parent.start,
                                    margin = typeIconStartMargin
                                )
                                end.linkTo(textRef.start)
                                width = Dimension.preferredWrapContent
                            },
                        onState = { state ->
                            if (state is ImageLoadState.Failure) {
                                // Setting this state recomposes the layout into the placeholder
                                // branch, which removes the NetworkImage and moves the text to the
                                // no-icon margin.
                                loadFailed = true
                            }
                        }
                    )
                }


                Row(
                    modifier = Modifier.constrainAs(textRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The text's start always follows the icon slot's end, so the same 2dp gap
                        // applies after a real icon and after the zero-width placeholder.
                        start.linkTo(typeIconRef.end, margin = 2.dp)
                        end.linkTo(closeButtonRef.start)
                        // fillToConstraints stretches the text area across the whole space between
                        // the icon slot and the close image.
                        width = Dimension.fillToConstraints
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Newlines are stripped so maxLines = 1 shows the first part of the message
                    // instead of cutting at a line break. A non-filling weight lets long text
                    // shrink and end in an ellipsis, while short text keeps its natural width.
                    LMText(
                        text = notification.text.removeAllNewLine(),
                        modifier = Modifier.weight(1f, false),
                        fontSize = 11.dp.dpToSp(),
                        color = MangaText_07,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    // The spacer keeps 12dp between the text and the close image, even when the
                    // text is cut off.
                    Spacer(modifier = Modifier.width(12.dp))
                }

                // The close image has its own click handler and sits at its natural size against
                // the bar's end edge, where it sets the end bound for the text area.
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.icon_close_24),
                    contentDescription = null,
                    modifier = Modifier
                        .debouncingOnClick({ onCloseButtonTapped(notification) }, true)
                        .constrainAs(closeButtonRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                            start.linkTo(textRef.end)
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        }
                )
            }
        }
    }
}
