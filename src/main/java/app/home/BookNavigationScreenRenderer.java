/*
 * Captures the inputs of the book navigation screen so that invoke can replay them into
 * BookNavigationScreen with a new Composer. The fields are fixed at construction, and each call
 * passes them in the same order. Only one flags int is kept because this callee takes no second
 * one.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookNavigationScreenRenderer implements Function2 {
    public final boolean loading;
    public final int topMargin;
    public final boolean hideBookmark;
    public final List tableOfContents;
    public final List bookmarks;
    public final Function0 onBackButtonClick;
    public final Function1 onItemClick;
    public final Function1 onDeleteButtonClick;
    public final int changedFlags;

    public BookNavigationScreenRenderer(boolean loading, int topMargin, boolean hideBookmark, List tableOfContents, List bookmarks, Function0 onBackButtonClick, Function1 onItemClick, Function1 onDeleteButtonClick, int changedFlags) {
        this.loading = loading;
        this.topMargin = topMargin;
        this.hideBookmark = hideBookmark;
        this.tableOfContents = tableOfContents;
        this.bookmarks = bookmarks;
        this.onBackButtonClick = onBackButtonClick;
        this.onItemClick = onItemClick;
        this.onDeleteButtonClick = onDeleteButtonClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A wrong type in either argument fails here with a ClassCastException, and a null Integer
        // fails on intValue; the unboxed value itself is ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting the low bit forces the rerun instead of letting it be skipped; for example,
        // stored flags 6 become 7 before they are normalised.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        BookNavigationScreenKt.BookNavigationScreen(this.loading, this.topMargin, this.hideBookmark, this.tableOfContents, this.bookmarks, this.onBackButtonClick, this.onItemClick, this.onDeleteButtonClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
