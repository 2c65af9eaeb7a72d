/*
 * Kinds 0, 1 and 2 send TRENDING, RANKING and LATEST. Kinds 4 and 6 send Boolean.TRUE, and kinds
 * 3, 5, 7 and any other value send Boolean.FALSE. Each invoke makes exactly one call to onSelected
 * and returns Unit.
 */
package app.lambdas;

import jp.quatenex.linemanga.android.data.MoreZeroPassSortType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes a fixed sort type or flag, chosen by {@code kind}, to the wrapped callback.
 */
public final class ZeroPassSelectionAction implements Function0 {
    public final int kind;
    /**
     * One callback slot serves both payload types. It receives a MoreZeroPassSortType for kinds 0
     * to 2 and a Boolean for every other kind.
     */
    public final Function1 onSelected;

    /**
     * The index argument becomes kind unchanged. There is no range check, so an index above 7 or
     * below 0 falls to the default and sends FALSE.
     */
    public ZeroPassSelectionAction(Function1 onSelected, int index) {
        this.kind = index;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MoreZeroPassSortType sortType = MoreZeroPassSortType.TRENDING;
                this.onSelected.invoke(sortType);
                return Unit.INSTANCE;
            }
            case 1: {
                MoreZeroPassSortType sortType = MoreZeroPassSortType.RANKING;
                this.onSelected.invoke(sortType);
                return Unit.INSTANCE;
            }
            case 2: {
                MoreZeroPassSortType sortType = MoreZeroPassSortType.LATEST;
                this.onSelected.invoke(sortType);
                return Unit.INSTANCE;
            }
            // Kinds 3 to 7 send FALSE, TRUE, FALSE, TRUE, FALSE in turn. Kind 7 and the default
            // branch behave identically.
            case 3: {
                Boolean flag = Boolean.FALSE;
                this.onSelected.invoke(flag);
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean flag = Boolean.TRUE;
                this.onSelected.invoke(flag);
                return Unit.INSTANCE;
            }
            case 5: {
                Boolean flag = Boolean.FALSE;
                this.onSelected.invoke(flag);
                return Unit.INSTANCE;
            }
            case 6: {
                Boolean flag = Boolean.TRUE;
                this.onSelected.invoke(flag);
                return Unit.INSTANCE;
            }
            case 7: {
                Boolean flag = Boolean.FALSE;
                this.onSelected.invoke(flag);
                return Unit.INSTANCE;
            }
            default: {
                Boolean flag = Boolean.FALSE;
                this.onSelected.invoke(flag);
                return Unit.INSTANCE;
            }
        }
    }
}
