/*
 * Shows a Compose screen for a recommendation popup and keeps the window's navigation bar hidden
 * while that screen is open. newInstance puts the recommend type, product, viewer data set and log
 * context into the fragment's arguments. The screen's callbacks go back to the hosting activity
 * through listener, which handles back, open-viewer and open-product. Touches reach the screen
 * only while the fragment is resumed. When the fragment is destroyed for any reason other than a
 * configuration change, the activity gets onClose.
 */
package jp.quatenex.linemanga.android.feature_viewer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupOriginalViewer
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.ui_core.ui.fragment.OnBackPressedFragment

@AndroidEntryPoint
class DallaRaFragment : Hilt_DallaRaFragment(), OnBackPressedFragment {

    private val viewModel: DallaRaViewModel by viewModels()
    /**
     * This stays null unless the activity implements DallaRaListener, and in that case every
     * listener?. call does nothing.
     */
    private var listener: DallaRaListener? = null
    internal var inTabListener: BaseInTabFragment.InTabFragmentListener? = null

    companion object {
        fun newInstance(
            recommendType: String,
            product: RecommendPopupViewerProduct,
            viewerDataSet: RecommendPopupOriginalViewer,
            logContext: Map<String, String>?
        ) = DallaRaFragment().apply {
            // logContext may be null, and bundleOf then stores null under its key.
            arguments = bundleOf(
                "key_recommend_type" to recommendType,
                "key_recommend_product" to product,
                "key_viewer_dataset" to viewerDataSet,
                "key_log_context" to logContext,
            )
        }

        fun setNavigationBarVisible(
            window: Window,
            isVisible: Boolean,
        ) {
            // The window lays content out inside the system bar insets rather than edge-to-edge.
            WindowCompat.setDecorFitsSystemWindows(window, true)
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            if (isVisible) {
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                controller.show(WindowInsetsCompat.Type.navigationBars())
            } else {
                // While the bar is hidden, a swipe from the edge shows it for a short time, and
                // then it hides again.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each interface is checked on its own, so the activity can implement either one, both or
        // neither.
        if (activity is BaseInTabFragment.InTabFragmentListener) {
            inTabListener = activity as BaseInTabFragment.InTabFragmentListener
        }
        if (activity is DallaRaListener) {
            listener = activity as DallaRaListener
        }
    }

    override fun onBackPressed(): Boolean {
        // Back goes through the activity's dispatcher so that callbacks registered there handle
        // it. Returning true reports the press as consumed.
        requireActivity().onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // The bar is hidden each time a view is created, and it comes back only when the screen
        // calls the third callback.
        activity?.window?.let { setNavigationBarVisible(it, false) }
        // The composition is disposed with the fragment's view lifecycle, so it does not outlive
        // the view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            DallaRaTheme {
                Surface {
                    // The lambdas are positional: back, restore the navigation bar, open viewer,
                    // open product, then back again.
                    DallaRaScreen(
                        viewModel,
                        { onBackPressed() },
                        { activity?.window?.let { setNavigationBarVisible(it, true) } },
                        { product, viewerDataSet, recommendType, logContext ->
                            listener?.onOpenViewer(product, viewerDataSet, recommendType, logContext)
                        },
                        { product, logContext -> listener?.onOpenProduct(product, logContext) },
                        { onBackPressed() },
                    )
                }
            }
        }

        val interceptorView = DallaRaInterceptorView(requireContext()).apply {
            // Blocks touches to the compose content while the fragment is not resumed
            notPassTouchEventToChild = { !isResumed }
            addView(composeView)
        }
        return interceptorView
    }

    override fun onDestroy() {
        // Writing != true also covers a null activity, so only a configuration change skips
        // onClose.
        if (activity?.isChangingConfigurations != true) {
            listener?.onClose()
        }
        super.onDestroy()
    }
}
