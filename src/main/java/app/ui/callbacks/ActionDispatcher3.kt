/*
 * Runs one of many unrelated no-argument actions, picked by the integer index given at
 * construction and applied to the untyped target. Each branch casts target to the type it expects,
 * so whoever builds an instance must pair each index with a matching target, or invoke throws
 * ClassCastException. The branches queue dialog events in view-model state, close or signal
 * navigation screens, clear a reward flag, ask for an in-app review, finish a splash, or build and
 * return an object.
 */
package app.ui.callbacks

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.layout.modifier.RecommendClickAction
import jp.quatenex.linemanga.android.UpdateViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadEvent
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListEvent
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.trackAddBookClick
import jp.quatenex.linemanga.android.feature_bookshelf.backup.BookshelfBackupFragment
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationActivity
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationFragment
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils
import kotlinx.coroutines.flow.update

/**
 * Shared callback that runs one of several actions on [target], chosen by [index].
 */
class ActionDispatcher3(val target: Any?, val index: Int) : Function0<Any?> {

    /**
     * The return value is whatever the chosen branch yields: Unit for the state and flag changes,
     * a ScreenSource for 3, the action's own result for 4 to 20, and a view-model factory for the
     * else branch.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val announcementsViewModel = target as AddToBookshelfByProductDownloadViewModel
                // The new list is the current events plus ShowOrderSortDialog, computed from the
                // value read here. Update then copies the state it sees and puts this list into
                // that copy.
                val events = announcementsViewModel.uiStateFlow.value.events + AddToBookshelfByProductDownloadEvent.ShowOrderSortDialog
                announcementsViewModel.uiStateFlow.update { it.copy(events = events) }
                Unit
            }
            1 -> {
                val announcementsViewModel = target as AddToBookshelfListViewModel
                val events = announcementsViewModel.mutableUiState.value.events + AddToBookshelfListEvent.ShowAddAllBookDialog
                announcementsViewModel.mutableUiState.update { it.copy(events = events) }
                // The bulk-add dialog event is queued first, and only then is the click tracked
                // with "bulk_add". The branch returns whatever trackAddBookClick returns.
                trackAddBookClick("bulk_add")
            }
            2 -> (target as HomeRecommendListener).onScrollEnd()
            // Only builds and returns a ScreenSource wrapping the fragment, with no side effect.
            3 -> ScreenSource.Fragment(target as BookshelfBackupFragment)
            // Indices 4 to 11 and 13 to 20 all cast to RecommendClickAction and invoke it, so they
            // behave the same and differ only in their number.
            4 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            5 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            6 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            7 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            8 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            9 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            10 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            11 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            // Because of type erasure, this cast checks only that target is a Function0, not its
            // return type.
            12 -> (target as () -> Any?).invoke()
            13 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            14 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            15 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            16 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            17 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            18 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            19 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            20 -> (target as app.layout.modifier.RecommendClickAction).invoke()
            21 -> {
                val announcementsViewModel = target as BookNavigationActivity
                // The cancel result is set before finish so that the caller of the activity
                // receives RESULT_CANCELED.
                announcementsViewModel.setResult(Activity.RESULT_CANCELED)
                announcementsViewModel.finish()
            }
            22 -> {
                val announcementsViewModel = target as BookNavigationFragment
                // Sends an empty bundle under "book_navigation_result", so listeners on that key
                // get a signal that carries no data.
                announcementsViewModel.setFragmentResult("book_navigation_result", bundleOf())
            }
            // Clears isWaitingForReward on the activity.
            23 -> {
                (target as jp.quatenex.linemanga.android.BaseFragmentActivity).isWaitingForReward = false
                Unit
            }
            24 -> {
                val ImageView = target as jp.quatenex.linemanga.android.BaseLineMangaViewActivity
                // showReviewIfNeeded decides whether a review is actually shown for the SHARE
                // trigger.
                InAppReviewUtils.showReviewIfNeeded(ImageView, InAppReviewTriggerType.SHARE)
            }
            // Kinds 25 and 27 switched the page viewers to the double pager; the viewers here
            // switch their own layout, and nothing in the app creates these kinds.
            25 -> Unit
            // Same review request as 24, for a different activity type.
            26 -> {
                val ImageView = target as jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
                InAppReviewUtils.showReviewIfNeeded(ImageView, InAppReviewTriggerType.SHARE)
            }
            27 -> Unit
            28 -> (target as jp.quatenex.linemanga.android.SplashMoviePlayActivity2).finishSplash()
            else -> {
                // Covers every index not listed, including negative ones and anything above 28.
                // The flag comes from the "arg_is_from_menu" intent extra and is false when the
                // extra is missing. The factory is returned without creating the view model.
                val ImageView = target as jp.quatenex.linemanga.android.UpdateActivity
                UpdateViewModel.provideFactory(ImageView.viewModelFactory, ImageView.getIntent().getBooleanExtra("arg_is_from_menu", false))
            }
        }
    }
}
