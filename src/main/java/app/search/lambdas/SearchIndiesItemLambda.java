/*
 * Holds the arguments for one of two composables behind a shared set of loosely typed fields.
 * Built from Strings and a Function0, it renders SearchIndiesProductItem; built from a Modifier
 * and two ButtonActions, it renders EmptyContent. Each constructor fixes caseIndex, and invoke
 * casts the Object fields back to the types that constructor stored, so each constructor must stay
 * paired with its branch.
 */
package app.search.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchIndiesProductItemKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ButtonAction;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchIndiesItemLambda implements Function2 {
    /**
     * Holds a Function0 when caseIndex is 0 and the second ButtonAction when it is 1.
     */
    public final Object action;
    /**
     * In case 0 a plain int placed fourth for SearchIndiesProductItem; in case 1 the changed mask
     * that invoke ORs with 1.
     */
    public final int changedFlags;
    /**
     * The reverse of changedFlags: the changed mask in case 0, and the final raw int for
     * EmptyContent in case 1.
     */
    public final int changedFlags1;
    /**
     * A String in case 0 and the Modifier in case 1.
     */
    public final Object extra;
    public final Object label;
    public final String subtitle;
    public final String title;
    public final int caseIndex;

    public SearchIndiesItemLambda(String string, String string2, String string3, int n, String string4, Function0 function0, int n2) {
        this.caseIndex = 0;
        this.title = string;
        this.subtitle = string2;
        this.extra = string3;
        this.changedFlags = n;
        this.label = string4;
        this.action = function0;
        this.changedFlags1 = n2;
    }

    public SearchIndiesItemLambda(Modifier modifier, String string, String string2, ButtonAction buttonAction, ButtonAction buttonAction2, int n, int n2) {
        this.caseIndex = 1;
        this.extra = modifier;
        this.title = string;
        this.subtitle = string2;
        this.label = buttonAction;
        this.action = buttonAction2;
        this.changedFlags = n;
        this.changedFlags1 = n2;
    }

    public final Object invoke(Object object, Object object2) {
        int n;
        // caseIndex 1 takes the default branch and 0 falls through; no other value is set by
        // either constructor.
        switch (this.caseIndex) {
            default: {
                ((Integer)object2).intValue();
                n = this.changedFlags | 1;
                EmptyContentKt.EmptyContent((Modifier)this.extra, this.title, this.subtitle, (ButtonAction)this.label, (ButtonAction)this.action, (Composer)object, RecomposeScopeImplKt.updateChangedFlags(n), this.changedFlags1);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ((Integer)object2).intValue();
        // Here changedFlags1 is the mask, so a stored 2 becomes 3, while changedFlags travels
        // unchanged as the fourth argument.
        n = this.changedFlags1 | 1;
        SearchIndiesProductItemKt.SearchIndiesProductItem(this.title, this.subtitle, (String)this.extra, this.changedFlags, (String)this.label, (Function0)this.action, (Composer)object, RecomposeScopeImplKt.updateChangedFlags(n));
        return Unit.INSTANCE;
    }
}
