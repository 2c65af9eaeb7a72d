/*
 * Shows the app-info settings screen as a Compose UI inside a fragment. It creates a ComposeView,
 * wraps AppInfoScreen in AppTheme and Surface, and gives it the fragment-scoped AppInfoViewModel
 * plus click callbacks. Most callbacks open a destination, either the store page, a web page, the
 * terms and guideline pages, or the license activity, and several of them also log a screen event
 * through LineAnalyticsUtil. Errors go to handleThrowable, the back button closes the tab through
 * finishTab, and onResume logs the screen each time the fragment comes back to the foreground.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.debug.EndpointSwitcher
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.setting.AppInfoScreen
import jp.quatenex.linemanga.android.feature_compose.setting.AppInfoViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.setting.lincense.LicenseActivity
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme
import jp.quatenex.linemanga.android.utils.LanUtils

@AndroidEntryPoint
class AppInfoFragment : Hilt_AppInfoFragment() {
    /**
     * viewModels() scopes the instance to this fragment, so it survives recomposition and
     * configuration changes; the screen and the store-version callback share this one instance.
     */
    private val viewModel: AppInfoViewModel by viewModels()

    /**
     * Same name that onResume logs, so both report this screen under one identifier.
     */
    override fun getScreenName() = "about_linemanga"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment's
            // own, so the composition is disposed when the view is destroyed and rebuilt in the
            // next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface {
                        // The store callback reads uiState at click time, and a null playStoreUri
                        // makes the click do nothing; the ad-optimization and abj URLs are read
                        // from EndpointSwitcher.currentConfig() at click time, so they follow
                        // whichever endpoint configuration is active; the license and abj clicks
                        // log no screen event.
                        AppInfoScreen(
                            viewModel = viewModel,
                            onClickCurrentVersion = {
                                viewModel.uiState.value.playStoreUri?.let { url ->
                                    startActivity(Intent.parseUri(url, 0))
                                }
                            },
                            onClickTerms = {
                                LanUtils.openTerms(activity)
                                LineAnalyticsUtil.logScreen("terms", null)
                            },
                            onClickCommentGuide = {
                                LanUtils.openCommentGuideline(activity)
                                LineAnalyticsUtil.logScreen("post_guideline", null)
                            },
                            onClickPrivacy = {
                                startActivity(LineMangaMainActivity.createWebIntent(
                                    requireActivity(),
                                    getString(R.string.privacy_policy),
                                    LineManga.getAppContext().getString(R.string.lan_privacy_policy_url)
                                ))
                                LineAnalyticsUtil.logScreen("privacy_policy", null)
                            },
                            onClickAdOptimization = {
                                startActivity(LineMangaMainActivity.createWebIntent(
                                    requireActivity(),
                                    getString(R.string.ad_optimization),
                                    EndpointSwitcher.currentConfig().adOptimizationUrl,
                                ))
                                LineAnalyticsUtil.logScreen("ad_optimization", null)
                            },
                            onClickLicense = {
                                startActivity(Intent(activity, LicenseActivity::class.java))
                            },
                            onClickAbj = {
                                startActivity(LineMangaMainActivity.createWebIntent(
                                    requireActivity(),
                                    getString(R.string.abj),
                                    EndpointSwitcher.currentConfig().abjUrl,
                                ))
                            },
                            onError = {
                                handleThrowable(it)
                            },
                            onBackButtonClick = {
                                finishTab()
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any activity opened by these callbacks logs
        // this screen again.
        LineAnalyticsUtil.logScreen("about_linemanga", null)
    }
}
