/*
 * Turns one stored index and a kind number into a two-argument function that serves either as a
 * lazy-list key factory or as a composable body. Kinds 0 to 18 expect (position, item), check the
 * item's type with a cast and return ListItemImpKey(index, position), so the key depends only on
 * the row index and the position. Kinds 19 and above expect (Composer, changed flags). They ignore
 * the flags passed in and run one fixed composable through renderComposable, with index or 1 as
 * its flags. Key kinds return the key, and composable kinds return Unit.
 */
package analytics.logging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.quatenex.linemanga.android.MainLaunchScreen
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProduct
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddedButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfDownloadingButton
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfSearchEmptyView
import jp.quatenex.linemanga.android.feature_bookshelf.component.ChargeCompleteGauge
import jp.quatenex.linemanga.android.feature_mymenu.VersionDivider
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ProgressIndicator
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.BigBannerSkeleton
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.bookshelfSkeleton
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.homeRecommendSkeleton
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.NormalAreaSkeletonItem

// Kinds 0-18 build list item keys from (position, item); the rest re-invoke a composable with the stored flags.
class ItemKeyComposeDispatcher(val index: Int, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * A null or mistyped argument throws at its cast before any key is built or any composable
     * runs, so callers must pair each kind with the argument types it casts to.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // The p2 cast only checks the item's type, and none of the item's fields go into the
            // key. For example, index 3 and position 5 give ListItemImpKey(3, 5) for any
            // TagProduct in that slot.
            0 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            // Kind 1 is the key factory of the activity-type layout in CustomTagRowBuilder.
            1 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            // Kind 2 is the key factory of the big-layout row in CustomTagRowBuilder.
            2 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            // Bookshelf items get the same (index, position) key shape, so keys stay distinct
            // across rows in one list only while each row has its own index.
            3 -> {
                p1 as Int
                p2 as BookshelfItem
                return ListItemImpKey(index, p1)
            }

            // Kinds 4 and 5 both take campaign products and build the same key. They differ only
            // in the kind number callers pass.
            4 -> {
                p1 as Int
                p2 as CampaignRecommendProduct
                return ListItemImpKey(index, p1)
            }

            5 -> {
                p1 as Int
                p2 as CampaignRecommendProduct
                return ListItemImpKey(index, p1)
            }

            6 -> {
                p1 as Int
                p2 as PersonalRecommendProduct
                return ListItemImpKey(index, p1)
            }

            7 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            8 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            9 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            // Gift ticket items follow the same rule: the item type is checked and the key is
            // built from the index and position.
            10 -> {
                p1 as Int
                p2 as GiftTicketProduct
                return ListItemImpKey(index, p1)
            }

            11 -> {
                p1 as Int
                p2 as TagProduct
                return ListItemImpKey(index, p1)
            }

            // Entries of a multi-column impact section are keyed by their position in that
            // section's list together with the stored index.
            12 -> {
                p1 as Int
                p2 as MultiColumnsImpactSection.MultiColumnImpactSectionItem
                return ListItemImpKey(index, p1)
            }

            13 -> {
                p1 as Int
                p2 as PersonalPeriodicRecommendProduct
                return ListItemImpKey(index, p1)
            }

            14 -> {
                p1 as Int
                p2 as PersonalRecommendProduct
                return ListItemImpKey(index, p1)
            }

            15 -> {
                p1 as Int
                p2 as RankingProduct
                return ListItemImpKey(index, p1)
            }
            16 -> {
                p1 as Int
                p2 as RemindProduct
                return ListItemImpKey(index, p1)
            }
            17 -> {
                p1 as Int
                p2 as SubscribedAuthorProduct
                return ListItemImpKey(index, p1)
            }
            // Kind 18 is the last key kind. From kind 19 on, p1 must be a Composer and p2 an Int.
            18 -> {
                p1 as Int
                p2 as TrendingNowProduct
                return ListItemImpKey(index, p1)
            }
            // p2, the caller's changed flags, is only type-checked, and index or 1 is passed in
            // its place. For example, index 4 gives flags 5, index 0 gives 1, and an odd index
            // passes through unchanged.
            19 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { MainLaunchScreen() }
            }
            20 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { AddToBookshelfAddedButton() }
            }
            21 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { AddToBookshelfDownloadingButton() }
            }
            22 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { AddToBookshelfSearchEmptyView() }
            }
            23 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { ChargeCompleteGauge() }
            }
            24 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { ProgressIndicator() }
            }
            25 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { BigBannerSkeleton() }
            }
            26 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { bookshelfSkeleton() }
            }
            27 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { homeRecommendSkeleton() }
            }
            28 -> {
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { NormalAreaSkeletonItem() }
            }
            else ->{
                // Every kind above 28, and any negative kind, reaches this branch and renders
                // VersionDivider.
                p1 as Composer
                p2 as Int
                renderComposable(p1, index or 1) { VersionDivider() }
            }
        }
        // Only the composable kinds get here, because every key kind has already returned its key.
        return Unit
    }

    // Runs a composable body with the given composer and changed flags, as the compiled lambda does.
    @Suppress("UNCHECKED_CAST")
    private fun renderComposable(composer: Composer, flags: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer, flags)
    }
}
