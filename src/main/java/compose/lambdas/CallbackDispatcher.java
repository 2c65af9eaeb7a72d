/*
 * Runs one of twenty actions, chosen by caseIndex, when invoked with no arguments, using target as
 * the receiver and argument as the value. Most cases cast target to a Kotlin function and pass it
 * argument or a field read from it. Other cases hand an event back to a view model, remove a view
 * from its parent, or change shared state before running a follow-up callback. Each index decides
 * what types target and argument must have, and a mismatch throws ClassCastException only when
 * invoke runs, not at construction.
 */
package compose.lambdas;

import android.view.ViewGroup;

import androidx.compose.runtime.State;
import androidx.compose.ui.platform.ComposeView;

import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.FriendData;
import jp.quatenex.linemanga.android.data.ReviewUIModel;
import jp.quatenex.linemanga.android.data.SortType;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct;
import jp.quatenex.linemanga.android.data.search.SearchResultTagState;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.WishListEvent;
import jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookListItemState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeUiEvent;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListEvent;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel;
import jp.quatenex.linemanga.android.repository.BookListTagListType;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallbackDispatcher implements Function0 {
    /**
     * Selects the switch case; 0 to 18 have their own branches, and any other value, including a
     * negative one, takes the default.
     */
    public final int caseIndex;
    /**
     * Receiver of the action, whose required type depends on caseIndex: for example a Function1
     * for case 0, a ViewGroup for case 8, or a boxed Integer that may be null for case 14.
     */
    public final Object target;
    /**
     * Payload of the action; for cases 10 and 12 it is a Function0 that runs after the target's
     * state change.
     */
    public final Object argument;

    public CallbackDispatcher(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                // Cases 0 and 1 forward only the book of the list item state, not the whole state
                // object.
                Book updateUiState = ((BookListItemState) argument).book;
                ((Function1) target).invoke(updateUiState);
                return Unit.INSTANCE;
            }
            case 1: {
                Book updateUiState = ((PeriodicListItemState) argument).book;
                ((Function1) target).invoke(updateUiState);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Function1) target).invoke((CustomTagListOrder) argument);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Function1) target).invoke((ReviewUIModel) argument);
                return Unit.INSTANCE;
            }
            // Cases 4, 7, 11 and 17 pass the event in argument to the removeEvent method of the
            // view model in target.
            case 4: {
                ((ReviewListViewModel) target).removeEvent((ReviewListEvent) argument);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Function1) target).invoke((SortType) argument);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Function1) target).invoke((FriendData) argument);
                return Unit.INSTANCE;
            }
            case 7: {
                ((ShortenChargeViewModel2) target).removeEvent((ShortenChargeUiEvent) argument);
                return Unit.INSTANCE;
            }
            // Detaches the ComposeView in argument from the ViewGroup in target.
            case 8: {
                ((ViewGroup) target).removeView((ComposeView) argument);
                return Unit.INSTANCE;
            }
            case 9: {
                // The three state fields go to the Function3 in type, id, banner URL order; id and
                // URL are both Strings, so swapping them would still compile.
                TagListViewModel.TagListUiState state = (TagListViewModel.TagListUiState) argument;
                BookListTagListType tagListType = state.tagListType;
                String tagId = state.tagId;
                String tagBannerClickUrl = state.tagBannerClickUrl;
                ((Function3) target).invoke(tagListType, tagId, tagBannerClickUrl);
                return Unit.INSTANCE;
            }
            case 10: {
                BookshelfMenuViewModel macro = (BookshelfMenuViewModel) target;
                // The preference is written before the callback runs, so anything the callback
                // reads already sees PREF_KEY_IS_BACKUP_SHOWED as true.
                macro.prefUtils.putBoolean("PREF_KEY_IS_BACKUP_SHOWED", true);
                ((Function0) argument).invoke();
                return Unit.INSTANCE;
            }
            case 11: {
                ((BookshelfViewModel) target).removeEvent((BookshelfEvent) argument);
                return Unit.INSTANCE;
            }
            case 12: {
                BookshelfViewModel macro2 = (BookshelfViewModel) target;
                MutableStateFlow flow = macro2.mutableUiState;
                // toggle edit mode atomically
                for (; ; ) {
                    Object prevValue = flow.getValue();
                    BookshelfUiState current = (BookshelfUiState) prevValue;
                    BookshelfUiState nextState = BookshelfUiState.copy(
                            current,
                            !current.isEditMode,
                            false,
                            null,
                            null,
                            14
                    );
                    // compareAndSet succeeds only if the flow still holds prevValue. On failure
                    // the loop rereads the value and rebuilds the copy, so a concurrent update is
                    // not overwritten and edit mode flips once per call. The callback in argument
                    // runs only after the new state is stored.
                    if (flow.compareAndSet(prevValue, nextState)) {
                        break;
                    }
                }
                ((Function0) argument).invoke();
                return Unit.INSTANCE;
            }
            case 13: {
                ((Function1) target).invoke((BookshelfTab) argument);
                return Unit.INSTANCE;
            }
            case 14: {
                Integer count = (Integer) target;
                // A null count skips the header update and still returns Unit; otherwise the
                // unboxed value, for example 12, becomes the header's book count.
                if (count != null) {
                    int totalCount = count.intValue();
                    ((PurchasedByIntegratedIdListHeader) argument).setBookCount(totalCount);
                }
                return Unit.INSTANCE;
            }
            // Cases 15 and 16 read the tag list from the State when invoke runs, so the log
            // carries the value current at that moment, not the value from when the dispatcher was
            // created.
            case 15: {
                //target = logSender context
                //argument = State<ReadHistoryUiState> uiState
                List<SearchResultTagState> searchTagStateList =
                        ((ReadHistoryUiState) ((State) argument).getValue()).searchTagStateList;
                ((ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1) target).sendLog(
                        searchTagStateList
                );
                return Unit.INSTANCE;
            }
            case 16: {
                //target = logSender context
                //argument = State<SubscriptionsUiState> uiState
                List<SearchResultTagState> searchTagStateList =
                        ((SubscriptionsUiState) ((State) argument).getValue()).searchTagStateList;
                ((SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1) target).sendLog(
                        searchTagStateList
                );
                return Unit.INSTANCE;
            }
            case 17: {
                ((WishListViewModel) target).removeEvent((WishListEvent) argument);
                return Unit.INSTANCE;
            }
            case 18: {
                // Only the landing product id is passed on, as a String, to the Function1 in
                // target.
                String productId =
                        ((RecommendPopupViewerProduct) argument).getLandingProductId();
                ((Function1) target).invoke(productId);
                return Unit.INSTANCE;
            }
            // Reached by every index other than 0 to 18, so an unexpected index treats argument as
            // a SearchTagResultOrder and may throw ClassCastException.
            default:
                ((Function1) target).invoke((SearchTagResultOrder) argument);
                return Unit.INSTANCE;
        }
    }
}
