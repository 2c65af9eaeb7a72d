/*
 * Covers RemindDescriptionSet, PresentListItemView and PurchaseDetailBookItem2. Each constructor
 * sets caseId and spreads its arguments over four Object slots, two flags and onClick, and invoke
 * casts them back for its branch. The Object slots hold different types in each case, so a
 * constructor and its case must be changed together.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.PresentScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.RemindDescriptionSetKtKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that re-runs one of several composables when its recompose scope restarts.
 *
 * {@link #caseId} picks the composable. The fields store the arguments passed to it
 * at construction time, so that each {@code invoke(composer, ...)} repeats the same call.
 */
public final class ScreenDispatchLambda implements Function2 {
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final Object argD;
    /**
     * Holds a Function0 for cases 0 and 1 but the second Function1 callback for case 2, which is
     * why it is typed as the common Function.
     */
    public final Function onClick;
    public final boolean flagZ1;
    public final boolean flagZ2;
    /**
     * Changed mask of the first call, reused on every replay.
     */
    public final int changedFlags;
    public final int caseId;

    /**
     * For case 0 the arguments sit in the slots in the same order that RemindDescriptionSet takes
     * them.
     */
    public ScreenDispatchLambda(Modifier modifier, String text, Integer count, String subText, boolean flagZ1, boolean flagZ2, Function0 onClick, int changedFlags) {
        caseId = 0;
        this.argA = modifier;
        this.argB = text;
        this.argC = count;
        this.argD = subText;
        this.flagZ1 = flagZ1;
        this.flagZ2 = flagZ2;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Case 1 stores its four strings out of order: first in argB, second in argD, third in argA,
     * fourth in argC. Case 1 reads argB, argD, argA, argC, so PresentListItemView still gets
     * first, second, third, fourth.
     */
    public ScreenDispatchLambda(String first, String second, String third, String fourth, boolean flagZ1, boolean flagZ2, Function0 onClick, int changedFlags) {
        caseId = 1;
        this.argB = first;
        this.argD = second;
        this.argA = third;
        this.argC = fourth;
        this.flagZ1 = flagZ1;
        this.flagZ2 = flagZ2;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Case 2 keeps the leading flag in flagZ1 and the second callback in onClick.
     */
    public ScreenDispatchLambda(boolean flagZ1, Modifier modifier, List items, PurchasedByIntegratedIdBook book, boolean flagZ2, Function1 firstCallback, Function1 secondCallback, int changedFlags) {
        caseId = 2;
        this.flagZ1 = flagZ1;
        this.argA = modifier;
        this.argB = items;
        this.argD = book;
        this.flagZ2 = flagZ2;
        this.argC = firstCallback;
        this.onClick = secondCallback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        switch (caseId) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                // Setting bit 0 forces the replayed body to run; the trailing 0 in the call below
                // is the defaults mask, so no parameter takes its default.
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String text = (String) argB;
                boolean flag = flagZ2;
                Function0 fn = (Function0) onClick;
                RemindDescriptionSetKtKt.RemindDescriptionSet((Modifier) argA, text, (Integer) argC, (String) argD, flagZ1, flag, fn, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PresentScreenKt.PresentListItemView((String) argB, (String) argD, (String) argA, (String) argC, flagZ1, flagZ2, (Function0) onClick, currentComposer, i);
                return Unit.INSTANCE;
            }
            // Reached for caseId 2, the only other value any constructor sets.
            default: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                List items = (List) argB;
                Function1 firstCallback = (Function1) argC;
                Function1 secondCallback = (Function1) onClick;
                Modifier modifier = (Modifier) argA;
                PurchasedByIntegratedIdBook book = (PurchasedByIntegratedIdBook) argD;
                boolean flag = flagZ2;
                // flagZ1 goes first and flagZ2 fifth, restoring the constructor's order of the two
                // booleans.
                PurchasedByIntegratedIdBookScreenKt.PurchaseDetailBookItem2(flagZ1, modifier, items, book, flag, firstCallback, secondCallback, currentComposer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
