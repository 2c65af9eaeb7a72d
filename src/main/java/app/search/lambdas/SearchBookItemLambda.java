/*
 * Renders one search result book with either a grid or a list composable, chosen by caseIndex at
 * construction. Both branches pass the same wrapper and three callbacks in the same order. They
 * also set the lowest bit of the stored mask and convert it with
 * RecomposeScopeImplKt.updateChangedFlags before the call.
 */
package app.search.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.BookDTOWrapper;
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchBookDTOProductGridItemKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchBookDTOProductItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchBookItemLambda implements Function2 {
    public final BookDTOWrapper bookWrapper;
    public final int changedFlags;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 onSelect;
    public final int caseIndex;

    /**
     * n is the mask and n2 the index; both are ints, so the compiler cannot catch a swap. The
     * three callbacks land in onClick, onLongClick and onSelect in that order.
     */
    public SearchBookItemLambda(BookDTOWrapper bookDTOWrapper, Function1 function1, Function1 function12, Function1 function13, int n, int n2) {
        this.caseIndex = n2;
        this.bookWrapper = bookDTOWrapper;
        this.onClick = function1;
        this.onLongClick = function12;
        this.onSelect = function13;
        this.changedFlags = n;
    }

    public final Object invoke(Object object, Object object2) {
        Composer composer;
        int n;
        // caseIndex 0 falls through to the grid item below; any other value, such as 1, renders
        // the list item.
        switch (this.caseIndex) {
            default: {
                composer = (Composer)object;
                ((Integer)object2).intValue();
                n = this.changedFlags | 1;
                SearchBookDTOProductItemKt.SearchBookDTOProductListItem(this.bookWrapper, this.onClick, this.onLongClick, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(n));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        composer = (Composer)object;
        ((Integer)object2).intValue();
        // A stored mask of 2 becomes 3 before conversion, exactly as in the list branch.
        n = this.changedFlags | 1;
        SearchBookDTOProductGridItemKt.SearchBookDTOProductGridItem(this.bookWrapper, this.onClick, this.onLongClick, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(n));
        return Unit.INSTANCE;
    }
}
