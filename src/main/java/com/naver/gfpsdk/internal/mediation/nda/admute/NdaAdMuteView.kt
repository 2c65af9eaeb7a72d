/*
 * Builds the ad-mute overlay drawn over an ad, which moves between four screens: the idle
 * ad-choices icon, a confirm prompt, a list of feedback reasons and a blocked message.
 * initialize() must run first. It wires click handlers from the Options and ad-choices data,
 * rebuilds the feedback buttons and places the ad-choices icon. After that, every click ends in
 * the status setter, which switches visibility, notifies the registered StatusChangeCallbacks and
 * recolors the background. The resolvedTheme setter re-skins every themed child. onMeasure scales
 * the title and button heights and text sizes to fit the available height.
 */
package com.naver.gfpsdk.internal.mediation.nda.admute

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import com.naver.ads.ui.CenteredImageSpan
import com.naver.ads.ui.NasTextView
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.AdMuteFeedbacksProvider
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpAdMuteView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.isDarkTheme
import com.naver.gfpsdk.mediation.nda.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ClickableViewAccessibility")
class NdaAdMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GfpAdMuteView(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * The two variants differ in where the ad-choices icon goes: NativeAd brings its own
     * GfpAdChoicesView, while NativeSimpleAd gives a placement index and initialize() builds the
     * container itself.
     */
    sealed class Options(open val adChoicesData: GfpAdChoicesData, open val resolvedTheme: ResolvedTheme) {
        data class NativeAd(
            override val adChoicesData: GfpAdChoicesData,
            override val resolvedTheme: ResolvedTheme,
            val adChoicesView: GfpAdChoicesView,
            val renderAdChoicesSingleIcon: Boolean
        ) : Options(adChoicesData, resolvedTheme)

        /**
         * adChoicePlacement is mapped to a gravity in initialize(); values other than 0, 2 and 3
         * all fall to top right.
         */
        data class NativeSimpleAd(
            override val adChoicesData: GfpAdChoicesData,
            override val resolvedTheme: ResolvedTheme,
            val adChoicePlacement: Int,
            val placeInAdViewCorner: Boolean
        ) : Options(adChoicesData, resolvedTheme)
    }

    /**
     * Mirrors the children that initialize() adds to feedbackButtonsView, so that
     * updateResources() and onMeasure() can restyle them without walking the layout.
     */
    private val feedbackButtons = mutableListOf<TextView>()
    /**
     * Plain list: adding the same callback twice notifies it twice, and remove() drops only one
     * occurrence.
     */
    private val statusChangeCallbacks = mutableListOf<StatusChangeCallback>()

    init {
        // The layout has to be inflated before the child views below are looked up.
        View.inflate(context, R.layout.gfp__ad__ad_mute, this)
    }

    private val confirmContainer: RelativeLayout = findViewById(R.id.gfp__ad__ad_mute_confirm_container)
    private val confirmBackButton: ImageView = findViewById(R.id.gfp__ad__ad_mute_confirm_back_btn)
    private val confirmTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_title_view)
    private val confirmSpaceView: View = findViewById(R.id.gfp__ad__ad_mute_confirm_space_view)
    private val confirmButtonsView: AdMuteButtonsLayout =
        findViewById(R.id.gfp__ad__ad_mute_confirm_buttons_view)
    private val confirmPositiveButton: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_positive_btn)
    private val confirmNegativeButton: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_negative_btn)

    private val feedbackContainer: LinearLayout = findViewById(R.id.gfp__ad__ad_mute_feedback_container)
    private val feedbackTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_feedback_title_view)
    private val feedbackSpaceView: View = findViewById(R.id.gfp__ad__ad_mute_feedback_space_view)
    private val feedbackButtonsView: AdMuteButtonsLayout =
        findViewById(R.id.gfp__ad__ad_mute_feedback_buttons_view)

    private val naverLogoImage: ImageView = findViewById(R.id.gfp__ad__ad_mute_naver_logo)
    private val blockTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_block_title_view)

    /**
     * Stays null until initialize() runs; each later initialize() detaches the old icon and
     * replaces it.
     */
    @VisibleForTesting
    internal var adChoicesIconView: ImageView? = null

    internal var callback: Callback? = null

    /**
     * The setter also runs when the value is unchanged, so assigning the theme always re-skins the
     * current children and feedback buttons.
     */
    @VisibleForTesting
    internal var resolvedTheme: ResolvedTheme = ResolvedTheme.LIGHT
        set(value) {
            field = value
            updateResources()
        }

    /**
     * The initial value is stored without running the setter, so the second init block assigns
     * IDLE explicitly to apply the visibility.
     */
    internal var status: AdMuteStatus = AdMuteStatus.IDLE
        set(value) {
            // Every screen is hidden first, so exactly the views of the new state stay visible,
            // whatever the previous state was.
            adChoicesContainer.visibility = View.GONE
            naverLogoImage.visibility = View.GONE
            confirmContainer.visibility = View.GONE
            feedbackContainer.visibility = View.GONE
            blockTitleView.visibility = View.GONE

            when (value) {
                AdMuteStatus.IDLE -> {
                    adChoicesContainer.visibility = View.VISIBLE
                }
                AdMuteStatus.CONFIRM -> {
                    naverLogoImage.visibility = View.VISIBLE
                    confirmContainer.visibility = View.VISIBLE
                    // It focuses to confirmTitleView.
                    confirmTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                AdMuteStatus.FEEDBACK -> {
                    naverLogoImage.visibility = View.VISIBLE
                    feedbackContainer.visibility = View.VISIBLE
                    // It focuses to feedbackTitleView.
                    feedbackTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                AdMuteStatus.BLOCKED -> {
                    naverLogoImage.visibility = View.VISIBLE
                    blockTitleView.visibility = View.VISIBLE
                    // It focuses to blockTitleView.
                    blockTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
            // Listeners run before the backing field is written, so reading status inside
            // onStatusChanged still returns the previous state.
            statusChangeCallbacks.forEach { it.onStatusChanged(value) }
            field = value
            // The background depends on the new status (transparent only in IDLE), so it has to be
            // recomputed after the field is stored.
            updateBackgroundColor()
        }

    /**
     * Runs after all findViewById fields above are initialized, which both setters below depend
     * on.
     */
    init {
        // The listener consumes touches only outside IDLE, so in IDLE touches reach the ad beneath
        // the overlay.
        setOnTouchListener(TouchDispatchListener())
        // Assigned explicitly, because a property initializer does not invoke the custom setter,
        // and updateResources() must run once to skin the views.
        resolvedTheme = ResolvedTheme.LIGHT
        status = AdMuteStatus.IDLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // defaultFocusHighlightEnabled exists only from API 26, hence the version guard.
            defaultFocusHighlightEnabled = false
        }
    }

    internal fun addStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        statusChangeCallbacks.add(statusChangeCallback)
    }

    internal fun removeStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        statusChangeCallbacks.remove(statusChangeCallback)
    }

    @SuppressLint("RtlHardcoded")
    internal fun initialize(options: Options) {
        val adChoicesData = options.adChoicesData
        // For opt-out data the confirm screen gets a back button, and its negative button opens
        // privacy instead of cancelling. Other data types keep the layout's back button and texts,
        // and their negative button returns to IDLE.
        if (adChoicesData is GfpAdChoicesData.OptOut) {
            confirmBackButton.visibility = View.VISIBLE
            confirmBackButton.setOnClickListener { handleBackClick() }
            confirmPositiveButton.text = getStringCompat(R.string.gfp__ad__ad_mute_positive_text_with_privacy)

            val spannable = SpannableString(getStringCompat(R.string.gfp__ad__ad_mute_negative_text_with_privacy))
            // The span covers only the final character of the string, so the privacy icon takes
            // that character's place, drawn centered on the text line.
            spannable.setSpan(
                CenteredImageSpan(
                    context,
                    R.drawable.gfp__ad__icon_privacy_beside_text
                ),
                spannable.length - 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            confirmNegativeButton.text = spannable
            confirmNegativeButton.contentDescription =
                getStringCompat(R.string.gfp__ad__ad_mute_negative_text_with_privacy_desc)
            confirmNegativeButton.setOnClickListener {
                handleOptOutClick(adChoicesData)
            }
        } else {
            confirmNegativeButton.setOnClickListener { handleCancelClick() }
        }
        // For every data type the positive button leads from the confirm screen to the feedback
        // list.
        confirmPositiveButton.setOnClickListener { handleShowFeedbackClick() }

        // Both the list and the layout are cleared so that calling initialize() again does not
        // duplicate feedback buttons.
        feedbackButtons.clear()
        feedbackButtonsView.removeAllViews()
        // Only data that implements AdMuteFeedbacksProvider gets feedback buttons; for other data
        // the feedback list stays empty.
        if (adChoicesData is AdMuteFeedbacksProvider) {
            adChoicesData.adMuteFeedbacks.forEach { feedback ->
                val feedbackButton = context.buildFeedbackButton().apply {
                    setText(feedback.descriptionResId)
                    setOnClickListener { handleFeedbackItemClick(feedback) }
                    setPadding(buttonHorizontalSpace, 0, buttonHorizontalSpace, 0)
                    // Each button is recorded so updateResources() and onMeasure() can restyle it
                    // later.
                    feedbackButtons.add(this)
                }
                feedbackButtonsView.addView(feedbackButton)
            }
        }

        // Set only after the feedback buttons exist, so the setter's updateResources() recolors
        // them from the light defaults given by buildFeedbackButton() to the real theme.
        resolvedTheme = options.resolvedTheme
        // The previous icon is detached from whatever container holds it, so repeated initialize()
        // calls leave no stale icon behind.
        adChoicesIconView?.also {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        adChoicesIconView = ImageView(context).also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            it.contentDescription = it.resources.getString(R.string.gfp__ad__ad_mute_icon_desc)
        }

        // Yields the container that will host the icon and whether a single icon is drawn;
        // NativeSimpleAd always uses false.
        val (adChoicesView, renderAdChoicesSingleIcon) = when (options) {
            is Options.NativeAd -> {
                Pair(options.adChoicesView, options.renderAdChoicesSingleIcon)
            }
            is Options.NativeSimpleAd -> {
                val position = options.adChoicePlacement
                val container = GfpAdChoicesView(context)
                // Left and right both use the right-margin dimension, and top and bottom both use
                // the top-margin dimension, so the icon keeps the same inset from whichever corner
                // the gravity picks.
                container.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(
                        container.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_right_margin),
                        container.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_top_margin),
                        container.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_right_margin),
                        container.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_top_margin),
                    )

                    // This assigns the overlay's own placeInAdViewCorner, not a layout-params
                    // field, although it sits inside the also block.
                    placeInAdViewCorner = options.placeInAdViewCorner
                    // Placement 0: top left, 2: bottom left, 3: bottom right, otherwise top right.
                    it.gravity = when (position) {
                        0 -> Gravity.TOP or Gravity.LEFT
                        2 -> Gravity.BOTTOM or Gravity.LEFT
                        3 -> Gravity.BOTTOM or Gravity.RIGHT
                        else -> Gravity.TOP or Gravity.RIGHT
                    }
                }
                // The freshly built container replaces anything left in adChoicesContainer. In the
                // NativeAd case the caller's view is used as given and is not added here.
                adChoicesContainer.apply {
                    removeAllViews()
                    addView(container)
                }
                Pair(container, false)
            }
        }

        // Must follow the resolvedTheme assignment and the creation of adChoicesIconView, because
        // it reads the theme and does nothing while the icon is null.
        updateAdChoicesIconView(adChoicesView, renderAdChoicesSingleIcon, adChoicesData)
        adChoicesView.addView(adChoicesIconView)

        // The whole container is the click target, so a tap on its margins or padding also counts.
        adChoicesView.setOnClickListener {
            handleAdChoicesClick(adChoicesData)
        }
    }

    /**
     * Example for the smallest case: with usableHeight 150 px, the title gets 42 px, the buttons
     * 85 px and the space 150 − 127 = 23 px. At density 2 the title text is 42 − 4 = 38 px and the
     * button text is 38 − 2 = 36 px.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val heightSize = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)

        // Both reference heights lose the top and bottom vertical space, just as usableHeight
        // does, so the comparisons below use the same basis.
        val smallHeight = smallBaseHeight - (verticalSpace * 2)
        val baseHeight = this.baseHeight - (verticalSpace * 2)

        val usableHeight = heightSize - (verticalSpace * 2)

        var titleViewHeight = baseTitleHeight.toFloat()
        var buttonHeight = baseButtonHeight.toFloat()
        var titleViewTextSize = baseTitleTextSize.toFloat()
        var buttonTextSize = baseButtonTextSize.toFloat()

        // Below smallHeight everything scales with the usable height. Between smallHeight and
        // baseHeight the base sizes are kept inside smallHeight. From baseHeight up the base sizes
        // are kept inside baseHeight.
        val selectedHeight = when {
            usableHeight < smallHeight -> {
                titleViewHeight = usableHeight * 0.28F
                buttonHeight = usableHeight * 0.566667F
                titleViewTextSize = titleViewHeight - dpToPixelsAsFloatCompat(2F)
                buttonTextSize = titleViewTextSize - dpToPixelsAsFloatCompat(1F)
                usableHeight
            }
            usableHeight < baseHeight -> smallHeight
            else -> baseHeight
        }

        // The space view takes whatever is left of the selected height after the title and one
        // button row; in the scaled case that is about 15.3% of usableHeight.
        val spaceViewHeight = selectedHeight - (titleViewHeight + buttonHeight)

        val adChoicesContainer = adChoicesContainer
        // The ad-choices container is measured at its own layout-params size and ignores the
        // overlay's specs.
        MeasureUtils.measureExactly(adChoicesContainer.layoutParams.width,
            adChoicesContainer, adChoicesContainer.layoutParams.height)
        measureChild(naverLogoImage, widthMeasureSpec, heightMeasureSpec)
        measureChild(blockTitleView, widthMeasureSpec, heightMeasureSpec)

        feedbackTitleView.layoutParams.height = titleViewHeight.toInt()
        feedbackTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleViewTextSize)
        feedbackSpaceView.layoutParams.height = spaceViewHeight.toInt()
        feedbackButtons.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize) }
        feedbackButtonsView.childHeight = buttonHeight
        // The first column count whose estimated height, plus title and space, still leaves more
        // than twice the minimum margin is used. With the one-column estimate tried first, -1 is
        // set when neither 1 nor 2 fits.
        feedbackButtonsView.columnSize = when {
            heightSize - (feedbackButtonsView.calculateEstimatedHeight(1) + (titleViewHeight + spaceViewHeight)) >
                feedbackListMinVerticalMargin * 2 -> 1
            heightSize - (feedbackButtonsView.calculateEstimatedHeight(2) + (titleViewHeight + spaceViewHeight)) >
                feedbackListMinVerticalMargin * 2 -> 2
            else -> -1
        }
        // Measured unspecified, so the feedback list may report a height larger than the overlay.
        MeasureUtils.measureUnspecified(widthSize, feedbackContainer, heightSize)

        confirmSpaceView.layoutParams.height = spaceViewHeight.toInt()
        confirmTitleView.layoutParams.height = titleViewHeight.toInt()
        confirmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleViewTextSize)
        confirmPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        confirmNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        confirmButtonsView.childHeight = buttonHeight
        // The confirm buttons copy the feedback layout's column count, so both screens break their
        // buttons the same way.
        confirmButtonsView.columnSize = feedbackButtonsView.columnSize
        MeasureUtils.measureExactly(widthSize, confirmContainer, heightSize)

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * A drawable id set on the ad-choices view for the current theme wins; only when that id is
     * null does the choice fall back to the data type and the single-icon flag.
     */
    private fun updateAdChoicesIconView(
        adChoicesView: GfpAdChoicesView,
        renderAdChoicesSingleIcon: Boolean,
        adChoicesData: GfpAdChoicesData
    ) {
        adChoicesIconView?.also {
            // Example: dark theme, AdMute data, single icon true and darkDrawableId null gives
            // gfp__ad__ad_mute_ad_close_dark.
            val imageResId = when {
                adChoicesView.context.isDarkTheme(resolvedTheme) -> {
                    adChoicesView.darkDrawableId
                }
                else -> {
                    adChoicesView.lightDrawableId
                }
            } ?: when (adChoicesData) {
                is GfpAdChoicesData.AdMute -> getAdMuteDrawableResId(renderAdChoicesSingleIcon)
                is GfpAdChoicesData.Privacy -> getPrivacyDrawableResId()
                is GfpAdChoicesData.OptOut -> getOptOutDrawableResId(renderAdChoicesSingleIcon)
            }
            it.setImageResource(imageResId)
        }
    }

    @DrawableRes
    private fun getAdMuteDrawableResId(renderAdChoicesSingleIcon: Boolean): Int {
        return when {
            renderAdChoicesSingleIcon -> {
                when {
                    context.isDarkTheme(resolvedTheme) -> R.drawable.gfp__ad__ad_mute_ad_close_dark
                    else -> R.drawable.gfp__ad__ad_mute_ad_close_light
                }
            }
            else -> {
                when {
                    context.isDarkTheme(resolvedTheme) -> R.drawable.gfp__ad__ad_mute_ad_and_close_dark
                    else -> R.drawable.gfp__ad__ad_mute_ad_and_close_light
                }
            }
        }
    }

    @DrawableRes
    private fun getPrivacyDrawableResId(): Int {
        return when {
            context.isDarkTheme(resolvedTheme) -> R.drawable.gfp__ad__icon_privacy_dark
            else -> R.drawable.gfp__ad__icon_privacy_light
        }
    }

    /**
     * In single-icon mode opt-out shows the plain privacy icon; otherwise it uses the combined
     * opt-out-and-close drawable.
     */
    @DrawableRes
    private fun getOptOutDrawableResId(renderAdChoicesSingleIcon: Boolean): Int {
        return when {
            renderAdChoicesSingleIcon -> {
                getPrivacyDrawableResId()
            }
            else -> {
                when {
                    context.isDarkTheme(resolvedTheme) -> R.drawable.gfp__ad__optout_close_dark
                    else -> R.drawable.gfp__ad__optout_close_light
                }
            }
        }
    }

    /**
     * In IDLE the overlay is transparent so the ad shows through; every other state draws the
     * themed background color.
     */
    private fun updateBackgroundColor() {
        val backgroundColor =
            if (status == AdMuteStatus.IDLE) {
                Color.TRANSPARENT
            } else {
                if (context.isDarkTheme(resolvedTheme)) {
                    getColorCompat(R.color.gfp__ad__ad_mute_background_color_dark)
                } else {
                    getColorCompat(R.color.gfp__ad__ad_mute_background_color_light)
                }
            }
        setBackgroundColor(backgroundColor)
    }

    /**
     * Every theme-dependent child is re-skinned from one branch, including each recorded feedback
     * button. The background is refreshed at the end because its color also depends on the theme.
     */
    private fun updateResources() {
        if (context.isDarkTheme(resolvedTheme)) {
            naverLogoImage.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__naver_text_logo_dark))
            confirmBackButton.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__ad_mute_back_dark))

            confirmTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))
            confirmPositiveButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_positive_button_dark)
            confirmNegativeButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_dark)
            confirmNegativeButton.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))

            feedbackTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))
            feedbackButtons.forEach {
                it.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_dark)
                it.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))
            }

            blockTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_block_title_color_dark))
        } else {
            naverLogoImage.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__naver_text_logo_light))
            confirmBackButton.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__ad_mute_back_light))

            confirmTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
            confirmPositiveButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_positive_button_light)
            confirmNegativeButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_light)
            confirmNegativeButton.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))

            feedbackTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
            feedbackButtons.forEach {
                it.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_light)
                it.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
            }

            blockTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_block_title_color_light))
        }

        updateBackgroundColor()
    }

    /**
     * Only forwards the URL to the callback. The status is left unchanged, so the confirm screen
     * stays up.
     */
    private fun handleOptOutClick(adChoicesData: GfpAdChoicesData.OptOut) {
        callback?.onPrivacyClicked(adChoicesData.privacyUrl)
    }

    private fun handleShowFeedbackClick() {
        status = AdMuteStatus.FEEDBACK
    }

    private fun handleCancelClick() {
        status = AdMuteStatus.IDLE
    }

    /**
     * Privacy data opens the privacy URL straight away with no confirm step; any other data opens
     * the confirm screen.
     */
    private fun handleAdChoicesClick(adChoicesData: GfpAdChoicesData) {
        if (adChoicesData is GfpAdChoicesData.Privacy) {
            callback?.onPrivacyClicked(adChoicesData.privacyUrl)
        } else {
            status = AdMuteStatus.CONFIRM
        }
    }

    private fun handleBackClick() {
        status = AdMuteStatus.IDLE
    }

    /**
     * The status switches before the callback runs, so StatusChangeCallbacks see BLOCKED before
     * onAdMuted is delivered; with no callback set, only the screen changes.
     */
    private fun handleFeedbackItemClick(feedback: AdMuteFeedback) {
        status = AdMuteStatus.BLOCKED
        callback?.onAdMuted(feedback)
    }

    /**
     * These getters read the dimension resource on every access, and onMeasure() calls several of
     * them on each pass.
     */
    private val baseButtonHeight: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_base_button_height)
        }

    private val baseButtonTextSize: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_base_button_text_size)
        }

    private val baseHeight: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_base_height)
        }

    private val baseTitleHeight: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_base_title_height)
        }

    private val baseTitleTextSize: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_base_title_text_size)
        }

    private val buttonHorizontalSpace: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_button_horizontal_space)
        }

    private val feedbackListMinVerticalMargin: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_feedback_list_min_vertical_margin)
        }

    private val smallBaseHeight: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_small_base_height)
        }

    private val verticalSpace: Int
        get() {
            return getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_vertical_space)
        }

    /**
     * Returning true outside IDLE makes the overlay consume the touch, so an open prompt blocks
     * taps on the ad underneath.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        return status != AdMuteStatus.IDLE
    }

    /**
     * Buttons start with light-theme colors and a 15 dp text size. initialize() adds horizontal
     * padding, and the theme assignment there and onMeasure() later replace the colors and the
     * size.
     */
    private fun Context.buildFeedbackButton() = NasTextView(this).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
        setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
        gravity = Gravity.CENTER
        background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_light)
    }

    /**
     * A fun interface, so callers can register a plain lambda.
     */
    internal fun interface StatusChangeCallback {
        fun onStatusChanged(status: AdMuteStatus)
    }

    private inner class TouchDispatchListener : OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return handleTouch(event)
        }
    }

    /**
     * Each touch is first handed to DetectTouchUtils.viewOnTouch with this view, and then
     * dispatched normally; the returned value is always that of the normal dispatch.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }
}
