/*
 * Captures the arguments of one PurchasedByIntegratedIdPeriodicScreen call, its view model
 * included, and replays that call each time Compose invokes it with a composer. The constructor
 * stores eleven screen arguments, the view model and two masks. invoke passes them back in the
 * screen's parameter order.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.IntegratedProductId;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recompose callback that calls the periodic purchased-by-id screen again with the captured arguments. */
public final class PurchasedByIntegratedIdPeriodicUpdater implements Function2 {
    /**
     * The screen's order is one flag, then a callback, then two more flags. The fields follow that
     * order, so the boolean fields must not be swapped.
     */
    public final boolean firstFlag;
    public final Function1 firstCallback;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final IntegratedProductId productId;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final PurchasedByIntegratedIdListHeader header;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    /**
     * Because the field is final, the same instance reaches the screen on every restart.
     */
    public final PurchasedByIntegratedIdPeriodicViewModel viewModel;
    /**
     * Both masks are stored as received and adjusted only inside invoke, so repeated restarts
     * start from the same values.
     */
    public final int changed;
    public final int changed1;

    public PurchasedByIntegratedIdPeriodicUpdater(boolean firstFlag, Function1 firstCallback, boolean secondFlag, boolean thirdFlag, IntegratedProductId productId, Function1 secondCallback, Function1 thirdCallback, PurchasedByIntegratedIdListHeader header, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, PurchasedByIntegratedIdPeriodicViewModel viewModel, int changed, int changed1) {
        this.firstFlag = firstFlag;
        this.firstCallback = firstCallback;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.productId = productId;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.header = header;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.viewModel = viewModel;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 on the first mask forces the screen to run rather than skip. The second mask only
        // goes through updateChangedFlags. The default mask is 0: the view model is captured.
        PurchasedByIntegratedIdPeriodicScreenKt.PurchasedByIntegratedIdPeriodicScreen(this.firstFlag, this.firstCallback, this.secondFlag, this.thirdFlag, this.productId, this.secondCallback, this.thirdCallback, this.header, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), 0);
        // The restart lambda returns Unit whatever the screen does.
        return Unit.INSTANCE;
    }
}
