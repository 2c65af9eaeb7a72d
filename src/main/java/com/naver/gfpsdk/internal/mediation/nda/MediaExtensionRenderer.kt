/*
 * Base for rich-media renderers that hand drawing to a pluggable view type. The companion create
 * must run off the main thread. It maps the extension type to a configuration class and
 * instantiates that class reflectively. It then resolves the ad against the configuration's
 * required assets, waits for the result and gets a renderer from the configuration's factory.
 * render builds the view through the subclass's view factory and routes the view's events back
 * here. It replaces mediaView's content with the view and attaches the election badge before
 * calling onRendered. unrender calls onUnrendered before dropping the view.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.Deferrer
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.CollectionUtils
import com.naver.ads.util.Validate
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeAd
import com.naver.gfpsdk.internal.mediation.nda.raw.LinkableResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.mediation.nda.R
import java.lang.reflect.InvocationTargetException

abstract class MediaExtensionRenderer<TMediaExtensionView : MediaExtensionView>(
    resolvedAd: ResolvedAd
): MediaRenderer(resolvedAd, MediaRenderer.ResolvedObservationCondition.Percentage(50)) {

    final override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    /**
     * Set by render and cleared by unrender, and the private setter keeps other code from changing
     * it.
     */
    var mediaExtensionView: TMediaExtensionView? = null
        private set

    abstract fun getMediaExtensionViewFactory(): MediaExtensionViewFactory<TMediaExtensionView>

    /**
     * Final, so subclasses hook in through onUnrendered, which runs after base cleanup while
     * mediaExtensionView still holds the view.
     */
    final override fun unrender() {
        super.unrender()
        onUnrendered()
        mediaExtensionView = null
    }

    final override fun render(
        context: Context, renderingOptions: MediaRenderingOptions, callback: AdRenderer.Callback
    ) {
        super.render(context, renderingOptions, callback)


        // A new view is created on every render. Its listener routes clicks to setAdClickHandler
        // and forwards custom and expandable events to the open hooks.
        val view: TMediaExtensionView = getMediaExtensionViewFactory().create(
            context,
            renderingOptions.mediaExtensionRenderingOptions,
            object: MediaExtensionEventListener {
                override fun onAdClicked(view: View, resource: LinkableResource) {
                    setAdClickHandler(view, resource)
                }

                override fun onCustomEvent(context: Context, event: String) {
                    this@MediaExtensionRenderer.onCustomEvent(context, event)
                }

                override fun onExpandableAdEvent(event: ExpandableAdEvent) {
                    this@MediaExtensionRenderer.onExpandableAdEvent(event)
                }
            }
        )
        // Stored before the view is attached and before onRendered, so hooks and callers can read
        // it.
        mediaExtensionView = view

        val viewGroup = view.currentView
        viewGroup.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewGroup.contentDescription =
            viewGroup.resources.getString(R.string.gfp__ad__native_image_ad_desc)
        val mediaView = renderingOptions.mediaView

        // Clears everything in mediaView first, including views left by other renderers.
        mediaView.removeAllViews()
        mediaView.addView(viewGroup)

        // Looked up by the election badge key. The nullable cast leaves the badge null when the
        // entry is missing, but an entry that is not an ImageView throws ClassCastException.
        val electionBadgeView =
            renderingOptions.imageBadgeViews[NativeAsset.MediaExt.BadgeKey.ELECTION.nameKey] as ImageView?
        view.electionAdBadge = electionBadgeView

        onRendered(view)
    }

    /**
     * Sets a click listener only when the resource has a link with at least one non-blank URL
     * among curl and furl. Otherwise the view's existing listener stays untouched.
     */
    private fun setAdClickHandler(view: View, linkableResource: LinkableResource) {
        val link = linkableResource.link ?: return
        val urls = CollectionUtils.filterNonBlank(link.curl, link.furl)
        if (urls.isEmpty()) return

        view.setOnClickListener {
            val clickHandler = this@MediaExtensionRenderer.clickHandler
            // Trackers fire and onAdClicked runs only when openClickThrough reports success, so a
            // failed open records nothing.
            if (clickHandler.openClickThrough(it.context, *urls.toTypedArray())) {
                SimpleEventReporter.fireTrackers(link.trackers)
                onAdClicked()
            }
        }
    }

    open fun onRendered(mediaExtensionView: TMediaExtensionView) {}

    open fun onUnrendered() {}

    open fun onCustomEvent(context: Context, event: String) {}

    open fun onExpandableAdEvent(event: ExpandableAdEvent) {}

    fun interface Factory<TMediaExtensionView : MediaExtensionView> {
        fun create(resolvedAd: ResolvedAd): MediaExtensionRenderer<TMediaExtensionView>
    }

    fun interface MediaExtensionViewFactory<out TMediaExtensionView : MediaExtensionView> {
        fun create(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: MediaExtensionEventListener
        ): TMediaExtensionView
    }

    interface RequiredAssetsProvider {
        val requiredProperties: Set<String>
        val requiredVideoKeys: Set<String>
        val requiredImageKeys: Set<String>
        val requiredLabelKeys: Set<String>
        val videoAdsRequestFactoryMap: Map<String, MediaExtensionVideoAdsRequestFactory>
        val imageRequestFactoryMap: Map<String, List<MediaExtensionImageRequestFactory>>
    }

    companion object {
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        @WorkerThread
        @JvmStatic
        internal fun create(
            mediaExtension: NativeAsset.MediaExt,
            videoAdCommonParam: VideoAdCommonParam
        ): MediaExtensionRenderer<out MediaExtensionView> {
            // The call blocks on Deferrer.await below, which is why it is barred from the main
            // thread.
            Validate.checkNotMainThread()

            // An unrecognised type parses to null and falls through to the IllegalStateException
            // at the end.
            val configuration = AvailableMediaExtensionAdConfiguration.parse(mediaExtension.type)

            if (configuration != null) {
                // The named class must load, extend MediaExtensionConfiguration and have a
                // no-argument constructor, and any reflective failure propagates to the caller.
                val clazz = Class.forName(configuration.className)
                    .asSubclass(MediaExtensionConfiguration::class.java)
                val mediaExtensionConfiguration = clazz.getDeclaredConstructor().newInstance()
                val rendererFactory = mediaExtensionConfiguration.getRendererFactory()
                val requiredAssetsProvider = mediaExtensionConfiguration.getRequiredAssetsProvider(videoAdCommonParam)
                // Resolves the assets listed by the configuration's provider, and the result is
                // awaited on the next line.
                val adCall = with(NativeAd) { mediaExtension.resolveAdForMediaExtensionAd(requiredAssetsProvider) }
                val resolvedAd = Deferrer.await(adCall)
                Validate.checkNotNull(resolvedAd)
                // Returns the renderer if the factory produces one. Otherwise control reaches the
                // exception below.
                rendererFactory.create(resolvedAd)?.run {
                    return this
                }
            }

            throw IllegalStateException("Not found available MediaExtensionAdConfiguration.")
        }
    }
}
