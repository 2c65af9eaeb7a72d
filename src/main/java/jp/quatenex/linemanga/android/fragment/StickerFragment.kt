/*
 * Shows the sticker list as a Compose screen inside a fragment and routes the screen's item taps,
 * errors and back presses to fragment navigation and error handling. The view model is obtained
 * with viewModels(), so it is scoped to this fragment and is kept across configuration changes.
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.StickerViewModel
import jp.quatenex.linemanga.android.feature_compose.StickerListScreen
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

class StickerFragment : Hilt_StickerFragment() {

    override fun getScreenName(): String = "sticker"

    private val viewModel: StickerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed and rebuilt on the next onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface {
                        StickerListScreen(
                            viewModel = viewModel,
                            highlighted = requireContext().isTablet(),
                            onTapItem = { productId ->
                                openFragment(
                                    SeriesStickerFragment.newInstance(productId)
                                )
                            },
                            onError = { throwable ->
                                handleThrowable(throwable)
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
        // Runs on every resume, so one screen view is logged each time the fragment returns to the
        // foreground.
        LineAnalyticsUtil.logScreen(screenName)
    }
}
