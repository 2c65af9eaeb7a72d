/*
 * Lets Compose restart the subscriptions screen with the exact arguments of its last call. The
 * constructor records twelve screen arguments, two change words and a kind, and invoke forwards
 * them to SubscriptionsScreen2 together with the Composer it receives. The screen gets navigation,
 * search, selection, tab, scroll, refresh, open, close and filter callbacks, along with an enabled
 * flag, the view model and the screen-source fragment. No field changes after construction.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel;
import jp.quatenex.linemanga.android.tracking.ScreenSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for SubscriptionsScreen2 (its view model is passed, so the default mask is 0). kind picks a switch branch, but both branches make the
 * same call with the same fields, so any kind runs the screen again the same way.
 */
public final class SubscriptionsHeaderContent implements Function2 {
    public final int kind;
    public final Function1 onBack;
    public final boolean isEnabled;
    public final Function1 onSearch;
    public final SubscriptionsViewModel viewModel;
    public final Function1 onSelect;
    /**
     * onTabChange is the one two-argument callback; every other handler here takes one argument or
     * none.
     */
    public final Function2 onTabChange;
    public final Function1 onScroll;
    public final Function1 onRefresh;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function1 onFilter;
    public final ScreenSource.Fragment fragment;
    /**
     * With ten parameters per word, changedFlagsA covers onBack through onClose, and changedFlagsB
     * covers onFilter and fragment.
     */
    public final int changedFlagsA;
    public final int changedFlagsB;

    /**
     * kind is the last constructor argument and comes after the two change words. All three are
     * ints, so only their position keeps them apart.
     */
    public SubscriptionsHeaderContent(Function1 onBack, boolean isEnabled, Function1 onSearch, SubscriptionsViewModel viewModel, Function1 onSelect, Function2 onTabChange, Function1 onScroll, Function1 onRefresh, Function0 onOpen, Function0 onClose, Function1 onFilter, ScreenSource.Fragment fragment, int changedFlagsA, int changedFlagsB, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.isEnabled = isEnabled;
        this.onSearch = onSearch;
        this.viewModel = viewModel;
        this.onSelect = onSelect;
        this.onTabChange = onTabChange;
        this.onScroll = onScroll;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onFilter = onFilter;
        this.fragment = fragment;
        this.changedFlagsA = changedFlagsA;
        this.changedFlagsB = changedFlagsB;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        switch (this.kind) {
            case 0:
                // Setting bit 0 of the first word forces the screen to recompose on replay; the
                // default branch repeats the same step.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsA | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsB);
                // Copying fields into locals changes nothing, because the call below uses each one
                // in the same position as its field.
                Function1 onBack = this.onBack;
                boolean isEnabled = this.isEnabled;
                Function1 onSearch = this.onSearch;
                Function1 onSelect = this.onSelect;
                ScreenSource.Fragment fragment = this.fragment;
                // Argument order matches the constructor except for kind, which
                // SubscriptionsScreen2 does not receive.
                SubscriptionsScreen2Kt.SubscriptionsScreen2(onBack, isEnabled, onSearch, this.viewModel, onSelect, this.onTabChange, this.onScroll, this.onRefresh, this.onOpen, this.onClose, this.onFilter, fragment, composer, updateChangedFlags, updateChangedFlags2, 0);
                return Unit.INSTANCE;
            default:
                // Identical to the kind 0 branch step for step; only the local variable names
                // differ.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsA | 1);
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsB);
                Function1 backHandler = this.onBack;
                boolean enabled = this.isEnabled;
                Function1 searchHandler = this.onSearch;
                SubscriptionsViewModel subscriptionsViewModel = this.viewModel;
                Function1 selectHandler = this.onSelect;
                ScreenSource.Fragment screenFragment = this.fragment;
                SubscriptionsScreen2Kt.SubscriptionsScreen2(backHandler, enabled, searchHandler, subscriptionsViewModel, selectHandler, this.onTabChange, this.onScroll, this.onRefresh, this.onOpen, this.onClose, this.onFilter, screenFragment, composer, updateChangedFlags3, updateChangedFlags4, 0);
                return Unit.INSTANCE;
        }
    }
}
