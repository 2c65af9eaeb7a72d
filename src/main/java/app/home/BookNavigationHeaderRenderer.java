/*
 * Holds the arguments of the navigation header composable so the Compose runtime can call it
 * again. Each invoke replays the stored tab texts, selected index, callbacks and done flag into
 * BookNavigationHeader with the Composer it is given. Every field is set once in the constructor,
 * so each rerun uses the same captured values.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookNavigationHeaderRenderer implements Function2 {
    public final List tabTexts;
    public final int selectedTabIndex;
    public final Function0 onBackButtonClick;
    public final Function0 onEditClick;
    public final boolean isDone;
    public final Function1 onTabClick;
    public final int changedFlags;
    public final int changedFlags2;

    public BookNavigationHeaderRenderer(List tabTexts, int selectedTabIndex, Function0 onBackButtonClick, Function0 onEditClick, boolean isDone, Function1 onTabClick, int changedFlags, int changedFlags2) {
        this.tabTexts = tabTexts;
        this.selectedTabIndex = selectedTabIndex;
        this.onBackButtonClick = onBackButtonClick;
        this.onEditClick = onEditClick;
        this.isDone = isDone;
        this.onTabClick = onTabClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a non-null Integer; the cast and
        // getClass call only check this, and the Integer's value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 sets the low bit, which the runtime reads as a forced rerun; for example,
        // changedFlags 4 reaches updateChangedFlags as 5, while changedFlags2 is passed on
        // unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function1 function = this.onTabClick;
        int i = this.changedFlags2;
        BookNavigationHeaderKt.BookNavigationHeader(this.tabTexts, this.selectedTabIndex, this.onBackButtonClick, this.onEditClick, this.isDone, function, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
