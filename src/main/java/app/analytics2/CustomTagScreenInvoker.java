/*
 * Restarts the CustomTagListScreen composable with a log sender, view model and seven callbacks
 * captured at construction. Compose calls invoke with a Composer and an Integer. The stored flag
 * word is updated with its lowest bit set and then passed along with the captured values. The kind
 * field, fixed at construction, selects a branch, but both branches make the same call.
 */
package app.analytics2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 matches the Composer-plus-int shape that Compose uses for restart blocks.
 */
public final class CustomTagScreenInvoker implements Function2 {
    public final int kind;
    public final CustomTagListLogSender sender;
    public final CustomTagListViewModel model;
    public final Function0 onRetry;
    public final Function1 onBannerClick;
    public final Function1 onOrderChange;
    public final Function0 onBack;
    public final Function0 onScrollTop;
    public final Function0 onReload;
    public final Function1 onItemClick;
    public final int changedFlags;

    /**
     * The second-to-last int becomes changedFlags and the last becomes kind. The three Function0
     * arguments after function12 map in order to onBack, onScrollTop and onReload, so callers must
     * keep that order.
     */
    public CustomTagScreenInvoker(CustomTagListLogSender customTagListLogSender, CustomTagListViewModel customTagListViewModel, Function0 function0, Function1 function1, Function1 function12, Function0 function02, Function0 function03, Function0 function04, Function1 function13, int i, int i2) {
        this.kind = i2;
        this.sender = customTagListLogSender;
        this.model = customTagListViewModel;
        this.onRetry = function0;
        this.onBannerClick = function1;
        this.onOrderChange = function12;
        this.onBack = function02;
        this.onScrollTop = function03;
        this.onReload = function04;
        this.onItemClick = function13;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches cast the same arguments and make the same call, so any kind value gives
        // identical behavior.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is set before updateChangedFlags, so the stored word itself is
                // never modified and each invocation starts from the same value.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CustomTagListLogSender customTagListLogSender = this.sender;
                CustomTagListViewModel customTagListViewModel = this.model;
                Function0 function0 = this.onRetry;
                Function1 function1 = this.onBannerClick;
                Function1 function12 = this.onOrderChange;
                Function0 function02 = this.onBack;
                Function0 function03 = this.onScrollTop;
                Function0 function04 = this.onReload;
                Function1 function13 = this.onItemClick;
                // The captured values are passed in constructor order, followed by the Composer
                // and the updated flags; reordering any of them would hand the wrong callback to
                // the screen.
                CustomTagListScreenKt.CustomTagListScreen(customTagListLogSender, customTagListViewModel, function0, function1, function12, function02, function03, function04, function13, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CustomTagListLogSender customTagListLogSender2 = this.sender;
                CustomTagListViewModel customTagListViewModel2 = this.model;
                Function0 function05 = this.onRetry;
                Function1 function14 = this.onBannerClick;
                Function1 function15 = this.onOrderChange;
                Function0 function06 = this.onBack;
                Function0 function07 = this.onScrollTop;
                Function0 function08 = this.onReload;
                Function1 function16 = this.onItemClick;
                CustomTagListScreenKt.CustomTagListScreen(customTagListLogSender2, customTagListViewModel2, function05, function14, function15, function06, function07, function08, function16, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
