/*
 * Holds the arguments of one of four composables so Compose can call it again through the
 * two-argument Function2 form. Each constructor fixes kind to a constant from 0 to 3 and stores
 * its parameters in the shared value, callback and extra slots, each constructor in its own order.
 * invoke switches on kind, casts the slots back to that composable's parameter types and calls it
 * with the Composer it was given. All fields are final and only the constructors set kind, so a
 * slot's runtime type always matches the constructor that built the object.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeaderKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitleKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailGridKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
    public final int kind;
    /**
     * These slots change type with kind: callback, for example, is a Function0 for kinds 0 and 1,
     * a Modifier for kind 2 and a BookshelfTab for kind 3.
     */
    public final Object value;
    public final Object callback;
    public final Object extra;
    public final boolean enabled;
    /**
     * Flags from the original call; invoke ORs in 1 before passing them on, while changed2 is
     * forwarded unchanged.
     */
    public final int changed;
    public final int changed2;

    public ComposeLambdaWrapper(String text, Modifier modifier, Integer number, boolean enabled,
            int changed, int changed2) {
        this.kind = 2;
        this.value = text;
        this.callback = modifier;
        this.extra = number;
        this.enabled = enabled;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Unlike the kind 2 constructor, this one puts the Modifier in extra and the click handler in
     * callback.
     */
    public ComposeLambdaWrapper(String text, Modifier modifier, boolean enabled, Function0 onClick,
            int changed, int changed2) {
        this.kind = 1;
        this.value = text;
        this.extra = modifier;
        this.enabled = enabled;
        this.callback = onClick;
        this.changed = changed;
        this.changed2 = changed2;
    }

    public ComposeLambdaWrapper(String text, Function0 onClick, boolean enabled, Function0 onAction,
            int changed, int changed2) {
        this.kind = 0;
        this.value = text;
        this.callback = onClick;
        this.enabled = enabled;
        this.extra = onAction;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * This is the only constructor that stores a function in value.
     */
    public ComposeLambdaWrapper(boolean enabled, Function1 onSelect, BookshelfTab tab, Integer number,
            int changed, int changed2) {
        this.kind = 3;
        this.enabled = enabled;
        this.value = onSelect;
        this.callback = tab;
        this.extra = number;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // OR-ing 1 sets the lowest changed bit, which Compose's restart path uses to make
                // the call run rather than skip; for example, changed 4 becomes 5. changedArg is
                // unboxed, but its value is not used.
                SimpleHeaderKt.SimpleHeader((String) this.value, (Function0) this.callback, this.enabled, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed2);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SectionTitleKt.SectionTitle((String) this.value, (Modifier) this.extra, this.enabled, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed2);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ThumbnailGridKt.ThumbnailItem((String) this.value, (Modifier) this.callback, (Integer) this.extra, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed2);
                return Unit.INSTANCE;
            }
            // In practice only kind 3 reaches this branch, because no constructor sets any other
            // value.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                BookshelfScreenKt.TabItem(this.enabled, (Function1) this.value, (BookshelfTab) this.callback, (Integer) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
