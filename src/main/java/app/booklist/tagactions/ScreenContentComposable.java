/*
 * Holds every argument of one screen-level composable call so that the call can be replayed when
 * Compose restarts that scope. Each constructor fills the shared fields in its own order and fixes
 * the kind. invoke unpacks the fields with casts into the matching screen function and passes
 * along the Composer it receives. Fields typed Object or Function hold values whose real types
 * differ by kind, so the casts in invoke only succeed for the pairing that the constructor made.
 * The two flags words are stored as given and re-encoded on each replay.
 */
package app.booklist.tagactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModel;

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel;
import jp.quatenex.linemanga.android.tracking.ScreenSource;
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Shared by the tag list screen (kind 0) and the bookshelf screen (kind 1)
public final class ScreenContentComposable implements Function2 {
    /**
     * Only the constructors set this: the TagListViewModel constructor sets 0 and the bookshelf
     * constructor sets 1. invoke treats any value other than 0 as the bookshelf case.
     */
    public final int kind;
    /**
     * Declared as ViewModel so both screens can share the field; invoke casts it back to
     * TagListViewModel or BookshelfViewModel.
     */
    public final ViewModel viewModel;
    public final Function0 firstAction;
    public final Function2 pairHandler;
    /**
     * Holds a Function2 for kind 0 but an UnreadSubscriptionViewModel for kind 1. In the same way,
     * thirdArgument holds a Function2 or a PurchasedBookshelfViewModel.
     */
    public final Object secondArgument;
    public final Function0 secondAction;
    public final Object thirdArgument;
    /**
     * Typed as the Function supertype because kind 0 stores Function2 or Function3 values in
     * firstFunction, secondFunction and thirdFunction. Kind 1 stores a Function1 in firstFunction
     * and Function0 values in the other two.
     */
    public final Function firstFunction;
    public final Function secondFunction;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final Function thirdFunction;
    public final Function0 thirdAction;
    public final Function1 fourthHandler;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function1 fifthHandler;
    public final Function1 sixthHandler;
    public final Function1 seventhHandler;
    /**
     * Holds a Function3 for kind 0 and a ScreenSource.Fragment for kind 1.
     */
    public final Object lastArgument;
    /**
     * changed holds the change flags for the first group of parameters and changed1 holds them for
     * the rest, because one int cannot cover this many parameters.
     */
    public final int changed;
    public final int changed1;

    /**
     * The arguments arrive in exactly the order invoke later passes them to TagListScreen. Any
     * change to that call's parameter list must therefore be mirrored here, or values land in the
     * wrong slots.
     */
    public ScreenContentComposable(TagListViewModel tagListViewModel, Function0 firstAction, Function2 pairHandler, Function2 secondArgument, Function0 secondAction, Function2 thirdArgument, Function2 firstFunction, Function2 secondFunction, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler, Function3 thirdFunction, Function0 thirdAction, Function1 fourthHandler, Function0 fourthAction, Function0 fifthAction, Function1 fifthHandler, Function1 sixthHandler, Function1 seventhHandler, Function3 lastArgument, int changed, int changed1) {
        this.kind = 0;
        this.viewModel = tagListViewModel;
        this.firstAction = firstAction;
        this.pairHandler = pairHandler;
        this.secondArgument = secondArgument;
        this.secondAction = secondAction;
        this.thirdArgument = thirdArgument;
        this.firstFunction = firstFunction;
        this.secondFunction = secondFunction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.thirdFunction = thirdFunction;
        this.thirdAction = thirdAction;
        this.fourthHandler = fourthHandler;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.fifthHandler = fifthHandler;
        this.sixthHandler = sixthHandler;
        this.seventhHandler = seventhHandler;
        this.lastArgument = lastArgument;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Follows the same scheme for BookshelfScreen: positions match that call, while the field
     * names are reused from the tag list layout. For example, the UnreadSubscriptionViewModel ends
     * up in secondArgument.
     */
    public ScreenContentComposable(Function1 firstHandler, BookshelfViewModel bookshelfViewModel, UnreadSubscriptionViewModel unreadSubscriptionViewModel, PurchasedBookshelfViewModel purchasedBookshelfViewModel, Function1 secondHandler, Function1 thirdHandler, Function1 fourthHandler, Function2 pairHandler, Function1 fifthHandler, Function0 firstAction, Function1 sixthHandler, Function1 seventhHandler, Function1 firstFunction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 secondFunction, Function0 thirdFunction, ScreenSource.Fragment fragment, int changed, int changed1) {
        this.kind = 1;
        this.firstHandler = firstHandler;
        this.viewModel = bookshelfViewModel;
        this.secondArgument = unreadSubscriptionViewModel;
        this.thirdArgument = purchasedBookshelfViewModel;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.pairHandler = pairHandler;
        this.fifthHandler = fifthHandler;
        this.firstAction = firstAction;
        this.sixthHandler = sixthHandler;
        this.seventhHandler = seventhHandler;
        this.firstFunction = firstFunction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.secondFunction = secondFunction;
        this.thirdFunction = thirdFunction;
        this.lastArgument = fragment;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj is the Composer. obj2 is unboxed and discarded, so a non-Integer second argument
        // throws ClassCastException before the screen is called.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The first flags word gets bit 0 forced on before updateChangedFlags re-encodes
                // it; changed1 is re-encoded without that bit.
                TagListScreenKt.TagListScreen((TagListViewModel) this.viewModel, this.firstAction, this.pairHandler, (Function2) this.secondArgument, this.secondAction, (Function2) this.thirdArgument, (Function2) this.firstFunction, (Function2) this.secondFunction, this.firstHandler, this.secondHandler, this.thirdHandler, (Function3) this.thirdFunction, this.thirdAction, this.fourthHandler, this.fourthAction, this.fifthAction, this.fifthHandler, this.sixthHandler, this.seventhHandler, (Function3) this.lastArgument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Flag handling is identical to the tag list branch. A field of the wrong type for
                // this kind only fails at the casts here, not when the object was built.
                BookshelfScreenKt.BookshelfScreen(this.firstHandler, (BookshelfViewModel) this.viewModel, (UnreadSubscriptionViewModel) this.secondArgument, (PurchasedBookshelfViewModel) this.thirdArgument, this.secondHandler, this.thirdHandler, this.fourthHandler, this.pairHandler, this.fifthHandler, this.firstAction, this.sixthHandler, this.seventhHandler, (Function1) this.firstFunction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (Function0) this.secondFunction, (Function0) this.thirdFunction, (ScreenSource.Fragment) this.lastArgument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            }
        }
    }
}
