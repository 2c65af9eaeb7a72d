/*
 * Hosts a Compose screen inside a fragment: onCreateView returns a ComposeView that renders
 * MyPostNotificationScreen with a view model and callbacks wired to the host activity. The contact
 * link opens a web view intent for the CS form URL taken from the current environment config. A
 * completed deletion posts the "reported_post_deleted" fragment result with an empty bundle and
 * then goes back. Errors are passed to handleThrowable, and the TabBarHidable tab title is empty.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.ui.TabBarHidable

@AndroidEntryPoint
class MyPostNotificationFragment: Hilt_MyPostNotificationFragment(), TabBarHidable {
    /**
     * Hilt fills this in when the fragment attaches, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appProviderToMyMenu: DefaultAppProviderToMyMenu
    override fun getTabTitle(): String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down with the view rather than when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    // In onDeleteComplete the result is set before the back press, so a listener
                    // for "reported_post_deleted" receives it as this fragment leaves.
                    MyPostNotificationScreen(
                        viewModel(),
                        onContactLinkClick = {
                            // Fails early when the provider has not been injected yet.
                            appProviderToMyMenu
                            activity?.let {
                            // Nothing opens when the fragment is detached, because activity is
                            // then null.
                            it.startActivity(
                                LineMangaMainActivity.createWebViewIntent(
                                    it,
                                    it.getString(R.string.line_cs_form_tittle),
                                    EnvironmentConfigType.current.config.originalCSUrl,
                                    false,
                                    false
                                )
                            )
                            }
                                   },
                        onDeleteComplete = {
                            setFragmentResult("reported_post_deleted", bundleOf())
                            requireActivity().onBackPressed()
                            },
                        onBackButtonClick = { finish() },
                        onError = { handleThrowable(it) }
                    )
                }
            }
        }
}
