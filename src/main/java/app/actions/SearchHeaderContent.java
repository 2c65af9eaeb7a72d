/*
 * Captures every argument of a search header so it can be drawn again later: when called with a
 * Composer and an int, it calls SearchHeader with the stored values and that Composer, passing the
 * first change mask with its lowest bit set through updateChangedFlags and the second mask as
 * stored.
 */
package app.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.SearchHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchHeaderContent implements Function2 {
    public final int changedFlags;
    /**
     * Passed to SearchHeader untouched, unlike changedFlags.
     */
    public final int changedFlags2;
    public final boolean showSearchIcon;
    public final boolean isSearchMode;
    public final String searchWord;
    public final Function0 onSearchButtonClick;
    public final Function1 onSearchWordUpdate;
    public final Function0 onSearchIconClick;
    public final Function0 onBack;
    public final boolean showDivider;
    public final Function0 onFilterClick;
    public final String title;

    /**
     * Parameter order differs from field order; the constructor maps each one by name, so callers
     * must follow this parameter list.
     */
    public SearchHeaderContent(String title, boolean isSearchMode, String searchWord, Function1 onSearchWordUpdate, Function0 onBack, Function0 onSearchIconClick, Function0 onSearchButtonClick, boolean showDivider, Function0 onFilterClick, boolean showSearchIcon, int changedFlags, int changedFlags2) {
        this.title = title;
        this.isSearchMode = isSearchMode;
        this.searchWord = searchWord;
        this.onSearchWordUpdate = onSearchWordUpdate;
        this.onBack = onBack;
        this.onSearchIconClick = onSearchIconClick;
        this.onSearchButtonClick = onSearchButtonClick;
        this.showDivider = showDivider;
        this.onFilterClick = onFilterClick;
        this.showSearchIcon = showSearchIcon;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer comes as the first argument; the second must be an Integer and is only
        // type-checked, since its value is never used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        SearchHeaderKt.SearchHeader(this.title, this.isSearchMode, this.searchWord, this.onSearchWordUpdate, this.onBack, this.onSearchIconClick, this.onSearchButtonClick, this.showDivider, this.onFilterClick, this.showSearchIcon, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
        return Unit.INSTANCE;
    }
}
