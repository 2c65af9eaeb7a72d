/*
 * Dispatches search home clicks by index, casting the untyped argument to the type each branch
 * expects and routing through the fragment's screen router and view models. Index 0 opens product
 * detail, 1 opens a tag list or tag result screen depending on the section type, 2 opens search
 * with a string, and any other index handles a notification click.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagResultListAction
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender

internal fun SearchHomeClickHandler(
    fragment: SearchHomeFragment,
    index: Int
): (Any) -> Unit = { action ->
    when (index) {
        0 -> {
            val searchProduct = action as SearchProduct
            val productId = searchProduct.productId
            // Periodic products open through openProductDetail and others through
            // openProductDetailFromId, with the same product id in both cases.
            if (searchProduct.isPeriodic) {
                fragment.screenRouter.openProductDetail(fragment.activity, productId)
            } else {
                fragment.screenRouter.openProductDetailFromId(fragment.activity, productId)
            }
        }

        1 -> {
            val component = action as SearchComponentListSectionV2
            // Branches follow the declaration order of the section type
            when (component.type.ordinal) {
                // Ordinals 0 and 1 both push a new tag list screen.
                1 -> fragment.pushFragment(
                    SearchMainTagListFragment()
                )

                0 -> fragment.pushFragment(
                    SearchMainTagListFragment()
                )

                // Ordinals 2 and 3 open a popularity-sorted tag result only when the section is a
                // product list whose header is an action header carrying a tag-result action. Any
                // other shape does nothing.
                3, 2 -> {
                    component.let { tagList ->
                        if (tagList is SearchComponentProductListSectionV2) {
                            tagList.header.let { header ->
                                if (header is SearchComponentActionHeader) {
                                    header.action.let { tagAction ->
                                        if (tagAction is SearchComponentTagResultListAction) {
                                            // The Tag carries only the action's search tag id, and
                                            // the section id and "search" label are passed
                                            // alongside it.
                                            fragment.pushFragment(
                                                SearchTagResultFragment.newInstanceByPopularity(
                                                    Tag(
                                                        "",
                                                        tagAction.searchTagId,
                                                        ""
                                                    ),
                                                    "search",
                                                    tagList.id
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                else -> Unit
            }
        }

        2 -> {
            fragment.appProvider.openSearch(fragment.activity, action as String)
        }

        else -> {
            // The notification is cast and logged as shown first. Then all unread items are marked
            // read, the home notification is reset to null, and the notification list opens.
            InAppNotificationLogSender.sendNoticeShown(
                "search",
                action as NotificationListResponse.Notification
            )
            fragment.unreadNewestViewModel.markAllAsRead(null)
            fragment.homeViewModel.setNotification(null)
            fragment.screenRouter.showFragment(fragment.activity, NotificationListFragment())
        }
    }
}
