package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.layout.modifier.RecommendClickAction;
import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that replays a single CatchCopyItem call with all of its captured arguments.
 */
public final class CatchCopyLambda implements Function2 {
    public final float size;
    public final RecommendClickAction clickAction;
    public final Modifier modifier;
    public final boolean flag;
    public final Thumbnail thumbnail;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The four strings are stored and passed on in call-site order, so swapping two of them here
     * swaps them in CatchCopyItem.
     */
    public CatchCopyLambda(Modifier modifier, boolean z, Thumbnail thumbnail, String str, String str2, String str3, String str4, float f, RecommendClickAction recommendClickAction, int i) {
        this.modifier = modifier;
        this.flag = z;
        this.thumbnail = thumbnail;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.fourthText = str4;
        this.size = f;
        this.clickAction = recommendClickAction;
        this.changedFlags = i;
    }

    public final void invoke(Composer composer, int i) {
        Modifier modifier = this.modifier;
        boolean z = this.flag;
        Thumbnail thumbnail = this.thumbnail;
        String str = this.firstText;
        String str2 = this.secondText;
        String str3 = this.thirdText;
        String str4 = this.fourthText;
        float f = this.size;
        RecommendClickAction recommendClickAction = this.clickAction;
        int i3 = this.changedFlags;
        // The same captured flags are reused on every restart, with bit 0 set, e.g. 0 becomes 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
        PickUpCatchCopyComponentKt.CatchCopyItem(modifier, z, thumbnail, str, str2, str3, str4, f, recommendClickAction, composer, updateChangedFlags);
    }
}
