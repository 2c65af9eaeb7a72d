/*
 * Keeps the arguments and both Compose masks of one QuickMenuItem call, and replays that call each
 * time Compose invokes this Function2 with a Composer, as on a restart of its recompose scope.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuickMenuComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs {@code QuickMenuComponentKt.QuickMenuItem(Modifier, int, int, boolean, int, Function0,
 * Composer, int, int)} with its captured arguments when its recompose scope restarts.
 */
public final class QuickMenuLambda implements Function2 {
    public final Modifier modifier;
    public final int iconRes;
    public final int titleRes;
    public final boolean showCount;
    public final int count;
    public final Function0 onClick;
    /**
     * Changed mask of the first call; bit 0 is set on it at replay to force the body to run.
     */
    public final int changedFlags;
    /**
     * Defaults mask of the first call, passed through unchanged so that the same parameters fall
     * back to their defaults on every replay.
     */
    public final int defaultFlags;

    public QuickMenuLambda(Modifier modifier, int iconRes, int titleRes, boolean showCount, int count, Function0 onClick, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.showCount = showCount;
        this.count = count;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        // The second argument is unboxed and ignored; a null there throws.
        Composer currentComposer = (Composer) composer;
        ((Integer) int_).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0 fn = onClick;
        int j = defaultFlags;
        QuickMenuComponentKt.QuickMenuItem(modifier, iconRes, titleRes, showCount, count, fn, currentComposer, i, j);
        return Unit.INSTANCE;
    }
}
