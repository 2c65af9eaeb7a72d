package billing.coin

import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.utils.NoticeEndpoints
import jp.quatenex.linemanga.android.utils.NoticeUtils

public class CoinPurchaseActions(
    val activity: CoinPurchaseActivity,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 closes the activity and kind 1 opens the fund settlement law notice. Any other
        // value opens the specified commercial transactions law notice.
        when (kind) {
            0 -> activity.finish()
            1 -> NoticeUtils.openNoticeEndpoint(activity, NoticeEndpoints.FundSettlementLaw, NoticeUtils.buildNoticeQuery())
            else -> NoticeUtils.openSpecifiedCommercialTransactionsLaw(activity)
        }
    }
}
