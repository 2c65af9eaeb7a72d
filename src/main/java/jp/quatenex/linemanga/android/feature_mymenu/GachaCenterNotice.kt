/*
 * Builds a modal notice dialog. GachaCenterNoticeDialog composes a Dialog only while isOpen is
 * true. GachaCenterNotice sizes a surface and stacks a top spacer, the scrolling
 * GachaCenterNoticeList and an OK button row. The list overlays gradient fades on whichever edge
 * still has content beyond it. NoticeTitle renders a heading, and NoticeRow renders a bulleted
 * sentence that can be parsed as HTML, with its URL spans turned into styled, tappable ranges.
 * Closing sets the shared isOpen state to false and calls onClose, while a link tap only passes
 * its URL up through onLinkClick.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import android.text.style.CharacterStyle
import android.text.style.URLSpan
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.text.HtmlCompat
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
@JvmName("GachaCenterNoticeList")
internal fun GachaCenterNoticeList(
    lazyListState: LazyListState,
    scrollFadeColor: Color,
    modifier: Modifier,
    onLinkClick: (String) -> Unit
) {
    // Read here because the LazyColumn content lambda runs in a non-composable LazyListScope,
    // where LocalContext.current cannot be called, so the Context is handed to ListContentLambda
    // instead.
    val context: Context = LocalContext.current
    Box(
        modifier = modifier
    ) {
        // Item content is built by ListContentLambda with 0, the context and the link callback,
        // then applied to the LazyListScope; scroll position lives in the caller-owned
        // lazyListState, which the fade checks below also read.
        LazyColumn(
            state = lazyListState,
            content = { ListContentLambda(0, context, onLinkClick).invoke(this) }
        )

        // canScrollBackward is true once the list has moved away from its top, so a fade from
        // scrollFadeColor to transparent covers the top edge; it is declared after the LazyColumn
        // so the Box draws it above the items.
        if (lazyListState.canScrollBackward) {
            GachaCenterNoticeBackground(
                scrollFadeColor,
                Color.Transparent,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
        // Mirror of the top fade: while content remains below, the bottom strip fades from
        // transparent into scrollFadeColor.
        if (lazyListState.canScrollForward) {
            GachaCenterNoticeBackground(
                Color.Transparent,
                scrollFadeColor,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
@JvmName("GachaCenterNoticeBackground")
internal fun GachaCenterNoticeBackground(topColor: Color, bottomColor: Color, modifier: Modifier) {
    // A full-width 44dp strip whose vertical gradient runs from topColor at its top to bottomColor
    // at its bottom; its position comes from the caller's modifier.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        topColor,
                        bottomColor
                    )
                )
            )
    )
}

/**
 * Centered bold heading inset by the dialog side margin with 10dp below it; the dp resource's
 * number goes through dpToSp to become the font size.
 */
@Composable
internal fun NoticeTitle(item: String) {
    LMText(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.common_dialog_text_margin_side))
            .padding(bottom = 10.dp)
            .fillMaxWidth(),
        text = item,
        color = MangaText_16,
        fontSize = dimensionResource(R.dimen.common_dialog_title_text_size).value.dpToSp(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun NoticeRow(item: String, annotated: Boolean, onLinkClick: (String) -> Unit) {
    val textColor = MangaText_16
    val linkColor = Color(0xFF5356F6)

    // Keyed on both inputs, so the HTML parse and span walk rerun only when the text or the
    // annotated flag changes, not on every recomposition.
    val annotatedText = remember(item, annotated) {
        if (annotated) {
            val annotatedItem = HtmlCompat.fromHtml(item, HtmlCompat.FROM_HTML_MODE_COMPACT)
            buildAnnotatedString {
                // The builder is empty before this append, so offsets in annotatedItem map one to
                // one onto the built string and can be reused for the styles and annotations
                // below.
                append(annotatedItem)
                val length = annotatedItem.length
                val spanStyles = annotatedItem.getSpans(0, length, CharacterStyle::class.java)

                for (span in spanStyles) {
                    // Only URLSpan ranges get styled and annotated; any other CharacterStyle span
                    // matches no branch and adds nothing.
                    when (span) {
                        is URLSpan -> {
                            // Each link range gets the link colour and an underline, plus a
                            // URL-tagged annotation over the same start and end; that tag must
                            // stay equal to the one onClick looks up.
                            addStyle(
                                style = SpanStyle(
                                    color = linkColor,
                                    textDecoration = TextDecoration.Underline
                                ),
                                start = annotatedItem.getSpanStart(span),
                                end = annotatedItem.getSpanEnd(span)
                            )

                            // addStringAnnotationにURLを追加
                            addStringAnnotation(
                                tag = "URL",
                                annotation = span.url,
                                start = annotatedItem.getSpanStart(span),
                                end = annotatedItem.getSpanEnd(span)
                            )
                        }
                    }
                }
            }
        } else {
            // Without annotated, the text is taken literally and carries no annotations, so a tap
            // on it calls nothing.
            buildAnnotatedString { append(item) }
        }
    }

    Row(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.common_dialog_text_margin_side)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A 2dp dot drawn in the text colour serves as the bullet; its 10dp top padding lowers it
        // toward the first line of text.
        Canvas(
            modifier = Modifier
                .padding(start = 5.dp, end = 5.dp, top = 10.dp, bottom = 6.dp)
                .size(2.dp)
        ) {
            drawCircle(color = textColor)
        }

        // A tap reports a character offset, and querying annotations from that offset to itself
        // returns those whose range covers it; the first one's URL goes to onLinkClick. With a
        // link on characters 4 to 8, a tap at 5 opens it and a tap at 1 does nothing.
        ClickableText(
            modifier = Modifier
                .padding(bottom = 6.dp)
                .fillMaxWidth(),
            text = annotatedText,
            style = TextStyle(
                color = textColor,
                fontSize = dimensionResource(R.dimen.common_dialog_message_text_size).value.dpToSp(),
                lineHeight = dimensionResource(R.dimen.default_dialog_message_line_height).value.dpToSp()
            ), onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag   = "URL",
                    start = offset,
                    end   = offset
                ).firstOrNull()?.let { url ->
                    onLinkClick(url.item)
                }
            }
        )
    }
}

/**
 * Only lays out the centered bold OK label; clicks, size and background all come from the modifier
 * the caller passes.
 */
@Composable
internal fun DialogButton(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LMText(
            text = "OK",
            color = MangaText_16,
            fontSize = dimensionResource(R.dimen.common_dialog_button_text_size).value.dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * useTabletLayout defaults to isTablet for the current Context and chooses between a capped
 * maximum height and a plain 60% fraction.
 */
@Composable
internal fun GachaCenterNotice(
    useTabletLayout: Boolean = isTablet(LocalContext.current),
    onClose: () -> Unit,
    onLinkClick: (String) -> Unit
) {
    val backgroundColor = MangaBg_26
    val baseModifier = Modifier
        .width(dimensionResource(id = R.dimen.common_dialog_width))
    // On tablets the height is capped at the smaller of 60% of the screen height and 812dp: a
    // 1000dp screen gives 600dp, and a 1600dp screen gives 960dp, which is cut to 812dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val resolvedModifier = if (useTabletLayout) {
        val maxHeight = minOf(screenHeight * 0.6f, 812.dp)
        baseModifier.heightIn(max = maxHeight)
    } else {
        // Other devices take 60% of the height the Dialog window offers, whatever the content
        // size.
        baseModifier.fillMaxHeight(0.6f)
    }

    // backgroundColor is used here and also as the list's fade colour, so the fades blend toward
    // this colour.
    Surface(
        modifier = resolvedModifier.background(backgroundColor),
        shape = RoundedCornerShape(2.dp),
    ) {
        Column(
            modifier = Modifier.background(LightBackgroundColor)
        ) {
            Spacer(
                Modifier.height(
                    dimensionResource(R.dimen.common_dialog_text_margin_top)
                )
            )

            val listState = rememberLazyListState()

            // weight(1f) gives the list only the height left after the top spacer and the button
            // row, so long content scrolls instead of pushing the OK button out.
            GachaCenterNoticeList(
                lazyListState = listState,
                scrollFadeColor = backgroundColor,
                modifier = Modifier.weight(1f),
                onLinkClick = onLinkClick,
            )

            Row(
                modifier = Modifier.height(dimensionResource(R.dimen.default_dialog_button_height)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The whole full-width, full-height cell is the tap target, with onClose attached
                // through debouncingOnClick.
                DialogButton(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(MangaBg_31)
                        .debouncingOnClick(onClose)
                )
            }
        }
    }
}

@Composable
internal fun GachaCenterNoticeDialog(
    isOpen: MutableState<Boolean>,
    onLinkClick: (String) -> Unit,
     onClose: (()-> Unit)? = null,
) {
    // While closed, the Dialog is not composed at all. Outside taps, back press and OK set
    // isOpen to false and call onClose, so reopening is left to whoever owns the state.
    if (isOpen.value.not()) return
    // onDismissRequest and the OK callback below run the same two steps, so every close path sets
    // isOpen to false first and then calls onClose if one was given.
    Dialog(
        onDismissRequest = {
            isOpen.value = false
            onClose?.invoke()
        },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            dismissOnBackPress = true
        )
    ) {
        GachaCenterNotice(
            onClose = {
                isOpen.value = false
                onClose?.invoke()
            },
            onLinkClick = onLinkClick
        )
    }
}
