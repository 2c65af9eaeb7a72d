/*
 * Zero-argument action that, when run, passes the stored product list section to the stored
 * one-argument click handler and returns Unit, so a no-argument click callback can report which
 * section it belongs to. Every classId value leads to the same single handler call, and the
 * handler's result is discarded.
 */
package app.search.compose;

import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchProductClickAction implements Function0 {
    public final int classId;
    public final SearchComponentProductListSectionV2 $section;
    public final Function1 $onClick;

    public SearchProductClickAction(Function1 onClick, SearchComponentProductListSectionV2 section, int classId) {
        this.classId = classId;
        this.$onClick = onClick;
        this.$section = section;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$onClick.invoke(this.$section);
                return Unit.INSTANCE;
            default:
                Function1 onClick = this.$onClick;
                SearchComponentProductListSectionV2 section = this.$section;
                onClick.invoke(section);
                return Unit.INSTANCE;
        }
    }
}
