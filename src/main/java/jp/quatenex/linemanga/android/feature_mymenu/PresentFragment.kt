/*
 * Shows the present screen as Compose content inside a fragment. It passes the view model plus
 * callbacks that open URIs in an external app, route errors to handleThrowable and finish the
 * screen. While resumed, it listens on the global EventBus. A PresentApplyEvent sends the view
 * model's current present, if there is one, back to the view model.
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
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.eventbus.PresentApplyEvent
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PresentFragment : Hilt_PresentFragment() {

    private val viewModel: PresentViewModel by viewModels()

    @Inject
    lateinit var defaultAppProvider: DefaultAppProviderToMyMenu

    override fun getTabTitle(): String {
        return "present"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view and not window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                MangaTheme(false) {
                    Surface {
                        PresentScreen(
                            viewModel = viewModel,
                            openScheme = { uri -> UrlOpener.openUrlExternally(activity, uri) },
                            onError = this@PresentFragment::handleThrowable,
                            onBackButtonClick = this@PresentFragment::finish
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so events posted while the fragment is paused
        // are not delivered and registration stays balanced.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    /**
     * EventBus finds this handler by its onEvent name through reflection, hence the suppressions.
     * The event's contents are ignored, and nothing happens when no present is held.
     */
    @Suppress("UNUSED_PARAMETER", "unused")
    fun onEvent(event: PresentApplyEvent) {
        viewModel.present?.let { present ->
            viewModel.onPresentApplyEvent(present)
        }
    }
}
