/*
 * Replays a GridThumbnailGiftTicketSet call with eleven captured values when invoked as a
 * Function2 with a Composer and an Integer. The stored mask gets bit 0 set, and a constant 0 is
 * appended as the final argument.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GridThumbnailGiftTicketSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GridThumbnailGiftTicketWrapper implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final int count;
    public final boolean showIcon;
    public final String description;
    public final Integer placeholderRes;
    public final boolean highlighted;
    public final boolean showOriginal;
    public final Thumbnails thumbnails;
    public final Integer tint;
    /**
     * The only mask kept from construction. The call's last int is the literal 0 rather than any
     * stored value, so every replay passes the same value there.
     */
    public final int changedFlags;

    public GridThumbnailGiftTicketWrapper(Modifier modifier, String title, int count, boolean showIcon, String description, Integer placeholderRes, boolean highlighted, boolean showOriginal, Thumbnails thumbnails, Integer tint, int changedFlags) {
        this.modifier = modifier;
        this.title = title;
        this.count = count;
        this.showIcon = showIcon;
        this.description = description;
        this.placeholderRes = placeholderRes;
        this.highlighted = highlighted;
        this.showOriginal = showOriginal;
        this.thumbnails = thumbnails;
        this.tint = tint;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // updateChangedFlags receives the stored mask with bit 0 forced on. The Integer argument
        // is cast only for its type and null check and is otherwise unused.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Arguments are positional in the callee's order: count, showIcon and description sit
        // between the title and placeholderRes.
        GridThumbnailGiftTicketSetKt.GridThumbnailGiftTicketSet(modifier, title, count, showIcon, description, placeholderRes, highlighted, showOriginal, thumbnails, tint, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
