/*
 * Creates a billing client and sets it up in one call. It picks the server type from the build's
 * production flag, then builds the client with the app instance, that type and a fixed name. It
 * sets the client's locale to the device default and starts setup with the stored member hash and
 * the caller's listeners. Setup and purchase results reach the caller only through those
 * listeners.
 */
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
 * Builds the billing client; the server type follows AppConfig.isProduction().
 */
object BillingClientFactory {

    /**
     * The annotation declares NameNotFoundException, so Java callers must handle it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun createClient(
        setupResultListener: (LineBillingSetupResult) -> Unit,
        purchaseResultListener: ((LineBillingPurchaseResult) -> Unit)?
    ): LineBillingClient {
        val manga = LineManga.getInstance()
        val builder = LineBillingClientBuilder(manga)
        builder.serverType = when (AppConfig.isProduction()) {
            // Production builds use REAL; every other build uses BETA.
            true -> LineBillingTestServerType.REAL
            false -> LineBillingTestServerType.BETA
        }
        // The builder only holds the chosen server type; the client itself is constructed directly
        // with that type.
        return LineBillingClientImpl(manga, builder.serverType, "LineMangaBilling")
            .apply {
                locale = Locale.getDefault()
                setup(
                    PrefUtils.getInstance(LineManga.getInstance()).memberHash,
                    setupResultListener,
                    purchaseResultListener
                )
            }
    }

}
