/*
 * Composable restart callback for the full ShortenChargeView. It captures header figures, paging
 * and loading state, the friend list, the search mode and text, five callbacks and two
 * changed-flag words. The constructor stores everything unchanged. invoke passes the values in the
 * constructor's order, then the Composer, then both flag words. It returns Unit.
 */
package app.ui.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShortenChargeFullLambda implements Function2 {
    /**
     * Passed to updateChangedFlags with bit 0 set, so 2 becomes 3.
     */
    public final int changedFlags;
    /**
     * Passed to updateChangedFlags as is, with no bit added.
     */
    public final int changedFlags2;
    public final boolean isNoFriend;
    public final int headerFriendShareMax;
    public final List friendItems;
    /**
     * Passed straight through together with searchText. This class does not read either value
     * itself.
     */
    public final boolean isInSearchMode;
    public final Function1 onShareClicked;
    public final Function0 onLoadNextPage;
    public final Function0 onBackClicked;
    public final Function0 onSearchModeClicked;
    public final Function1 onSearchTextChanged;
    public final int headerRemainingWaitTime;
    public final float headerRemainingPercent;
    public final boolean isLoadNextPage;
    public final boolean isLoading;
    public final int currentPage;
    public final String searchText;
    public final String title;
    public final int headerSharedTimeShorten;

    /**
     * Field declaration order differs from this parameter order. Only the parameter order has to
     * match the ShortenChargeView call in invoke.
     */
    public ShortenChargeFullLambda(String title, int headerRemainingWaitTime, float headerRemainingPercent, int headerSharedTimeShorten, int headerFriendShareMax, boolean isNoFriend, int currentPage, boolean isLoadNextPage, List friendItems, boolean isInSearchMode, String searchText, boolean isLoading, Function0 onLoadNextPage, Function1 onSearchTextChanged, Function0 onSearchModeClicked, Function1 onShareClicked, Function0 onBackClicked, int changedFlags, int changedFlags2) {
        this.title = title;
        this.headerRemainingWaitTime = headerRemainingWaitTime;
        this.headerRemainingPercent = headerRemainingPercent;
        this.headerSharedTimeShorten = headerSharedTimeShorten;
        this.headerFriendShareMax = headerFriendShareMax;
        this.isNoFriend = isNoFriend;
        this.currentPage = currentPage;
        this.isLoadNextPage = isLoadNextPage;
        this.friendItems = friendItems;
        this.isInSearchMode = isInSearchMode;
        this.searchText = searchText;
        this.isLoading = isLoading;
        this.onLoadNextPage = onLoadNextPage;
        this.onSearchTextChanged = onSearchTextChanged;
        this.onSearchModeClicked = onSearchModeClicked;
        this.onShareClicked = onShareClicked;
        this.onBackClicked = onBackClicked;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // onSearchTextChanged and onShareClicked are both Function1, and onLoadNextPage,
        // onSearchModeClicked and onBackClicked are all Function0. Swapping two of the same type
        // would still compile, so their positions here must follow the constructor exactly.
        ShortenChargeScreenKt.ShortenChargeView(this.title, this.headerRemainingWaitTime, this.headerRemainingPercent, this.headerSharedTimeShorten, this.headerFriendShareMax, this.isNoFriend, this.currentPage, this.isLoadNextPage, this.friendItems, this.isInSearchMode, this.searchText, this.isLoading, this.onLoadNextPage, this.onSearchTextChanged, this.onSearchModeClicked, this.onShareClicked, this.onBackClicked, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2));
        return Unit.INSTANCE;
    }
}
