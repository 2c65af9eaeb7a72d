/*
 * Hosts the ranking screen as a Compose view, handing RankingScreen the injected view-model
 * factory, this fragment's own view-model store, and callbacks for back, errors, retry and item
 * taps. Item taps go through moveDetailPage to one of two router calls. The companion only builds
 * instances, packing the target type, genre id and optional fixed gender into the arguments under
 * string keys.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class RankingFragment : Hilt_RankingFragment() {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter
    @Inject
    lateinit var viewModelFactory: RankingListViewModel.Factory

    override fun getTabTitle(): String = "ranking"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Passing this fragment's viewModelStore scopes any view model
                        // RankingScreen creates with the factory to this fragment. Retry requests
                        // reuse the showRetryDialog extension.
                        RankingScreen(
                            onBackButtonClick = { closeCurrentTab() },
                            showError = { handleThrowable(it) },
                            moveDetailPage = this@RankingFragment::moveDetailPage,
                            rankingListViewModelFactory = viewModelFactory,
                            viewModelStore = this@RankingFragment.viewModelStore,
                            openErrorRetryDialog = { retry -> this@RankingFragment.showRetryDialog(retry) },
                        )
                    }
                }
            }
        }
    }

    // Periodic products and single products open different detail screens.
    private fun moveDetailPage(item: RankingItem) {
        if (item.landingProductIsPeriodic) {
            screenRouter.openProductDetail(activity, item.landingProductId)
        } else {
            screenRouter.openProductDetailFromId(activity, item.landingProductId)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(targetType: String?, targetGenreId: String?): RankingFragment {
            // Exposed as a static method for Java callers, and it always leaves fixedGender null.
            return create(targetType, targetGenreId)
        }

        fun create(
            targetType: String?,
            targetGenreId: String?,
            fixedGender: Int? = null,
        ) = RankingFragment().apply {
            // A null target type, genre id or gender is still written as a key with a null value.
            arguments = bundleOf(
                "KEY_TARGET_TYPE" to targetType,
                "KEY_TARGET_GENRE_ID" to targetGenreId,
                "KEY_FIXED_GENDER" to fixedGender,
            )
        }
    }
}
