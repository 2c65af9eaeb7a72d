/*
 * Replays a GiftTicketSubTitle call when invoked as a Function2 with a Composer and an Integer,
 * passing the captured count, description and two flags along with the stored changed mask.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GiftTicketDescriptionSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for GiftTicketSubTitle.
 */
public final class GiftTicketDescriptionWrapper implements Function2 {
    public final int count;
    public final String description;
    public final boolean highlighted;
    public final boolean showIcon;
    /**
     * The changed mask from the original call. The constructor takes it third, between count and
     * highlighted.
     */
    public final int changedFlags;

    /**
     * Parameters arrive as description, count, flags, highlighted, showIcon, while the callee
     * takes count before description; keep the two orders apart when editing.
     */
    public GiftTicketDescriptionWrapper(String description, int count, int changedFlags, boolean highlighted, boolean showIcon) {
        this.count = count;
        this.description = description;
        this.highlighted = highlighted;
        this.showIcon = showIcon;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is OR-ed into the stored mask before updateChangedFlags. The value of the incoming
        // Integer plays no part; it is only cast and null-checked.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        GiftTicketDescriptionSetKt.GiftTicketSubTitle(this.count, this.description, this.highlighted, this.showIcon, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
