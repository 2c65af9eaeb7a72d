/*
 * Hosts the Labo screen as Compose content inside a fragment, with Hilt injection through the
 * generated base class. The content is wrapped in the app theme and a Surface. Pressing the
 * screen's back button closes the tab. The fragment reports no screen name.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.feature_mymenu.LaboScreen
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme

@AndroidEntryPoint
class LaboFragment : Hilt_LaboFragment() {

    override fun getScreenName(): String? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface {
                                        LaboScreen(onBackButtonClick = this@LaboFragment::finishTab)
                    }
                }
            }
        }
    }

    companion object
}
