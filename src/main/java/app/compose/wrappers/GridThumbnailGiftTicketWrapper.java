package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GridThumbnailGiftTicketSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for GridThumbnailGiftTicketSet. It holds all ten arguments from first
 * composition, so a restart redraws with the same inputs.
 */
public final class GridThumbnailGiftTicketWrapper implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final int count;
    public final boolean flag;
    public final String title;
    public final Integer integer;
    public final boolean flag2;
    public final boolean flag3;
    public final Thumbnails thumbnails;
    public final Integer integer2;
    public final int changedFlags;

    public GridThumbnailGiftTicketWrapper(Modifier modifier, String text, int count, boolean flag, String title, Integer integer, boolean flag2, boolean flag3, Thumbnails thumbnails, Integer integer2, int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.count = count;
        this.flag = flag;
        this.title = title;
        this.integer = integer;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.thumbnails = thumbnails;
        this.integer2 = integer2;
        this.changedFlags = changedFlags;
    }

    /**
     * A null second argument throws at the getClass call; otherwise it is ignored. The stored
     * changedFlags, with bit 0 set to force recomposition, go to the callee instead.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        String textValue = this.text;
        Thumbnails thumbnailsValue = this.thumbnails;
        Integer integer2Value = this.integer2;
        // Arguments are positional in the callee's order: count, flag and title sit between the
        // text and the first Integer.
        GridThumbnailGiftTicketSetKt.GridThumbnailGiftTicketSet(modifier, textValue, count, flag, title, integer, flag2, flag3, thumbnailsValue, integer2Value, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
