/*
 * Captures the arguments of one of two composables, a bookshelf carousel item or a search book
 * item, and replays that call when invoked as a Function2 with a Composer and an Integer. Each
 * constructor fixes selector. The two branches of invoke cast the shared untyped fields back to
 * the types that constructor stored, so what a field holds depends on which constructor built the
 * object.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BookShelfCarouselSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchBookItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookItemComposableWrapper implements Function2 {
    // 0: bookshelf carousel item, 1: search book item
    public final int selector;
    /**
     * Holds a Modifier when selector is 0 and the first String when it is 1. The other untyped
     * fields are shared the same way: second holds Thumbnails or Function0, and firstInteger and
     * secondInteger hold an Integer or a String.
     */
    public final Object first;
    public final Integer integer;
    public final boolean flag;
    public final Object second;
    public final float floatValue;
    public final String text;
    public final Object firstInteger;
    public final Object secondInteger;
    /**
     * For selector 0 this value, not changedFlags, becomes the changed mask in invoke. For
     * selector 1 it is an ordinary argument of SearchBookItem.
     */
    public final int count;
    public final int changedFlags;

    public BookItemComposableWrapper(Modifier modifier, Integer integer, boolean flag, Thumbnails thumbnails, float floatValue, String text, Integer firstInteger, Integer secondInteger, int count, int changedFlags) {
        this.selector = 0;
        this.first = modifier;
        this.integer = integer;
        this.flag = flag;
        this.second = thumbnails;
        this.floatValue = floatValue;
        this.text = text;
        this.firstInteger = firstInteger;
        this.secondInteger = secondInteger;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    public BookItemComposableWrapper(String text, String firstText, Integer integer, String secondText, String thirdText, float floatValue, int count, boolean flag, Function0 function0, int changedFlags) {
        this.selector = 1;
        this.text = text;
        this.first = firstText;
        this.integer = integer;
        this.firstInteger = secondText;
        this.secondInteger = thirdText;
        this.floatValue = floatValue;
        this.count = count;
        this.flag = flag;
        this.second = function0;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (selector) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Sets bit 0 of the mask before Compose's updateChangedFlags adjusts it.
                // changedFlags then goes unchanged as the last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(count | 1);
                String textValue = text;
                Integer secondValue = (Integer) secondInteger;
                int defaultFlags = changedFlags;
                BookShelfCarouselSetKt.bookshelfItem((Modifier) first, integer, flag, (Thumbnails) second, floatValue, textValue, (Integer) firstInteger, secondValue, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            // Only selector 1 reaches this branch, because the two constructors set 0 and 1 and
            // the field is final.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SearchBookItemKt.SearchBookItem(text, (String) first, integer, (String) firstInteger, (String) secondInteger, floatValue, count, flag,
                        (Function0) second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
