/*
 * Replays either BigThumbnail or the viewer thumbnail composable with the same captured values
 * when invoked as a Function2 with a Composer and an Integer. Both branches pass the modifier, the
 * thumbnails, two Integers, the flag and the adjusted mask in the same order, so only the function
 * called differs.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigThumbnailKt;
import jp.quatenex.linemanga.android.feature_viewer.component.ThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThumbnailComposableWrapper implements Function2 {
    // 0: big thumbnail on the home screen, otherwise the viewer thumbnail
    public final int selector;
    public final Modifier modifier;
    public final Thumbnails thumbnails;
    public final Integer firstInteger;
    public final Integer secondInteger;
    public final boolean isOriginal;
    public final int changedFlags;

    /**
     * The selector comes last and is stored as given. 0 chooses BigThumbnail, and any other value,
     * negatives included, chooses the viewer thumbnail.
     */
    public ThumbnailComposableWrapper(Modifier modifier, Thumbnails thumbnails, Integer firstInteger, Integer secondInteger, boolean isOriginal, int changedFlags, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.thumbnails = thumbnails;
        this.firstInteger = firstInteger;
        this.secondInteger = secondInteger;
        this.isOriginal = isOriginal;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (selector) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is OR-ed into the stored mask before updateChangedFlags. The Integer
                // argument is only cast and null-checked.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Integer secondValue = secondInteger;
                boolean flagValue = isOriginal;
                BigThumbnailKt.BigThumbnail(modifier, thumbnails, firstInteger, secondValue, flagValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Integer secondValue = secondInteger;
                boolean flagValue = isOriginal;
                // ThumbnailKt here resolves to the viewer component import at the top of this
                // file, not the design-system class of the same name that ComposableDispatcher
                // uses for selector 23.
                ThumbnailKt.thumbnail(modifier, thumbnails, firstInteger, secondValue, flagValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
