/*
 * Runs deferred routing work for the main activity: it turns a delivered Parcelable into tab
 * switches, fragments, dialogs or book openings. The class is a Runnable that carries the
 * activity, the Parcelable and a branch number, so it can be posted to a handler and run later.
 * Branch 0 reads the Parcelable as an ActivityResult and updates mission and popup state. Any
 * other branch reads it as an Intent and checks it in order: staleness, global logout, the
 * open-book flag, the tab type, URL-scheme handling, and finally a series of custom action
 * strings. Each step works through the activity's handler, tabDelegator and view models.
 */
package jp.quatenex.linemanga.android

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks2.DismissHandler
import app.callbacks2.FragmentShowTask
import app.callbacks2.WeeklyTabRunnable
import app.dispatch.DispatchRunnable
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListFragment
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.RewardCoinPopupWindow
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.reward.RewardState
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.isRetainInRecents
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The branch decides how parcelable is cast: 0 expects an ActivityResult and any other value
 * expects an Intent, so a mismatched pair throws ClassCastException at the cast.
 */
class IntentRoutingRunnable(
    val activity: LineMangaMainActivity,
    val parcelable: Parcelable,
    val branch: Int,
) : java.lang.Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                // When sharedViewModel.ready is true, only the recommend dialog manager is cleared
                // and the result data is ignored; otherwise the mission sticker and the close
                // popup are handled.
                if (activity.sharedViewModel.ready) {
                    DradeDexRecommendDialogManager.clear()
                } else {
                    // A result without data leaves data null, and missionSticker is then set to
                    // null rather than left unchanged.
                    val data = (parcelable as ActivityResult).data
                    activity.missionEventDelegator.missionSticker =
                        data?.getSerializableExtra("mission_sticker") as MissionSticker?
                    activity.lineMangaMainViewModel.run { viewModelScope.launch { fetchViewerClosePopup() } }
                }
                // Branch 0 never reaches the Intent routing below.
                return
            }

            else -> {
                // Without a tab host the whole intent is dropped, including the action checks that
                // do not involve tabs.
                if (activity.tabDelegator.tabHost == null) {
                    return
                }

                val intent = parcelable as Intent

                var issueTime: Long
                var isGlobalLogout: Boolean
                var isOpenBook: Boolean
                var isOpenNextBook: Boolean
                var book: Book?
                var isOpenDialog: Boolean
                var tabType: TabType?
                var bookShelfData: BookShelfData?
                var uri: Uri?

                issueTime = intent.getLongExtra("intent_issue_time", -1L)
                // A missing intent_issue_time extra gives -1, which the next check treats as never
                // stale.
                Timber.d("intent issueTime:%d", issueTime)
                // Ignore intents issued more than 10 seconds ago
                if (!(issueTime == -1L || System.currentTimeMillis() - issueTime <= 10000L)) {
                    return
                }

                isGlobalLogout = intent.getBooleanExtra("global_logout_flag", false)
                Timber.d("isGlobalLogout = %b", isGlobalLogout)

                if (isGlobalLogout) {
                    // Logout takes precedence over every other extra, and is_for_unregister
                    // defaults to false when absent.
                    activity.startLoginActivity(intent.getBooleanExtra("is_for_unregister", false))
                    return
                } else {
                    isOpenBook = intent.getBooleanExtra("open_book_flag", false)
                    Timber.d("isOpenBook:%b", isOpenBook)

                    // isOpenNextBook is read here but only used when the book is not yet on the
                    // shelf.
                    isOpenNextBook = intent.getBooleanExtra("open_next_book_flag", false)
                    if (isOpenBook) {
                        book =
                            intent.getSerializableExtra("book_data") as Book?
                        if (book != null) {
                            isOpenDialog = intent.getBooleanExtra("is_open_dialog_flag", false)
                            // The shelf lookup uses book_unique_id, while the fallback detail
                            // screen below uses book.id.
                            bookShelfData =
                                BookShelfManager.getInstance().findBookShelfDataById(book.book_unique_id)

                            if (bookShelfData != null) {
                                // A book already on the shelf is handed to DispatchRunnable branch
                                // 22, posted to run after the current message.
                                activity.handler
                                    .post(DispatchRunnable(22, bookShelfData, activity))
                            } else {
                                // A book not on the shelf opens its detail screen on the STORE
                                // tab, passing the dialog and next-book flags.
                                activity.addTabFragment(
                                    TabType.STORE,
                                    BookDetailFragment.newInstanceWithOptions(
                                        book.id,
                                        isOpenDialog,
                                        isOpenNextBook,
                                    ),
                                )
                            }
                        }
                    } else {
                        // tab_type is optional; when absent, only the URL-scheme and action checks
                        // below run.
                        tabType =
                            intent.getSerializableExtra("tab_type") as TabType?
                        if (tabType != null) {
                            if (tabType === TabType.BOOKSHELF) {
                                val openViewerId = intent.getStringExtra("open_viewer_id")
                                // In the bookshelf tab, a non-empty open_viewer_id takes priority
                                // over book_data.
                                if (!TextUtils.isEmpty(openViewerId)) {
                                    val data =
                                        BookShelfManager.getInstance().findBookShelfData(openViewerId)
                                    // If no shelf entry matches, the return below still applies,
                                    // so nothing is shown and no action check runs.
                                    if (data != null) {
                                        val openedBook = BookShelfData.toBook(data)
                                        activity.dismissCommonDialog()
                                        // The dialog is dismissed and the bookshelf tab selected
                                        // first, and opening the book is delayed 300 ms so it runs
                                        // in a later handler message than the tab switch.
                                        activity.tabDelegator.setCurrentTab(TabType.BOOKSHELF, true)
                                        activity.handler
                                            .postDelayed({ activity.openBook(openedBook, true) }, 300L)
                                        return
                                    }
                                    return
                                } else {
                                    book =
                                        intent.getSerializableExtra("book_data") as Book?
                                    if (book != null) {
                                        activity.openBookWhenReady(book)
                                        // reward_coin defaults to 0, so the popup appears only for
                                        // a positive count, anchored to the window's decor view.
                                        val rewardCoin = intent.getIntExtra("reward_coin", 0)
                                        if (rewardCoin > 0) {
                                            RewardCoinPopupWindow.show(
                                                activity,
                                                activity.getWindow().getDecorView(),
                                                rewardCoin,
                                                DismissHandler(activity, 0),
                                            )
                                        }
                                    } else {
                                        // Without book_data the call is still made, with a null
                                        // book.
                                        activity.openBookWhenReady(null as Book?)
                                    }
                                }
                            } else {
                                // Every tab type other than BOOKSHELF only switches the tab,
                                // passing false where the bookshelf path passes true.
                                activity.tabDelegator.setCurrentTab(tabType, false)
                            }
                        }
                        val action = intent.getAction()
                        val hasUrlScheme = intent.getBooleanExtra("has_url_scheme", false)
                        Timber.d("hasUrlScheme:%b", hasUrlScheme)
                        // Either a real VIEW action or the has_url_scheme extra enables scheme
                        // handling, and this runs after any tab switch above.
                        if ("android.intent.action.VIEW" == action || hasUrlScheme) {
                            try {
                                // The URI is resolved and opened only when isRetainInRecents is
                                // false for this intent.
                                if (!intent.isRetainInRecents) {
                                    uri = activity.resolveAppLinkUri(intent.getData())
                                    if (uri != null) {
                                        // The value is copied into a val so the coroutine captures
                                        // a fixed non-null Uri instead of the reassignable var.
                                        val schemeUri: Uri = uri
                                        activity.lifecycleScope
                                            .launch { activity.openSchemeUri(schemeUri) }
                                    }
                                }
                            } catch (exp: Throwable) {
                                // Only the host and path are logged, leaving out the scheme and
                                // query, and runCatching keeps building this text from throwing
                                // inside the catch.
                                val readableUri = runCatching {
                                    val data: Uri? = intent.getData()
                                    if (data != null) "host " + data.getHost() + ", path: " + data.getPath() else null
                                }.getOrNull()
                                Timber.Forest.e(
                                    exp,
                                    "Invalid url scheme: " + readableUri,
                                )
                            }
                        }
                        // The action checks are separate ifs, not else-ifs; an intent carries one
                        // action, so at most one of them matches.
                        if ("linemanga.intent.action.OPEN_BOOK_DETAIL" == action) {
                            val productId = intent.getStringExtra("product_id")
                            // A minimal Book is built with only an id and an empty productName;
                            // productId may be null when the extra is missing.
                            book = Book()
                            book.productName = ""
                            book.id = productId
                            activity.lineMangaMainViewModel
                                .moveToBookDetail(book)
                        }
                        if ("linemanga.intent.action.OPEN_STORE_BOOK_DETAIL" == action) {
                            val storeProductId = intent.getStringExtra("product_id")
                            val storeOpenViewerId = intent.getStringExtra("open_viewer_id")

                            // A direct detail fragment on the HOME tab needs both ids; otherwise
                            // the view model is given only the product id, as an empty string when
                            // missing.
                            if (!TextUtils.isEmpty(storeOpenViewerId) && !TextUtils.isEmpty(
                                    storeProductId,
                                )
                            ) {
                                // The !! holds because TextUtils.isEmpty returned false, which
                                // excludes null.
                                activity.addTabFragment(
                                    TabType.HOME,
                                    ProductDetailFragment.Companion.createInstance(
                                        storeProductId!!,
                                        null,
                                        storeOpenViewerId,
                                        false,
                                        false,
                                    ),
                                )
                            } else {
                                val detailProductId =
                                    intent.getStringExtra("product_id") ?: ""
                                activity.lineMangaMainViewModel
                                    .moveToStoreBookDetail(detailProductId)
                            }
                        }

                        if ("linemanga.intent.action.OPEN_PERIODIC_PRODUCT_DETAIL" == action) {
                            val periodicProductId = intent.getStringExtra("product_id")
                            val periodicOpenViewerId = intent.getStringExtra("open_viewer_id")
                            // A missing or empty product_id makes this action a no-op.
                            if (!TextUtils.isEmpty(periodicProductId)) {
                                val fragment =
                                    ProductDetailFragment.newInstanceForProductId(
                                        periodicProductId!!,
                                        periodicOpenViewerId,
                                    )
                                // With a viewer id the fragment is added on top of the HOME tab;
                                // without one it replaces the HOME tab's fragment.
                                if (!TextUtils.isEmpty(periodicOpenViewerId)) {
                                    activity.addTabFragment(
                                        TabType.HOME,
                                        fragment,
                                    )
                                } else {
                                    activity.replaceTabFragment(
                                        TabType.HOME,
                                        fragment,
                                    )
                                }
                            }
                        }
                        // This reads the same extras as the previous action, but shows the
                        // fragment through showFragment without choosing a tab.
                        if ("linemanga.intent.action.OPEN_PERIODIC_PRODUCT_DETAIL_IN_CURRENT_TAB" == action) {
                            val periodicProductId =
                                intent.getStringExtra("product_id")
                            val periodicOpenViewerId =
                                intent.getStringExtra("open_viewer_id")
                            if (!TextUtils.isEmpty(periodicProductId)) {
                                activity.showFragment(
                                    ProductDetailFragment.newInstanceForProductId(
                                        periodicProductId!!,
                                        periodicOpenViewerId,
                                    ),
                                )
                            }
                        }

                        if ("linemanga.intent.action.OPEN_INDIES_PRODUCT_DETAIL" == action) {
                            val indiesProductId = intent.getStringExtra("indies_product_id")
                            // A missing or empty indies_product_id makes this action a no-op.
                            if (!TextUtils.isEmpty(indiesProductId)) {
                                val indiesOpenViewerId =
                                    intent.getStringExtra("open_viewer_id")
                                // Both outcomes build the fragment from the same two values and
                                // post the same WeeklyTabRunnable with branch 0, so showing it
                                // happens in a later handler message.
                                if (!TextUtils.isEmpty(
                                        indiesOpenViewerId,
                                    )
                                ) {
                                    val productDetailFragment =
                                        IndiesProductDetailFragment.newInstance(
                                            indiesProductId,
                                            indiesOpenViewerId,
                                        )
                                    activity.handler
                                        .post(
                                            WeeklyTabRunnable(
                                                activity,
                                                FragmentShowTask(
                                                    productDetailFragment,
                                                    activity,
                                                ),
                                                0,
                                            ),
                                        )
                                } else {
                                    val productDetailFragment =
                                        IndiesProductDetailFragment.newInstance(
                                            indiesProductId,
                                            indiesOpenViewerId,
                                        )
                                    activity.handler
                                        .post(
                                            WeeklyTabRunnable(
                                                activity,
                                                FragmentShowTask(
                                                    productDetailFragment,
                                                    activity,
                                                ),
                                                0,
                                            ),
                                        )
                                }
                            }
                        }
                        if ("linemanga.intent.action.OPEN_AUTHOR_BOOK_LIST" == action) {
                            // Missing author extras become empty strings, so the fragment is
                            // always created.
                            val authorId =
                                intent.getStringExtra("author_id") ?: ""
                            val authorName =
                                intent.getStringExtra("author_name") ?: ""
                            activity.showFragment(
                                AuthorProductListFragment.Companion.newInstance(
                                    authorId,
                                    authorName,
                                ),
                            )
                        }

                        if ("linemanga.intent.action.OPEN_INDIES_AUTHOR_BOOK_LIST" == action) {
                            val authorId =
                                intent.getStringExtra("author_id") ?: ""
                            val authorName =
                                intent.getStringExtra("author_name") ?: ""
                            // This uses the same extras as the author list above, but opens the
                            // indies author list fragment.
                            activity.showFragment(
                                IndiesAuthorProductListFragment.Companion.newInstance(
                                    authorId,
                                    authorName,
                                ),
                            )
                        }

                        if ("linemanga.intent.action.OPEN_OFFERWALL" == action) {
                            // The offer wall opens with the NORMAL type and a null third argument.
                            RewardState.openOfferWall(
                                activity,
                                RewardState.OfferWallType.NORMAL,
                                null,
                            )
                        }

                        if ("linemanga.intent.action.OPEN_WEBVIEW" == action) {
                            // Every webview extra is optional: the strings may be null and the two
                            // flags default to false.
                            val webViewTitle =
                                intent.getStringExtra("webview_title")
                            val webViewUrl = intent.getStringExtra("webview_url")
                            val webViewHtml = intent.getStringExtra("webview_html")
                            val webViewHideHeader =
                                intent.getBooleanExtra("webview_hide_header", false)
                            val webViewFullscreen =
                                intent.getBooleanExtra("webview_fullscreen", false)
                            activity.openIabUrl(
                                webViewTitle,
                                webViewUrl,
                                webViewHtml,
                                webViewHideHeader,
                                webViewFullscreen,
                            )
                        }
                        // Nothing follows the action checks, so this return only ends run.
                        return
                    }
                }
            }
        }
    }
}
