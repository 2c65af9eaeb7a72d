/*
 * Draws an author header for a book list: a centred round profile image (a network image, or a
 * bundled placeholder when there is no URL) with a thin outline and a spinning loading indicator,
 * then the profile text, four account icons and a divider. isLoading starts true only when a
 * profile image URL exists, and NetworkImage's onState callback clears it. While it is true, a
 * LaunchedEffect drives the Animatable through repeated full turns, and the indicator reads each
 * value through rotate. Each icon's painter and debouncingOnClick flag come from whether its link
 * is non-empty.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_02
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

/**
 * Each callback is nullable and is called with a safe call, so a null callback makes a tap on its
 * icon do nothing. A null link reaches the callback as "".
 */
@Composable
fun AuthorHeaderItem(
    author: Author,
    onHomepageClick: ((String) -> Unit)?,
    onXClick: ((String) -> Unit)?,
    onFacebookClick: ((String) -> Unit)?,
    onLineClick: ((String) -> Unit)?
) {
    // Holds the last value written from the animateTo block. Its initial 0f seeds the Animatable
    // and the first target.
    var angle by remember { mutableFloatStateOf(0f) }
    // Remembered once, so its start value stays 0f whatever angle later holds. Its value sets the
    // loading indicator's rotate angle.
    val animatable = remember { androidx.compose.animation.core.Animatable(angle) }
    // True while the profile image loads, so the spinner shows at once; the NetworkImage onState
    // callback clears it. The bundled placeholder needs no loading.
    var isLoading by remember { mutableStateOf(author.profileImage.isNullOrEmpty().not()) }
    // The background covers the spacers too, so the header's padding areas share the MangaBg_02
    // colour.
    Column(Modifier.fillMaxWidth().background(MangaBg_02)) {
        Spacer(Modifier.height(dimensionResource(R.dimen.book_list_author_header_top_padding)))
        Box(Modifier.fillMaxWidth()) {
            // This is the same test that sets the initial isLoading, so the spinner only ever
            // appears over a network image.
            if (author.profileImage.isNullOrEmpty().not()) {
                NetworkImage(
                    url = author.profileImage,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(dimensionResource(R.dimen.book_list_author_header_image_size))
                        .clip(CircleShape),
                    onState = { isLoading = false }
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.mymenu_profile_none),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).size(dimensionResource(R.dimen.book_list_author_header_image_size))
                )
            }
            // An empty box the size of the image, drawn over it, gives a 0.5dp circular outline in
            // black at alpha 0x1a, about 10% opacity.
            Box(Modifier.align(Alignment.Center).size(dimensionResource(R.dimen.book_list_author_header_image_size)).border(Dp(0.5f), Color(0x1a000000), CircleShape))
            // The indicator is declared after the image and outline, so within the Box it draws on
            // top of both.
            if (isLoading) {
                Image(
                    painter = painterResource(R.drawable.loading),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center).rotate(animatable.value).size(dimensionResource(R.dimen.progress_size))
                )
            }
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.book_list_author_header_account_top_padding2)))
        LMText(
            text = author.profileText,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.book_list_author_header_profile_font_margin)).align(Alignment.CenterHorizontally),
            color = colorResource(R.color.title),
            fontSize = dimensionResource(R.dimen.book_list_author_header_profile_font_size).dpToSp(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.book_list_author_header_profile_top_padding2)))
        // The icons are centred as a group and spaced by a fixed resource gap. Alignment.Top lines
        // up their top edges.
        Row(Modifier.align(Alignment.CenterHorizontally), Arrangement.spacedBy(dimensionResource(R.dimen.book_list_author_header_account_icon_space)), Alignment.Top) {
            // The active drawable shows when homepage is non-empty. The same non-empty check is
            // passed as debouncingOnClick's second argument, so the drawable and that flag always
            // agree.
            Image(
                painter = if (author.homepage.isNullOrEmpty()) painterResource(R.drawable.icon_home_inactive) else painterResource(R.drawable.icon_home_active),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.book_list_author_header_account_icon_size)).debouncingOnClick({ onHomepageClick?.invoke(author.homepage ?: "") }, author.homepage.isNullOrEmpty().not())
            )
            // The same pattern as the home icon, keyed on xCorp.
            Image(
                painter = if (author.xCorp.isNullOrEmpty()) painterResource(R.drawable.icon_x_inactive) else painterResource(R.drawable.icon_x_active),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.book_list_author_header_account_icon_size)).debouncingOnClick({ onXClick?.invoke(author.xCorp ?: "") }, author.xCorp.isNullOrEmpty().not())
            )
            // The same pattern, keyed on facebook.
            Image(
                painter = if (author.facebook.isNullOrEmpty()) painterResource(R.drawable.icon_facebook_inactive) else painterResource(R.drawable.icon_facebook_active),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.book_list_author_header_account_icon_size)).debouncingOnClick({ onFacebookClick?.invoke(author.facebook ?: "") }, author.facebook.isNullOrEmpty().not())
            )
            // The same pattern, keyed on lineat.
            Image(
                painter = if (author.lineat.isNullOrEmpty()) painterResource(R.drawable.icon_line_inactive) else painterResource(R.drawable.icon_line_active),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.book_list_author_header_account_icon_size)).debouncingOnClick({ onLineClick?.invoke(author.lineat ?: "") }, author.lineat.isNullOrEmpty().not())
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.book_list_author_header_bottom_padding)))
        // The 0.5dp divider closes the header. It spans the full width because the Column fills
        // the width.
        Divider(color = colorResource(R.color.divider_detail), thickness = Dp(0.5f))
    }
    // Keeps the loading indicator spinning while it shows, one full turn per repeat
    if (isLoading) LaunchedEffect(true) {
        // With angle at 0 the target is 360. Because the repeat mode is Restart, each one-second
        // cycle jumps back to the start value, giving 0 to 360 over and over. tween's default
        // easing makes each turn speed up and slow down. The constant key true stops
        // recompositions from restarting the effect. When isLoading turns false, the effect leaves
        // composition and is cancelled.
        val target = angle + 360f
        val spec = infiniteRepeatable<Float>(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Restart
        )
        // With an infinite spec, animateTo does not finish on its own; it suspends until the
        // effect is cancelled. The block copies each frame's value into angle.
        animatable.animateTo(target, spec) {
            angle = value
        }
    }
}
