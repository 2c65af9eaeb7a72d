/*
 * Hosts the new-product result screen in a fragment by returning a ComposeView. It wires the
 * screen's callbacks to tab closing, error handling and product-detail navigation through the
 * injected router. Instances are built with newInstance, which stores the referrer values and
 * selected tag ids as fragment arguments.
 */
package jp.quatenex.linemanga.android.feature_recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import javax.inject.Inject

@AndroidEntryPoint
class NewProductListFragment : Hilt_NewProductListFragment() {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    override fun getTabTitle(): String = "new_product_menu"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        NewProductResultScreen(
                            onBackPressed = { closeCurrentTab() },
                            onError = { handleThrowable(it) },
                            onClickSearchProduct = { product ->
                                if (product.isPeriodic) {
                                    screenRouter.openProductDetail(activity, product.productId)
                                } else {
                                    screenRouter.openProductDetailFromId(activity, product.productId)
                                }
                            },
                            getScreenSource = { ScreenSource.Fragment(this@NewProductListFragment) },
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(
            selectedTagIdList: ArrayList<String>,
            referrer: String?,
            referrerMenu: String?
        ): NewProductListFragment {
            return NewProductListFragment().apply {
                // Referrer values are lowercased before storage, so "Home" is stored as "home"; a
                // null referrer stays null in the bundle.
                arguments = bundleOf(
                    "referrer" to referrer?.lowercase(),
                    "referrer_menu" to referrerMenu?.lowercase(),
                    "selected_tag_id_list" to selectedTagIdList,
                )
            }
        }

        /**
         * Arguments for opening from home: no selected tags, referrer "home", menu "new_product".
         */
        fun createDefault() = newInstance(
            selectedTagIdList = arrayListOf(),
            referrer = "home",
            referrerMenu = "new_product",
        )
    }
}
