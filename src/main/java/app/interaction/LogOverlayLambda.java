/*
 * Stores an item, a boolean and changed flags, and replays one of six composables when invoked as
 * a Function2 with a Composer. kind picks the target and decides how item is cast: kinds 0 and 1
 * are log record rows, 2 is a coin entry, 3 is a list item that takes a Modifier, 4 is a report
 * submit button that takes a Function0, and any other value is a reward incentive toast. The
 * general constructor lets the caller choose the kind, while the three-argument constructor fixes
 * kind 4.
 */
package app.interaction;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.CoinInfo;
import jp.quatenex.linemanga.android.data.MangaRewardIncentive;
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.MangaRewardIncentiveToastViewKt;
import jp.quatenex.linemanga.android.logoverlay.LogOverlayScreenKt;
import jp.quatenex.linemanga.android.tracking.TSLogRecord;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LogOverlayLambda implements Function2 {
    // Selects which composable this lambda calls.
    public final int kind;
    public final boolean flag;
    /**
     * Must be an instance of the type that kind casts it to. A mismatched pair is accepted here
     * and only fails with ClassCastException when invoked.
     */
    public final Object item;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every kind takes the same route: unbox the Integer, call the typed invoke, return Unit.
        switch (this.kind) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 2:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 3:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 4:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    public LogOverlayLambda(boolean z, Function0 function0, int i) {
        this.kind = 4;
        this.flag = z;
        this.item = function0;
        this.changedFlags = i;
    }

    /**
     * Note the argument order: changed flags come first, kind second, then the item and the flag.
     * For example, (flags, 2, coinInfo, true) replays BonusCoinItem(coinInfo, true).
     */
    public LogOverlayLambda(int i, int i2, Object obj, boolean z) {
        this.kind = i2;
        this.item = obj;
        this.flag = z;
        this.changedFlags = i;
    }

    /**
     * The int parameter is ignored. Each case builds its flags from the stored changedFlags with
     * bit 0 set, passed through updateChangedFlags.
     */
    public final void invoke(Composer composer, int i) {
        switch (this.kind) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LogOverlayScreenKt.TSLogRecordItem((TSLogRecord) this.item, this.flag, composer, updateChangedFlags);
                return;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LogOverlayScreenKt.WebtoonLogRecordItem((WebtoonLogRecord) this.item, this.flag, composer, updateChangedFlags2);
                return;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BonusCoinListScreenKt.BonusCoinItem((CoinInfo) this.item, this.flag, composer, updateChangedFlags3);
                return;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PeriodicListItemKt.PeriodicListItem((Modifier) this.item, this.flag, composer, updateChangedFlags4);
                return;
            // Kind 4 passes the flag before the item, the reverse of the other kinds.
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                UserReportScreenKt.ReportSubmitButton(this.flag, (Function0) this.item, composer, updateChangedFlags5);
                return;
            default:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                MangaRewardIncentiveToastViewKt.MangaRewardIncentiveToast((MangaRewardIncentive) this.item, this.flag, composer, updateChangedFlags6);
                return;
        }
    }
}
