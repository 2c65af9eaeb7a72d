/*
 * Shows a zero-pass recommendation screen built with Compose inside a fragment, and routes the
 * screen's callbacks to navigation, an info popup and click analytics. The screen reads a
 * fragment-scoped view model, which the injected provider refreshes on every resume. Banner clicks
 * open a book detail and log to two analytics sinks. Item clicks open a book entry, and errors go
 * to the fragment's throwable handler. The provider must be injected before any callback or
 * onResume uses it.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.lambdas.ZeroPassBannerLogger
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.utils.ZeroPassManager

@AndroidEntryPoint
class ZeroPassMoreFragment : Hilt_ZeroPassMoreFragment() {
    /**
     * Field injection fills this before the fragment is used; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appProviderToRecommend: DefaultAppProviderToRecommend

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * and is shared by onResume and the composed screen.
     */
    private val viewModel: ZeroPassMoreViewModel by viewModels()

    /**
     * Created once per fragment instance and handed to the screen, so every recomposition logs
     * through the same sender.
     */
    private val logSender = ZeroPassLogSender()

    /**
     * Matches the screen name used in the click logs below.
     */
    override fun getTabTitle(): String = "zero_pass_menu"

    companion object {
        /**
         * Lets Java callers use ZeroPassMoreFragment.newInstance(); no arguments bundle is set.
         */
        @JvmStatic
        fun newInstance() = ZeroPassMoreFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext() throws when the fragment is detached, but onCreateView only runs while
        // it is attached.
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not the fragment's own.
            // A fragment kept on the back stack therefore drops its UI tree while keeping the view
            // model.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                MangaTheme(false) {
                    Surface {
                        ZeroPassMoreScreen(
                            viewModel = viewModel,
                            zeroPassLogSender = logSender,
                            onBackButtonClick = {
                                finish()
                            },
                            onClickBanner = { banner ->
                                appProviderToRecommend.openBookDetail(
                                    activity,
                                    banner.uri
                                )
                                LineAnalyticsUtil.logClick(
                                    LineAnalyticsUtil.ParamBuilder().apply {
                                        // The same click is logged to LineAnalyticsUtil here and
                                        // to WebtoonAnalytics below, with the same screen, menu
                                        // and target strings.
                                        setScreen("zero_pass_menu")
                                        setMenu("home_zero_pass_menu_banner")
                                        setClickTarget("banner")
                                        putValue("uri", banner.uri)
                                        setPosition(0)
                                        putValue(
                                            "banner_id",
                                            banner.id
                                        )
                                        putValue(
                                            "group_id",
                                            ""
                                        )
                                    }.params
                                )
                                WebtoonAnalytics.logClick(
                                    "zero_pass_menu",
                                    "home_zero_pass_menu_banner",
                                    "banner",
                                    ZeroPassBannerLogger(banner, 1)
                                )
                            },
                            onItemClick = { item ->
                                openBookDtoEntry(BookDTO.getBookDTO(item))
                            },
                            onZeroPassClick = {
                                // Fails early when the provider has not been injected.
                                appProviderToRecommend
                                ZeroPassManager.showInfoPopup(
                                    activity,
                                    null,
                                    null,
                                    null,
                                    LineAnalyticsUtil.ParamBuilder().apply {
                                        // The popup gets its own screen and menu names, separate
                                        // from the zero_pass_menu click that is logged right after
                                        // it.
                                        putValue(
                                            "screen",
                                            "periodic_zero_pass_info_popup"
                                        )
                                        putValue(
                                            "menu",
                                            "periodic_zero_pass_info_popup"
                                        )
                                    }.params
                                )
                                LineAnalyticsUtil.logClick(
                                    LineAnalyticsUtil.ParamBuilder().apply {
                                        // Records the tap on the zero-pass bar's information
                                        // target, which is what opened the popup above.
                                        setScreen("zero_pass_menu")
                                        setMenu("home_zero_pass_bar")
                                        setClickTarget("information")
                                    }.params
                                )
                                WebtoonAnalytics.logClick(
                                    "zero_pass_menu",
                                    "home_zero_pass_bar",
                                    "information"
                                )
                            },
                            onError = {
                                this@ZeroPassMoreFragment.handleThrowable(it)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, including the return from a book detail or the popup. The provider
        // hands its result to updateZeroPass through the method reference, so the screen redraws
        // from the view model's new state.
        appProviderToRecommend.zeroPassUpdate(activity, viewModel::updateZeroPass)
    }
}
