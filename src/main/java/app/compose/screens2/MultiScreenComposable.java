/*
 * Wraps one of three Compose calls, SortSelector, EpisodeInfoText or CustomTagBanner, as a
 * function of a Composer and an Integer, picked by mode. The stored Object fields are cast back to
 * each callee's types only when invoke runs, so the constructor arguments must suit the mode. The
 * Integer is unboxed or class-checked but never read. Each branch sets bit 0 of the stored mask,
 * passes it through updateChangedFlags, and returns Unit.
 */
package app.compose.screens2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.customtag.BannerInfo;
import jp.quatenex.linemanga.android.data.recommend.SortType;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiScreenComposable implements Function2 {
    public final int mode;
    public final float padding;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int changedMask;

    /**
     * Fixes mode 2, the CustomTagBanner branch, and stores each argument in the field that branch
     * casts it back from.
     */
    public MultiScreenComposable(float f, BannerInfo bannerInfo, Function1 function1, Function0 function0, int i) {
        this.mode = 2;
        this.padding = f;
        this.firstArg = bannerInfo;
        this.secondArg = function1;
        this.thirdArg = function0;
        this.changedMask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        int i2;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before updateChangedFlags, so a stored mask of 6 becomes 7.
                i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1);
                RecommendListInfoKt.SortSelector((SortType) this.firstArg, (List) this.thirdArg, (Function1) this.secondArg, this.padding, composer, i2);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i3 = this.changedMask | 1;
                String str = (String) this.thirdArg;
                String str2 = (String) this.secondArg;
                float f = this.padding;
                StoreEpisodeItemKt.EpisodeInfoText((Modifier) this.firstArg, str, str2, f, composer2, RecomposeScopeImplKt.updateChangedFlags(i3));
                break;
            // Every mode other than 0 and 1 lands here. Fields stored for another mode would fail
            // these casts with ClassCastException.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1);
                CustomTagListScreenKt.CustomTagBanner(this.padding, (BannerInfo) this.firstArg, (Function1) this.secondArg, (Function0) this.thirdArg, composer3, i);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Mode is the last argument. obj2 goes to thirdArg and obj3 to secondArg. For mode 0, obj2
     * must be the List and obj3 the Function1. For mode 1 they are the two Strings, given to
     * EpisodeInfoText in that order.
     */
    public MultiScreenComposable(Object obj, Object obj2, Object obj3, float f, int i, int i2) {
        this.mode = i2;
        this.firstArg = obj;
        this.thirdArg = obj2;
        this.secondArg = obj3;
        this.padding = f;
        this.changedMask = i;
    }
}
