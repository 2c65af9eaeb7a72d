/*
 * Replays one of five composables from the history, notification, coin and charge screens when
 * invoked with a Composer and an Integer; the variant field picks which one. Each constructor
 * loads a shared set of loosely typed fields, and invoke casts them back to the types the chosen
 * composable expects. Three constructors fix the variant themselves and the general one takes it
 * from the caller. The stored objects must match the casts of their variant, or invoke throws a
 * ClassCastException.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.io.Serializable;

import jp.quatenex.linemanga.android.data.CoinHistoryData;
import jp.quatenex.linemanga.android.data.CoinHistoryType;
import jp.quatenex.linemanga.android.data.FriendData;
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering;
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadHistoryHeader2Kt;
import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HistoryScreenLambda implements Function2 {
    public final int variant;
    /**
     * For variants 0, 2 and 4 this is a plain integer argument to the composable; variants 1 and 3
     * read it as the changed mask instead.
     */
    public final int number;
    public final boolean flag;
    /**
     * The changed mask for variants 0, 2 and 4; variants 1 and 3 pass it unchanged as the trailing
     * defaults argument.
     */
    public final int changed;
    public final Object item;
    public final Object argument;

    /**
     * The caller names the variant here; invoke reads 2 as a NotificationListResponse.Notification
     * item, and any value outside 0 to 3 as a FriendData item, with the callback as argument in
     * both.
     */
    public HistoryScreenLambda(Serializable serializable, int number, boolean flag, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.item = serializable;
        this.number = number;
        this.flag = flag;
        this.argument = callback;
        this.changed = changed;
    }

    /**
     * number lands in the field that variant 3 treats as its changed mask, and changed becomes the
     * defaults argument of CoinHistoryListItem.
     */
    public HistoryScreenLambda(CoinHistoryData data, CoinHistoryType type, boolean flag, int number, int changed) {
        this.variant = 3;
        this.item = data;
        this.argument = type;
        this.flag = flag;
        this.number = number;
        this.changed = changed;
    }

    public HistoryScreenLambda(Ordering ordering, int number, Function1 callback, boolean flag, int changed) {
        this.variant = 0;
        this.item = ordering;
        this.number = number;
        this.argument = callback;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * As with the CoinHistoryData constructor, number here is the changed mask and changed is the
     * defaults value for GachaCenterNotice.
     */
    public HistoryScreenLambda(boolean flag, Function0 action, Function1 callback, int number, int changed) {
        this.variant = 1;
        this.flag = flag;
        this.item = action;
        this.argument = callback;
        this.number = number;
        this.changed = changed;
    }

    /**
     * Each branch unboxes and discards the Integer second argument; only the Composer is
     * forwarded.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int number = this.number;
        int changed = this.changed;
        Object argument = this.argument;
        boolean flag = this.flag;
        Object item = this.item;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 of the stored mask is set before updateChangedFlags, so a stored 6 becomes
                // 7 ahead of the rewrite that supplies the composable's last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ReadHistoryHeader2Kt.ReadHistoryHeader2((Ordering) item, this.number, (Function1) argument, this.flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // The mask comes from number, not changed, matching how the variant 1 constructor
                // fills the fields.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                int defaults = this.changed;
                Function1 callback = (Function1) argument;
                GachaCenterNoticeKt.GachaCenterNotice(flag, (Function0) item, callback, composer2, updateChangedFlags2, defaults);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NotificationListScreenKt.NotificationItem((NotificationListResponse.Notification) item, this.number, this.flag, (Function1) argument, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                int defaults2 = this.changed;
                CoinHistoryType coinHistoryType = (CoinHistoryType) argument;
                CoinHistoryListScreenKt.CoinHistoryListItem((CoinHistoryData) item, coinHistoryType, flag, composer4, updateChangedFlags4, defaults2);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ShortenChargeScreenKt.ShortenChargeFriendItem((FriendData) item, this.number, this.flag, (Function1) argument, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }
}
