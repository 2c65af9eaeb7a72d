/*
 * Restart block for the search title header. It keeps the seven event callbacks, the title and
 * search word, the focus and menu button switches and the selected content type from one
 * SearchTitleHeader call, and when invoked with a Composer it makes that call again with refreshed
 * change flags. Nothing is computed from the captured values; they are forwarded unchanged in
 * constructor order.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.search.SearchContentType;
import jp.quatenex.linemanga.android.feature_search.SearchTitleHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchTitleHeaderLambda implements Function2 {
    public final Function0 $onBackButtonClick;
    public final Function0 $onMyMenuButtonClick;
    public final Function1 $onSearchWordUpdate;
    public final Function1 $onTextFieldPressEvent;
    public final Function0 $onClearButtonClick;
    public final Function1 $onContentTypeChange;
    public final Function1 $onSearch;
    public final String $title;
    public final String $searchWord;
    public final boolean $isFocusOn;
    public final SearchContentType $currentSearchContentType;
    public final boolean $showMyMenuButton;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Callbacks come first and data last, the same order invoke forwards them in, so this
     * parameter list and SearchTitleHeader's must change together.
     */
    public SearchTitleHeaderLambda(Function0 onBackButtonClick, Function0 onMyMenuButtonClick, Function1 onSearchWordUpdate, Function1 onTextFieldPressEvent, Function0 onClearButtonClick, Function1 onContentTypeChange, Function1 onSearch, String title, String searchWord, boolean isFocusOn, SearchContentType currentSearchContentType, boolean showMyMenuButton, int changed, int changed1) {
        this.$onBackButtonClick = onBackButtonClick;
        this.$onMyMenuButtonClick = onMyMenuButtonClick;
        this.$onSearchWordUpdate = onSearchWordUpdate;
        this.$onTextFieldPressEvent = onTextFieldPressEvent;
        this.$onClearButtonClick = onClearButtonClick;
        this.$onContentTypeChange = onContentTypeChange;
        this.$onSearch = onSearch;
        this.$title = title;
        this.$searchWord = searchWord;
        this.$isFocusOn = isFocusOn;
        this.$currentSearchContentType = currentSearchContentType;
        this.$showMyMenuButton = showMyMenuButton;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The first flag word is ORed with 1 before updateChangedFlags and the second is converted
        // as it is; both then follow the Composer in the call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        SearchTitleHeaderKt.SearchTitleHeader(this.$onBackButtonClick, this.$onMyMenuButtonClick, this.$onSearchWordUpdate, this.$onTextFieldPressEvent, this.$onClearButtonClick, this.$onContentTypeChange, this.$onSearch, this.$title, this.$searchWord, this.$isFocusOn, this.$currentSearchContentType, this.$showMyMenuButton, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
