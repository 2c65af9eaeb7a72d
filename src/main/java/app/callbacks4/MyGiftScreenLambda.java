/*
 * Captures the arguments of one genreButton composable call so Compose can replay it with a new
 * Composer. invoke forwards the action callback, both genres, the column count and the padding
 * unchanged.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre;
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftScreenKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MyGiftScreenLambda implements Function2 {
    public final Function1 onAction;
    public final GiftTicketListGenre genreA;
    public final GiftTicketListGenre genreB;
    public final int columns;
    public final float padding;
    public final int changedBits;
    public final int flags;

    public MyGiftScreenLambda(Function1 function1, GiftTicketListGenre giftTicketListGenre, GiftTicketListGenre giftTicketListGenre2, int i, float f, int i2, int i3) {
        this.onAction = function1;
        this.genreA = giftTicketListGenre;
        this.genreB = giftTicketListGenre2;
        this.columns = i;
        this.padding = f;
        this.changedBits = i2;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float f = MyGiftScreenKtKt.getGiftHeaderHeight();
        ((Integer) obj2).getClass();
        // The second argument is cast to Integer only as a type check. The stored mask gets bit 0
        // set and goes through updateChangedFlags, and flags follows it untouched as the last
        // argument.
        MyGiftScreenKtKt.genreButton(this.onAction, this.genreA, this.genreB, this.columns, this.padding, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.flags);
        return Unit.INSTANCE;
    }
}
