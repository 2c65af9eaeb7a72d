/*
 * Composable restart callback that holds every value ShortenChargeMainView needs: the header
 * figures, friend list, paging state, three callbacks and two changed-flag words. The constructor
 * stores each value as given. invoke, called with a Composer and an Integer, passes the values
 * back in the constructor's order, with the Composer inserted before the two flag words. It
 * returns Unit.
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

public final class ShortenChargeBodyLambda implements Function2 {
    /**
     * First changed-flags word. invoke sets its bit 0 before updateChangedFlags, so 6 becomes 7.
     */
    public final int changedFlags;
    /**
     * Second changed-flags word, which goes through updateChangedFlags with no bit set.
     */
    public final int changedFlags2;
    public final boolean isNoFriend;
    public final int headerFriendShareMax;
    public final List friendItems;
    public final boolean isLoading;
    public final Function0 onLoadNextPage;
    public final Function0 onSearchModeClicked;
    public final Function1 onShareClicked;
    public final int headerRemainingWaitTime;
    public final float headerRemainingPercent;
    public final boolean isLoadNextPage;
    public final int currentPage;
    public final String title;
    public final int headerSharedTimeShorten;

    public ShortenChargeBodyLambda(String title, int headerRemainingWaitTime, float headerRemainingPercent, int headerSharedTimeShorten, int headerFriendShareMax, boolean isNoFriend, int currentPage, boolean isLoadNextPage, List friendItems, boolean isLoading, Function0 onLoadNextPage, Function0 onSearchModeClicked, Function1 onShareClicked, int changedFlags, int changedFlags2) {
        this.title = title;
        this.headerRemainingWaitTime = headerRemainingWaitTime;
        this.headerRemainingPercent = headerRemainingPercent;
        this.headerSharedTimeShorten = headerSharedTimeShorten;
        this.headerFriendShareMax = headerFriendShareMax;
        this.isNoFriend = isNoFriend;
        this.currentPage = currentPage;
        this.isLoadNextPage = isLoadNextPage;
        this.friendItems = friendItems;
        this.isLoading = isLoading;
        this.onLoadNextPage = onLoadNextPage;
        this.onSearchModeClicked = onSearchModeClicked;
        this.onShareClicked = onShareClicked;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // composerArg must be a Composer and changedArg an Integer. A different type throws
        // ClassCastException, and a null changedArg throws NullPointerException when it is
        // unboxed.
        ShortenChargeScreenKt.ShortenChargeMainView(title, headerRemainingWaitTime, headerRemainingPercent, headerSharedTimeShorten, headerFriendShareMax, isNoFriend, currentPage, isLoadNextPage, friendItems, isLoading, onLoadNextPage, onSearchModeClicked, onShareClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(changedFlags2));
        return Unit.INSTANCE;
    }
}
