/*
 * Serves as one restart callback type for four unrelated composables, chosen by mode: 0 is a
 * constrained title, 1 a purchase list, 2 a fixed notification, and any other value a thumbnail.
 * Four untyped slots plus enabled and two flag ints hold each target's arguments, and invoke casts
 * them back to what that target expects. The typed constructors fix mode at 1 or 3, and the
 * general constructor takes mode as its last argument, which is the only way to reach modes 0 and
 * 2. A slot holding the wrong type for its mode fails with a ClassCastException only when invoke
 * runs.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import jp.quatenex.linemanga.android.data.BenefitIcon;
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.LoadedBookHistory;
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.FixedNotificationKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailW66Kt;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookPageRenderer implements Function2 {
    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2 falls through to the thumbnail
     * branch.
     */
    public final int mode;
    /**
     * The slots are shared between modes, so what they mean depends on mode; for example, first is
     * the layout scope in mode 0 but an Integer in mode 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean enabled;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * The arguments come in this order: four slots, enabled, the two flag ints, then mode. The
     * caller must put each value in the slot its mode reads.
     */
    public BookPageRenderer(Object obj, Object obj2, Object obj3, Object obj4, boolean z, int i, int i2, int i3) {
        this.mode = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.enabled = z;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Every branch sets the low bit of changedFlags to force the rerun and passes
                // changedFlags2 through unchanged as the callee's last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z = this.enabled;
                int i = this.changedFlags2;
                BookNavigationScreenKt.ConstrainedTitle((ConstraintLayoutScope) this.first, (String) this.second, (ConstrainedLayoutReference) this.third, (ConstrainedLayoutReference) this.fourth, z, composer, updateChangedFlags, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function1 function1 = (Function1) this.fourth;
                int i2 = this.changedFlags2;
                BookPurchaseListScreenKt.BookPurchaseList((LoadedBookHistory) this.first, this.enabled, (Function0) this.second, (Function1) this.third, function1, composer2, updateChangedFlags2, i2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z2 = this.enabled;
                int i3 = this.changedFlags2;
                FixedNotificationKt.FixedNotification((NotificationListResponse.Notification) this.first, (Modifier) this.second, (Function1) this.third, (Function1) this.fourth, z2, composer3, updateChangedFlags3, i3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ImageLoadTransition imageLoadTransition = (ImageLoadTransition) this.fourth;
                int i4 = this.changedFlags2;
                // Here the String is read from second and the Integer from first, matching how the
                // mode 3 constructor stores them rather than the callee's parameter order.
                ThumbnailW66Kt.ThumbnailW66((String) this.second, (Integer) this.first, this.enabled, (BenefitIcon) this.third, imageLoadTransition, composer4, updateChangedFlags4, i4);
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores str in second and num in first, the reverse of their parameter order; the thumbnail
     * branch reads them back the same way.
     */
    public BookPageRenderer(String str, Integer num, boolean z, BenefitIcon benefitIcon, ImageLoadTransition imageLoadTransition, int i, int i2) {
        this.mode = 3;
        this.second = str;
        this.first = num;
        this.enabled = z;
        this.third = benefitIcon;
        this.fourth = imageLoadTransition;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    /**
     * The slots follow the purchase-list parameters: the Function0 goes in second, and the two
     * Function1 values go in third and fourth, in that order.
     */
    public BookPageRenderer(LoadedBookHistory loadedBookHistory, boolean z, Function0 function0, Function1 function1, Function1 function12, int i, int i2) {
        this.mode = 1;
        this.first = loadedBookHistory;
        this.enabled = z;
        this.second = function0;
        this.third = function1;
        this.fourth = function12;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }
}
