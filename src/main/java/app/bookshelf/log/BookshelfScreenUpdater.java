/*
 * Keeps every argument of one BookshelfScreenView call so that Compose can make the call again
 * when its restart scope runs. The constructor stores the twenty-two screen arguments and three
 * changed masks unchanged. invoke reads them into locals and makes the call with the composer it
 * is handed. Only the masks are adjusted: the first gets bit 0 set, and all three pass through
 * updateChangedFlags. All fields are final, so every invoke repeats the same call with the same
 * references.
 */
package app.bookshelf.log;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfViewModel;
import jp.quatenex.linemanga.android.tracking.ScreenSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Recompose callback that calls the bookshelf screen again with the captured arguments. */
public final class BookshelfScreenUpdater implements Function2 {
    /**
     * The fields follow BookshelfScreenView's parameter order. Ten Function1 fields share one
     * type, so swapping two of them still compiles but wires the wrong handler into the screen.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int number;
    public final Function1 firstCallback;
    public final PurchasedBookshelfViewModel viewModel;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function2 biCallback;
    public final Function0 firstAction;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Function1 seventhCallback;
    public final Function1 eighthCallback;
    public final Function1 ninthCallback;
    public final Function1 tenthCallback;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final PagerState pagerState;
    public final ScreenSource.Fragment screenSource;
    /**
     * A mask holds bits for at most ten parameters, so twenty-two parameters need three masks.
     * changed covers the first ten, changed1 the next ten and changed2 the remaining two.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Only references are stored. Later changes made inside the view model or the pager state are
     * therefore visible to the screen on the next invoke.
     */
    public BookshelfScreenUpdater(boolean firstFlag, boolean secondFlag, int number, Function1 firstCallback, PurchasedBookshelfViewModel viewModel, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function2 biCallback, Function0 firstAction, Function1 fifthCallback, Function1 sixthCallback, Function1 seventhCallback, Function1 eighthCallback, Function1 ninthCallback, Function1 tenthCallback, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, PagerState pagerState, ScreenSource.Fragment screenSource, int changed, int changed1, int changed2) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.number = number;
        this.firstCallback = firstCallback;
        this.viewModel = viewModel;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.biCallback = biCallback;
        this.firstAction = firstAction;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
        this.eighthCallback = eighthCallback;
        this.ninthCallback = ninthCallback;
        this.tenthCallback = tenthCallback;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.pagerState = pagerState;
        this.screenSource = screenSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each local takes one field in the order the call consumes it, and none is transformed on
        // the way.
        boolean firstFlag = this.firstFlag;
        boolean secondFlag = this.secondFlag;
        int number = this.number;
        Function1 firstCallback = this.firstCallback;
        PurchasedBookshelfViewModel viewModel = this.viewModel;
        Function1 secondCallback = this.secondCallback;
        Function1 thirdCallback = this.thirdCallback;
        Function1 fourthCallback = this.fourthCallback;
        Function2 biCallback = this.biCallback;
        Function0 firstAction = this.firstAction;
        Function1 fifthCallback = this.fifthCallback;
        Function1 sixthCallback = this.sixthCallback;
        Function1 seventhCallback = this.seventhCallback;
        Function1 eighthCallback = this.eighthCallback;
        Function1 ninthCallback = this.ninthCallback;
        Function1 tenthCallback = this.tenthCallback;
        Function0 secondAction = this.secondAction;
        Function0 thirdAction = this.thirdAction;
        Function0 fourthAction = this.fourthAction;
        Function0 fifthAction = this.fifthAction;
        PagerState pagerState = this.pagerState;
        ScreenSource.Fragment screenSource = this.screenSource;
        // Example: changed = 6 is sent as updateChangedFlags(7), setting bit 0 so the screen runs
        // rather than skips. changed1 and changed2 get no OR and only pass through
        // updateChangedFlags.
        BookshelfScreenKt.BookshelfScreenView(firstFlag, secondFlag, number, firstCallback, viewModel, secondCallback, thirdCallback, fourthCallback, biCallback, firstAction, fifthCallback, sixthCallback, seventhCallback, eighthCallback, ninthCallback, tenthCallback, secondAction, thirdAction, fourthAction, fifthAction, pagerState, screenSource, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2));
        return Unit.INSTANCE;
    }
}
