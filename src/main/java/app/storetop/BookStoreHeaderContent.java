package app.storetop;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda. It redraws the store header with the title, the three flags, the click
 * handler and the modifier captured when the lambda was built.
 */
public final class BookStoreHeaderContent implements Function2 {

    public final String title;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public BookStoreHeaderContent(String s, boolean z, boolean z2, boolean z3, Function0 function0, Modifier modifier, int i) {
        this.title = s;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.thirdFlag = z3;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    /**
     * The Integer argument is only null-checked through getClass and is otherwise ignored. OR-ing
     * 1 into the captured flags forces the call, so recomposition is not skipped. For example,
     * flags of 0 become 1.
     */
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 function0 = this.onClick;
        Modifier modifier = this.modifier;
        BookStoreHeaderKt.BookStoreTab(this.title, this.firstFlag, this.secondFlag, this.thirdFlag, function0, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
