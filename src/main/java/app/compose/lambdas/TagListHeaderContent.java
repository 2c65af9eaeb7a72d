/*
 * A Kotlin Function2 that re-invokes one of two header composables with the same captured
 * arguments when Compose calls it with a Composer and a boxed int. The caller supplies the
 * variant, and both headers take an identical parameter list. The first flags word gets its lowest
 * bit set and goes through RecomposeScopeImplKt.updateChangedFlags. The defaults word is passed as
 * stored.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListHeaderKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TagListHeaderContent implements Function2 {
    // 0 recomposes the store tag list header, any other value the book list tag header
    public final int variant;
    public final Modifier modifier;
    public final String title;
    public final Function0 onAction;
    public final Function0 onSecondaryAction;
    public final boolean enabled;
    public final Function0 onTertiaryAction;
    public final int changed;
    /**
     * Second int word passed to the header as its last argument exactly as stored, with no bit
     * added and no conversion.
     */
    public final int defaults;

    /**
     * The caller passes the variant last. The other arguments line up with the header parameters,
     * then the two flag words.
     */
    public TagListHeaderContent(Modifier modifier, String title, Function0 function0, Function0 function02, boolean z2, Function0 function03, int i, int i2, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.title = title;
        this.onAction = function0;
        this.onSecondaryAction = function02;
        this.enabled = z2;
        this.onTertiaryAction = function03;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Function0 function0 = this.onAction;
        int i2 = this.defaults;
        int i3 = this.changed;
        String title = this.title;
        Function0 function02 = this.onSecondaryAction;
        boolean z2 = this.enabled;
        Function0 function03 = this.onTertiaryAction;
        Modifier modifier = this.modifier;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Example: changed 0 is sent as 0 | 1 = 1 through updateChangedFlags, and defaults
                // is forwarded untouched.
                StoreTagListHeaderKt.StoreTagListHeader(modifier, title, function0, function02, z2, function03, composer, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Any variant other than 0 ends here, so values such as 2 or -1 also render
                // TagListHeader.
                TagListHeaderKt.TagListHeader(modifier, title, function0, function02, z2, function03, composer2, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
        }
    }
}
