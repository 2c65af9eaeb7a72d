/*
 * Captures the arguments of one of five composables and replays that call when invoked as a
 * Function2 with a Composer and an Integer. The five are GiftTicketDescriptionSet, MangaSwitch,
 * SearchTag, HeaderAndTab and SubscriptionsListItem. Each constructor fixes selector and packs its
 * values into three untyped slots, two booleans and two ints, and invoke casts the slots back per
 * selector. Which int acts as the changed mask also depends on the selector, so both the slot
 * types and the mask choice must stay in step between a constructor and its branch.
 */
package app.compose.wrappers;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GiftTicketDescriptionSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitchKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.SearchTagKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenComposableWrapper implements Function2 {
    // Set by the constructor used; picks the composable to restart
    public final int selector;
    /**
     * Holds a Modifier for selectors 0 to 2, a PagerState for 3 and a ReadProduct for 4.
     */
    public final Object first;
    /**
     * Holds a String for selectors 0 and 2, a Function1 for 1, a Function0 for 3 and a Function2
     * for 4.
     */
    public final Object second;
    /**
     * This is the changed mask for selectors 1 and 2. For 0, 3 and 4 it is passed as an ordinary
     * int argument of the callee, and changedFlags2 serves as the mask instead.
     */
    public final int changedFlags;
    /**
     * Holds a String for selector 0, a MutableInteractionSource for 1, a Function0 for 2 and 3,
     * and a Function1 for 4.
     */
    public final Object third;
    public final boolean flag;
    public final boolean flag2;
    /**
     * Goes through updateChangedFlags for selectors 0, 3 and 4. For 1 and 2 it is forwarded
     * unchanged as the callee's last argument.
     */
    public final int changedFlags2;

    /**
     * For selector 0, changedFlags is passed to GiftTicketDescriptionSet between the two strings,
     * and changedFlags2 becomes its changed mask.
     */
    public ScreenComposableWrapper(Modifier modifier, String text, int changedFlags, String text2, boolean flag, boolean flag2, int changedFlags2) {
        this.selector = 0;
        this.first = modifier;
        this.second = text;
        this.changedFlags = changedFlags;
        this.third = text2;
        this.flag = flag;
        this.flag2 = flag2;
        this.changedFlags2 = changedFlags2;
    }

    public ScreenComposableWrapper(boolean flag, Function1 function1, Modifier modifier, boolean flag2, MutableInteractionSource mutableInteractionSource, int changedFlags, int changedFlags2) {
        this.selector = 1;
        this.flag = flag;
        this.second = function1;
        this.first = modifier;
        this.flag2 = flag2;
        this.third = mutableInteractionSource;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    public ScreenComposableWrapper(String text, boolean flag, Modifier modifier, boolean flag2, Function0 function0, int changedFlags, int changedFlags2) {
        this.selector = 2;
        this.second = text;
        this.flag = flag;
        this.first = modifier;
        this.flag2 = flag2;
        this.third = function0;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    public ScreenComposableWrapper(boolean flag, boolean flag2, PagerState pagerState, Function0 function0, Function0 function02, int changedFlags, int changedFlags2) {
        this.selector = 3;
        this.flag = flag;
        this.flag2 = flag2;
        this.first = pagerState;
        this.second = function0;
        this.third = function02;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    public ScreenComposableWrapper(ReadProduct readProduct, Function2 function, boolean flag, boolean flag2, int changedFlags, Function1 function1, int changedFlags2) {
        this.selector = 4;
        this.first = readProduct;
        this.second = function;
        this.flag = flag;
        this.flag2 = flag2;
        this.changedFlags = changedFlags;
        this.third = function1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // All fields are read into locals before the switch. Each branch then casts only the slots
        // its own constructor filled.
        int changed = changedFlags;
        int changed2 = changedFlags2;
        Object thirdValue = third;
        Object secondValue = second;
        Object firstValue = first;
        switch (selector) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed2 | 1);
                String text = (String) secondValue;
                boolean flagValue = flag;
                boolean flag2Value = flag2;
                // This shows the slot mapping for selector 0: first is the Modifier, second is the
                // text, changed goes as the third argument, and third is the second String.
                GiftTicketDescriptionSetKt.GiftTicketDescriptionSet((Modifier) firstValue, text, changed, (String) thirdValue, flagValue, flag2Value, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ProvidableCompositionLocal<Boolean> switchLocal = MangaSwitchKt.LocalMangaSwitchEnabled;
                // Here changedFlags is the mask, and changedFlags2 goes last, unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) thirdValue;
                int defaultFlags = changed2;
                MangaSwitchKt.MangaSwitch(flag, (Function1) secondValue, (Modifier) firstValue, flag2, mutableInteractionSource, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 function0 = (Function0) thirdValue;
                int defaultFlags = changed2;
                SearchTagKt.SearchTag((String) secondValue, flag, (Modifier) firstValue, flag2, function0, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed2 | 1);
                boolean flagValue = flag;
                boolean flag2Value = flag2;
                // Here changed sits after both callbacks, while changed2 carries bit 0 as the
                // mask.
                BookshelfScreenKt.HeaderAndTab(flagValue, flag2Value, (PagerState) firstValue, (Function0) secondValue, (Function0) thirdValue, changed, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Only selector 4 arrives here, because the five constructors set 0 to 4 and selector
            // is final.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed2 | 1);
                ReadProduct readProduct = (ReadProduct) firstValue;
                Function2 function = (Function2) secondValue;
                boolean flagValue = flag;
                boolean flag2Value = flag2;
                Function1 function1 = (Function1) thirdValue;
                SubscriptionsScreen2Kt.SubscriptionsListItem(readProduct, function, flagValue, flag2Value, changed, function1, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
