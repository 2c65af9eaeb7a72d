package app.ui.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the main view. It keeps every argument so the call can be replayed with
 * identical values.
 */
public final class ShortenChargeBodyLambda implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    public final boolean enabled;
    public final int height;
    public final List items;
    public final boolean loading;
    public final Function0 onClick;
    public final Function0 onRetry;
    public final Function1 onSelect;
    public final int pageCount;
    public final float scale;
    public final boolean selected;
    public final int style;
    public final String title;
    public final int width;

    public ShortenChargeBodyLambda(String title, int pageCount, float scale, int width, int height, boolean enabled, int style, boolean selected, List items, boolean loading, Function0 onClick, Function0 onRetry, Function1 onSelect, int changedFlags, int changedFlags2) {
        this.title = title;
        this.pageCount = pageCount;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.style = style;
        this.selected = selected;
        this.items = items;
        this.loading = loading;
        this.onClick = onClick;
        this.onRetry = onRetry;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set only on the first flags word. The second word is normalised but sent
        // without that bit. For example, stored flags 6 are sent as updateChangedFlags(7).
        ShortenChargeScreenKt.ShortenChargeMainView(title, pageCount, scale, width, height, enabled, style, selected, items, loading, onClick, onRetry, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(changedFlags2));
        return Unit.INSTANCE;
    }
}
