/*
 * Hosts a Compose product-information screen inside a fragment and reports analytics for it. The
 * screen's callbacks open author or magazine lists, run a tag search or finish, and the author and
 * magazine clicks also log a click event. Two flags and a time gate tie the callbacks to onPause:
 * onPause sends one impression, and only after the screen's first callback has run. onResume logs
 * a screen view on every resume, apart from that impression.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import jp.quatenex.linemanga.android.data.search.Tag
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_product_detail.di.AppProviderToProductDetail
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.ui.TabBarHidable
import timber.log.Timber

class IntegratedProductInfoFragment : Hilt_IntegratedProductInfoFragment(), TabBarHidable {
    @Inject lateinit var screenRouter: DefaultScreenRouter
    @Inject lateinit var appProvider: AppProviderToProductDetail

    private val viewModel: IntegratedProductInfoViewModel by viewModels()

    /**
     * Set only once an impression is actually logged, and never reset, so each fragment instance
     * sends at most one impression.
     */
    private var impressionSent = false
    /**
     * Stays false until the screen calls its first callback; while false, onPause sends nothing.
     */
    private var resumed = false
    /**
     * Its access time is first set when the view is created and is refreshed by pauses the gate
     * reports as within its interval.
     */
    private val intervalGate = CheckIntervalBoolean(1000)

    override fun getTabTitle() = "description_common_detail"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it never
        // outlives the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                Surface {
                    // The arguments are passed by position, so their order must match the screen's
                    // parameter order.
                    IntegratedProductInfoScreen(
                        { resumed = true },
                        { authorId, authorName ->
                            screenRouter.showFragment(
                                activity,
                                AuthorProductListFragment.newInstance(authorId, authorName),
                            )
                            // Passing a click target makes trackDescriptionEvent log a click
                            // rather than an impression.
                            trackDescriptionEvent("author", "author_id", authorId)
                        },
                        { magazineId, magazineName ->
                            screenRouter.openMagazineProductList(
                                activity,
                                magazineId,
                                magazineName,
                            )
                            trackDescriptionEvent("magazine", "magazine_id", magazineId)
                        },
                        ::finish,
                        { tag -> appProvider.searchByTag(activity, Tag(id = tag.id, text = tag.text, logContext = tag.logContext)) },
                        viewModel,
                    )
                }
            }
        }
        // Starts the gate's timing from view creation, so an early pause is checked against this
        // moment.
        intervalGate.updateAccessTime()
    }

    override fun onPause() {
        super.onPause()
        // Sends the impression once, skipping pauses that fall within the check interval
        if (!impressionSent && resumed) {
            // Example: a pause the gate reports as within its interval only restarts the timing,
            // and a later pause outside it sends the impression.
            if (intervalGate.isWithinInterval) {
                intervalGate.updateAccessTime()
            } else {
                // With no arguments this takes the impression branch, which sets impressionSent.
                trackDescriptionEvent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, independent of the one-time impression.
        trackImpressionManga()
    }

    private fun trackDescriptionEvent(
        click: String? = null,
        param: String? = null,
        value: String? = null,
    ) {
        try {
            // With no product id nothing is logged and impressionSent stays false, so a later
            // pause can try the impression again.
            viewModel.integratedProductId?.let { integratedProductId ->
                val screenName = "description_common_detail"
                val menuName = "description_common_detail"
                val analyticsParams = LineAnalyticsUtil.ParamBuilder().apply {
                    setScreen(screenName)
                    setMenu(menuName)
                    setProductIds(integratedProductId)
                    // The extra parameter is added only when both its name and its value are
                    // given.
                    if (param != null && value != null) putValue(param, value)
                }

                // A click target selects click logging, and its absence selects impression
                // logging, in both analytics systems.
                if (click != null) {
                    analyticsParams.setClickTarget(click)
                    LineAnalyticsUtil.logClick(analyticsParams.params)
                    WebtoonAnalytics.logClick(screenName, menuName, click) {
                        putIntegratedProductId(integratedProductId)
                        if (param != null && value != null) putParam(value, param)
                    }
                } else {
                    // Set before the logging calls, so a logging call that throws still counts the
                    // impression as sent.
                    impressionSent = true
                    LineAnalyticsUtil.logImpressionMap(analyticsParams.params)
                    WebtoonAnalytics.logImpression(screenName, menuName) {
                        putIntegratedProductId(integratedProductId)
                        if (param != null && value != null) putParam(value, param)
                    }
                }
            }
        } catch (e: Exception) {
            // Any analytics failure is logged and swallowed, so navigation in the callers still
            // goes ahead.
            Timber.e(e)
        }
    }

    /**
     * Sends the screen view to both analytics systems under the same screen name, with this
     * fragment as its source.
     */
    private fun trackImpressionManga() {
        LineAnalyticsUtil.logScreen("description_common_detail", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("description_common_detail", source = ScreenSource.Fragment(this))
    }
}
