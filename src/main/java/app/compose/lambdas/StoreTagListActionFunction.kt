/*
 * Turns one untyped argument into a fragment action, with the action picked by the kind fixed at
 * construction and the argument cast to the type that kind expects, so a wrong type throws
 * ClassCastException. Kind 0 reloads the tag list from its first page, kind 1 opens a book in the
 * viewer, kind 2 logs a banner impression, and the rest open book detail or landing screens; every
 * call returns Unit.
 */
package app.compose.lambdas

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListLogSender
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import kotlinx.coroutines.flow.update

class StoreTagListActionFunction(
    private val fragment: StoreTagListFragment,
    private val kind: Int
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val event = value as Event<Boolean>
                // Comparing with true makes a null or false result skip the reload.
                if (event.getContentIfNotHandled() == true) {
                    val viewModel = fragment.tagListViewModel
                    // Reset the paging state before the list is loaded again.
                    viewModel.mutableUiState.update {
                        it.copy(
                            errorMessage = null,
                            isLoading = false,
                            items = emptyList(),
                            nextCursor = null,
                            page = 1,
                            hasNext = true
                        )
                    }
                    // Runs after the reset, so the fetch starts from page 1 with no cursor and an
                    // empty list.
                    viewModel.fetchTagList()
                }
            }

            1 -> {
                val book = value as Book
                fragment.appProvider.openBookViewer(fragment.activity, book.book_unique_id)
            }

            2 -> {
                val selected = value as String?
                val tagListName = fragment.logSender.tagListName
                val tab = fragment.tagListViewModel.uiState.value.tab
                // Case-sensitive check against the last logged name; storing selected afterwards
                // stops the same tag from being logged again on the next call.
                if (!tagListName.equals(selected, ignoreCase = false)) {
                    val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                        .setScreen(StoreTagListLogSender.tagListLogName(tab))
                        .setMenu("custom_tag_book_banner")
                        .setTagId(selected)
                    LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                    fragment.logSender.tagListName = selected
                }
            }

            3 -> fragment.openBookDetail((value as StoreTagListViewModel.StoreTagListItem).book)
            else -> (value as StoreTagListViewModel.StoreTagListItem).book.freeBook?.let(fragment::openBookLanding)
        }
        return Unit
    }
}
