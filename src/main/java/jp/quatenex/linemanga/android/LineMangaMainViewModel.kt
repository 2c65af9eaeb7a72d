package jp.quatenex.linemanga.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.AnalyticsRepository
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class LineMangaMainViewModel(
  private val ioDispatcher: CoroutineDispatcher,
  private val prefUtils: PrefUtils,
  private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

  fun sendClientInfo(activity: LineMangaMainActivity) {
    viewModelScope.launch {
      // The ad ID lookup blocks, so it runs on ioDispatcher. Each listed failure is logged and
      // turns into null, so client info is still sent without it.
      val adId = withContext(ioDispatcher) {
        try {
          AdvertisingIdClient.getAdvertisingIdInfo(activity)?.id
        } catch (e: IOException) {
          Timber.e(e)
          null
        } catch (e: GooglePlayServicesNotAvailableException) {
          Timber.e(e)
          null
        } catch (e: GooglePlayServicesRepairableException) {
          Timber.e(e)
          null
        } catch (e: IllegalStateException) {
          Timber.e(e)
          null
        }
      }
      val uuid = prefUtils.internalUuid
      // Falls back to an empty string, not null, when no ID is stored.
      val adjustId = prefUtils.preferences.getString("PREF_KEY_ADJUST_ID", "")
      // Null when AppsFlyerManager.app is not set.
      val appsFlyerId = AppsFlyerManager.app?.let {
        AppsFlyerLib.getInstance().getAppsFlyerUID(it)
      }
      // Any failure fetching the Firebase instance ID is logged and sent as null.
      val appInstanceId = withContext(ioDispatcher) {
        try {
          Firebase.analytics.appInstanceId.await()
        } catch (e: Exception) {
          Timber.e(e)
          null
        }
      }
      // internalUuid must be set here: the !! throws on null before anything is sent. Send errors
      // are only logged.
      analyticsRepository.sendClientInfo(adId, adjustId, appsFlyerId, uuid!!, appInstanceId)
              .catch {
              // 特にエラーも返さないので一応ログだけ出力して何もしない
              Timber.e(it)
            }.collect {
          }
    }
  }

  /**
   * Failures are logged and swallowed; callers get no result.
   */
  fun sendDownloadedBooksIfNeeded() {
    viewModelScope.launch {
      analyticsRepository.sendDownloadedBooksIfNeeded()
              .catch {
                // 特にエラーも返さないので一応ログだけ出力して何もしない
                Timber.e(it)
              }.collect()
    }
  }
}
