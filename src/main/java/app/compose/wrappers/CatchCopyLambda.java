/*
 * Holds the arguments of one CatchCopyItem call so that the call can be made again with the same
 * values. The caller builds it with a Modifier, a tablet flag, a thumbnail, four strings, a width,
 * a click action and changed flags. Whoever holds it as a Kotlin Function2 later invokes it with a
 * Composer. The untyped invoke unboxes its arguments and forwards them to the typed invoke, which
 * replays the stored call.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.layout.modifier.RecommendClickAction;
import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatchCopyLambda implements Function2 {
    public final float thumbnailWidth;
    public final RecommendClickAction onClick;
    public final Modifier modifier;
    public final boolean isTablet;
    public final Thumbnail thumbnail;
    public final String catchCopyText;
    public final String titleText;
    public final String genreName;
    public final String noteText;
    /**
     * Changed flags from the original call. On replay their lowest bit is set and the result goes
     * through updateChangedFlags; the int passed to invoke is not used for this.
     */
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The arguments must be a Composer and a non-null Integer, or the cast and unboxing throw.
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public CatchCopyLambda(Modifier modifier, boolean isTablet, Thumbnail thumbnail, String catchCopyText, String titleText, String genreName, String noteText, float thumbnailWidth, RecommendClickAction onClick, int changedFlags) {
        this.modifier = modifier;
        this.isTablet = isTablet;
        this.thumbnail = thumbnail;
        this.catchCopyText = catchCopyText;
        this.titleText = titleText;
        this.genreName = genreName;
        this.noteText = noteText;
        this.thumbnailWidth = thumbnailWidth;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public final void invoke(Composer composer, int i) {
        Modifier modifier = this.modifier;
        boolean z = this.isTablet;
        Thumbnail thumbnail = this.thumbnail;
        String str = this.catchCopyText;
        String str2 = this.titleText;
        String str3 = this.genreName;
        String str4 = this.noteText;
        float f = this.thumbnailWidth;
        RecommendClickAction recommendClickAction = this.onClick;
        int i3 = this.changedFlags;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
        PickUpCatchCopyComponentKt.CatchCopyItem(modifier, z, thumbnail, str, str2, str3, str4, f, recommendClickAction, composer, updateChangedFlags);
    }
}
