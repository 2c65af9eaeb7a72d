/*
 * Keeps the size, thumbnails, enabled flag and flags for a BookThumbnail call and repeats that
 * call when invoked with a Composer and an Integer. The second argument is only null-checked
 * through getClass, so a null throws NullPointerException.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_tankobon.SubscribedNewBookPagerKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// 구독 pager wrapper
public final class SubscribedNewBookPagerWrapper implements Function2 {
    public final int kind;
    public final float size;
    public final Thumbnails thumbnails;
    public final boolean enabled;
    public final int flags;

    public SubscribedNewBookPagerWrapper(float size, Thumbnails thumbnails, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.size = size;
        this.thumbnails = thumbnails;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object o2) {
        Composer composer1 = (Composer)composer;
        ((Integer)o2).getClass();
        // Both branches run the same steps and call BookThumbnail with identical arguments, so
        // kind has no effect on the outcome.
        switch (kind) {
            case 0: {
                // Bit 0 of flags is forced on, e.g. 2 becomes 3, before updateChangedFlags.
                int it = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Thumbnails thumbnails = this.thumbnails;
                boolean b = enabled;
                SubscribedNewBookPagerKtKt.BookThumbnail(size, thumbnails, b, composer1, it);
                return Unit.INSTANCE;
            }
            default: {
                int it = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Thumbnails thumbnails = this.thumbnails;
                boolean b = enabled;
                SubscribedNewBookPagerKtKt.BookThumbnail(size, thumbnails, b, composer1, it);
                return Unit.INSTANCE;
            }
        }
    }
}
