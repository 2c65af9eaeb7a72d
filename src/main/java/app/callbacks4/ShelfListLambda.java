/*
 * Holds the arguments of one of four composable calls so Compose can replay it with a new
 * Composer. Each constructor fixes its kind, from 0 to 3 in declaration order, and invoke casts
 * the shared slots back to the types that call takes. The slot names fit only some kinds, so each
 * field's content has to be read from the constructor that set it.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerListScreenKtKt;
import jp.quatenex.linemanga.android.feature_product_detail.ThumbnailIntoBookShelfAnimationKt;
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreHeaderKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShelfListLambda implements Function2 {
    public final boolean flagA;
    public final boolean flagB;
    public final int changedBits;
    public final Object subject;
    /**
     * A Function1 for kinds 0, 2 and 3; only kind 1 stores Thumbnails here.
     */
    public final Object thumbnails;
    /**
     * Typed as the Kotlin Function base so it can hold the Function0 of kinds 0 to 2 and the
     * Function1 of kind 3; invoke casts it to the exact arity.
     */
    public final Function onClick;
    /**
     * A Function0 for kinds 0 and 1, the Modifier for kind 2, and a Function1 for kind 3.
     */
    public final Object extra;
    public final int kind;

    public ShelfListLambda(List list, boolean z, boolean z2, Function0 function0, Function1 function1, Function0 function02, int i) {
        this.kind = 0;
        this.subject = list;
        this.flagA = z;
        this.flagB = z2;
        this.onClick = function0;
        this.thumbnails = function1;
        this.extra = function02;
        this.changedBits = i;
    }

    public ShelfListLambda(Modifier modifier, boolean z, Thumbnails thumbnails, boolean z2, Function0 function0, Function0 function02, int i) {
        this.kind = 1;
        this.subject = modifier;
        this.flagA = z;
        this.thumbnails = thumbnails;
        this.flagB = z2;
        this.onClick = function0;
        this.extra = function02;
        this.changedBits = i;
    }

    /**
     * For kind 2, the Gender goes into subject and the Modifier into extra, the reverse of kind 1,
     * which keeps its Modifier in subject.
     */
    public ShelfListLambda(boolean z, boolean z2, Gender gender, Modifier modifier, Function0 function0, Function1 function1, int i) {
        this.kind = 2;
        this.flagA = z;
        this.flagB = z2;
        this.subject = gender;
        this.extra = modifier;
        this.onClick = function0;
        this.thumbnails = function1;
        this.changedBits = i;
    }

    public ShelfListLambda(BookShelfItem bookShelfItem, boolean z, Function1 function1, Function1 function12, Function1 function13, boolean z2, int i) {
        this.kind = 3;
        this.subject = bookShelfItem;
        this.flagA = z;
        this.thumbnails = function1;
        this.onClick = function12;
        this.extra = function13;
        this.flagB = z2;
        this.changedBits = i;
    }

    // kind selects which composable is re-invoked on recomposition
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the second argument to Integer only as a type check, and sets bit 0
        // of changedBits before updateChangedFlags; for example, 16 becomes 17.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                StickerListScreenKtKt.StickerListContent((List) this.subject, this.flagA, this.flagB, (Function0) this.onClick, (Function1) this.thumbnails, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ThumbnailIntoBookShelfAnimationKt.ThumbnailIntoBookShelfAnimation((Modifier) this.subject, this.flagA, (Thumbnails) this.thumbnails, this.flagB, (Function0) this.onClick, (Function0) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                BookStoreHeaderKt.BookStoreHeader(this.flagA, this.flagB, (Gender) this.subject, (Modifier) this.extra, (Function0) this.onClick, (Function1) this.thumbnails, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            // Kind 3 and any value outside 0 to 2 land here. The stored Function1 values go out as
            // thumbnails, onClick and extra, with flagB last, matching how the fourth constructor
            // received them.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                PurchasedByIntegratedIdPeriodicScreenKt.PeriodicProductItem((BookShelfItem) this.subject, this.flagA, (Function1) this.thumbnails, (Function1) this.onClick, (Function1) this.extra, this.flagB, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
