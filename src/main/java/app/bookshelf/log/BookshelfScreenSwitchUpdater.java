/*
 * Replays one of two composable screen calls when Compose runs a restart scope again. Each
 * constructor captures every argument of its screen call. The bookshelf constructor takes a
 * variant from the caller, and the sticker constructor fixes the variant at 2. invoke switches on
 * the variant and forwards the captured values with the composer it is handed. The generic fields
 * carry different kinds of value depending on which constructor filled them, so each branch casts
 * them back in the way its constructor stored them. The first mask gets bit 0 set, and both masks
 * pass through updateChangedFlags.
 */
package app.bookshelf.log;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerInfo;
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/*
 * Recompose callback shared by the purchased bookshelf screen (variants 0 and 1) and the
 * series sticker screen (variant 2); the untyped fields hold what the chosen screen expects.
 */
public final class BookshelfScreenSwitchUpdater implements Function2 {
    /**
     * Selects the branch in invoke. 0 and 1 both make the identical bookshelf call, and every
     * other value, negative ones included, makes the sticker call.
     */
    public final int variant;
    /**
     * Holds the view model when the bookshelf constructor ran and the sticker info when the
     * sticker constructor ran. Each branch casts it to the type it expects.
     */
    public final Object data;
    public final boolean flag;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 fourthCallback;
    /**
     * The three extra fields have no fixed type. The bookshelf form stores a Function0, a
     * Function1 and a Function0 in them. The sticker form stores the list state, the list and the
     * context.
     */
    public final Object firstExtra;
    public final Object secondExtra;
    public final Object thirdExtra;
    /**
     * Both masks are kept exactly as the screen call received them, so every restart derives its
     * masks from the same starting values.
     */
    public final int changed;
    public final int changed1;

    /**
     * The variant given here must be 0 or 1. Any other value sends invoke to the default branch,
     * which would cast the view model to SeriesStickerInfo.
     */
    public BookshelfScreenSwitchUpdater(PurchasedBookshelfViewModel viewModel, boolean flag, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 fourthCallback, Function0 fourthAction, Function1 fifthCallback, Function0 fifthAction, int changed, int changed1, int variant) {
        this.variant = variant;
        this.data = viewModel;
        this.flag = flag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthCallback = fourthCallback;
        // The last three screen arguments go into the generic extra fields rather than typed ones,
        // so that both constructors can share the same fields.
        this.firstExtra = fourthAction;
        this.secondExtra = fifthCallback;
        this.thirdExtra = fifthAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0:
                // Example: changed = 0b100 is sent as updateChangedFlags(0b101), which sets bit 0
                // so the screen body runs instead of being skipped. changed1 gets no extra bit.
                PurchasedBookshelfScreen2Kt.purchasedBookshelfScreen((PurchasedBookshelfViewModel) this.data, this.flag, this.firstCallback, this.secondCallback, this.thirdCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthCallback, (Function0) this.firstExtra, (Function1) this.secondExtra, (Function0) this.thirdExtra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            case 1:
                // This is the same call with the same arguments as variant 0.
                PurchasedBookshelfScreen2Kt.purchasedBookshelfScreen((PurchasedBookshelfViewModel) this.data, this.flag, this.firstCallback, this.secondCallback, this.thirdCallback, this.firstAction, this.secondAction, this.thirdAction, this.fourthCallback, (Function0) this.firstExtra, (Function1) this.secondExtra, (Function0) this.thirdExtra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            default:
                // The argument order differs from the bookshelf call: the three actions come
                // before the four callbacks. The list, list state and context are read from
                // secondExtra, firstExtra and thirdExtra.
                SeriesStickerScreenKt.SeriesStickerScreenView((SeriesStickerInfo) this.data, this.flag, (List) this.secondExtra, (LazyListState) this.firstExtra, (Context) this.thirdExtra, this.firstAction, this.secondAction, this.thirdAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
        }
    }

    public BookshelfScreenSwitchUpdater(SeriesStickerInfo info, boolean flag, List list, LazyListState listState, Context context, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, int changed, int changed1) {
        // Fixed at 2 so that invoke falls to its default branch. The bookshelf constructor is the
        // only one that takes a variant from its caller.
        this.variant = 2;
        this.data = info;
        this.flag = flag;
        // The list goes into secondExtra and the list state into firstExtra, which is the reverse
        // of their parameter order. This matches the casts in the default branch.
        this.secondExtra = list;
        this.firstExtra = listState;
        this.thirdExtra = context;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
