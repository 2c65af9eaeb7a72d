/*
 * Shows toast-style popups inside a viewer container: a quest item-get popup inflated from a
 * layout binding, and daily lottery and manga reward incentive popups hosted in ComposeViews. Each
 * show method returns early when the parent is null or already holds a view with that popup's tag,
 * so the tag strings are the only record of which popup is on screen, and removeQuestItemGetPopup
 * relies on them to find the quest popup again. Placement depends on the parent's layout type. The
 * quest and lottery popups vibrate unless the ringer is silent and start transparent before a fade
 * animator runs. The quest and reward popups log an impression to both the LineAnalytics and
 * Webtoon analytics pipelines.
 */
package jp.quatenex.linemanga.android.viewer.util

import android.content.Context
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import java.time.Instant
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.DailyLottery
import jp.quatenex.linemanga.android.api.response.Quest
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.PeriodicViewerItemGetPopupViewBinding
import jp.quatenex.linemanga.android.feature_viewer.DailyLotteryPopup
import jp.quatenex.linemanga.android.feature_viewer.DradedexToastFadeAnimationFactory
import jp.quatenex.linemanga.android.feature_viewer.MangaRewardIncentiveToastView
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.vibrateIfEnabled
import jp.quatenex.linemanga.android.ui_core.util.ViewOutlineProviderUtils
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView

object ItemGetPopupUtil {

	/**
	 * ミッションのアイテム取得ポップアップを表示する。
	 */
	fun showQuestItemGetPopup(context: Context,
	                          parent: ViewGroup?,
	                          details: Quest.Details,
	                          productId: String?,
	                          bookId: String?) {
		// With no container there is nowhere to attach the popup, so the call silently does
		// nothing.
		parent ?: return
		// 既に存在する場合は何もしない。
		if (parent.findViewWithTag<ViewGroup>(QUEST_ITEM_GET_POPUP_VIEW) != null) {
			return
		}

		// Passing true attaches the root to the parent at once, so root.layoutParams is already
		// the parent's own params type, which the placement branches below depend on.
		val binding = PeriodicViewerItemGetPopupViewBinding.inflate(LayoutInflater.from(parent.context),
				parent,
				true)
		// A missing count on either side is treated as completion, e.g. requiredActionCount 3 with
		// rewardCount null takes the complete text and image.
		val isComplete = details.requiredActionCount == null || details.rewardCount == null

		binding.root.tag = QUEST_ITEM_GET_POPUP_VIEW
		binding.root.isFocusable = true
		binding.root.isClickable = true
		binding.closeButton.isClickable = true

		// The complete text is the rewarded-count line, a newline, then the completion message in
		// bold green; the spans start at start1, the length after text1 plus the newline, e.g. a
		// 10-character text1 gives start1 11.
		val popupText: CharSequence = if (isComplete) {
			val text1 = context.getString(R.string.periodic_viewer_item_get_popup_text_1, details.rewardedCount)
			val text2 = context.getString(R.string.periodic_viewer_item_get_popup_text_complete)
			val sb = SpannableStringBuilder()
			sb.append(text1)
			sb.append("\n")
			val color = context.getColor(R.color.manga_green)
			val colorSpans = ForegroundColorSpan(color)
			val start1 = sb.length
			sb.append(text2)
			val styleSpan = StyleSpan(Typeface.BOLD)
			sb.setSpan(styleSpan, start1, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			sb.setSpan(colorSpans, start1, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			// Copies the builder into an immutable spanned string so the text view gets a fixed
			// value.
			SpannedString(sb)
		} else {
			val text1 = context.getString(R.string.periodic_viewer_item_get_popup_text_1, details.rewardedCount)
			val text2 = context.getString(R.string.periodic_viewer_item_get_popup_text_2,
					details.requiredActionCount,
					details.rewardCount)
			// The progress line is formatted with the required action count and reward count, then
			// parsed as HTML so markup in the string resource styles it; concat keeps those spans.
			TextUtils.concat(text1, HtmlCompat.fromHtml(text2, HtmlCompat.FROM_HTML_MODE_LEGACY))
		}
		binding.text.text = popupText

		// Only the complete state swaps the image; otherwise the layout's default image stays.
		if (isComplete) {
			binding.image.setImageResource(R.drawable.image_quest_complete)
		}

		// Removing the root also removes the tag, so a later show call can add a new popup.
		ViewUtils.setOnClickAction(binding.closeButton) {
			parent.removeView(binding.root)
		}

		val radius = context.resources.getDimension(R.dimen.viewer_item_get_popup_radius)
		ViewOutlineProviderUtils.setCornerRadius(radius, binding.root)

		// Only FrameLayout and RelativeLayout parents get bottom-center placement with a bottom
		// margin; any other parent keeps the layout's default position.
		if (binding.root.layoutParams is FrameLayout.LayoutParams) {
			val lp = binding.root.layoutParams as FrameLayout.LayoutParams
			lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
			lp.bottomMargin = context.resources
					.getDimensionPixelSize(R.dimen.viewer_item_get_popup_margin_bottom)
		} else if (binding.root.layoutParams is RelativeLayout.LayoutParams) {
			val lp = binding.root.layoutParams as RelativeLayout.LayoutParams
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
			lp.bottomMargin = context.resources
					.getDimensionPixelSize(R.dimen.viewer_item_get_popup_margin_bottom)
		}

		context.vibrateIfNotSilent()

		// Alpha is zeroed before the fade animator starts, so the popup is never drawn fully
		// opaque before the animation.
		binding.root.alpha = 0f
		DradedexToastFadeAnimationFactory
				.createFadeAnimator({ binding.root }, 300)
				.start()

		// productId and bookId may be null and are passed through to the analytics builders as
		// given.
		val paramsImpression = LineAnalyticsUtil.ParamBuilder()
		paramsImpression.setScreen("dradedex")
		paramsImpression.setMenu("quest_achievement_toast_popup")
		paramsImpression.putValue("quest_reward_type", "charge_boost_item")
		paramsImpression.setProductId(productId)
		paramsImpression.setBookId(bookId)
		LineAnalyticsUtil.logImpressionMap(paramsImpression.params)

		val paramsWebtoon = WebtoonParamBuilder()
		paramsWebtoon.putParam("charge_boost_item", "quest_reward_type")
		paramsWebtoon.productId(productId)
		paramsWebtoon.bookId(bookId)
		// Uses the same screen and menu names as the LineAnalytics event, so both pipelines record
		// the same impression.
		val config = WebtoonAnalytics.buildEventName("dradedex", "quest_achievement_toast_popup", null, "IMPRESSION")
		WebtoonAnalytics.logEvent(config, paramsWebtoon, false)
	}

	/**
	 * 日替わりガチャのポップアップを表示する。
	 */
	fun showDailyLotteryToastPopup(context: Context,
	                               parent: ViewGroup?,
	                               dailyLottery: DailyLottery) {
		parent ?: return
		if (parent.findViewWithTag<ViewGroup>(DAILY_LOTTERY_POPUP_VIEW) != null) {
			return
		}
		// If endAt does not parse, nothing is added, vibrated or animated.
		val endAt: Instant = DateFormatUtils.parseDateISO8601(dailyLottery.endAt) ?: return
		val mdString = DateFormatUtils.formatMD2(context, endAt)
		val dayOfWeek = DateFormatUtils.getDayOfWeek(endAt)
		// Month-day text followed by the weekday in parentheses, e.g. "3/15" and "Fri" give
		// "3/15(Fri)".
		val endAtString = "$mdString($dayOfWeek)"

		// The ComposeView is tagged before it is added, so the duplicate check above sees it as
		// soon as it is attached.
		val view = ComposeView(context)
		view.tag = DAILY_LOTTERY_POPUP_VIEW
		view.setContent {
			// Bottom padding uses the same dimension as the quest popup's bottom margin, so both
			// popups sit at the same height.
			DailyLotteryPopup(
				modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.viewer_item_get_popup_margin_bottom)),
				endAt = endAtString,
				onClickCloseButton = {
					parent.removeView(view)
				}
			)
		}

		// Params are built to match each parent type so the popup anchors bottom-center; a
		// BookEndView gets ConstraintLayout params constrained to the parent's bottom, start and
		// end, which centers it horizontally.
		if (parent is RelativeLayout) {
			val lp = RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
			)
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
			parent.addView(view, lp)
		} else if (parent is FrameLayout) {
			val lp = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
			)
			lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
			parent.addView(view, lp)
		} else if (parent is BookEndView) {
			val lp = ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.WRAP_CONTENT,
				ConstraintLayout.LayoutParams.WRAP_CONTENT
			)
			lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
			lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
			lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
			parent.addView(view, lp)
		} else {
			// Unknown parent types get default params and no explicit anchoring.
			parent.addView(view)
		}

		context.vibrateIfNotSilent()

		view.alpha = 0f
		DradedexToastFadeAnimationFactory
			.createFadeAnimator({ view }, 300)
			.start()
	}

	/**
	 * マンガリワードインセンティブのポップアップを表示する。
	 */
	fun showMangaRewardIncentiveToastPopup(context: Context,
	                                       parent: ViewGroup?,
	                                       mangaRewardIncentive: MangaRewardIncentive,
	                                       isSuccessReceiveBonus: Boolean,
	                                       productId: String?,
	                                       bookId: String?) {
		parent ?: return
		if (parent.findViewWithTag<ViewGroup>(MANGA_REWARD_POPUP_VIEW) != null) {
			return
		}
		// The popup has no close button here; isSuccessReceiveBonus is passed on as
		// isTouchFinished.
		val view = ComposeView(context)
		view.tag = MANGA_REWARD_POPUP_VIEW
		view.setContent {
			MangaRewardIncentiveToastView(
				incentive = mangaRewardIncentive,
				isTouchFinished = isSuccessReceiveBonus
			)
		}

		// Unlike the other popups, this one fills the whole parent.
		if (parent is RelativeLayout) {
			val lp = RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
			)
			parent.addView(view, lp)
		} else if (parent is FrameLayout) {
			val lp = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)
			parent.addView(view, lp)
		} else {
			parent.addView(view)
		}

		// This popup does not vibrate and does not reset alpha, and its animator gets 0 as its
		// second argument instead of 300.
		DradedexToastFadeAnimationFactory
			.createFadeAnimator({ view }, 0)
			.start()

		// The incentive's own key-value context is forwarded unchanged to both analytics
		// pipelines.
		val logContext: Map<String, String> = mangaRewardIncentive.logContext

		// analytics-app 向け
		val params = LineAnalyticsUtil.ParamBuilder()
		params.setScreen("dradedex")
		params.setMenu("dradedex_manga_reward_incentive_toast")
		params.setProductId(productId)
		params.setBookId(bookId)
		params.putAllParams(logContext)
		LineAnalyticsUtil.logImpressionMap(params.params)

		// analytics-webtoon 向け
		val step3Param: WebtoonParamBuilder = WebtoonParamBuilder()
		step3Param.productId(productId)
		step3Param.bookId(bookId)
		step3Param.addMapEntries(logContext)
		val step3 = WebtoonAnalytics.buildEventName("dradedex", "dradedex_manga_reward_incentive_toast", null, "IMPRESSION")
		WebtoonAnalytics.logEvent(step3, step3Param, false)
	}

	/**
	 * ミッションのアイテム取得ポップアップを削除する。
	 */
	fun removeQuestItemGetPopup(parent: ViewGroup?) {
		// Safe to call when no quest popup is showing; a missing parent or tag makes it a no-op.
		parent ?: return
		val view = parent.findViewWithTag<ViewGroup>(QUEST_ITEM_GET_POPUP_VIEW)
		if (view != null) {
			parent.removeView(view)
		}
	}

	/**
	 * スマホがサイレントモードでない場合にバイブを鳴らす。
	 */
	fun Context.vibrateIfNotSilent() {
		// API 31 and later obtain the default vibrator through VibratorManager; older versions use
		// the deprecated vibrator service, and a failed cast gives null.
		val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			(getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
		} else {
			@Suppress("DEPRECATION")
			getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
		}
		val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
		// Vibrate mode counts as not silent here, so only a fully silent ringer, or a missing
		// service, suppresses vibration.
		if (audioManager != null && audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT && vibrator != null) {
			vibrator.vibrateIfEnabled(this)
		}
	}

	/**
	 * Each tag must differ from the others and from any other tag under the same parent, or the
	 * duplicate checks would misfire.
	 */
	private const val QUEST_ITEM_GET_POPUP_VIEW = "QuestItemGetPopupView"

	private const val DAILY_LOTTERY_POPUP_VIEW = "DailyLotteryPopupView"

	private const val MANGA_REWARD_POPUP_VIEW = "MangaRewardPopupView"

}
