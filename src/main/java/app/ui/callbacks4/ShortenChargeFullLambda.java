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
 * Restart lambda for the full charge view. It holds every argument for replaying the call
 * unchanged.
 */
public final class ShortenChargeFullLambda implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    public final boolean enabled;
    public final int height;
    public final List list;
    public final boolean loading;
    public final Function1 onChange;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final Function1 onSelect;
    public final int pageCount;
    public final float scale;
    public final boolean selected;
    public final boolean showBadge;
    public final int style;
    public final String subTitle;
    public final String title;
    public final int width;

    public ShortenChargeFullLambda(String title, int pageCount, float scale, int width, int height, boolean enabled, int style, boolean selected, List list, boolean loading, String subTitle, boolean showBadge, Function0 onClick, Function1 onSelect, Function0 onRetry, Function1 onChange, Function0 onDismiss, int changedFlags, int changedFlags2) {
        this.title = title;
        this.pageCount = pageCount;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.style = style;
        this.selected = selected;
        this.list = list;
        this.loading = loading;
        this.subTitle = subTitle;
        this.showBadge = showBadge;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first flags word gets the force bit (bit 0). Both words go through
        // updateChangedFlags before the call.
        ShortenChargeScreenKt.ShortenChargeView(this.title, this.pageCount, this.scale, this.width, this.height, this.enabled, this.style, this.selected, this.list, this.loading, this.subTitle, this.showBadge, this.onClick, this.onSelect, this.onRetry, this.onChange, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2));
        return Unit.INSTANCE;
    }
}
