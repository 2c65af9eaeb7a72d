/*
 * Shows a list of indies products, of the kind given by an IndiesListType in the fragment's
 * arguments, as a Compose screen. The companion functions build the fragment with that argument.
 * listType reads it lazily, and the view model is built through the injected factory with that
 * type, so the arguments must be set before either is first used. onCreateView puts the screen in
 * a ComposeView and wires its click, back and error callbacks, and onResume logs the screen name
 * to two analytics services.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class IndiesProductListFragment : Hilt_IndiesProductListFragment() {

    @Inject
    lateinit var viewModelFactory: IndiesProductListViewModel.Factory
    internal val listType by lazy {
        // Throws if the fragment has no arguments. It also throws if ARG_TYPE is absent, because a
        // null cannot be cast to the non-null type, so create the fragment through newInstance.
        requireArguments().getSerializable(ARG_TYPE) as IndiesListType
    }
    private val viewModel by viewModels<IndiesProductListViewModel> {
        IndiesProductListViewModel.provideFactory(
            factory = viewModelFactory,
            listType = listType
        )
    }

    /**
     * The same listType name serves as the tab title and as the screen name logged in onResume.
     */
    override fun getTabTitle(): String = listType.screenName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not the fragment's,
            // so it is rebuilt with each new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        IndiesProductListScreen(
                            viewModel = viewModel,
                            onProductClicked = ::openIndiesProduct,
                            onBackClicked = ::closeCurrentTab,
                            onError = this@IndiesProductListFragment::handleThrowable,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this fragment logs the screen again.
        LineAnalyticsUtil.logScreen(tabTitle, direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logScreen(tabTitle, ScreenSource.Fragment(this))
    }

    companion object {
        const val ARG_TYPE = "type"

        fun newHeatingUpInstance(): IndiesProductListFragment {
            return newInstance(IndiesListType.INDIES_HEATING_UP)
        }

        fun newRecentInstance(): IndiesProductListFragment {
            return newInstance(IndiesListType.INDIES_RECENT)
        }

        fun newUpdateInstance(): IndiesProductListFragment {
            return newInstance(IndiesListType.INDIES_UPDATE)
        }

        fun newInstance(type: IndiesListType): IndiesProductListFragment {
            return IndiesProductListFragment().apply {
                // The enum is stored as a Serializable and read back by listType under the same
                // ARG_TYPE key.
                arguments = bundleOf(ARG_TYPE to type)
            }
        }
    }

}
