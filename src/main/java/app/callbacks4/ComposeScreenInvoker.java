/*
 * Runs one of seven Compose screen functions with arguments captured when the object was built, so
 * the call can be repeated later from a Composer. Each constructor sets variant to a fixed value
 * and spreads its arguments over the shared Object fields in its own order. invoke switches on
 * variant, casts the fields back to the types that constructor stored, and forwards them with the
 * Composer it receives. The changed mask passed on is derived from the stored one through
 * updateChangedFlags. Because the fields are untyped, a constructor and its branch in invoke must
 * agree on which field holds which argument.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendListScreenKtKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeScreenInvoker implements Function2 {
    /**
     * Set by each constructor to 0 through 6. invoke has explicit branches for 0 through 5, and
     * its default branch serves 6.
     */
    public final int variant;
    /**
     * The meaning and runtime type of this field and the next five depend on variant. For example,
     * state holds a LazyListState in variant 0 but a Function0 in variant 1, so a wrong cast in
     * invoke fails with ClassCastException.
     */
    public final Object state;
    public final Object content;
    public final boolean flag;
    public final Object action;
    public final Object handler;
    public final Function callback;
    public final Object extra;
    /**
     * Stored changed mask from the call site. invoke sets bit 0 of it before passing it through
     * updateChangedFlags.
     */
    public final int changed;

    /**
     * Variant 1. The second Function0 goes into state rather than action, and invoke passes it
     * back as the fourth argument of MyPostListView.
     */
    public ComposeScreenInvoker(List list, boolean z, Function0 function0, Function0 function02, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.variant = 1;
        this.content = list;
        this.flag = z;
        this.action = function0;
        this.state = function02;
        this.handler = function1;
        this.callback = function12;
        this.extra = function13;
        this.changed = i;
    }

    /**
     * Variant 0. The LazyListState is held in state and the list in content, matching the first
     * two arguments of MyPostList.
     */
    public ComposeScreenInvoker(LazyListState lazyListState, List list, boolean z, Function0 function0, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.variant = 0;
        this.state = lazyListState;
        this.content = list;
        this.flag = z;
        this.action = function0;
        this.handler = function1;
        this.callback = function12;
        this.extra = function13;
        this.changed = i;
    }

    /**
     * Variant 2. The Function2 is kept in state and the second Function0 in extra, which invoke
     * passes to NotificationListView as its fourth and seventh arguments.
     */
    public ComposeScreenInvoker(List list, Function1 function1, Function1 function12, Function2 function2, boolean z, Function0 function0, Function0 function02, int i) {
        this.variant = 2;
        this.content = list;
        this.handler = function1;
        this.callback = function12;
        this.state = function2;
        this.flag = z;
        this.action = function0;
        this.extra = function02;
        this.changed = i;
    }

    /**
     * Variant 6, served by the default branch. handler holds the LazyGridState and callback holds
     * a Function2, the opposite of how other variants use handler.
     */
    public ComposeScreenInvoker(StoreRankingGridGenreType storeRankingGridGenreType, List list, LazyGridState lazyGridState, boolean z, Function0 function0, Function2 function2, Function3 function3, int i) {
        this.variant = 6;
        this.state = storeRankingGridGenreType;
        this.content = list;
        this.handler = lazyGridState;
        this.flag = z;
        this.action = function0;
        this.callback = function2;
        this.extra = function3;
        this.changed = i;
    }

    /**
     * Variant 3. The trailing Modifier goes into extra, and invoke casts it back to Modifier.
     */
    public ComposeScreenInvoker(LazyListState lazyListState, List list, boolean z, Function2 function2, Function0 function0, Function2 function22, Modifier modifier, int i) {
        this.variant = 3;
        this.state = lazyListState;
        this.content = list;
        this.flag = z;
        this.handler = function2;
        this.action = function0;
        this.callback = function22;
        this.extra = modifier;
        this.changed = i;
    }

    /**
     * Variant 4 stores no list. The FocusRequester sits in content and the two strings in action
     * and extra, which invoke passes as the fourth and fifth arguments of
     * ProfileEditNicknameInput.
     */
    public ComposeScreenInvoker(Modifier modifier, FocusRequester focusRequester, boolean z, String str, String str2, Function1 function1, Function1 function12, int i) {
        this.variant = 4;
        this.state = modifier;
        this.content = focusRequester;
        this.flag = z;
        this.action = str;
        this.extra = str2;
        this.handler = function1;
        this.callback = function12;
        this.changed = i;
    }

    /**
     * Variant 5. The String is kept in extra and becomes the last value argument of
     * SearchResultProductsContent.
     */
    public ComposeScreenInvoker(List list, Function2 function2, boolean z, Function0 function0, Function2 function22, Function0 function02, String str, int i) {
        this.variant = 5;
        this.content = list;
        this.state = function2;
        this.flag = z;
        this.action = function0;
        this.handler = function22;
        this.callback = function02;
        this.extra = str;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or the casts in every
        // branch throw.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 sets the lowest bit before updateChangedFlags. For example, a stored
                // mask of 6 becomes 7 here.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MyPostListScreenKt.MyPostList((LazyListState) this.state, (List) this.content, this.flag, (Function0) this.action, (Function1) this.handler, (Function1) this.callback, (Function1) this.extra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MyPostListScreenKt.MyPostListView((List) this.content, this.flag, (Function0) this.action, (Function0) this.state, (Function1) this.handler, (Function1) this.callback, (Function1) this.extra, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotificationListScreenKt.NotificationListView((List) this.content, (Function1) this.handler, (Function1) this.callback, (Function2) this.state, this.flag, (Function0) this.action, (Function0) this.extra, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // HiddenRecommendListContent takes one more int than the other targets, and this
                // branch always passes 0 for it.
                HiddenRecommendListScreenKtKt.HiddenRecommendListContent((LazyListState) this.state, (List) this.content, this.flag, (Function2) this.handler, (Function0) this.action, (Function2) this.callback, (Modifier) this.extra, composer4, updateChangedFlags4, 0);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Unpacks the fields into typed locals in the same order that the variant-4
                // constructor filled them.
                Modifier modifier = (Modifier) this.state;
                FocusRequester focusRequester = (FocusRequester) this.content;
                boolean z = this.flag;
                String str = (String) this.action;
                String str2 = (String) this.extra;
                Function1 function1 = (Function1) this.handler;
                Function1 function12 = (Function1) this.callback;
                ProfileEditScreenKt.ProfileEditNicknameInput(modifier, focusRequester, z, str, str2, function1, function12, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SearchResultProductsScreenKtKt.SearchResultProductsContent((List) this.content, (Function2) this.state, this.flag, (Function0) this.action, (Function2) this.handler, (Function0) this.callback, (String) this.extra, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            // Any variant other than 0 through 5 reaches this branch. Only the variant-6
            // constructor fills state with a StoreRankingGridGenreType and handler with a
            // LazyGridState, as this branch expects.
            default:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StoreRankingGridScreenKt.StoreRankingGridView((StoreRankingGridGenreType) this.state, (List) this.content, (LazyGridState) this.handler, this.flag, (Function0) this.action, (Function2) this.callback, (Function3) this.extra, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
