package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for CatchCopyThumbnail. It works like CatchCopyLambda but has no flag and no
 * click action.
 */
public final class CatchCopyThumbnailLambda implements Function2 {
    public final float size;
    public final Modifier modifier;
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
     * The strings keep their call-site order all the way through to CatchCopyThumbnail.
     */
    public CatchCopyThumbnailLambda(Modifier modifier, Thumbnail thumbnail, String str, String str2, String str3, String str4, float f, int i) {
        this.modifier = modifier;
        this.thumbnail = thumbnail;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.fourthText = str4;
        this.size = f;
        this.changedFlags = i;
    }

    public final void invoke(Composer composer, int i) {
        Modifier modifier = this.modifier;
        Thumbnail thumbnail = this.thumbnail;
        String str = this.firstText;
        String str2 = this.secondText;
        String str3 = this.thirdText;
        String str4 = this.fourthText;
        float f = this.size;
        int i3 = this.changedFlags;
        // Bit 0 is set on each restart, e.g. 6 becomes 7. The stored flags stay unchanged between
        // calls.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
        PickUpCatchCopyComponentKt.CatchCopyThumbnail(modifier, thumbnail, str, str2, str3, str4, f, composer, updateChangedFlags);
    }
}
