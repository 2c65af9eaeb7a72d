/*
 * Replays a HomeRecommendHeader call when invoked as a Function2 with a Composer and an Integer.
 * It passes a captured modifier, a Flow, five booleans, a balloon text, two click callbacks and
 * two int masks. Only the first mask is adjusted on replay; the second is forwarded as stored.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendHeaderKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class HomeRecommendHeaderWrapper implements Function2 {
    public final Modifier modifier;
    /**
     * Passed through to the callee without being collected or read here.
     */
    public final Flow isStarOWButtonAnimation;
    public final boolean isInitializedFlowAnimated;
    public final boolean isInitializedFlowVisible;
    public final boolean isHeaderExpand;
    public final boolean isScrollNotZero;
    public final boolean showMyMenuBadge;
    public final String owButtonBalloonText;
    public final Function1 onOWButtonClick;
    public final Function0 onMyMenuButtonClick;
    /**
     * Gets bit 0 OR-ed in and goes through updateChangedFlags on every replay.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as the callee's final argument, with no bit set on it.
     */
    public final int changedFlags2;

    public HomeRecommendHeaderWrapper(Modifier modifier, Flow isStarOWButtonAnimation, boolean isInitializedFlowAnimated, boolean isInitializedFlowVisible, boolean isHeaderExpand, boolean isScrollNotZero, boolean showMyMenuBadge, String owButtonBalloonText, Function1 onOWButtonClick, Function0 onMyMenuButtonClick, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.isStarOWButtonAnimation = isStarOWButtonAnimation;
        this.isInitializedFlowAnimated = isInitializedFlowAnimated;
        this.isInitializedFlowVisible = isInitializedFlowVisible;
        this.isHeaderExpand = isHeaderExpand;
        this.isScrollNotZero = isScrollNotZero;
        this.showMyMenuBadge = showMyMenuBadge;
        this.owButtonBalloonText = owButtonBalloonText;
        this.onOWButtonClick = onOWButtonClick;
        this.onMyMenuButtonClick = onMyMenuButtonClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // These locals only carry values along. The long argument list is positional and must
        // match the callee, with the Composer placed between the callbacks and the two masks.
        Function0 function0 = onMyMenuButtonClick;
        int changedFlags2Value = changedFlags2;
        HomeRecommendHeaderKtKt.HomeRecommendHeader(modifier, isStarOWButtonAnimation, isInitializedFlowAnimated, isInitializedFlowVisible, isHeaderExpand, isScrollNotZero, showMyMenuBadge, owButtonBalloonText, onOWButtonClick, function0, composer, updateChangedFlags, changedFlags2Value);
        return Unit.INSTANCE;
    }
}
