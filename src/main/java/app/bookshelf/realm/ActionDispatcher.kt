/*
 * Runs one of many small actions picked by an index fixed at construction, each using the two
 * values captured with it and the input given at call time. Inputs include an open Realm, a
 * clicked View, a log parameter builder, app preferences, an item id, a notice count and a
 * notification. Realm cases read or write book-shelf data and report back by filling the caller's
 * list or Ref objects. View cases pass a click, with the holder's bound data, to a listener; the
 * rest log, update preferences or dismiss a notification.
 */
package app.bookshelf.realm

import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.compose.wrappers.RecommendScreenActions
import androidx.media3.extractor.text.a_2
import io.realm.ImportFlag
import io.realm.Realm
import io.realm.RealmResults
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuItem
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListFragment
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.EpubReadingManager
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendComponentRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.ActivityTypeCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.BigCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignWeeklyRankingHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CpPersonalRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.GiftTicketRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.GiftTicketViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.InfinityCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.LineOriginalsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PeriodicBenefitRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalPeriodicRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PickUpCatchCopyViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.QuickMenuViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.RankingRecyclerGridViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.RankingViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.TrendingNowViewHolder
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Shared function object; [caseIndex] selects the behaviour, [target] and [argument] are the captured values.
 */
class ActionDispatcher(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?
) : (Any?) -> Any? {
    /**
     * Every branch casts input, target and argument to the types its case expects, so an index
     * that does not match the supplied values throws ClassCastException rather than reaching
     * another case. Cases 0 and 1 return null, case 26 returns new preferences, and the rest
     * return Unit.
     */
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                input as Realm
                // The target, given the open Realm, produces the query results; the loop reads
                // live Realm objects, so it must run while that Realm is open and on its thread.
                val results = (target as RecommendScreenActions).invoke(input) as RealmResults<*>
                val iterator = results.iterator()
                while (iterator.hasNext()) {
                    // Each book's id is appended to the list passed as argument, in result order;
                    // duplicates are not filtered, and an empty result leaves the list unchanged.
                    val bookId = (iterator.next() as BookShelfData).bookId
                    (target.let { argument } as ArrayList<String>).add(bookId)
                }
                null
            }

            1 -> {
                val str = argument as String
                input as Realm
                val manager = target as BookShelfManager
                try {
                    val query = manager
                        .getOrCreatePrimaryIndex(input)
                        .getBooks()
                        .where()
                    // The lookup matches "id" against the captured string among the primary
                    // index's books only; when nothing matches, findFirst gives null and no
                    // transaction is opened.
                    query.equalTo("id", str)
                    val bookShelfData = query.findFirst() as BookShelfData?
                    bookShelfData?.let {
                        // Realm permits changes to managed objects only inside a write
                        // transaction, so the flag change sits between begin and commit.
                        input.beginTransaction()
                        it.isDownloadMode = true
                        input.commitTransaction()
                    }
                } catch (th: Throwable) {
                    // Any failure, including one in the query, lands here; an open transaction is
                    // cancelled before logging at WARN level so the Realm is not left mid-write.
                    if (input.isInTransaction()) {
                        input.cancelTransaction()
                    }
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, th, "Realm_Bookshelf_Exception_17")
                }
                null
            }

            2 -> {
                val realm = input as Realm
                // copyToRealm needs an open write transaction; the empty ImportFlag array passes
                // no import options.
                realm.beginTransaction()
                val metaData = target as OriginalDeliveryMetaData
                realm.copyToRealm(metaData, *arrayOfNulls<ImportFlag>(0))
                // The caller's BooleanRef is set only after commit returns, so true means the
                // metadata was stored.
                realm.commitTransaction()
                (argument as Ref.BooleanRef).element = true
                Unit
            }

            3 -> {
                val realm = input as Realm
                // If no reading record exists for the id, or its position is null, the IntRef
                // keeps the caller's value; an IntRef at 0 with stored position 42 becomes 42,
                // while no record leaves 0.
                val findEpubReading = EpubReadingManager.findEpubReading(realm, target as String)
                val position = findEpubReading?.position
                if (position != null) {
                    (argument as Ref.IntRef).element = position
                }
                Unit
            }

            4 -> {
                // Cases 4 through 17 share one shape: the clicked View is unused, the holder's
                // bound data is read, and the listener is called only when that data is non-null,
                // so a click on an unbound holder does nothing.
                val view = input as View
                (target as ActivityTypeCustomTagViewHolder).binding.customTag?.let { tag ->
                    (argument as CustomTagViewHolder.Listener).onMoreClicked(tag)
                }
                Unit
            }

            5 -> {
                val view = input as View
                (target as BigCustomTagViewHolder).binding.mCustomTag?.let { tag ->
                    (argument as CustomTagViewHolder.Listener).onMoreClicked(tag)
                }
                Unit
            }

            6 -> {
                val view = input as View
                (target as CampaignRecommendViewHolder).binding.campaignRecommend?.let { of ->
                    (argument as CampaignRecommendViewHolder.Listener).onMoreClick(of)
                }
                Unit
            }

            7 -> {
                val view = input as View
                (target as CampaignWeeklyRankingHolder).binding.mRecommend?.let { of ->
                    (argument as CampaignWeeklyRankingHolder.Listener).onMoreClick(of)
                }
                Unit
            }

            8 -> {
                val view = input as View
                (target as CpPersonalRecommendViewHolder).binding.mPersonalRecommend?.let { of ->
                    (argument as CpPersonalRecommendViewHolder.Listener).onMoreClick(of)
                }
                Unit
            }

            9 -> {
                val view = input as View
                (target as CustomTagViewHolder).binding.mCustomTag?.let { tag ->
                    (argument as CustomTagViewHolder.Listener).onMoreClicked(tag)
                }
                Unit
            }

            10 -> {
                val view = input as View
                (target as GiftTicketRecyclerViewAdapter.ViewHolder).let { x ->
                    if (x.adapterPosition != RecyclerView.NO_POSITION) {
                        val adapter = argument as GiftTicketRecyclerViewAdapter
                        // The listener receives the item at the holder's current position together
                        // with that position.
                        adapter.itemClickListener.onItemClick(adapter.currentList[x.adapterPosition], x.adapterPosition)
                    }
                }
                Unit
            }

            11 -> {
                val view = input as View
                (target as GiftTicketViewHolder).boundTicket?.let { promotion ->
                    (argument as GiftTicketViewHolder.Listener).onMoreClicked(promotion)
                }
                Unit
            }

            12 -> {
                val view = input as View
                (target as InfinityCustomTagViewHolder).binding.mCustomTag?.let { tag ->
                    (argument as InfinityCustomTagViewHolder.Listener).onMoreClick(tag)
                }
                Unit
            }

            13 -> {
                val view = input as View
                (target as ItemRecommendListViewHolder).item?.let { item ->
                    (argument as ItemRecommendListViewHolder.Listener).onMoreClicked(item)
                }
                Unit
            }

            14 -> {
                val view = input as View
                (target as LineOriginalsViewHolder).item?.let { interview ->
                    (argument as LineOriginalsViewHolder.Listener).onHeaderClicked(interview)
                }
                Unit
            }

            15 -> {
                val view = input as View
                (target as PeriodicBenefitRecommendViewHolder).binding.mBenefitRecommend?.let { of ->
                    (argument as HomeRecommendComponentRecyclerViewAdapter.Listener).onMoreClicked(of)
                }
                Unit
            }

            16 -> {
                val view = input as View
                (target as PersonalPeriodicRecommendListViewHolder).boundPersonalPeriodicRecommend?.let { of ->
                    (argument as PersonalPeriodicRecommendListViewHolder.Listener).onMoreClick(of)
                }
                Unit
            }

            17 -> {
                val view = input as View
                (target as PersonalRecommendViewHolder).boundPersonalRecommend?.let { of ->
                    (argument as PersonalRecommendViewHolder.Listener).onMoreClick(of)
                }
                Unit
            }

            18 -> {
                // Unlike its neighbours, this case checks nothing for null: the PickUpCatchCopy
                // captured at construction goes to the holder's click listener on every click.
                val view = input as View
                (target as PickUpCatchCopyViewHolder).clickListener.onPickUpCatchCopyClick(
                    argument as HomeRecommendComponentItem.PickUpCatchCopy
                )
                Unit
            }

            19 -> {
                val view = input as View
                // Cases 19 and 20 share this holder; the captured item's type, ZeroPass or
                // GiftTicket, decides which listener method fires, and neither fires while no
                // quick menu is bound.
                val holder = target as QuickMenuViewHolder
                holder.boundQuickMenu?.let { quickMenu ->
                    val item = argument as QuickMenuItem.ZeroPass
                    holder.clickListener.onZeroPassClick(quickMenu, item)
                }
                Unit
            }

            20 -> {
                val view = input as View
                val holder = target as QuickMenuViewHolder
                holder.boundQuickMenu?.let { quickMenu ->
                    val item = argument as QuickMenuItem.GiftTicket
                    holder.clickListener.onGiftTicketClick(quickMenu, item)
                }
                Unit
            }

            21 -> {
                val view = input as View
                (target as RankingRecyclerGridViewAdapter.ViewHolder).let { x ->
                    if (x.adapterPosition != RecyclerView.NO_POSITION) {
                        val adapter = argument as RankingRecyclerGridViewAdapter
                        val onItemClick = adapter.listener
                        // The item and position come from this grid adapter, but the click is
                        // reported through the outer RankingViewHolder's listener, with the
                        // ranking that holder has bound.
                        val rankingProduct = adapter.currentList[x.adapterPosition]
                        val adapterPosition = x.adapterPosition
                        onItemClick.onProductClick(rankingProduct, adapterPosition)
                    }
                }
                Unit
            }

            22 -> {
                val view = input as View
                (target as RankingViewHolder).binding.mRanking?.let { ranking ->
                    (argument as RankingViewHolder.Listener).onRankingClick(ranking)
                }
                Unit
            }

            23 -> {
                val view = input as View
                (target as SubscribedAuthorsAdapter.ViewHolder).let { x ->
                    if (x.adapterPosition != RecyclerView.NO_POSITION) {
                        val adapter = argument as SubscribedAuthorsAdapter
                        val onItemClick = adapter.listener
                        // The adapter's listener carries its own holder; the click is reported
                        // with that holder's bound author and is dropped when no author is bound,
                        // even at a valid position.
                        val item = adapter.currentList[x.adapterPosition] as SubscribedAuthorProduct
                        onItemClick.holder.binding.subscribedAuthor?.let { author ->
                            onItemClick.listener.onAuthorProductClicked(author, item)
                        }
                    }
                }
                Unit
            }

            24 -> {
                // The trending-now layout here binds no id to name the event by, so nothing is
                // logged.
                input as View
                // The casts still run, so a mismatched target or argument fails here although no
                // action follows.
                target as TrendingNowViewHolder
                argument as TrendingNowViewHolder.Listener
                Unit
            }

            25 -> {
                val builder = input as WebtoonParamBuilder
                val sender = target as RecommendListLogSender
                // Parameters enter the builder in this order: content id, referrer, referrer menu,
                // then every entry of the captured map, added last.
                a_2.s(builder, "content_id", "name", "content_id", sender.contentId)
                builder.putParam(sender.referrer, "referrer")
                builder.putParam(sender.referrerMenu, "referrer_menu")
                @Suppress("UNCHECKED_CAST")
                builder.addMapValues(argument as Map<String, Any?>)
                Unit
            }

            26 -> {
                val sharedPreferences = input as AppSharedPreferences
                val genderContentFiltersPref = sharedPreferences.genderContentFiltersPref
                // The preferences are not changed in place; a copy with the filter's name paired
                // to the gender's name is returned, and this is the only case whose result carries
                // data, so the caller must keep it.
                sharedPreferences.copy(
                    genderContentFiltersPref = genderContentFiltersPref.copy(
                        filters = genderContentFiltersPref.filters + Pair(
                            (target as GenderContentFilters).name,
                            (argument as Gender).name
                        )
                    )
                )
            }

            27 -> {
                // The item id is the input; the launch uses the context of the captured
                // ComposeView.
                val itemId = input as String
                (target as IndiesCustomTagListFragment).appProvider.launchOriginal(
                    (argument as ComposeView).context,
                    itemId
                )
                Unit
            }

            28 -> {
                val newCount = input as Int
                val prefUtils = target as PrefUtils
                // The stored count defaults to 0 when the key is absent, so a first call with 0
                // reports no change.
                val lastCount = prefUtils.preferences.getInt("BBS_NOTICE_NEW_COUNT_VER_2", 0)
                val onResult = argument as Function1<Boolean, Unit>
                // With 3 stored and 5 passed, 5 is written and true reported; a following call
                // with 5 finds them equal and reports false.
                if (lastCount != newCount) {
                    Timber.d("newCount = %d", newCount)
                    val edit = prefUtils.preferences.edit()
                    edit.putInt("BBS_NOTICE_NEW_COUNT_VER_2", newCount)
                    // commit writes synchronously, so the new count is saved before the callback
                    // runs.
                    edit.commit()
                    onResult.invoke(true)
                } else {
                    onResult.invoke(false)
                }
                Unit
            }

            else -> {
                // Reached by every caseIndex not matched above, including negatives and values
                // past 28.
                val notification = input as NotificationListResponse.Notification
                InAppNotificationLogSender.sendNoticeClosed("periodic_week", notification)
                val draveRioFragment = target as DraveRioFragment
                // An activity-scoped ViewModelProvider gives the instance shared by all fragments
                // of that activity, so clearing the newest notification here clears it for them
                // too; the fragment's own ViewModel is cleared next.
                ViewModelProvider(draveRioFragment.requireActivity())[UnreadNewestViewModel::class.java].setNewestNotification(null)
                draveRioFragment.viewModel.updateNotification(null)
                val composeView = argument as ComposeView
                val context = composeView.context
                // Only with a context are the notification's key and timestamp added to the ignore
                // list; without one that step is skipped while the clearing above still happens.
                if (context != null) {
                    NotificationListUtil.addNotificationToIgnoreList(
                        context as Context,
                        notification.key,
                        notification.timestamp
                    )
                }
                Unit
            }
        }
    }
}
