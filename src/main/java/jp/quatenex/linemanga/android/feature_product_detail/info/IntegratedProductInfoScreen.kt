/*
 * Renders a product-info page in Compose: a header, then either a skeleton while the info is null
 * or a scrolling column with a thumbnail row, the title, a label/value grid, the explanation and
 * tag chips. IntegratedProductInfoScreen collects the view model's UI state and hands its parts to
 * the stateless IntegratedProductInfoView, wrapping tag clicks so a click log is sent before the
 * caller's callback. InfoSection lays out five label/value rows in one ConstraintLayout, chaining
 * each value below the previous row's value and starting every value at a shared barrier after the
 * labels. Rows with an empty value become zero-height spacers so the chain stays intact.
 * buildLinkString turns name/id pairs into annotated text whose linked names carry their id, which
 * the clickable row reads back from the tapped offset.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SearchResultTagFlowRow
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

/**
 * Pairs with a null name are skipped; the rest are joined by the separator string, and a name with
 * an id is underlined and wrapped in an annotation holding the id. For example, [("A","1"),
 * (null,"2"), ("B",null)] gives "A", the separator, then "B", with only "A" annotated with "1".
 * The result is null for a null list or when every name is null.
 */
@Composable
fun buildLinkString(pairs: List<Pair<String?, String?>>?): AnnotatedString? {
    val plainStyle = SpanStyle(
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.product_info_section_text_size).dpToSp(),
    )
    val linkStyle = plainStyle.copy(textDecoration = TextDecoration.Underline)
    val annotatedString = buildAnnotatedString {
        pairs?.forEach { (name, id) ->
            name ?: return@forEach
            // The separator is added only after something has been appended, so skipped pairs
            // never leave a leading separator.
            if (this.length > 0) {
                append(stringResource(id = R.string.product_info_separator))
            }
            if (id != null) {
                // The tag is empty because the click handler finds annotations by offset alone.
                // pop() ends the annotation so its range covers exactly this name.
                pushStringAnnotation(tag = "", annotation = id)
                withStyle(linkStyle) {
                    append(name)
                }
                pop()
            } else {
                withStyle(plainStyle) {
                    append(name)
                }
            }
        }
    }
    // Returning null lets the row composable treat "nothing to show" the same way as a missing
    // field.
    if (annotatedString.isEmpty()) {
        return null
    }
    return annotatedString
}

@Composable
fun InfoSection(
    info: IntegratedProductInfo,
    onAuthorClick: (String, String) -> Unit,
    onMagazineClick: (String, String) -> Unit,
) {
    // Side margins on both sides plus a top margin, then full width, so the barrier and the values
    // are measured inside the margins.
    val modifier = Modifier
        .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        .padding(top = dimensionResource(R.dimen.product_info_section_top_margin))
        .fillMaxWidth()
    ConstraintLayout(
        modifier = modifier
    ) {
        // Each of the five rows has a label reference and a value reference; the value references
        // also act as the vertical anchors for the next row.
        val (
            labelPeriodic,
            textPeriodic,
            labelGenre,
            textGenre,
            labelAuthor,
            textAuthor,
            labelPublisher,
            textPublisher,
            labelMagazine,
            textMagazine
        ) = createRefs()

        // Values are linked to the end of this barrier, so all values share one start x however
        // long each label is.
        val labelEndBarrier = createEndBarrier(
            labelPeriodic,
            labelGenre,
            labelAuthor,
            labelPublisher,
            labelMagazine
        )

        // The first row has no row above it, so a null top anchor makes it link to the parent's
        // top.
        InfoLabelAndText(
            label = stringResource(R.string.product_info_periodic_description_label),
            text = info.periodicDescription,
            labelReference = labelPeriodic,
            textReference = textPeriodic,
            labelEndBarrier = labelEndBarrier,
            linkTopReference = null,
        )
        // Each later row hangs from the bottom of the previous value reference. That reference
        // always exists, because an empty row still places a spacer there.
        InfoLabelAndText(
            label = stringResource(R.string.product_info_genre_label),
            text = info.productGenreName,
            labelReference = labelGenre,
            textReference = textGenre,
            labelEndBarrier = labelEndBarrier,
            linkTopReference = textPeriodic.bottom,
        )
        // Each author becomes a link carrying its id. Authors with a null name are dropped, and
        // the row is hidden if none remain.
        InfoLabelAndText(
            label = stringResource(R.string.product_info_author_label),
            text = buildLinkString(info.productAuthors?.map { it.name to it.id }),
            labelReference = labelAuthor,
            textReference = textAuthor,
            labelEndBarrier = labelEndBarrier,
            linkTopReference = textGenre.bottom,
            onLinkClick = onAuthorClick,
        )
        InfoLabelAndText(
            label = stringResource(R.string.product_info_publisher_label),
            text = info.productPublisherName,
            labelReference = labelPublisher,
            textReference = textPublisher,
            labelEndBarrier = labelEndBarrier,
            linkTopReference = textAuthor.bottom,
        )
        // A single pair: with a null id the magazine name is shown as plain text, and with a null
        // name the whole row is hidden.
        InfoLabelAndText(
            label = stringResource(R.string.product_info_magazine_label),
            text = buildLinkString(listOf(info.productMagazineName to info.productMagazineId)),
            labelReference = labelMagazine,
            textReference = textMagazine,
            labelEndBarrier = labelEndBarrier,
            linkTopReference = textPublisher.bottom,
            onLinkClick = onMagazineClick,
        )
    }
}

/**
 * The plain-text row. It draws the label and value, or only a spacer when the value is null or
 * empty.
 */
@Composable
fun ConstraintLayoutScope.InfoLabelAndText(
    label: String,
    text: String?,
    labelReference: ConstrainedLayoutReference,
    textReference: ConstrainedLayoutReference,
    labelEndBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    linkTopReference: ConstraintLayoutBaseScope.HorizontalAnchor?,
) {
    // In this case the label is not drawn. Only the value reference gets a constraint, so the next
    // row's top link still resolves.
    if (text.isNullOrEmpty()) {
        InfoSpacer(
            reference = textReference,
            linkTopReference = linkTopReference,
        )
        return
    }
    InfoLabel(
        text = label,
        reference = labelReference,
        textReference = textReference,
    )
    // The label's top is linked to this text's top, so the text's vertical padding also sets where
    // the label starts.
    LMText(
        text = text,
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.product_info_text_top_margin),
                bottom = dimensionResource(R.dimen.product_info_text_bottom_margin)
            )
            .constrainAs(
                ref = textReference,
            ) {
                top.linkTo(linkTopReference ?: parent.top)
                start.linkTo(labelEndBarrier)
            },
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.product_info_section_text_size).dpToSp(),
        letterSpacing = dimensionResource(R.dimen.product_info_label_letter_spacing).dpToSp(),
    )
}

/**
 * The link row, picked by overload resolution whenever the value is an AnnotatedString, such as
 * buildLinkString's result. onLinkClick has no default, so every caller must supply it.
 */
@Composable
fun ConstraintLayoutScope.InfoLabelAndText(
    label: String,
    text: AnnotatedString?,
    labelReference: ConstrainedLayoutReference,
    textReference: ConstrainedLayoutReference,
    labelEndBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    linkTopReference: ConstraintLayoutBaseScope.HorizontalAnchor?,
    onLinkClick: (id: String, name: String) -> Unit,
) {
    // isNullOrEmpty applies because AnnotatedString is a CharSequence. A null result from
    // buildLinkString therefore hides the row in the same way as a missing string.
    if (text.isNullOrEmpty()) {
        InfoSpacer(
            reference = textReference,
            linkTopReference = linkTopReference,
        )
        return
    }
    InfoLabel(
        text = label,
        reference = labelReference,
        textReference = textReference
    )
    // A tap gives a character offset. The handler takes the first annotation covering that offset
    // and passes its id and the text it spans to onLinkClick. For example, with "Abc" annotated
    // over 0..3 with id "7", a tap at offset 1 calls onLinkClick("7", "Abc"). Taps on separators
    // or plain names match no annotation and do nothing.
    ClickableText(
        text = text,
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.product_info_text_top_margin),
                bottom = dimensionResource(R.dimen.product_info_text_bottom_margin)
            )
            .constrainAs(
                ref = textReference,
            ) {
                top.linkTo(linkTopReference ?: parent.top)
                start.linkTo(labelEndBarrier)
            },
        onClick = {
            text.getStringAnnotations(
                start = it,
                end = it
            ).firstOrNull()?.let { outAnnotation ->
                onLinkClick(outAnnotation.item, text.substring(outAnnotation.start, outAnnotation.end))
            }
        },
    )
}

@Composable
fun ConstraintLayoutScope.InfoSpacer(
    reference: ConstrainedLayoutReference,
    linkTopReference: ConstraintLayoutBaseScope.HorizontalAnchor?,
) {
    Spacer(
        Modifier
            .height(0.dp)
            .constrainAs(
                ref = reference,
            ) {
                top.linkTo(linkTopReference ?: parent.top)
            }
    )
}

/**
 * Labels start at the parent's start and are aligned with the top of their own value. The end
 * padding gives the gap between a label and its value.
 */
@Composable
fun ConstraintLayoutScope.InfoLabel(
    text: String,
    reference: ConstrainedLayoutReference,
    textReference: ConstrainedLayoutReference
) {
    LMText(
        text = text,
        modifier = Modifier
            .padding(end = dimensionResource(R.dimen.product_info_label_right_margin))
            .constrainAs(
                ref = reference,
            ) {
                top.linkTo(textReference.top)
                start.linkTo(parent.start)
            },
        color = MangaText_03,
        fontSize = dimensionResource(R.dimen.product_info_section_text_size).dpToSp(),
        letterSpacing = dimensionResource(R.dimen.product_info_label_letter_spacing).dpToSp(),
    )
}

/**
 * A full-width paragraph with side margins and vertical margins; its size, spacing and line height
 * come from the explanation dimensions.
 */
@Composable
fun ExplanationText(
    text: String
) {
    LMText(
        text = text,
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = dimensionResource(R.dimen.product_info_explanation_vertical_margin)
            ),
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.product_info_explanation_text_size).dpToSp(),
        letterSpacing = dimensionResource(R.dimen.product_info_explanation_letter_spacing).dpToSp(),
        lineHeight = dimensionResource(R.dimen.product_info_explanation_line_height).dpToSp(),
    )
}

/**
 * A horizontally scrolling row of fixed-height covers, with spacers above and below it.
 */
@Composable
fun ThumbnailRow(list: List<BookThumbnails>) {
    // The brush and stroke are built once and shared by every item. Each item draws the rectangle
    // after its content, so the border sits on top of the image.
    val border = SolidColor(MangaLine_04)
    val borderStroke = Stroke(
        width = dimensionResource(R.dimen.product_info_thumbnail_border_width).dpToPx()
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.product_info_thumbnail_top_padding)))
    LazyRow(
        modifier = Modifier
            .height(dimensionResource(R.dimen.product_info_item_thumbnail_height)),
    ) {
        // The first item gets the side margin at its start, the last item gets it at its end, and
        // the others get only the gap between items. With a single item, index 0 is also
        // lastIndex; the first branch wins, so that item ends with the item gap rather than the
        // side margin.
        itemsIndexed(list) { index, bookThumbnails ->
            Box(
                modifier = when (index) {
                    0 -> Modifier.padding(
                        start = dimensionResource(R.dimen.common_side_margin),
                        end = dimensionResource(R.dimen.product_info_item_thumbnail_margin),
                    )

                    list.lastIndex -> Modifier.padding(
                        end = dimensionResource(R.dimen.common_side_margin),
                    )

                    else -> Modifier.padding(
                        end = dimensionResource(R.dimen.product_info_item_thumbnail_margin),
                    )
                },
                contentAlignment = Alignment.TopStart
            ) {
                // The failure flag is remembered per item. Once set, the item keeps showing the
                // placeholder while it stays composed.
                var isLoadFailed by remember {
                    mutableStateOf(false)
                }
                // No-image entries get no thumbnail at all. Tablets use the large variant and
                // other devices use the middle one.
                val thumbnail = if (bookThumbnails.isNoImage) {
                    null
                } else if (LocalContext.current.isTablet) {
                    bookThumbnails.thumbnails.large
                } else {
                    bookThumbnails.thumbnails.middle
                }
                val url = thumbnail?.url
                val aspectRatio = thumbnail?.aspectRatio
                // Show the placeholder when there is no image or loading it failed
                if (!isLoadFailed && url != null && aspectRatio != null) {
                    // The parsed colour is passed to NetworkImage as its placeholder colour.
                    val backgroundColor = ThumbnailUtils.parseColorOrDefault(0, bookThumbnails.thumbnails.backgroundColor)
                    // The height fills the row and the width follows the thumbnail's aspect ratio,
                    // so each cover keeps its shape.
                    NetworkImage(
                        url = url,
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(aspectRatio)
                            .drawWithContent {
                                drawContent()
                                drawRect(brush = border, style = borderStroke)
                            },
                        placeholderColor = backgroundColor,
                        contentScale = ContentScale.FillHeight,
                        transition = ImageLoadTransition.NO_TRANSITION,
                        onState = { state ->
                            if (state is ImageLoadState.Failure) {
                                // A failed load flips the flag, which recomposes this item into
                                // the placeholder branch.
                                isLoadFailed = true
                            }
                        }
                    )
                } else {
                    // A ratio above 1.0 (wider than tall) picks the horizontal placeholder.
                    // Anything else, including a null ratio, picks the portrait one. For example,
                    // a ratio of 1.5 gives the horizontal image, while 0.7 or null gives the store
                    // default. After a load failure the ratio is still known, so a landscape cover
                    // falls back to the landscape placeholder.
                    val painter = painterResource(
                        id = if (aspectRatio != null && aspectRatio > 1.0) {
                            R.drawable.purchase_detail_horizontal_default_thumbnail
                        } else {
                            R.drawable.home_store_default_thumbnail
                        }
                    )
                    // There is no aspectRatio modifier here. The width comes from the drawable
                    // scaled by FillHeight to the row's height.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxHeight()
                            .drawWithContent {
                                drawContent()
                                drawRect(brush = border, style = borderStroke)
                            },
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.product_info_thumbnail_bottom_padding)))
}

/**
 * Bold heading with side margins. Centred line height trimmed at both ends removes the extra space
 * above the first line and below the last.
 */
@Composable
fun TitleText(text: String) {
    LMText(
        text = text,
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.product_info_title_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        letterSpacing = dimensionResource(R.dimen.product_info_title_letter_spacing).dpToSp(),
        lineHeight = dimensionResource(R.dimen.product_info_title_line_height).dpToSp(),
        style = LocalTextStyle.current.merge(
            TextStyle(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both
                )
            )
        )
    )
}

/**
 * Stateful entry point that binds the view model to IntegratedProductInfoView.
 */
@Composable
fun IntegratedProductInfoScreen(
    onExposeEnough: () -> Unit,
    onAuthorClick: (id: String, name: String) -> Unit,
    onMagazineClick: (id: String, name: String) -> Unit,
    onBackButtonClick: () -> Unit,
    onTagClick: (SearchResultTag) -> Unit,
    model: IntegratedProductInfoViewModel,
) {
    // Until the flow emits, a default IntegratedProductInfoUiState is shown, and the view then
    // displays the skeleton if its info is null.
    val uiState by model.uiState.collectAsStateWithLifecycle(IntegratedProductInfoUiState())
    // The tag-click lambda is remembered with onTagClick and model as keys, so it is rebuilt only
    // when one of them changes. The impression callback is a remembered reference to the model's
    // method.
    IntegratedProductInfoView(
        list = uiState.thumbnailsList,
        info = uiState.integratedProductInfo,
        tagList = uiState.tagList,
        onExposeEnough = onExposeEnough,
        onAuthorClick = onAuthorClick,
        onMagazineClick = onMagazineClick,
        onBackButtonClick = onBackButtonClick,
        onTagClick = remember(onTagClick, model) {
            { tag: SearchResultTag, position: Int ->
                model.sendTagClickLog(tag, position)
                // The click log with the tag's position is sent first, and then the caller's
                // callback gets only the tag.
                onTagClick(tag)
            }
        },
        sendTagListImpression = remember(model) { model::sendTagListImpressionLog },
    )
}

/**
 * Stateless layout. Every piece of data and every event comes in as a parameter.
 */
@Composable
fun IntegratedProductInfoView(
    list: List<BookThumbnails>?,
    info: IntegratedProductInfo?,
    tagList: List<SearchResultTag>,
    onExposeEnough: () -> Unit,
    onAuthorClick: (id: String, name: String) -> Unit,
    onMagazineClick: (id: String, name: String) -> Unit,
    onBackButtonClick: () -> Unit,
    onTagClick: (SearchResultTag, position: Int) -> Unit,
    sendTagListImpression: () -> Unit,
) {
    Column(
        modifier = Modifier,
    ) {
        SimpleHeader(
            title = stringResource(R.string.periodic_product_info),
            onBackClick = onBackButtonClick
        )
        // A null info shows the skeleton under the header. A null thumbnail list only omits the
        // thumbnail row.
        if (info == null) {
            IntegratedProductInfoSkeleton()
        } else {
            Column(
                modifier = Modifier.verticalScroll(
                    state = rememberScrollState()
                ),
            ) {
                list?.let {
                    ThumbnailRow(list = it)
                }
                // A missing name or explanation becomes an empty string rather than hiding the
                // element.
                TitleText(info.productName.orEmpty())
                InfoSection(
                    info = info,
                    onAuthorClick = onAuthorClick,
                    onMagazineClick = onMagazineClick
                )
                ExplanationText(
                    text = info.productExplanation.orEmpty()
                )
                // Called from composition, so it runs on each composition of this branch, whenever
                // info is non-null, and not on a scroll position.
                onExposeEnough()
                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.integrated_product_search_tag_list_top_margin))
                )
                // The spacer above is always placed. The tag row and its impression tracking
                // appear only when there are tags.
                if (tagList.isNotEmpty()) {
                    SearchResultTagFlowRow(
                        tagList = tagList,
                        onTagClick = onTagClick,
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
                            .impression(sendImp = sendTagListImpression)
                    )
                }

                // Fixed trailing space at the end of the scrolling content.
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
}
