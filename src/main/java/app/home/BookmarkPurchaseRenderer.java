/*
 * Bundles the arguments of four composables behind one Function2 restart callback. These are a
 * bookmark list, a log overlay window, a purchase history list and a description set, chosen by
 * mode 0 to 3, with any other value treated like 3. Each constructor fixes its mode and spreads
 * its arguments over shared untyped slots, and invoke casts them back for the matching call. In
 * modes 2 and 3 the two int fields swap roles: index carries the changed flags that get forced,
 * and changedFlags carries the callee's second int.
 */
package app.home;

import android.view.WindowManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryHistoryListUiState;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookmarkListViewModel;
import jp.quatenex.linemanga.android.logoverlay.LogOverlayScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.DescriptionSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookmarkPurchaseRenderer implements Function2 {
    public final int mode;
    /**
     * Holds a position argument in modes 0 and 1, but holds the flags fed to updateChangedFlags in
     * modes 2 and 3.
     */
    public final int index;
    public final Object first;
    public final Function0 onClick;
    public final Object second;
    public final Object third;
    public final boolean enabled;
    public final Object onSelect;
    /**
     * In modes 0 and 1 this is the only flags value, and it is forced and normalised. In modes 2
     * and 3 it is forwarded unchanged as the callee's final int.
     */
    public final int changedFlags;

    /**
     * Log overlay constructor: the LayoutParams go in first, and the three Function0 values go in
     * onClick, second and third, which invoke passes in that same order.
     */
    public BookmarkPurchaseRenderer(int i, WindowManager.LayoutParams layoutParams, Function0 function0, Function0 function02, Function0 function03, boolean z, Function1 function1, int i2) {
        this.mode = 1;
        this.index = i;
        this.first = layoutParams;
        this.onClick = function0;
        this.second = function02;
        this.third = function03;
        this.enabled = z;
        this.onSelect = function1;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // In modes 0 and 1 the low bit is set on changedFlags; for example, 8 becomes 9
                // before normalising.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BookNavigationScreenKt.BookmarkList(this.index, (List) this.first, this.enabled, (BookmarkListViewModel) this.second, (Function1) this.onSelect, this.onClick, (Function1) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LogOverlayScreenKt.LogOverlayScreen(this.index, (WindowManager.LayoutParams) this.first, this.onClick, (Function0) this.second, (Function0) this.third, this.enabled, (Function1) this.onSelect, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here index, not changedFlags, is forced and normalised, because the mode 2
                // constructor stores the first flags int in index.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                Function1 function1 = (Function1) this.second;
                int i = this.changedFlags;
                // The callbacks are passed as onClick, onSelect, third, then second, which follows
                // how the mode 2 constructor filled those slots rather than their field order.
                BookPurchaseHistoryScreenKt.BookPurchaseHistoryList((BookPurchaseHistoryHistoryListUiState) this.first, this.enabled, this.onClick, (Function1) this.onSelect, (Function1) this.third, function1, composer3, updateChangedFlags3, i);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                Function0 function0 = this.onClick;
                int i2 = this.changedFlags;
                // In this mode onSelect holds an Integer despite its field name, and it is cast
                // back before the call.
                DescriptionSetKt.DescriptionSet((Modifier) this.first, (String) this.second, (Integer) this.onSelect, (String) this.third, this.enabled, function0, composer4, updateChangedFlags4, i2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Bookmark list constructor: the Function1 goes in onSelect and the Function0 in onClick,
     * because the bookmark list branch passes onSelect before onClick.
     */
    public BookmarkPurchaseRenderer(int i, List list, boolean z, BookmarkListViewModel bookmarkListViewModel, Function1 function1, Function0 function0, Function1 function12, int i2) {
        this.mode = 0;
        this.index = i;
        this.first = list;
        this.enabled = z;
        this.second = bookmarkListViewModel;
        this.onSelect = function1;
        this.onClick = function0;
        this.third = function12;
        this.changedFlags = i2;
    }

    /**
     * Stores i in index and i2 in changedFlags, so i is the value forced to recompose and i2 is
     * forwarded unchanged.
     */
    public BookmarkPurchaseRenderer(Modifier modifier, String str, Integer num, String str2, boolean z, Function0 function0, int i, int i2) {
        this.mode = 3;
        this.first = modifier;
        this.second = str;
        this.onSelect = num;
        this.third = str2;
        this.enabled = z;
        this.onClick = function0;
        this.index = i;
        this.changedFlags = i2;
    }

    /**
     * The three Function1 arguments land in onSelect, third and second, in that order, and invoke
     * reads them back in that same order.
     */
    public BookmarkPurchaseRenderer(BookPurchaseHistoryHistoryListUiState bookPurchaseHistoryHistoryListUiState, boolean z, Function0 function0, Function1 function1, Function1 function12, Function1 function13, int i, int i2) {
        this.mode = 2;
        this.first = bookPurchaseHistoryHistoryListUiState;
        this.enabled = z;
        this.onClick = function0;
        this.onSelect = function1;
        this.third = function12;
        this.second = function13;
        this.index = i;
        this.changedFlags = i2;
    }
}
