/*
 * Replays either a Thumbnail call or a ReadHistoryItem call from stored arguments when Compose
 * restarts it. The two constructors pack different argument lists into the same generic fields,
 * and invoke casts them back according to kind. The thumbnail branch also forwards a defaults mask
 * unchanged; the read history branch has none.
 */
package compose.thumbnail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryScreen2Kt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThumbnailComposable implements Function2 {
    // 0: thumbnail, 1: read history item
    public final int kind;
    /**
     * Holds a Modifier for kind 0 and a ReadProduct for kind 1. The other Object fields likewise
     * change meaning by kind.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * firstInt and secondInt swap roles between kinds. For kind 0 they are the flags and the
     * defaults mask; for kind 1 they are the position and the flags.
     */
    public final int firstInt;
    public final int secondInt;

    public ThumbnailComposable(Modifier modifier, Thumbnails thumbnails, Integer firstNumber, Integer secondNumber, boolean firstFlag, boolean secondFlag, int changed, int defaults) {
        this.kind = 0;
        this.firstValue = modifier;
        this.secondValue = thumbnails;
        this.thirdValue = firstNumber;
        this.fourthValue = secondNumber;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    /**
     * The second handler is stored in fourthValue, after the position, so invoke can pass it in
     * ReadHistoryItem's last value slot.
     */
    public ThumbnailComposable(ReadProduct readProduct, Function2 callback, Function1 firstHandler, boolean firstFlag, boolean secondFlag, int position, Function1 secondHandler, int changed) {
        this.kind = 1;
        this.firstValue = readProduct;
        this.secondValue = callback;
        this.thirdValue = firstHandler;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstInt = position;
        this.fourthValue = secondHandler;
        this.secondInt = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Only the flags word gets bit 0 added. The defaults mask is passed as stored, so
                // parameters that used their defaults in the original call use them again.
                ThumbnailKt.Thumbnail((Modifier) this.firstValue, (Thumbnails) this.secondValue, (Integer) this.thirdValue, (Integer) this.fourthValue, this.firstFlag, this.secondFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here secondInt is the flags word, so it is the value that gets bit 0 forced on;
                // firstInt is the position and passes through unchanged.
                ReadHistoryScreen2Kt.ReadHistoryItem((ReadProduct) this.firstValue, (Function2) this.secondValue, (Function1) this.thirdValue, this.firstFlag, this.secondFlag, this.firstInt, (Function1) this.fourthValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
