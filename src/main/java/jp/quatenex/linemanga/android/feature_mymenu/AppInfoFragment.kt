/*
 * Shows the app information screen as a Compose UI inside a Fragment and turns each row tap into
 * an action: opening notice pages, a web view or the store page, or pushing the open-source
 * license list. Most actions first check that the fragment is still attached to an activity. They
 * then open the page and log the screen to one or both analytics trackers. The view model supplies
 * the screen state, and the current-version row reads that state at tap time. onResume logs the
 * screen itself.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.feature_mymenu.di.AppProviderToMyMenu
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.utils.NoticeEndpoints
import jp.quatenex.linemanga.android.utils.NoticeUtils

class AppInfoFragment : Hilt_AppInfoFragment() {

    /**
     * Filled in by Hilt injection; reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appProviderToMyMenu: DefaultAppProviderToMyMenu

    /**
     * Scoped to this fragment and created lazily on first access, so the screen and the click
     * callbacks share one instance.
     */
    val viewModel: AppInfoViewModel by viewModels()

    /**
     * Hands out the injected provider under its interface type, so the callbacks below see only
     * that interface.
     */
    fun getAppProviderToMyMenu(): AppProviderToMyMenu {
        return appProviderToMyMenu
    }

    /**
     * A fixed key rather than a localized title; it matches the screen name logged in onResume.
     */
    override fun getTabTitle(): String = "about_linemanga"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext() means the fragment must be attached when the view is built.
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Each callback runs at tap time, not when the composition is built, so it
                        // sees the current view model state and attachment status.
                        AppInfoScreen(
                            viewModel = viewModel,
                            onClickCurrentVersion = {
                                // With a newer version available, the row leads to the store page.
                                viewModel.uiStateFlow.value.playStoreUri?.takeIf { viewModel.uiStateFlow.value.hasNewVersion }?.let { uri ->
                                    UrlOpener.openUrlExternally(activity, uri)
                                }
                            },
                            onError = { handleThrowable(it) },
                            onClickTerms = {
                                activity?.let {
                                    // The activity?.let guard skips the whole action when the
                                    // fragment is detached, which keeps the requireActivity()
                                    // calls inside from throwing.
                                    getAppProviderToMyMenu().run {
                                        NoticeUtils.openTermOfUse(requireActivity())
                                        LineAnalyticsUtil.logScreen("terms")
                                        // Logging happens after the page is opened, so an
                                        // exception while opening skips both log calls.
                                        WebtoonAnalytics.logPageView("terms", source = ScreenSource.Fragment(this@AppInfoFragment))
                                    }
                                }
                            },
                            onClickCommentGuide = {
                                activity?.let {
                                    getAppProviderToMyMenu().run {
                                        // Unlike the terms and privacy actions, this one logs only
                                        // to LineAnalyticsUtil and records no Webtoon page view.
                                        NoticeUtils.openCommentReviewGuideline(requireActivity())
                                        LineAnalyticsUtil.logScreen("post_guideline")
                                    }
                                }
                            },
                            onClickPrivacy = {
                                activity?.let {
                                    getAppProviderToMyMenu().run {
                                        // The host activity is read once and serves both as the
                                        // intent's context and as the source of the localized page
                                        // title.
                                        val hostActivity = requireActivity()
                                        startActivity(
                                            LineMangaMainActivity.createWebViewIntent(
                                                hostActivity,
                                                hostActivity.getString(R.string.privacy_policy),
                                                NoticeUtils.privacyPolicyUrl,
                                                hideHeader = false,
                                                fullScreen = false
                                            )
                                        )
                                        LineAnalyticsUtil.logScreen("privacy_policy")
                                        WebtoonAnalytics.logPageView("privacy_policy", source = ScreenSource.Fragment(this@AppInfoFragment))
                                    }
                                }
                            },
                            onClickAdOptimization = {
                                activity?.let {
                                    getAppProviderToMyMenu().run {
                                        // The third argument is a query suffix appended for this
                                        // endpoint; here it fixes the language to Japanese.
                                        NoticeUtils.openNoticeEndpoint(
                                            requireActivity(),
                                            NoticeEndpoints.LineRulesOptimize,
                                            "?lang=ja"
                                        )
                                        LineAnalyticsUtil.logScreen("ad_optimization")
                                        WebtoonAnalytics.logPageView("ad_optimization", source = ScreenSource.Fragment(this@AppInfoFragment))
                                    }
                                }
                            },
                            onClickLicense = {
                                pushFragment(OSSLibraryFragment())
                            },
                            onClickAbj = {
                                activity?.let {
                                    getAppProviderToMyMenu().run {
                                        // Passes null instead of a query suffix and logs no
                                        // analytics event for this row.
                                        NoticeUtils.openNoticeEndpoint(requireActivity(), NoticeEndpoints.ContentLicensing, null)
                                    }
                                }
                            },
                            onBackButtonClick = { finish() }
                        )
                    }
                }
            }
        }
    }


    /**
     * Runs on every resume, so coming back from a page this screen opened can log the screen
     * again.
     */
    override fun onResume() {
        super.onResume()

        // Both trackers get the same screen name; ScreenSource.Fragment(this) passes this fragment
        // as the source of the event.
        LineAnalyticsUtil.logScreen("about_linemanga", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("about_linemanga", source = ScreenSource.Fragment(this))
    }
}
