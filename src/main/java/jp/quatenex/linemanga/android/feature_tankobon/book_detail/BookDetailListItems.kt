// The item composables of the book detail list, in list order (see BookDetailContentItems).
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Locale
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.ui_core.compose.colors.accent
import jp.quatenex.linemanga.android.ui_core.compose.colors.filledStarIconColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage

/**
 * The book's title and authors, with the wish list button. Never skipped: the wish label is read
 * from the book, which the view model changes in place.
 */
@NonSkippableComposable
@Composable
internal fun BookTitleItem(
    book: Book,
    bookId: String,
    onWishClick: () -> Unit,
) {
    // The title column and the wish label share one row and are centred against each other
    // vertically, so a one-line title and a two-line title with authors both line up with the
    // label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the column take all the width the wish label leaves. A long title wraps
        // inside that width instead of pushing the label off the row.
        Column(modifier = Modifier.weight(1f)) {
            // A null name is shown as empty text, so the title line is still laid out.
            LMText(text = book.name.orEmpty(), color = mangaText_07, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // Authors without a name are dropped before the join. For example, names "A", null and
            // "B" give "A / B", while a null author list gives "".
            val authors = book.authors.orEmpty().mapNotNull { it.name }.joinToString(" / ")
            // When no author has a name, the whole author line is left out, together with its 4 dp
            // top gap.
            if (authors.isNotEmpty()) {
                LMText(text = authors, color = mangaText_04, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }
        // The padding before clickable keeps the label 12 dp from the title column. The padding
        // after clickable adds 8 dp round the text inside the tap area. The label follows
        // book.isWishList each time this composes.
        LMText(
            text = stringResource(if (book.isWishList) R.string.unwish else R.string.wish),
            color = accent,
            fontSize = 13.sp,
            modifier = Modifier
                .padding(start = 12.dp)
                .clickable(onClick = onWishClick)
                .padding(8.dp),
        )
    }
}

/** The book's description, then its publisher, genre and release date. */
@Composable
internal fun BookInfoItem(book: Book) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        val explanation = book.explanation
        // A null description and an empty one are both skipped, so the sub-info then starts the
        // column (after its own 8 dp top padding).
        if (!explanation.isNullOrEmpty()) {
            LMText(text = explanation, color = mangaText_07, fontSize = 14.sp)
        }
        // Each of the three parts is optional. listOfNotNull drops the null ones, and the filter
        // drops empty ones, such as an empty publisherName. The genre line is the genre string, a
        // space, then the name. The release date is shown as year/month/day in the device's
        // default locale.
        val subInfo = listOfNotNull(
            book.publisherName,
            book.genreName?.let { stringResource(R.string.genre) + " " + it },
            book.permitStart?.let { SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it) },
        ).filter { it.isNotEmpty() }
        // The remaining parts become one text with one part per line. If all three are missing,
        // neither the text nor its top padding is added.
        if (subInfo.isNotEmpty()) {
            LMText(
                text = subInfo.joinToString("\n"),
                color = mangaText_04,
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
    }
}

/**
 * Links of the book: each author reports its id to [onItemClick], the magazine reports its id to
 * [onTagClick].
 */
@Composable
internal fun BookTagsItem(
    book: Book,
    onItemClick: (String) -> Unit,
    onTagClick: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        // The return@forEach skips only an author whose id is null and moves on to the next one.
        // An author with an id but a null name still gets a tappable line with empty text.
        book.authors.orEmpty().forEach { author ->
            val id = author.id ?: return@forEach
            LMText(
                text = author.name.orEmpty(),
                color = accent,
                fontSize = 13.sp,
                modifier = Modifier.clickable { onItemClick(id) }.padding(vertical = 6.dp),
            )
        }
        // Copying to a local val lets the null check smart-cast it to a non-null String inside the
        // click lambda.
        val magazineId = book.magazineId
        // The magazine link needs a non-empty id. A null magazineName leaves just the label string
        // and a trailing space.
        if (!magazineId.isNullOrEmpty()) {
            LMText(
                text = stringResource(R.string.published_magazine) + " " + book.magazineName.orEmpty(),
                color = accent,
                fontSize = 13.sp,
                modifier = Modifier.clickable { onTagClick(magazineId) }.padding(vertical = 6.dp),
            )
        }
    }
}

/** The LINE sticker campaign of the book; nothing when there is none or it has been hidden. */
@Composable
internal fun StickerItem(sticker: MissionSticker?) {
    // The return comes before any layout, so an absent sticker, or one whose
    // showStickerAutomatically() is false, takes no space in the list.
    if (sticker == null || !sticker.showStickerAutomatically()) return
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        // The thumbnail URL is used only when key_visual_url is null. An empty key_visual_url does
        // not fall back, and no image is drawn.
        val image = sticker.key_visual_url ?: sticker.thumbnail_url
        if (!image.isNullOrEmpty()) {
            NetworkImage(url = image, modifier = Modifier.fillMaxWidth())
        }
        sticker.title?.let {
            LMText(text = it, color = mangaText_07, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
        }
        sticker.description?.let {
            LMText(text = it, color = mangaText_07, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
        }
        sticker.copyright?.let {
            LMText(text = it, color = mangaText_04, fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp))
        }
    }
}

/**
 * One review of [visible]; a divider follows all but the last. A tap reports the review's id to
 * [onReviewIineClick].
 */
@Composable
internal fun ReviewItem(
    visible: List<Review>,
    index: Int,
    review: Review,
    onReviewIineClick: (Long) -> Unit,
) {
    // Every review whose index is below visible's last index gets a divider. For example, with
    // three reviews, indexes 0 and 1 get one and index 2 does not. An index past the end also gets
    // none.
    ReviewRow(review, index < visible.lastIndex, ReviewItemClickAction(onReviewIineClick, review))
}

/** One review; [showDivider] draws a divider below it. A tap reports the review to [onReviewClick]. */
@Composable
internal fun ReviewItem(
    review: Review,
    showDivider: Boolean,
    onReviewClick: (Review) -> Unit,
) {
    // Here the caller chooses the divider directly rather than having it derived from a list
    // position.
    ReviewRow(review, showDivider) { onReviewClick(review) }
}

@Composable
private fun ReviewRow(
    review: Review,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, the whole padded block answers a tap, not just its
    // text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weighted nickname takes the spare width, which pushes the date to the right
            // edge.
            LMText(
                text = review.nickname.orEmpty(),
                color = mangaText_07,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            // A new formatter is built on each composition and uses the default locale.
            LMText(
                text = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(review.createdOnDate),
                color = mangaText_04,
                fontSize = 11.sp,
            )
        }
        // The valuation text is parsed as a float, cut toward zero and clamped to 0..5. For
        // example, "3.7" gives 3 and "7" gives 5, while null or non-numeric text gives 0.
        val stars = review.valuation?.toFloatOrNull()?.toInt()?.coerceIn(0, 5) ?: 0
        // The text always has five glyphs: the first glyph repeated stars times, then the second
        // one for the rest. For example, 3 gives three of the first and two of the second.
        LMText(
            text = "\u2605".repeat(stars) + "\u2606".repeat(5 - stars),
            color = filledStarIconColor,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 4.dp),
        )
        // A longer body is cut at three lines.
        LMText(
            text = review.body.orEmpty(),
            color = mangaText_07,
            fontSize = 13.sp,
            maxLines = 3,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
    // The divider sits outside the clickable column, so a tap on it does nothing. It is inset 16
    // dp on both sides.
    if (showDivider) {
        Divider(color = mangaLine_04, modifier = Modifier.padding(horizontal = 16.dp))
    }
}

/** Stands in for the reviews when the book has none. */
@Composable
internal fun EmptyListDetail() {
    // The text is centred across the full width, with 24 dp above and below.
    LMText(
        text = stringResource(R.string.no_review_with_recommend),
        color = mangaText_04,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
    )
}

/** The button that opens the review editor. */
@Composable
internal fun FooterItem(onFooterClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Because background comes before clickable and padding, the fill covers the whole tap
        // area. The last padding gives the button 12 dp above and below the text.
        LMText(
            text = stringResource(R.string.create_review),
            color = accent,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(mangaLine_04)
                .clickable(onClick = onFooterClick)
                .padding(vertical = 12.dp),
        )
    }
}

/** Trailing space below the list; its height comes from a dimension resource. */
@Composable
internal fun SpacerItem(useLargeSpacer: Boolean) {
    // The only choice here is which of the two dimension resources sets the height.
    Spacer(
        modifier = Modifier.height(
            dimensionResource(
                if (useLargeSpacer) R.dimen.book_detail_bottom_spacer_height2
                else R.dimen.book_detail_bottom_spacer_height1
            )
        )
    )
}
