/*
 * Packs the arguments of one of three composable calls into shared generic fields, so a single
 * Function2 type can replay any of them. Each constructor fixes kind and spreads its parameters
 * over the Object and boolean slots in its own order. invoke casts the slots back to the types
 * that kind's composable expects and passes the Composer plus two change-flag words. A slot
 * therefore means different things per kind, so any change to a constructor's mapping has to be
 * mirrored in its invoke branch.
 */
package app.compose.lambda;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;
import jp.quatenex.linemanga.android.feature_bookshelf.component.TagAndZeroPassKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.RemindGridThumbnailSetKtKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda shared by three composables; kind selects which one is called.
public final class BookshelfSectionLambda implements Function2 {
    public final int kind;
    /**
     * Untyped slots whose content depends on kind: first is a List for kind 0, a Modifier for kind
     * 1 and an IntegratedProductId for kind 2.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Boolean slots whose meaning also depends on kind.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object sixth;
    public final Object seventh;
    public final boolean thirdFlag;
    /**
     * Typed as kotlin.Function because it holds a Function0 for kinds 0 and 1 but a Function1 for
     * kind 2.
     */
    public final Function callback;
    /**
     * Flags for the first parameter group; invoke sets their low bit before updateChangedFlags,
     * e.g. 2 becomes 3.
     */
    public final int changed;
    /**
     * Flags for the remaining parameters, normalized without forcing any bit.
     */
    public final int changed1;

    /**
     * Kind 1 constructor, for RemindGridThumbnailSet. The object parameters fill first through
     * seventh in order, and onClick goes to callback.
     */
    public BookshelfSectionLambda(Modifier modifier, String firstText, Integer firstNumber, String secondText,
            Integer secondNumber, boolean firstFlag, boolean secondFlag, Thumbnails thumbnails, Integer thirdNumber,
            boolean thirdFlag, Function0 onClick, int changed, int changed1) {
        kind = 1;
        first = modifier;
        second = firstText;
        third = firstNumber;
        fourth = secondText;
        fifth = secondNumber;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        sixth = thumbnails;
        seventh = thirdNumber;
        this.thirdFlag = thirdFlag;
        callback = onClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int i = kind;
        Composer composer = (Composer) o;
        switch (i) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
                    // The casts mirror the kind 0 constructor: the list state is in third, the two
                    // lists are in first and second, and the second and third actions come from
                    // fifth and sixth.
                    TagAndZeroPassKt.TagAndZeroPass((List) first, (LazyListState) third, (List) second,
                            (Function1) fourth, (Function0) callback, (ZeroPass) seventh, (Function0) fifth, firstFlag,
                            secondFlag, thirdFlag, (Function0) sixth, composer, updateChangedFlags,
                            updateChangedFlags1);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
                    String text = (String) second;
                    boolean flag = thirdFlag;
                    Function0 onClick = (Function0) callback;
                    RemindGridThumbnailSetKtKt.RemindGridThumbnailSet((Modifier) first, text, (Integer) third,
                            (String) fourth, (Integer) fifth, firstFlag, secondFlag, (Thumbnails) sixth,
                            (Integer) seventh, flag, onClick, composer, updateChangedFlags, updateChangedFlags1, 0);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
                    // Only kind 2 reaches this branch, since no constructor sets any other value;
                    // the header and view model come from sixth and seventh.
                    PurchasedByIntegratedIdListHeader header = (PurchasedByIntegratedIdListHeader) sixth;
                    PurchasedByIntegratedIdBookViewModel viewModel = (PurchasedByIntegratedIdBookViewModel) seventh;
                    // The product id is read from first and the LocalBroadcastManager from third,
                    // matching the kind 2 constructor.
                    PurchasedByIntegratedIdBookScreenKt.PurchasedByIntegratedIdBookScreen(firstFlag,
                            (Function1) fourth, secondFlag, (IntegratedProductId) first, thirdFlag, (Function1) second,
                            (LocalBroadcastManager) third, (Function1) callback, (Function1) fifth, header, viewModel,
                            composer, updateChangedFlags, updateChangedFlags1, 0);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 0 constructor, for TagAndZeroPass. Note the order: the LazyListState goes to third, the
     * second list to second, and zeroPass to seventh.
     */
    public BookshelfSectionLambda(List firstList, LazyListState listState, List secondList, Function1 itemCallback,
            Function0 firstAction, ZeroPass zeroPass, Function0 secondAction, boolean firstFlag, boolean secondFlag,
            boolean thirdFlag, Function0 thirdAction, int changed, int changed1) {
        kind = 0;
        first = firstList;
        third = listState;
        second = secondList;
        fourth = itemCallback;
        callback = firstAction;
        seventh = zeroPass;
        fifth = secondAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        sixth = thirdAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Kind 2 constructor, for PurchasedByIntegratedIdBookScreen. The first Function1 goes to
     * fourth, the third to callback and the fourth to fifth.
     */
    public BookshelfSectionLambda(boolean firstFlag, Function1 firstCallback, boolean secondFlag,
            IntegratedProductId productId, boolean thirdFlag, Function1 secondCallback,
            LocalBroadcastManager broadcastManager, Function1 thirdCallback, Function1 fourthCallback,
            PurchasedByIntegratedIdListHeader header, PurchasedByIntegratedIdBookViewModel viewModel, int changed,
            int changed1) {
        kind = 2;
        this.firstFlag = firstFlag;
        fourth = firstCallback;
        this.secondFlag = secondFlag;
        first = productId;
        this.thirdFlag = thirdFlag;
        second = secondCallback;
        third = broadcastManager;
        callback = thirdCallback;
        fifth = fourthCallback;
        sixth = header;
        seventh = viewModel;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
