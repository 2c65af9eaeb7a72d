package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for a single PurchasedBookshelfItemView cell. Compose invokes it with the Composer
 * to run that cell again with the same item, handlers and modifier captured here.
 */
public final class PurchasedBookshelfItemContent implements Function2 {
    public final boolean isEditing;
    public final boolean isSelectable;
    public final List firstList;
    public final PurchasedBookshelfItem item;
    public final Function1 firstHandler;
    public final boolean firstFlag;
    public final int number;
    public final Function1 secondHandler;
    public final List secondList;
    public final List thirdList;
    public final boolean secondFlag;
    public final String text;
    public final Modifier modifier;
    public final int changed;
    public final int changed1;

    /**
     * Order must follow PurchasedBookshelfItemView exactly. Its 13 parameters take two change
     * words: changed for isEditing through secondHandler, and changed1 for secondList through
     * modifier.
     */
    public PurchasedBookshelfItemContent(boolean isEditing, boolean isSelectable, List firstList, PurchasedBookshelfItem item, Function1 firstHandler, boolean firstFlag, int number, Function1 secondHandler, List secondList, List thirdList, boolean secondFlag, String text, Modifier modifier, int changed, int changed1) {
        this.isEditing = isEditing;
        this.isSelectable = isSelectable;
        this.firstList = firstList;
        this.item = item;
        this.firstHandler = firstHandler;
        this.firstFlag = firstFlag;
        this.number = number;
        this.secondHandler = secondHandler;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.secondFlag = secondFlag;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Bit 0 on the first word makes the replayed cell run instead of being skipped. changed1
        // gets no force bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        PurchasedBookshelfScreen2Kt.PurchasedBookshelfItemView(this.isEditing, this.isSelectable, this.firstList, this.item, this.firstHandler, this.firstFlag, this.number, this.secondHandler, this.secondList, this.thirdList, this.secondFlag, this.text, this.modifier, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
