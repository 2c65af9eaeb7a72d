/*
 * Shows the works list for one search tag as a Compose screen hosted in a fragment, opening
 * product detail through the injected router and passing errors to handleThrowable. The companion
 * factories are the way to build it: they store the tag, the lowercased referrer and menu, the
 * order and the selected tag ids in the arguments bundle. Each time the fragment resumes, onResume
 * reads the tag and referrers back from that bundle and logs a screen view to both analytics
 * loggers.
 */
package jp.quatenex.linemanga.android.feature_search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import java.util.Locale
import javax.inject.Inject

/**
 * 各タグの作品リスト画面。
 */
@AndroidEntryPoint
class SearchTagResultFragment : Hilt_SearchTagResultFragment() {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    /**
     * Returns the same key that onResume uses as the screen name for both analytics calls.
     */
    override fun getTabTitle(): String {
        return "search_tag_result"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        SearchTagResultScreen(
                            onBackPressed = { finish() },
                            onClickSearchProduct = { product ->
                                screenRouter.openProductDetail(activity, product.productId)
                            },
                            onError = { throwable ->
                                handleThrowable(throwable)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Relies on the arguments set by newInstance; if the bundle or its "tag" entry is missing,
        // the non-null cast throws.
        val tag = arguments?.getSerializable("tag") as Tag
        // A null base search tag id is logged as an empty string, so every map value is non-null.
        val params = hashMapOf("base_search_tag_id" to tag.baseSearchTagId.orEmpty())
        // Referrer keys are added only when present; newInstance has already lowercased them.
        arguments?.getString("referrer")?.let { params["referrer"] = it }
        arguments?.getString("referrer_menu")?.let { params["referrer_menu"] = it }
        LineAnalyticsUtil.logScreen("search_tag_result", params, ScreenSource.Fragment(this))
        // The page view carries tag.id, while the screen log above carries baseSearchTagId.
        WebtoonAnalytics.logPageView("search_tag_result", ScreenSource.Fragment(this)) {
            tagId(tag.id)
        }
    }

    companion object {
        fun newInstanceByPopularity(tag: Tag, referrer: String?, referrerMenu: String?) =
            newInstance(
                tag,
                referrer,
                referrerMenu,
                SearchTagResultOrder.POPULARITY,
                selectedTagIdList = arrayListOf(),
            )

        /**
         * End-guide entry uses the "dradedex" referrer, no menu, popularity order and no selected
         * tags.
         */
        fun newDradedexInstance(tag: Tag) = newInstanceByPopularity(tag, "dradedex", null)

        fun newInstance(
            tag: Tag,
            referrer: String?,
            referrerMenu: String?,
            order: SearchTagResultOrder,
            selectedTagIdList: ArrayList<String>,
        ) = SearchTagResultFragment().apply {
            // Lowercasing with Locale.ROOT gives the same result on every device locale, for
            // example "Dradedex" always becomes "dradedex"; the tag and order go in as
            // Serializable values, which onResume reads back with getSerializable.
            arguments = bundleOf(
                "tag" to tag,
                "referrer" to referrer?.lowercase(Locale.ROOT),
                "referrer_menu" to referrerMenu?.lowercase(Locale.ROOT),
                "order" to order,
                "selected_tag_id_list" to selectedTagIdList,
            )
        }
    }
}
