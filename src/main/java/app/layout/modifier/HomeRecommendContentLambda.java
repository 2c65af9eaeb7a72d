package app.layout.modifier;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendScreenKtKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant;
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Restart lambda for HomeRecommendContent. It has more parameters than one changed-flags int can
 * describe, so two flag words are captured.
 */
public final class HomeRecommendContentLambda implements Function2 {
    public final List list;
    public final HomeRecommendComponentItem.QuickMenu quickMenu;
    public final BigBannerVariant bigBannerVariant;
    public final Flow flow;
    public final String str;
    public final Long l;
    public final LazyGridState lazyGridState;
    public final HomeRecommendListener listener;
    public final HomeRecommendLogSender sender;
    public final boolean flag;
    public final int value;
    public final Function0 onClick;
    public final int changed;
    /**
     * Second flag word, covering the later parameters.
     */
    public final int changed1;

    public HomeRecommendContentLambda(List list, HomeRecommendComponentItem.QuickMenu quickMenu, BigBannerVariant bigBannerVariant, Flow flow, String str, Long l, LazyGridState lazyGridState, HomeRecommendListener homeRecommendListener, HomeRecommendLogSender homeRecommendLogSender, boolean flag, int value, Function0 function0, int changed, int changed1) {
        this.list = list;
        this.quickMenu = quickMenu;
        this.bigBannerVariant = bigBannerVariant;
        this.flow = flow;
        this.str = str;
        this.l = l;
        this.lazyGridState = lazyGridState;
        this.listener = homeRecommendListener;
        this.sender = homeRecommendLogSender;
        this.flag = flag;
        this.value = value;
        this.onClick = function0;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Only the first word gets bit 0, because the force bit lives in the first changed word.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Passed without the force bit.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        HomeRecommendScreenKtKt.HomeRecommendContent(this.list, this.quickMenu, this.bigBannerVariant, this.flow, this.str, this.l, this.lazyGridState, this.listener, this.sender, this.flag, this.value, this.onClick, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
