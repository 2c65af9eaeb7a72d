/*
 * Captures the arguments of one of three composable calls so Compose can replay it with a new
 * Composer: kind 0 is StickerListContent, kind 1 is PeriodicListItem, and kind 2, reached through
 * the default branch, is DescriptionSetU2I. Each constructor fixes its kind and spreads its
 * arguments across four Object slots whose names do not match their contents. invoke reads those
 * slots back per kind and casts them.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryScreenKtKt;
import jp.quatenex.linemanga.android.feature_recommend.common.DescriptionSetU2IKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShelfContentLambda implements Function2 {
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final int changedBits;
    public final Object subject;
    /**
     * Holds a Function0 for kind 0, a Function1 for kind 1 and a String for kind 2; text2 follows
     * the same pattern.
     */
    public final Object text1;
    public final Object text2;
    /**
     * A Function1 for kinds 0 and 1, and the third String for kind 2.
     */
    public final Object extra;
    /**
     * Holds a Function0 for kinds 0 and 2, but the IntegratedProductId for kind 1.
     */
    public final Object callback;
    public final int kind;

    public ShelfContentLambda(List list, boolean z, boolean z2, boolean z3, Function0 function0, Function1 function1, Function0 function02, Function0 function03, int i) {
        this.kind = 0;
        this.subject = list;
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
        this.callback = function0;
        this.extra = function1;
        this.text1 = function02;
        this.text2 = function03;
        this.changedBits = i;
    }

    /**
     * Sets kind 2 even though it is declared second, and it alone reaches the default branch of
     * invoke. The Modifier goes into subject, while the three strings fill text1, text2 and extra
     * in order.
     */
    public ShelfContentLambda(Modifier modifier, String str, String str2, String str3, boolean z, boolean z2, boolean z3, Function0 function0, int i) {
        this.kind = 2;
        this.subject = modifier;
        this.text1 = str;
        this.text2 = str2;
        this.extra = str3;
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
        this.callback = function0;
        this.changedBits = i;
    }

    /**
     * Sets kind 1. The product id is parked in callback, and the three Function1 values go to
     * extra, text1 and text2 in that order, which is the order PeriodicListItem receives them.
     */
    public ShelfContentLambda(BookShelfItem bookShelfItem, IntegratedProductId integratedProductId, boolean z, boolean z2, boolean z3, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.kind = 1;
        this.subject = bookShelfItem;
        this.callback = integratedProductId;
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
        this.extra = function1;
        this.text1 = function12;
        this.text2 = function13;
        this.changedBits = i;
    }

    // kind selects which composable is re-invoked on recomposition
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        Object obj3;
        Object obj4;
        Object obj5;
        Object obj6;
        boolean z;
        int i;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                obj6 = this.subject;
                obj3 = this.text2;
                obj5 = this.extra;
                obj4 = this.text1;
                Function0 function0 = (Function0) this.callback;
                z = this.flagC;
                boolean z2 = this.flagB;
                boolean z3 = this.flagA;
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Flags go back out as flagA, flagB, flagC, and the four callbacks come from
                // callback, extra, text1 and text2, mirroring the first constructor.
                StickerHistoryScreenKtKt.StickerListContent((List) obj6, z3, z2, z, function0, (Function1) obj5, (Function0) obj4, (Function0) obj3, composer, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                obj3 = this.subject;
                obj4 = this.callback;
                boolean z4 = this.flagA;
                boolean z5 = this.flagB;
                z = this.flagC;
                obj5 = this.extra;
                obj6 = this.text1;
                Function1 function1 = (Function1) this.text2;
                intValue = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PurchasedByIntegratedIdPeriodicScreenKt.PeriodicListItem((BookShelfItem) obj3, (IntegratedProductId) obj4, z4, z5, z, (Function1) obj5, (Function1) obj6, function1, composer2, intValue);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                obj3 = this.subject;
                obj4 = this.text1;
                obj5 = this.text2;
                obj6 = this.extra;
                boolean z6 = this.flagC;
                z = this.flagB;
                intValue = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Unlike the other branches, this call takes a trailing 0 after the rebuilt mask.
                // With changedBits 8, the mask passed to updateChangedFlags is 9.
                DescriptionSetU2IKt.DescriptionSetU2I((Modifier) obj3, (String) obj4, (String) obj5, (String) obj6, this.flagA, z, z6, (Function0) this.callback, composer3, intValue, 0);
                return Unit.INSTANCE;
        }
    }
}
