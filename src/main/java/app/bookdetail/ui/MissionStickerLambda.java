package app.bookdetail.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailListItemsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for StickerItem. Each call re-renders the same captured sticker with the
 * captured change flags, whatever classId holds.
 */
public final class MissionStickerLambda implements Function2 {
    public final int changed;
    public final int classId;
    public final MissionSticker sticker;

    public MissionStickerLambda(MissionSticker sticker, int changed, int classId) {
        this.classId = classId;
        this.sticker = sticker;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawFlags) {
        switch (this.classId) {
            case 0: {
                // The unboxing below only checks that rawFlags is a non-null Integer. Its value is
                // ignored in favour of the captured changed word.
                Composer composer = (Composer) rawComposer;
                ((Integer) rawFlags).intValue();
                // The lowest bit is set so the StickerItem call counts as forced and does not
                // skip.
                BookDetailListItemsKt.StickerItem(this.sticker, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) rawComposer;
                ((Integer) rawFlags).intValue();
                BookDetailListItemsKt.StickerItem(this.sticker, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
