/*
 * Stores the arguments of a CatchCopyThumbnail call and replays that call each time it is invoked
 * as a Function2 with a Composer. The arguments are a Modifier, a thumbnail, four strings, a width
 * and changed flags. It has the same shape as the catch-copy item wrapper, but without the tablet
 * flag and the click action.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatchCopyThumbnailLambda implements Function2 {
    public final float thumbnailWidth;
    public final Modifier modifier;
    public final Thumbnail thumbnail;
    public final String catchCopyText;
    public final String titleText;
    public final String genreName;
    public final String noteText;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Each argument goes into its own field. thumbnailWidth comes after the four strings, the same
     * order in which invoke passes them on.
     */
    public CatchCopyThumbnailLambda(Modifier modifier, Thumbnail thumbnail, String catchCopyText, String titleText, String genreName, String noteText, float thumbnailWidth, int changedFlags) {
        this.modifier = modifier;
        this.thumbnail = thumbnail;
        this.catchCopyText = catchCopyText;
        this.titleText = titleText;
        this.genreName = genreName;
        this.noteText = noteText;
        this.thumbnailWidth = thumbnailWidth;
        this.changedFlags = changedFlags;
    }

    public final void invoke(Composer composer, int i) {
        Modifier modifier = this.modifier;
        Thumbnail thumbnail = this.thumbnail;
        String str = this.catchCopyText;
        String str2 = this.titleText;
        String str3 = this.genreName;
        String str4 = this.noteText;
        float f = this.thumbnailWidth;
        int i3 = this.changedFlags;
        // Only the stored flags matter here: the i parameter is ignored, and updateChangedFlags
        // receives the stored flags with bit 0 set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
        PickUpCatchCopyComponentKt.CatchCopyThumbnail(modifier, thumbnail, str, str2, str3, str4, f, composer, updateChangedFlags);
    }
}
