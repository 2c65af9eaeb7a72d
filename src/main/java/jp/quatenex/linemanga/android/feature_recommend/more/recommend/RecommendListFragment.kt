/*
 * Hosts the recommend product list screen in a Compose view. Item taps are routed to product
 * detail, and errors go to handleThrowable. The arguments written by newInstance supply the
 * content id and the referrers, which feed a lazily built RecommendListLogSender. That one sender
 * is shared by the screen and by the screen log sent in onResume. The argument keys in newInstance
 * must match the keys read in logSender.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class RecommendListFragment : Hilt_RecommendListFragment() {
    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    /**
     * Built on first access, so the arguments must already be set then. requireNotNull throws when
     * uri_path_key is absent, so fragments need newInstance or that key.
     */
    private val logSender: RecommendListLogSender by lazy {
        RecommendListLogSender(
            contentId = requireNotNull(requireArguments().getString("uri_path_key")),
            referrer = requireArguments().getString("referrer"),
            referrerMenu = requireArguments().getString("referrer_menu"),
        )
    }

    override fun getTabTitle(): String {
        return "search_product_list"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        val sender = logSender
                        RecommendListScreen(
                            logSender = sender,
                            onBackPressed = { closeCurrentTab() },
                            onClickItem = { item ->
                                if (item.isPeriodic) {
                                    screenRouter.openProductDetail(activity, item.productId)
                                } else {
                                    screenRouter.openProductDetailFromId(activity, item.productId)
                                }
                            },
                            onError = { handleThrowable(it) },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val sender = logSender
        // The map is ordered, so content_id comes first, then referrer and referrer_menu, each
        // only when it is non-null. The same params go to both analytics calls.
        val params = linkedMapOf("content_id" to sender.contentId)
        sender.referrer?.let { params["referrer"] = it }
        sender.referrerMenu?.let { params["referrer_menu"] = it }
        LineAnalyticsUtil.logScreenWithDefaults(
            screenName = "search_product_list",
            eventParams = params,
        )
        WebtoonAnalytics.logImpression("search_product_list") {
            // putParam takes the value first and the key second, so the pair is passed in reverse.
            params.forEach { (key, value) -> putParam(value, key) }
        }
    }

    companion object {
        fun newInstance(
            path: String,
            referrer: String,
            referrerMenu: String?,
        ): RecommendListFragment =
            RecommendListFragment().apply {
                // Referrers are lowercased with Locale.ROOT so the result does not depend on the
                // device language; for example, "Top" becomes "top". A null referrerMenu stays
                // null and is left out of the onResume params.
                arguments = bundleOf(
                    "uri_path_key" to path,
                    "referrer" to referrer.lowercase(Locale.ROOT),
                    "referrer_menu" to referrerMenu?.lowercase(Locale.ROOT),
                )
            }
    }
}
