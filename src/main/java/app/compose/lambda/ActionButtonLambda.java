/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * Composer and an Integer. The kind field picks the target: 0 for the bookshelf download-all
 * button, 1 for the product detail episode button, and any other value for the wish list header.
 * Each branch forwards the stored int, boolean and callback in the order its target takes, and
 * then returns Unit.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.WishListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.BookshelfAllDownloadButtonKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionButtonLambda implements Function2 {
    public final int flags;
    public final boolean enabledFlag;
    /**
     * Declared as the general Function type, and each branch casts it to Function0 or Function1,
     * so a callback of the wrong arity for the kind throws ClassCastException on invoke.
     */
    public final Function callback;
    public final int changedFlags;
    public final int kind;

    public ActionButtonLambda(int arg1, boolean arg2, Function arg3, int arg4, int arg5) {
        this.kind = arg5;
        this.flags = arg1;
        this.enabledFlag = arg2;
        this.callback = arg3;
        this.changedFlags = arg4;
    }

    /**
     * Fixes kind to 1. Unlike the five-argument form, which takes the int first, this one takes
     * the boolean first.
     */
    public ActionButtonLambda(boolean arg1, Function0 arg2, int arg3, int arg4) {
        this.kind = 1;
        this.enabledFlag = arg1;
        this.flags = arg3;
        this.callback = arg2;
        this.changedFlags = arg4;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int currentKind = kind;
        // The second argument is unboxed but its value is discarded, so a null or a non-Integer
        // throws before any branch runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (currentKind) {
            case 0:
                {
                    // Setting bit 0 marks the replay as forced before updateChangedFlags adjusts
                    // the mask. For example, changedFlags 6 becomes 7 and 0 becomes 1.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    int value = flags;
                    BookshelfAllDownloadButtonKt.bookshelfAllDownloadButton(value, enabledFlag, (Function0) callback,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    boolean enabled = enabledFlag;
                    int value = flags;
                    ProductDetailFooterKt.AllEpisodeButton(enabled, (Function0) callback, value, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    WishListScreenKt.WishListHeaderView(flags, enabledFlag, (Function1) callback, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
