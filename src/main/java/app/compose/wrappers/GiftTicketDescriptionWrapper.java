package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GiftTicketDescriptionSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for GiftTicketSubTitle. Here selector is not a branch index but the callee's
 * first argument.
 */
public final class GiftTicketDescriptionWrapper implements Function2 {
    public final int selector;
    public final String text;
    public final boolean flag;
    public final boolean flag2;
    public final int changedFlags;

    /**
     * Parameters arrive as text, selector, flags, flag, flag2, while the callee takes selector
     * before text; keep the two orders apart when editing.
     */
    public GiftTicketDescriptionWrapper(String text, int selector, int changedFlags, boolean flag, boolean flag2) {
        this.selector = selector;
        this.text = text;
        this.flag = flag;
        this.flag2 = flag2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 forces the subtitle to recompose rather than skip.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int selector = this.selector;
        String text = this.text;
        boolean flagValue = this.flag;
        boolean flag2Value = this.flag2;
        GiftTicketDescriptionSetKt.GiftTicketSubTitle(selector, text, flagValue, flag2Value, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
