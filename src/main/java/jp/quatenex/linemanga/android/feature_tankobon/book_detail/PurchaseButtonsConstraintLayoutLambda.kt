/*
 * Draws a purchase button as one centered text made of a coin icon, an optional struck-through
 * original price and the current price. It also anchors reward and coupon balloons to that text
 * inside a ConstraintLayout. The instance is the content lambda of ConstraintLayout: it runs in
 * the given scope and puts its children between resetLayoutScope and endLayoutGroup. When the
 * values those two calls return differ, it calls onRecompose. Showing either balloon sets the
 * shared rewardFlag to true, and the caller can read it after composition.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.analytics2.endLayoutGroup
import app.analytics2.resetLayoutScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaTextOriginalPrice
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.customRippleColorOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.appendStyled
import kotlin.jvm.internal.Ref

// Referenced lambda from ConstraintLayoutKt.ConstraintLayout method

class PurchaseButtonsConstraintLayoutLambda(
	val scope: ConstraintLayoutScope,
	val onRecompose: () -> Unit,
	val dimmedFlag: Boolean?,
	val onClick: () -> Unit,
	val book: Book,
	val rewardFlag: Ref.BooleanRef,
	val showOriginalPrice: Boolean,
	val originalPrice: String?,
	val price: String?
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		// Taken once so the same composer goes to resetLayoutScope, startReplaceGroup and
		// endLayoutGroup.
		val composer = currentComposer

		with(scope) {
			// ヘルパーのハッシュ値を保持し、変化があれば再計測を要求する
			val helpersHashCode = resetLayoutScope(this, composer, -1388303595)
			// A single reference for the price text; both balloons are constrained against it.
			val priceTextRef = createRef()

			val priceText = buildAnnotatedString {
				// This id must match the key in inlineContentMap, or the coin icon is not
				// rendered.
				appendInlineContent("coinIcon")
				
				// Example: with showOriginalPrice true, originalPrice "500" and price "400", the
				// text reads icon, then 500 struck through, a space, then 400. originalPrice must
				// be non-null here or !! throws.
				if (showOriginalPrice) {
					appendStyled(originalPrice!!, style = SpanStyle(
						color = mangaTextOriginalPrice,
						textDecoration = TextDecoration.LineThrough
					))
					append(" ")
				}
				// price is needed in every case; a null price throws here.
				appendStyled(price!!, style = SpanStyle(
					color = MangaText_01
				))
			}

			// The placeholder size comes from dimension resources converted to sp, because
			// Placeholder takes text units.
			val coinIconInlineContent = InlineTextContent(
				Placeholder(
					width = dimensionResource(R.dimen.book_detail_buttons_purchase_button_coin_icon_placeholder_width).dpToSp(),
					height = dimensionResource(R.dimen.book_detail_buttons_purchase_button_coin_icon_placeholder_height).dpToSp(),
					placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
			), coinIconContent)
			val inlineContentMap = mapOf("coinIcon" to coinIconInlineContent)

			// Modifier order matters. height fixes the button at the common height, then
			// wrapContentHeight lets the text keep its own height and sit centered inside it.
			// background and the ripple click are applied before wrapContentHeight, so they cover
			// the full box. Any non-null dimmedFlag, false included, halves the width; only null
			// gives full width.
			LMText(
				text = priceText,
				modifier = Modifier
					.background(MangaBg_09)
					.fillMaxWidth(if (dimmedFlag != null) 0.5f else 1f)
					.height(dimensionResource(R.dimen.book_detail_buttons_common_height))
					.customRippleColorOnClick(
						color = MangaText_01,
						onClick = onClick
					)
					.wrapContentHeight(Alignment.CenterVertically)
					.constrainAs(priceTextRef, remember { PurchaseButtonsConstrainNoop }),
				inlineContent = inlineContentMap,
				fontSize = dimensionResource(R.dimen.book_detail_buttons_purchase_button_text_size).dpToSp(),
				fontWeight = FontWeight.Bold,
				letterSpacing = dimensionResource(R.dimen.book_detail_letter_spacing).dpToSp(),
				textAlign = TextAlign.Center
			)
			
			composer.startReplaceGroup(-1388290001)
			// The reward and coupon checks are independent, so both balloons can appear together,
			// each anchored to the price text.
			if (book.isAvailableRewardPromotion()) {
				rewardBalloon(priceTextRef, book)
				rewardFlag.element = true
			}
			// Skipped when coupon is null or isAvailableCoupon returns false.
			book.coupon?.takeIf { book.isAvailableCoupon() }?.let { coupon ->
				couponBalloon(priceTextRef, coupon)
				rewardFlag.element = true
			}
			
			// Runs after all children are emitted, so the comparison covers the balloons added
			// above.
			if (composer.endLayoutGroup(this) != helpersHashCode) {
				onRecompose()
			}
		}
	}

	}
