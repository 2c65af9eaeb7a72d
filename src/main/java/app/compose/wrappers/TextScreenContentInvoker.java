/*
 * Re-invokes one of eight composables that take a String and a Function0, when called with a
 * Composer. Kinds 0 to 6 each pick a specific composable, and any other kind falls to
 * SearchTitleSection. Every branch passes, in this order, the stored text, the stored Function0,
 * the Composer, and the stored flags with bit 0 set and run through updateChangedFlags. Each
 * branch unboxes or class-checks the Integer argument, so a null there throws, but its value is
 * never forwarded.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuestComponentKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTitleSectionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextScreenContentInvoker implements Function2 {

    public final int kind;
    public final String text;
    public final Function0 function;
    public final int changedFlags;

    /**
     * The flags precede the kind in the parameter list, so the final int argument selects the
     * composable.
     */
    public TextScreenContentInvoker(String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.function = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0 = this.function;
        String str = this.text;
        int i = this.changedFlags;
        int i2 = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // The locals copy the fields once, so every branch reads the same text, Function0 and
        // flags.
        switch (i2) {
            case 0:
                num.intValue();
                // Built with flags 2 and kind 0, this calls QuestComponent with
                // updateChangedFlags(3); with flags 3, the OR leaves the value at 3.
                QuestComponentKt.QuestComponent(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                AppInfoScreenKt.AppInfoItem(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                // Kind 2 uses getClass rather than intValue on the Integer, which still fails on
                // null but skips the unboxing.
                MyMenuScreenKt.MyMenuSectionProfileView(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                BookPurchaseHistoryScreenKt.MessageWithAction(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                BookDetailScreenKt.simpleDialog(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                StoreRankingScreenKt.EmptyPage(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                CoinPurchaseScreenKt.ChargeMessageDialog(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // Negative kinds and every kind from 7 up reach SearchTitleSection.
            default:
                num.intValue();
                SearchTitleSectionKt.SearchTitleSection(str, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
