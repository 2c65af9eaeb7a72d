package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for BookNavigationHeader. It keeps every argument so the composer can run the call
 * again with the same values.
 */
public final class BookNavigationHeaderRenderer implements Function2 {
    public final List items;
    public final int position;
    public final Function0 onBack;
    public final Function0 onNext;
    public final boolean selected;
    public final Function1 onSelect;
    public final int changedFlags;
    public final int changedFlags2;

    public BookNavigationHeaderRenderer(List list, int i, Function0 function, Function0 function1, boolean z, Function1 function2, int i1, int i2) {
        this.items = list;
        this.position = i;
        this.onBack = function;
        this.onNext = function1;
        this.selected = z;
        this.onSelect = function2;
        this.changedFlags = i1;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the first changed-flags word is set before Compose rebuilds the word, so the
        // re-run is forced rather than skipped. changedFlags2 is passed on unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function1 function = this.onSelect;
        int i = this.changedFlags2;
        BookNavigationHeaderKt.BookNavigationHeader(this.items, this.position, this.onBack, this.onNext, this.selected, function, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
