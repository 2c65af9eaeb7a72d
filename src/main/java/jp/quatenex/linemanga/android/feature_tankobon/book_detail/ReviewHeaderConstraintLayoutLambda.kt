/*
 * Lays out the review section header in a ConstraintLayout. A bold review title always sits at the
 * start. Only when reviewCount is positive does it add the formatted count right after the title
 * and a tappable chevron pinned to the end. The title and count are centered vertically by their
 * constraint objects, and tapping the chevron runs onShowMoreClick. Like the purchase button
 * lambda, it puts its children between resetLayoutScope and endLayoutGroup and calls onRecompose
 * when their values differ.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.analytics2.endLayoutGroup
import app.analytics2.resetLayoutScope
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Referenced lambda from ConstraintLayoutKt.ConstraintLayout method

class ReviewHeaderConstraintLayoutLambda(
	val scope: ConstraintLayoutScope,
	val onRecompose: () -> Unit,
	val reviewCount: Int,
	val onShowMoreClick: () -> Unit
) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		val composer = currentComposer
		
		with(scope) {
			// ヘルパーのハッシュ値を保持し、変化があれば再計測を要求する
			val helpersHashCode = resetLayoutScope(this, composer, -554602915)
			// All three references are created on every pass, even when reviewCount is 0 and only
			// the title uses one.
			val (reviewText, reviewCountText, chevron) = createRefs()
			LMText(
				text = stringResource(id = R.string.review),
				modifier = Modifier.constrainAs(reviewText, remember { ReviewHeaderTitleConstraint }),
				color = MangaText_07,
				fontSize = dimensionResource(id = R.dimen.book_detail_bottom_component_title_text_size).dpToSp(),
				fontWeight = FontWeight.Bold,
				letterSpacing = dimensionResource(id = R.dimen.book_detail_letter_spacing).dpToSp()
			)
			composer.startReplaceGroup(-554590001)
			// Example: reviewCount 0, or any negative value, shows only the title; reviewCount 3
			// adds the count string formatted with 3 and the chevron.
			if (reviewCount > 0) {
				// remember is keyed on reviewText, so the count constraint is rebuilt if that
				// reference changes.
				LMText(
					text = stringResource(id = R.string.review_count, reviewCount),
					modifier = Modifier.constrainAs(
						reviewCountText,
						remember(reviewText) { ReviewHeaderCountConstraint(reviewText) }
					),
					color = MangaText_07,
					fontSize = dimensionResource(id = R.dimen.book_detail_bottom_component_title_text_size).dpToSp(),
					fontWeight = FontWeight.Bold,
					letterSpacing = dimensionResource(id = R.dimen.book_detail_letter_spacing).dpToSp(),
				)
				// The click modifier comes before padding, so the tappable area includes the side
				// margins. ContentScale.None with CenterEnd draws the icon at its own size against
				// the right end.
				Image(
					painter = painterResource(id = R.drawable.icon_chevron_old),
					contentDescription = null,
					modifier = Modifier
						.height(dimensionResource(id = R.dimen.book_detail_review_show_more_button_height))
						.debouncingOnClick(onShowMoreClick, true)
						.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
						.constrainAs(chevron, remember { ReviewHeaderChevronConstraint })
						.wrapContentHeight(Alignment.CenterVertically),
					alignment = Alignment.CenterEnd,
					contentScale = ContentScale.None
				)
			}
			
			if (composer.endLayoutGroup(this) != helpersHashCode) {
				onRecompose()
			}
		}
	}

	}
