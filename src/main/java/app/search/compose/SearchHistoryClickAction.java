/*
 * Zero-argument action that, when run, passes the stored search history word to the stored
 * one-argument click handler and returns Unit. This lets a UI element that expects a no-argument
 * click callback report which history word was tapped. Every classId takes the same path.
 */
package app.search.compose;

import jp.quatenex.linemanga.android.data.search.SearchHistoryWord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchHistoryClickAction implements Function0 {
    public final int classId;
    public final SearchHistoryWord $historyWord;
    public final Function1 $onClick;

    public SearchHistoryClickAction(Function1 onClick, SearchHistoryWord historyWord, int classId) {
        this.classId = classId;
        this.$onClick = onClick;
        this.$historyWord = historyWord;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$onClick.invoke(this.$historyWord);
                return Unit.INSTANCE;
            default:
                Function1 onClick = this.$onClick;
                SearchHistoryWord historyWord = this.$historyWord;
                onClick.invoke(historyWord);
                return Unit.INSTANCE;
        }
    }
}
