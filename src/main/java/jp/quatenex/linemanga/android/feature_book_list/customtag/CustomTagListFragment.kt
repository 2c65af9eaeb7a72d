/*
 * Hosts the custom tag list screen as a Compose view inside a Hilt-injected fragment. newInstance
 * stores the tag id and the lowercased referrer and menu in the arguments bundle. The log sender
 * reads those arguments each time it logs. The screen gets the fragment-scoped view model and
 * callbacks: product taps go to showProduct, banner taps open the banner URI, three callbacks
 * close the current tab, one does nothing, and errors go to handleThrowable.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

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
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class CustomTagListFragment : Hilt_CustomTagListFragment() {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var bookListProvider: DefaultAppProviderToBookList

    internal val viewModel: CustomTagListViewModel by viewModels()

    /**
     * The suppliers are lambdas because newInstance sets the arguments only after the constructor
     * has run, so the bundle is still null when this initializer runs. Reading it on each log call
     * picks up the stored values. Root log context and screen source are always null for this
     * screen.
     */
    @Suppress("LambdaToCallableReference")
    private val logSender = CustomTagListLogSender(
        getReferrerScreen = { arguments?.getString("referrer") },
        getReferrerMenu = { arguments?.getString("referrer_menu") },
        getRootLogContext = { null },
        getScreenSource = { null },
    )

    /**
     * Same string that the log sender uses as its screen name.
     */
    override fun getTabTitle(): String {
        return "custom_tag_list"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition follows the fragment's view lifecycle, so it is disposed on
            // onDestroyView and built again on the next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        CustomTagListScreen(
                            logSender,
                            viewModel,
                            ::closeCurrentTab,
                            { showProduct(it) },
                            { banner -> banner.uri?.let { Utils.openUrlDefault(requireContext(), it) } },
                            ::closeCurrentTab,
                            { },
                            ::closeCurrentTab,
                            { handleThrowable(it) },
                        )
                    }
                }
            }
        }
    }

    // Periodic products open the periodic detail, others the store detail.
    private fun showProduct(product: SearchProduct) {
        if (product.isPeriodic) {
            screenRouter.openProductDetail(activity, product.productId)
        } else {
            screenRouter.openProductDetailFromId(activity, product.productId)
        }
    }

    companion object {
        /**
         * Null referrer or menu values stay null, while non-null ones are lowercased. For example,
         * "Home" is stored as "home".
         */
        fun newInstance(customTagId: String, referrer: String?, referrerMenu: String?) =
            CustomTagListFragment().apply {
                arguments = bundleOf(
                    "custom_tag_id" to customTagId,
                    "referrer" to referrer?.lowercase(),
                    "referrer_menu" to referrerMenu?.lowercase(),
                )
            }
    }
}
