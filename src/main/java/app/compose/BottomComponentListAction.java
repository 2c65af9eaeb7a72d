/*
 * Adapts a three-argument callback to a call with two integers. Given a start and end index, it
 * slices the captured item list and tags the slice with a bottom section type, which caseIndex
 * fixes at construction. The callback receives the type, the slice and the start index, so it can
 * map slice positions back to the full list.
 */
package app.compose;

import java.util.List;

import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomComponentListAction implements Function2 {
    public final int caseIndex;
    public final Function3 callback;
    public final List items;

    public BottomComponentListAction(Function3 callback, List items, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        // Both arguments must be non-null Integers because they are cast and unboxed. subList
        // treats end as exclusive, so start 2 and end 5 passes items 2, 3 and 4 with offset 2.
        // Bounds outside the list throw IndexOutOfBoundsException.
        int start = ((Integer) obj).intValue();
        int end = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int recommendStart = start;
                BottomComponentType bottomComponentType = BottomComponentType.RECOMMEND;
                this.callback.invoke(bottomComponentType, this.items.subList(recommendStart, end), Integer.valueOf(recommendStart));
                return Unit.INSTANCE;
            case 1:
                int genreStart = start;
                this.callback.invoke(BottomComponentType.GENRE_RANKING, this.items.subList(genreStart, end), Integer.valueOf(genreStart));
                return Unit.INSTANCE;
            // Any index other than 0 or 1 reports HISTORY.
            default:
                int historyStart = start;
                this.callback.invoke(BottomComponentType.HISTORY, this.items.subList(historyStart, end), Integer.valueOf(historyStart));
                return Unit.INSTANCE;
        }
    }
}
