package jp.quatenex.linemanga.android.ui.billing

import android.content.pm.PackageManager
import com.linecorp.billing.google.api.LineBillingClient
import com.linecorp.billing.google.api.LineBillingClientBuilder
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingSetupResult
import com.linecorp.billing.google.api.LineBillingTestServerType
import com.linecorp.billing.google.api.internal.LineBillingClientImpl
import java.util.Locale
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.setting.AppConfig

/**
 * Builds the billing client; the server type and the flag passed on both follow
 * AppConfig.isProduction().
 */
object BillingClientFactory {

    /**
     * Callers must handle NameNotFoundException, which this function declares it may throw.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun createClient(
        setupResultListener: (LineBillingSetupResult) -> Unit,
        purchaseResultListener: ((LineBillingPurchaseResult) -> Unit)?
    ): LineBillingClient {
        val manga = LineManga.getInstance()
        val builder = LineBillingClientBuilder(manga)
        // b: test server type, c: sandbox flag
        builder.b = when (AppConfig.isProduction()) {
            // Production builds use REAL with the flag false; every other build uses BETA with it
            // true.
            true -> LineBillingTestServerType.REAL
            false -> LineBillingTestServerType.BETA
        }
        builder.c = !AppConfig.isProduction()
        return LineBillingClientImpl(manga, false, builder.b, builder.c, "LineMangaBilling")
            .apply {
                d = Locale.getDefault()
                // Receives the stored member hash together with both result listeners.
                j(
                    PrefUtils.getInstance(LineManga.getInstance()).memberHash,
                    setupResultListener,
                    purchaseResultListener
                )
            }
    }

}
