/*
 * One class holds both restart paths for the suggest UI, so a single captured set of text, list
 * and click callback can redraw either composable with the Composer passed to invoke.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.search.SearchSuggestList;
import jp.quatenex.linemanga.android.feature_search.SearchSuggestScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the suggest UI. classId 0 re-runs searchSuggestScreen and any other value
 * re-runs searchSuggestList. Both get the same text, suggestion list and item click callback.
 */
public final class SearchSuggestScreenLambda implements Function2 {
    public final int classId;
    public final Function2 $onItemClicked;
    public final int $$changed;
    public final SearchSuggestList $suggestList;
    public final String $text;

    /**
     * classId comes from the caller rather than being fixed per constructor, so the same argument
     * list builds either branch.
     */
    public SearchSuggestScreenLambda(String text, SearchSuggestList suggestList, Function2 onItemClicked, int changed, int classId) {
        this.classId = classId;
        this.$text = text;
        this.$suggestList = suggestList;
        this.$onItemClicked = onItemClicked;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Only the captured flag word is adjusted; the Integer passed as p2 is unboxed but
                // does not feed into the flags.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String text = this.$text;
                SearchSuggestScreenKt.SearchSuggestScreen(text, this.$suggestList, this.$onItemClicked, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String text2 = this.$text;
                SearchSuggestScreenKt.SearchSuggestList(text2, this.$suggestList, this.$onItemClicked, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
