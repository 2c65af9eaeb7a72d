package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendHeaderKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Restart lambda for HomeRecommendHeader. It re-supplies the modifier, flow, five flags, text and
 * both callbacks captured at first composition.
 */
public final class HomeRecommendHeaderWrapper implements Function2 {
    public final Modifier modifier;
    public final Flow flow;
    public final boolean flag;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    public final String text;
    public final Function1 onClick;
    public final Function0 onRefresh;
    public final int changedFlags;
    public final int changedFlags2;

    public HomeRecommendHeaderWrapper(Modifier modifier, Flow flow, boolean flag, boolean flag2, boolean flag3, boolean flag4, boolean flag5, String text, Function1 onClick, Function0 onRefresh, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.flow = flow;
        this.flag = flag;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.text = text;
        this.onClick = onClick;
        this.onRefresh = onRefresh;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first flags word is forced; changedFlags2 goes to the callee unchanged as its
        // last argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0 function0 = onRefresh;
        int changedFlags2Value = changedFlags2;
        // The five booleans are positional. Reordering fields or constructor parameters changes
        // which flag each callee parameter receives, with no compile error.
        HomeRecommendHeaderKtKt.HomeRecommendHeader(modifier, flow, flag, flag2, flag3, flag4, flag5, text, onClick, function0, composer, updateChangedFlags, changedFlags2Value);
        return Unit.INSTANCE;
    }
}
