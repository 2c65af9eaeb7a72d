/*
 * Binds one boolean to one setter on a PurchasedByIntegratedIdListHeader and applies it when
 * invoked with no arguments. Variant 0 sets book list visibility, 1 sets edit mode, 2 sets the
 * select-all check, and any other value sets periodic mode. The same stored value is applied on
 * every call.
 */
package app.bookshelf.log;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchasedHeaderActionRunner implements Function0 {
    /**
     * Fixed at construction, so each instance always applies the same state.
     */
    public final boolean value;
    public final int variant;
    public final PurchasedByIntegratedIdListHeader header;

    public PurchasedHeaderActionRunner(PurchasedByIntegratedIdListHeader header, boolean value, int variant) {
        this.variant = variant;
        this.header = header;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.header.setBookListVisible(this.value);
                break;
            case 1:
                this.header.setEditMode(this.value);
                break;
            case 2:
                this.header.setSelectAllChecked(this.value);
                break;
            default:
                this.header.setPeriodicMode(this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
