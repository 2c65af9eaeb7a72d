/*
 * Calls one of three row or tab composables again with the text, enabled flag and click callback
 * captured at construction, choosing the target by mode. Each target receives the captured flags
 * with bit 0 set, passed through Compose's updateChangedFlags.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailNoticeItemKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.RankingGenreTabPagerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentComposableLambda implements Function2 {
    public final int mode;
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    public final int flags;

    public ContentComposableLambda(String text, boolean enabled, Function0 onClick, int flags, int mode) {
        this.mode = mode;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    /**
     * p0 must be a Composer and p1 a boxed Integer. p1 is unboxed only so that a null or wrong
     * argument fails at once; its value is otherwise ignored, and every branch returns Unit.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                AppInfoScreenKt.CurrentVersionItem(this.text, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ProductDetailNoticeItemKt.ProductDetailNoticeItem(this.text, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Any mode other than 0 or 1, including a negative one, lands here.
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                RankingGenreTabPagerKt.TabItem(this.text, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
