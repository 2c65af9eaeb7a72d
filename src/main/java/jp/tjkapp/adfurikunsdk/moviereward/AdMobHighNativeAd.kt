/*
 * Loads one AdMob native ad, keeps it, and builds views that show it, either from an inflated
 * layout or as a carousel card assembled in code. load hands two listener objects to an AdLoader.
 * When the ad arrives, the loaded listener stores it, hooks video callbacks and reports success,
 * while the ad listener reports failures, clicks and non-video impressions to the registered
 * listener. setup needs a stored ad and ends by sizing the view through changeAdSize. destroy
 * releases the view and ad and clears every listener field, so isPrepared becomes false.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import jp.quatenex.linemanga.android.R

class AdMobHighNativeAd {

    companion object {
        /**
         * Converts dp to whole pixels by multiplying by the display density and truncating; for
         * example, 14 dp at density 2.75 gives 38.5, stored as 38. A missing context, resources or
         * metrics yields 0, which callers then use as a 0 px text size.
         */
        private fun dpToPx(context: Context?, dp: Int): Int {
            context ?: return 0
            val resources = context.resources ?: return 0
            val displayMetrics = resources.displayMetrics ?: return 0
            return (dp * displayMetrics.density).toInt()
        }

        /**
         * Builds the framed container for the carousel button: zero height with a weight share of
         * its vertical LinearLayout parent, a white fill and a 2 px light grey stroke.
         */
        private fun createRoundedFrame(context: Context, weight: Float): FrameLayout {
            val frame = FrameLayout(context)
            frame.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                weight).apply { gravity = Gravity.CENTER }
            val shape = GradientDrawable().apply {
                setStroke(2, Color.parseColor("#dddddd"))
                setColor(Color.WHITE)
                this.shape = GradientDrawable.RECTANGLE
                val radius = 15f
                // cornerRadii takes x,y pairs for top-left, top-right, bottom-right and
                // bottom-left; both top pairs have a y radius of 0, so only the two bottom corners
                // show the 15 px curve.
                cornerRadii = floatArrayOf(radius,
                    0f, //左上
                    radius,
                    0f, //右上
                    radius,
                    radius, //右下
                    radius,
                    radius) // 左下
            }
            val layerDrawable = LayerDrawable(arrayOf(shape))
            // Insets the shape 6 px from the top of the frame, leaving a strip above the border
            // uncovered.
            layerDrawable.setLayerInset(0, 0, 6, 0, 0)
            frame.background = layerDrawable
            return frame
        }
    }

    /**
     * Receives load, impression, click and video events; after destroy clears it, every callback
     * path here finds it null and reports nothing.
     */
    private var mNativeAdListener: AdMobHighNativeAdListener? = null

    fun setListener(listener: AdMobHighNativeAdListener?) {
        mNativeAdListener = listener
    }

    /**
     * Requests one native ad and returns without loading when activity is null or the unit id is
     * null or blank, so neither callback fires then. The AdChoices placement value passes straight
     * into NativeAdOptions, and results arrive asynchronously through the two listeners below.
     */
    @SuppressLint("MissingPermission")
    fun load(activity: Activity?, adUnitId: String?, adMobAdChoicesPlacement: Int, userConsent: Boolean?) {
        activity ?: return
        if (adUnitId.isNullOrBlank()) return
        val builder = AdLoader.Builder(activity, adUnitId)
            .withNativeAdOptions(
                NativeAdOptions.Builder().run {
                    setAdChoicesPlacement(adMobAdChoicesPlacement)
                    build()
                })
        // Listener objects are created once and cached in fields, so repeated load calls reuse the
        // same instances until destroy clears them; each load builds a fresh AdLoader that
        // replaces the previous one.
        adLoader = builder.forNativeAd(nativeAdLoadedListener ?: NativeAdLoadedListener(this).also {
            nativeAdLoadedListener = it
        })
            .withAdListener(adListener ?: AdMobAdListener(this).also {
                adListener = it
            })
            .build()
        val requestBuilder = AdRequest.Builder()
        // Consent maps to the AdMob "npa" extra: true sends "0", false sends "1", and null adds no
        // extras bundle, leaving that flag off the request.
        if (userConsent != null) {
            val extras = Bundle()
            extras.putString("npa", if (userConsent) "0" else "1")
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        adLoader?.loadAd(requestBuilder.build())
    }

    /**
     * Set only by NativeAdLoadedListener; null before the first successful load and after destroy,
     * which is what isPrepared checks.
     */
    private var nativeAd: NativeAd? = null
    private var adLoader: AdLoader? = null
    private var nativeAdLoadedListener: NativeAdLoadedListener? = null
    private var adListener: AdMobAdListener? = null

    /**
     * Stores the ad before notifying, so a listener that calls isPrepared or setup from inside
     * onLoadSuccess already sees it. The second argument is true only when media content exists
     * and reports video.
     */
    private class NativeAdLoadedListener(private val owner: AdMobHighNativeAd) : NativeAd.OnNativeAdLoadedListener {
        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            owner.nativeAd = nativeAd
            owner.setupVideoCallbacks(nativeAd)
            owner.mNativeAdListener?.onLoadSuccess(nativeAd, nativeAd.mediaContent?.hasVideoContent() == true)
        }
    }

    /**
     * Forwards AdMob events: a load failure passes the numeric error code, onAdOpened is reported
     * as a click, and impressions are reported only for non-video ads; the other overrides just
     * call super.
     */
    class AdMobAdListener(private val owner: AdMobHighNativeAd) : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
        }

        override fun onAdClosed() {
            super.onAdClosed()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            owner.mNativeAdListener?.onLoadFail(adError.code)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            val nativeAd = owner.nativeAd ?: return
            val mediaContent = nativeAd.mediaContent
            // With null media content the comparison is null == false, which is false, so no
            // impression is reported; video ads report through onVideoStart and onVideoFinish
            // instead.
            if (mediaContent?.hasVideoContent() == false) { // 動画はここでログ出さない
                owner.mNativeAdListener?.onAdImpression()
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            owner.mNativeAdListener?.onClick()
        }
    }

    /**
     * Built by setup and read by changeAdSize and getNativeAdView; stays null until setup
     * succeeds.
     */
    private var adView: NativeAdView? = null
    /**
     * Does nothing unless an ad has been loaded. Inflates the layout, inserts a MediaView into the
     * media area, registers each asset view with the NativeAdView, fills the texts, binds the ad
     * and applies the requested size.
     */
    fun setup(activity: Activity?, adWidth: Int, adHeight: Int) {
        activity ?: return
        val ad = nativeAd ?: return
        val adView = NativeAdView(activity)
        adView.addView(LayoutInflater.from(activity).inflate(R.layout.adf_admob_native_layout, null))
        val mediaView = MediaView(activity).apply {
            // The id is assigned so the view can be found again through findViewById a few lines
            // below.
            id = 101
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        adView.findViewById<RelativeLayout>(R.id.admob_native_media_view_area).addView(mediaView)
        adView.mediaView = adView.findViewById(101)
        adView.headlineView = adView.findViewById(R.id.admob_native_headline)
        adView.bodyView = adView.findViewById(R.id.admob_native_body)
        adView.callToActionView = adView.findViewById(R.id.admob_native_call_to_action)
        adView.iconView = adView.findViewById(R.id.admob_native_icon)
        adView.advertiserView = adView.findViewById(R.id.admob_native_advertiser)
        adView.starRatingView = null // TODO: 現時点では未対応
        adView.priceView = null // TODO 現時点では未対応
        adView.storeView = null
        (adView.headlineView as TextView).text = ad.headline ?: ""
        (adView.bodyView as TextView).text = ad.body ?: ""
        (adView.advertiserView as TextView).text = ad.advertiser ?: ""
        // Call-to-action and icon are made visible only when the ad supplies them; changeAdSize
        // later resizes those two views only if they are visible.
        ad.callToAction?.let { callToAction ->
            (adView.callToActionView as TextView).text = callToAction
            adView.callToActionView?.visibility = View.VISIBLE
        }
        ad.icon?.let { icon ->
            icon.drawable?.let { drawable ->
                (adView.iconView as ImageView).setImageDrawable(drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
        }
        if (ad.mediaContent != null) {
            adView.mediaView?.setMediaContent(ad.mediaContent)
        }
        // setNativeAd runs after every asset view is registered and filled, so the SDK receives
        // the complete view.
        adView.setNativeAd(ad)
        // The callbacks object is assigned through a setter, so this call replaces the one set at
        // load time rather than adding a second.
        setupVideoCallbacks(ad)
        this.adView = adView
        changeAdSize(adWidth, adHeight)
    }

    /**
     * Derives all sizes from the requested pixel dimensions and does nothing before setup. scale
     * compares the aspect ratio to 16:9. At 1600x900 it is 1.0, so the text base is 900*0.2 = 180,
     * icon and button height are 144, the headline is 54 px, body and advertiser are 36 px, and
     * the media is 720 px high. At 800x900 scale is 0.5, so the text sizes halve while the media
     * height stays 720.
     */
    fun changeAdSize(adWidth: Int, adHeight: Int) {
        adView?.apply {
            val mediaViewHeight = adHeight * 0.8f
            // A zero or negative width or height forces scale 1, so the ratio is never computed
            // from a zero height; the parent still receives those raw values as its layout params.
            val scale = if (adWidth > 0 && adHeight > 0) adWidth / adHeight.toFloat() / (16f / 9f) else 1f
            val standardTextSize = adHeight * 0.2f * scale
            val mediaHeight = standardTextSize * 0.8f
            val headLineTextSize = standardTextSize * 0.3f
            val bodyTextSize = standardTextSize * 0.2f
            findViewById<RelativeLayout>(R.id.admob_native_parent).layoutParams =
                FrameLayout.LayoutParams(adWidth, adHeight)
            mediaView?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mediaViewHeight.toInt())
            (iconView as ImageView).apply {
                // Only visible icon and button views are resized; hidden ones keep whatever size
                // the layout gave them.
                if (visibility == View.VISIBLE) {
                    layoutParams.width = mediaHeight.toInt()
                    layoutParams.height = mediaHeight.toInt()
                }
            }
            (headlineView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, headLineTextSize)
            (bodyView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize)
            (advertiserView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize)
            (callToActionView as TextView).apply {
                if (visibility == View.VISIBLE) {
                    layoutParams.height = mediaHeight.toInt()
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, headLineTextSize)
                }
            }
        }
    }

    /**
     * Null until setup has built the view, and null again after destroy.
     */
    fun getNativeAdView(): View? {
        return adView
    }

    fun isPrepared(): Boolean {
        return nativeAd != null
    }

    /**
     * Registers start and end handlers only when the ad's video controller reports video; with no
     * media content or no video, nothing is set. Start and end are forwarded, while mute, pause
     * and play just call super.
     */
    fun setupVideoCallbacks(ad: NativeAd) {
        val videoController = ad.mediaContent?.videoController ?: return
        if (videoController.hasVideoContent()) {
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                    mNativeAdListener?.onVideoFinish()
                }

                override fun onVideoMute(muted: Boolean) {
                    super.onVideoMute(muted)
                }

                override fun onVideoPause() {
                    super.onVideoPause()
                }

                override fun onVideoPlay() {
                    super.onVideoPlay()
                }

                override fun onVideoStart() {
                    super.onVideoStart()
                    mNativeAdListener?.onVideoStart()
                }
            }
        }
    }

    /**
     * Builds a standalone carousel card from an ad passed as Any and returns null when detail is
     * not a NativeAd. Unlike setup, it neither reads nor changes the stored ad or view. The result
     * maps "WRAPPER" to the vertical card layout and "NATIVE_AD_VIEW" to the NativeAdView that
     * holds it.
     */
    fun createCarouselView(context: Context, detail: Any?, width: Int,
                           height: Int, bodySize: Float = 0F, infoSize: Float = 0F,
                           buttonSize: Float = 0F): HashMap<String, View>? {
        val adNativeView = NativeAdView(context)
        (adNativeView.parent as? ViewGroup)?.removeView(adNativeView)
        val ad = detail as? NativeAd ?: return null
        val parentLayout = LinearLayout(context)
        parentLayout.orientation = LinearLayout.VERTICAL
        // The three children share the 7.3 weight through bodySize, infoSize and buttonSize; for
        // example, a 730 px height with weights 5, 1.5 and 0.8 gives 500, 150 and 80 px. With the
        // default of 0, a section gets no height.
        parentLayout.weightSum = 7.3f
        parentLayout.layoutParams = LinearLayout.LayoutParams(width, height)
        parentLayout.removeAllViews()

        // カルーセル画像
        val wrapperLayout = LinearLayout(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                bodySize).also { layout -> layout.gravity = Gravity.CENTER }
            it.orientation = LinearLayout.VERTICAL
            // Top margin, image and bottom margin weigh 2, 6 and 2, filling the 10 exactly.
            it.weightSum = 10f
            it.setPadding(2, 2, 2,-2)
            it.removeAllViews()
        }

        // 四角形トップ部分余白
        val topMarginView = View(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                2f)
            val topMarginAreaShape = GradientDrawable().apply {
                setColor(Color.parseColor("#eeeeee"))
                shape = GradientDrawable.RECTANGLE
                val radius = 15f
                // Pairs are x,y per corner, clockwise from top-left; only the top-right pair is
                // nonzero in both values, so that corner alone is fully curved.
                cornerRadii = floatArrayOf(0f,
                    radius, //左上
                    radius,
                    radius, //右上
                    radius,
                    0f, //右下
                    0f,
                    0f) // 左下
            }
            val topMarginAreaLayerDrawable = LayerDrawable(arrayOf(topMarginAreaShape))
            // Insets the fill 2 px at left and right.
            topMarginAreaLayerDrawable.setLayerInset(0, 2, 0, 2, 0)
            it.background = topMarginAreaLayerDrawable
        }

        // 中央画像
        val imageContainerLayout = LinearLayout(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                6f)
            it.orientation = LinearLayout.VERTICAL
            it.setBackgroundColor(Color.parseColor("#eeeeee"))
            it.weightSum = 10f
        }
        // 四角形ボトム部分余白
        val bottomMarginView = View(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                2f)
            it.setBackgroundColor(Color.parseColor("#eeeeee"))
        }
        wrapperLayout.addView(topMarginView, 0)
        wrapperLayout.addView(imageContainerLayout, 1)
        wrapperLayout.addView(bottomMarginView, 2)
        parentLayout.removeView(wrapperLayout)
        parentLayout.addView(wrapperLayout, 0)

        val imageView = MediaView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        }
        imageContainerLayout.addView(imageView)

        // テキストエリア
        val footerLayout = RelativeLayout(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                infoSize)
            it.setPadding(12, 5, 12, 5)
        }

        val titleTextView = TextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            setTextColor(Color.BLACK)
            setLineSpacing(0.5f, 1.0f)
            typeface = Typeface.create("sans-serif", Typeface.BOLD)
            id = 232342
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 14).toFloat())
        }

        footerLayout.addView(titleTextView, 0)

        // Inserted at index 1: the "PR" label with id 100, pinned bottom-left; the next text view
        // is placed to its right through that id.
        footerLayout.addView(TextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                setMargins(0, 0, 3, 0)
            }
            setTextColor(Color.parseColor("#888888"))
            text = "PR"
            id = 100
            setPadding(6, 6, 6, 6)
            background = GradientDrawable().apply {
                cornerRadius = 9f
                setStroke(3, Color.parseColor("#eeeeee"))
                setColor(Color.parseColor("#eeeeee"))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 10).toFloat())
        }, 1)

        footerLayout.addView(TextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
                // Depends on the label with id 100 being a sibling in this RelativeLayout;
                // changing that id breaks the placement.
                addRule(RelativeLayout.RIGHT_OF, 100)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            setTextColor(Color.parseColor("#888888"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 10).toFloat())
        }, 2)

        // ボタン
        val buttonFrame = createRoundedFrame(context, buttonSize)
        val button = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
                topMargin = 3
            }
            setTextColor(Color.parseColor("#466DB2"))
            text = "詳しくはこちら"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 13).toFloat())
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
        buttonFrame.removeView(button)
        buttonFrame.addView(button)

        parentLayout.addView(footerLayout, 1)
        parentLayout.addView(buttonFrame, 2)
        // The title view shows the ad's body text, and the advertiser goes into the footer child
        // at index 2.
        titleTextView.text = ad.body
        (footerLayout.getChildAt(2) as TextView).apply {
            text = ad.advertiser
        }
        ad.mediaContent?.let {
            imageView.setMediaContent(ad.mediaContent)
        }
        // FIT_CENTER keeps the whole image visible inside the media area.
        imageView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)

        // Register the view used for each individual asset.
        adNativeView.headlineView = titleTextView
        // These lookups depend on the insertion indices above: child 1 is the "PR" label and child
        // 2 is the advertiser text. The whole button frame is registered as the call to action.
        adNativeView.bodyView = footerLayout.getChildAt(1)
        adNativeView.advertiserView = footerLayout.getChildAt(2)
        adNativeView.callToActionView = buttonFrame
        adNativeView.mediaView = imageView
        // Assets are registered before setNativeAd, and the card is added to the NativeAdView
        // afterward.
        adNativeView.setNativeAd(ad)
        adNativeView.addView(parentLayout)

        val adMap = HashMap<String, View>()
        adMap["WRAPPER"] = parentLayout
        adMap["NATIVE_AD_VIEW"] = adNativeView
        return adMap
    }

    /**
     * Destroys the view before the ad and clears every reference. Later load calls recreate the
     * listener objects, and getNativeAdView returns null until setup runs again.
     */
    fun destroy() {
        adView?.destroy()
        adView = null
        nativeAd?.destroy()
        nativeAd = null
        adLoader = null
        adListener = null
        nativeAdLoadedListener = null
        mNativeAdListener = null
    }
}
