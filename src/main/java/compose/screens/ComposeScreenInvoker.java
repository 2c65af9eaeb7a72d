/*
 * Holds the arguments of one composable call and repeats that call when it is invoked as a
 * two-argument function with a Composer and an Integer flags value. A constructor stores up to
 * three arguments in the slots first, second and third, plus a changed mask and an id. The invoke
 * method switches on the id, casts each slot to the parameter type that target expects, and
 * forwards them together with the same Composer. The overloaded constructors differ only in which
 * slot each argument lands in, so the constructor used and the case read must agree on slot order.
 */
package compose.screens;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.quatenex.linemanga.android.data.BillingCoinItem;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton;
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton;
import jp.quatenex.linemanga.android.data.StoreRankingGenreType;
import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo;
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct;
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeScreenKt;
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeViewModel;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel;
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.notice.ProductDetailNoticeViewModel;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookListItemState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenFooterState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenHeaderKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenHeaderState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.UpDownBounceAnimationKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignListDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignListDialogSate;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.ItemSelectionLimitDialogState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogState;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingSkeletonKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.component.ThumbnailSectionKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.TagFlowRowKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes one of several composables on recomposition, selected by composableId.
public final class ComposeScreenInvoker implements Function2 {
    /**
     * Picks the branch in invoke. Each of 0 through 23 names one target, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int composableId;
    /**
     * The three slots have no fixed role. Each case casts them to different types and passes them
     * in a different order; for example case 1 passes first as a Book while case 0 passes it as a
     * Function1. If a slot's value does not match its case's cast, invoke throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Changed mask captured at construction. The invoke method never writes this field, but it ORs
     * in the lowest bit on each call before handing the mask to updateChangedFlags, so every
     * repeat sends that bit set.
     */
    public final int changed;

    /**
     * Plain form that stores arguments in slot order: obj in first, obj2 in second, obj3 in third.
     * When a caller's third argument is statically a Function0 or a Function1, Java's overload
     * rules prefer the more specific constructors below, and those place the arguments
     * differently.
     */
    public ComposeScreenInvoker(Object obj, Object obj2, Object obj3, int changed, int composableId) {
        this.composableId = composableId;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        int changed = this.changed;
        int composableId = this.composableId;
        Composer composer = (Composer) composerObject;
        Integer intValue = (Integer) flagsObject;
        switch (composableId) {
            case 0:
                {
                    // getClass() here and intValue() in other cases do the same job: each
                    // dereferences the Integer, throws NullPointerException on null, and discards
                    // its result.
                    intValue.getClass();
                    // Example: a stored changed of 6 becomes 6 | 1 = 7 before updateChangedFlags
                    // normalizes it, while an already odd mask such as 7 stays 7. Every branch
                    // repeats this step.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function0 function = (Function0) second;
                    ProductDetailNoticeViewModel model = (ProductDetailNoticeViewModel) third;
                    // Here first is the Function1, second the Function0 and third the view model.
                    // The Function0 constructor gives exactly that layout for the call new
                    // ComposeScreenInvoker(fn1, model, fn0, changed, 0).
                    ProductDetailNoticeScreenKt.ProductDetailNoticeScreen((Function1) first, function, model, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    intValue.intValue();
                    SimpleDateFormat dateFormat = BookDetailScreenKt.dateFormat;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Arguments go in the order first, third, second, not slot order, so a caller
                    // must put the Book in first, the String in third and the Function0 in second.
                    BookDetailScreenKt.BookDetailHeader((Book) first, (String) third, (Function0) second, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    intValue.intValue();
                    SimpleDateFormat dateFormat = BookDetailScreenKt.dateFormat;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The Book sits in second, and the two callbacks come from first and third, in
                    // that order.
                    BookDetailScreenKt.BookDetailActions((Book) second, (Function1) first, (Function1) third, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    intValue.intValue();
                    SimpleDateFormat dateFormat = BookDetailScreenKt.dateFormat;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // first is the ConstraintLayoutScope and second the reference the section is
                    // laid out against; case 4 uses the same two slots with a Book in third.
                    BookDetailScreenKt.CouponSection((ConstraintLayoutScope) first, (ConstrainedLayoutReference) second,
                            (DisplayCouponInfo) third, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    intValue.intValue();
                    SimpleDateFormat dateFormat = BookDetailScreenKt.dateFormat;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BookDetailScreenKt.BookSummarySection((ConstraintLayoutScope) first, (ConstrainedLayoutReference) second, (Book) third,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The String comes from first and the genre from third, but the callback in
                    // second goes last.
                    StoreRankingSkeletonKt.StoreRankingHeader((String) first, (StoreRankingGenreType) third, (Function0) second, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function1 function = (Function1) first;
                    Function1 function1 = (Function1) third;
                    // The view model is in second, and the callbacks in first and third are passed
                    // in that order after it.
                    DevicePurgeScreenKt.DevicePurgeScreen((DevicePurgeViewModel) second, function, function1, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The List from second goes first, then the callbacks from first and third.
                    DevicePurgeScreenKt.DeviceList((List) second, (Function1) first, (Function1) third, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The coin item is in second, the Function1 in first and the Modifier in
                    // third.
                    CoinPurchaseScreenKt.CoinItem((BillingCoinItem) second, (Function1) first, (Modifier) third, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    StoreTagListViewModel.StoreTagListUiState state = (StoreTagListViewModel.StoreTagListUiState) third;
                    Function0 function = (Function0) second;
                    // Cases 9, 11 and 23 share one layout: the Modifier in first, the UI state in
                    // third and a no-argument callback in second.
                    StoreTagListScreenKt.StoreTagListContent((Modifier) first, state, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BookListItemState state = (BookListItemState) third;
                    Function1 function = (Function1) first;
                    // Cases 10, 13 and the default branch share one layout: the Modifier in
                    // second, the state or product in third and a Function1 in first.
                    BookListItemKt.BookListItem((Modifier) second, state, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    GarriFenFooterState state = (GarriFenFooterState) third;
                    Function0 function = (Function0) second;
                    GarriFenFooterKt.GarriFenFooter((Modifier) first, state, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    GarriFenHeaderState state = (GarriFenHeaderState) third;
                    // Unlike the footer in case 11, the header takes a LazyListState from second
                    // instead of a callback.
                    GarriFenHeaderKt.GarriFenHeader((Modifier) first, (LazyListState) second, state, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PeriodicListItemState state = (PeriodicListItemState) third;
                    Function1 function = (Function1) first;
                    PeriodicListItemKt.PeriodicListItem((Modifier) second, state, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ComposableLambda lambda = (ComposableLambda) third;
                    // second is handed on as a plain Object with no cast, so this branch places no
                    // type on it; third must be a ComposableLambda.
                    UpDownBounceAnimationKt.UpDownBounceAnimation((Modifier) first, second, lambda, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Cases 15 and 16 both take a List in first and a Function2 in second. Case 15
                    // accepts any Modifier in third, while case 16 casts third to
                    // Modifier.Companion, so any other Modifier there throws ClassCastException.
                    TagFlowRowKt.TagFlowRow((List) first, (Function2) second, (Modifier) third, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function2 function = (Function2) second;
                    Modifier.Companion companion = (Modifier.Companion) third;
                    TagFlowRowKt.SearchResultTagFlowRow((List) first, function, companion, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Cases 17 to 19 share one layout: the dialog's MutableState in first, its
                    // state object in third and the no-argument callback in second.
                    CampaignListDialogKt.CampaignListDialog((MutableState) first, (CampaignListDialogSate) third, (Function0) second, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ItemSelectionLimitDialogKt.ItemSelectionLimitDialog((MutableState) first, (ItemSelectionLimitDialogState) third, (Function0) second,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PurchaseProgressDialogKt.PurchaseProgressDialog((MutableState) first, (PurchaseProgressDialogState) third, (Function0) second,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    intValue.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The reason list is in second and the current reason in third; the Function1
                    // from first goes last.
                    UserReportScreenKt.userReportReasonListView((List) second, (UserReportReason) third, (Function1) first, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function0 function = (Function0) second;
                    Modifier modifier = (Modifier) third;
                    // Cases 21 and 22 use the same slots and differ only in the button type
                    // expected in first and in the target they call.
                    ListItemBookKt.SecondaryActionButton((ListItemBookSecondaryActionButton) first, function, modifier, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function0 function = (Function0) second;
                    Modifier modifier = (Modifier) third;
                    ListItemBookKt.PrimaryActionButton((ListItemBookPrimaryActionButton) first, function, modifier, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TagListViewModel.TagListUiState state = (TagListViewModel.TagListUiState) third;
                    Function0 function = (Function0) second;
                    TagListScreenKt.TagListContent((Modifier) first, state, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            // Reached for any id outside 0 to 23. Such an id renders the thumbnail section, or
            // throws ClassCastException if the slots hold other types.
            default:
                {
                    intValue.getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    RecommendPopupViewerProduct product = (RecommendPopupViewerProduct) third;
                    Function1 function = (Function1) first;
                    ThumbnailSectionKt.thumbnailSection((Modifier) second, product, function, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Stores the callback in second, between the other two arguments: (a, b, fn) gives first = a,
     * second = fn, third = b.
     */
    public ComposeScreenInvoker(Object obj, Object obj2, Function0 function0, int changed, int composableId) {
        this.composableId = composableId;
        this.first = obj;
        this.third = obj2;
        this.second = function0;
        this.changed = changed;
    }

    /**
     * Moves the callback to first and shifts the others along: (a, b, fn) gives first = fn, second
     * = a, third = b.
     */
    public ComposeScreenInvoker(Object obj, Object obj2, Function1 function1, int changed, int composableId) {
        this.composableId = composableId;
        this.second = obj;
        this.third = obj2;
        this.first = function1;
        this.changed = changed;
    }

    /**
     * Takes the callback as its middle argument but still stores it in first, with obj in second
     * and obj2 in third: (a, fn, c) gives first = fn, second = a, third = c.
     */
    public ComposeScreenInvoker(Object obj, Function1 function1, Object obj2, int changed, int composableId) {
        this.composableId = composableId;
        this.second = obj;
        this.first = function1;
        this.third = obj2;
        this.changed = changed;
    }
}
