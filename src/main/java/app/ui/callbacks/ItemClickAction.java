/*
 * Packages a click on one captured list item as a no-argument Kotlin function. invoke hands that
 * item to the onItemClick callback and returns Unit, discarding whatever the callback returns. The
 * actionIndex is stored, but both switch paths make the same call.
 */
package app.ui.callbacks;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final int actionIndex;
    public final AddToBookshelfByProductItem item;
    public final Function1 onItemClick;

    public ItemClickAction(Function1 function1, AddToBookshelfByProductItem addToBookshelfByProductItem, int n) {
        this.actionIndex = n;
        this.onItemClick = function1;
        this.item = addToBookshelfByProductItem;
    }

    @Override
    public final Object invoke() {
        switch (this.actionIndex) {
            default: {
                this.onItemClick.invoke((Object)this.item);
                return Unit.INSTANCE;
            }
            // Index 0 leaves the switch and reaches the same onItemClick call below.
            case 0: 
        }
        this.onItemClick.invoke((Object)this.item);
        return Unit.INSTANCE;
    }
}
