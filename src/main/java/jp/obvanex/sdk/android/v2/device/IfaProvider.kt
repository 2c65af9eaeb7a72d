/*
 * Fetches the advertising id on a background thread started at construction and stores it in ifa,
 * which stays empty until the fetch succeeds.
 */
package jp.obvanex.sdk.android.v2.device

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import jp.obvanex.sdk.android.v2.IContextWrapper
import jp.obvanex.sdk.android.v2.Logger

class IfaProvider(contextWrapper: IContextWrapper) : IIfaProvider {
    /**
     * Readers see "" while the fetch runs, and keep seeing it if tracking is limited, the id is
     * empty, or the fetch fails.
     */
    override var ifa = ""

    init {
        // The advertising id must not be fetched on the main thread
        Thread { fetchIfa(contextWrapper) }.start()
    }

    fun fetchIfa(contextWrapper: IContextWrapper) {
        try {
            val id: AdvertisingIdClient.Info? =
                AdvertisingIdClient.getAdvertisingIdInfo(contextWrapper.getContext)
            // A limit-ad-tracking opt-out leaves ifa unchanged instead of storing the id.
            if (id != null && !id.isLimitAdTrackingEnabled) {
                val advertisingId: String? = id.id
                if (advertisingId != null && advertisingId.length != 0) {
                    ifa = advertisingId
                }
            }
        } catch (e1: IOException) {
            Logger.error("Failed to get AdvertisingIdInfo.", e1)
        } catch (e1: GooglePlayServicesNotAvailableException) {
            Logger.error("Failed to get AdvertisingIdInfo.", e1)
        } catch (e1: IllegalStateException) {
            Logger.error("Failed to get AdvertisingIdInfo.", e1)
            // Only this exception is rethrown, so it escapes the background thread's run instead
            // of being swallowed like the others.
            throw e1
        } catch (e1: GooglePlayServicesRepairableException) {
            Logger.error("Failed to get AdvertisingIdInfo.", e1)
        } catch (e1: VerifyError) {
            // Logged without the throwable, unlike the other cases.
            Logger.error("Failed to get AdvertisingIdInfo. Exception: VerifyError")
        } catch (e: NullPointerException) {
            Logger.error("Failed to get AdvertisingIdInfo.", e)
        }
    }
}
