/*
 * A single dispatcher serves many callback interfaces, and the caller fills its four untyped slots
 * (corrId, id, data and type) to suit the one callback it will receive. Each override casts the
 * slots to the types it expects, so a slot filled for a different callback fails with
 * ClassCastException. The one override that reads type is the two-argument a, which splits on type
 * 2. The callbacks build and store a crash-log report, store and schedule a transport event,
 * forward ad callbacks, and update fragment UI for notification, hidden-item and fragment-result
 * events.
 */
package app.listeners

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import com.applovin.impl.d2_2
import com.applovin.impl.j2
import com.applovin.impl.k2
import com.applovin.impl.l
import com.applovin.impl.n_2
import com.applovin.impl.sdk.j
import com.elvovia.ad.AdReportDialogActivity
import com.elvovia.ad.internal.ad.o_2
import com.elvovia.ad.internal.context.m
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.naver.ads.Nas
import com.naver.ads.NeloReportOptions
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.internal.CrashLogReporter
import com.naver.ads.internal.InitState
import com.naver.ads.internal.NasFlags
import com.naver.ads.internal.PrivateDnsChangeEventCrawler
import com.naver.ads.internal.a0_2
import com.naver.ads.internal.writeFile
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.properties.AdvertisingProperties
import dagger.hilt.android.internal.managers.ViewComponentManager
import de.greenrobot.event.EventBus
import java.util.UUID
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentActive
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil
import org.json.JSONObject

class ListenerDispatcher(
  @JvmField val corrId: Any?,
  @JvmField val type: Int,
  @JvmField val id: Any?,
  @JvmField val data: Any?,
) :
  Continuation<AdvertisingProperties, a0_2>,
  HiddenRecommendUtil.HiddenRecommendDialogListener,
  k2.a_2,
  SynchronizationGuard.CriticalSection<Any?>,
  FragmentResultListener,
  UnreadNewestViewModel.FetchNotificationUnreadNewestListener,
  com.elvovia.ad.internal.ad_report.c,
  com.elvovia.ad.internal.ad_check.c {

  /**
   * Puts placementId in corrId, adHolder in id and adList in data with type 7, which is the layout
   * the AdReportDialogActivity callback reads.
   */
  constructor(
    adHolder: o_2,
    adList: List<*>,
    placementId: String,
  ) : this(placementId, 7, adHolder, adList)

  /**
   * Puts the prefix in corrId, the options in id and the block in data with type 0, which is the
   * layout then reads.
   */
  constructor(
    fileNamePrefix: String,
    neloReportOptions: NeloReportOptions,
    block: (JSONObject) -> Unit,
  ) : this(fileNamePrefix, 0, neloReportOptions, block)

  /**
   * Builds the report JSON from the deferred's advertising properties and device info, lets block
   * add to it, and writes it to a file. It returns the a0_2 that describes the file; when the
   * deferred failed, the ad fields fall back to "Unknown" or false.
   */
  override fun then(deferred: Deferred<AdvertisingProperties>): a0_2 {
    val fileNamePrefix = corrId as String
    val neloReportOptions = id as NeloReportOptions
    @Suppress("UNCHECKED_CAST")
    val block = data as (JSONObject) -> Unit
    val contextProperties: AdvertisingProperties? = if (deferred.isSuccessful) deferred.result else null
    val advertisingInfo = AdvertisingInfoProvider.appInfo
    val deviceProperties = Nas.deviceInfo
    // The install id is logged as UserId and is also the fallback device id.
    val installId = NasFlags.userIdFlag.value
    // An all-zero advertising id means none is available
    val deviceId = contextProperties?.getAdvertisingId()
      ?.takeIf { it != "00000000-0000-0000-0000-000000000000" }
      ?: installId
    // If no such crawler is registered, private DNS is reported as inactive and its server name as
    // "Unknown".
    val privateDnsInfo =
      CrashLogReporter.findEventCrawler(PrivateDnsChangeEventCrawler::class.java) as PrivateDnsChangeEventCrawler?
    val (isPrivateDnsActivated, privateDnsServerName) =
      if (privateDnsInfo != null) Pair(privateDnsInfo.privateDnsActive, privateDnsInfo.privateDnsServerName) else Pair(false, null)
    val screenWidth = deviceProperties.screenWidth?.toString() ?: "Unknown"
    val screenHeight = deviceProperties.screenHeight?.toString() ?: "Unknown"
    val timestamp = System.currentTimeMillis()
    val jsonObject = JSONObject()

    jsonObject.put("txtToken", neloReportOptions.neloTextToken)
    jsonObject.put("projectVersion", neloReportOptions.projectVersion)
    jsonObject.put("platform", "Android " + Build.VERSION.RELEASE)
    jsonObject.put("logTime", timestamp)
    jsonObject.put("NeloSDK", "http-sdk_0.0.1")
    jsonObject.put("logType", "nelo2-log")
    // A random UUID is appended so each report gets its own id even when the device id repeats, as
    // in "<deviceId>-<uuid>".
    jsonObject.put("@ulogId", deviceId + "-" + UUID.randomUUID())
    jsonObject.put("DeviceId", deviceId)
    jsonObject.put("UserId", installId)
    // This when is an expression over an enum, so adding a NetworkType constant stops compilation
    // until the new case is mapped here.
    val networkType = when (NetworkTypeChangeDetector.getNetworkType()) {
      NetworkType.NETWORK_TYPE_OFFLINE -> "No Connection"
      NetworkType.NETWORK_TYPE_ETHERNET -> "Ethernet"
      NetworkType.NETWORK_TYPE_WIFI -> "Wi-Fi"
      NetworkType.NETWORK_TYPE_2G,
      NetworkType.NETWORK_TYPE_3G,
      NetworkType.NETWORK_TYPE_4G,
      NetworkType.NETWORK_TYPE_5G_SA,
      NetworkType.NETWORK_TYPE_5G_NSA,
      NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN -> "Cellular"
      NetworkType.NETWORK_TYPE_VPN -> "Vpn"
      NetworkType.NETWORK_TYPE_UNKNOWN -> "Unknown"
      NetworkType.NETWORK_TYPE_OTHER -> "Other"
    }
    jsonObject.put("NetworkType", networkType)
    jsonObject.put("Locale", deviceProperties.locale?.language ?: "Unknown")
    jsonObject.put("Carrier", if (deviceProperties.networkCarrierName.isNullOrBlank()) "Unknown" else deviceProperties.networkCarrierName)
    jsonObject.put("Rooted", if (deviceProperties.isDeviceRooted) "Rooted" else "Not Rooted")
    jsonObject.put("CountryCode", deviceProperties.country ?: "Unknown")
    jsonObject.put("DeviceModel", deviceProperties.deviceModel)
    jsonObject.put("manufacturer", deviceProperties.manufacturer)
    jsonObject.put("nasVersion", "1.13.9")
    jsonObject.put("appName", advertisingInfo?.name)
    jsonObject.put("appVersion", advertisingInfo?.versionName)
    jsonObject.put("appPackageName", advertisingInfo?.packageName)
    jsonObject.put("appInstallerPackageName", advertisingInfo?.installerPackageName)
    jsonObject.put("isEmulator", deviceProperties.isEmulator)
    jsonObject.put("adId", contextProperties?.getAdvertisingId() ?: "Unknown")
    jsonObject.put("isLimitAdTrackingEnabled", contextProperties?.isLimitAdTrackingEnabled() ?: false)
    jsonObject.put("appSetId", contextProperties?.getAppSetId() ?: "Unknown")
    jsonObject.put("privateDnsActive", isPrivateDnsActivated)
    jsonObject.put("privateDnsServerName", privateDnsServerName ?: "Unknown")
    jsonObject.put("vpnInUse", InitState.initialized.get())
    jsonObject.put("screenWidth", screenWidth)
    jsonObject.put("screenHeight", screenHeight)

    // Extras are put after the built-in fields, so an extra with the same key replaces the
    // built-in value; block runs later still and can replace either.
    for ((key, value) in neloReportOptions.extras) {
      jsonObject.put(key, value)
    }

    block.invoke(jsonObject)

    // The file name uses whole seconds, so a timestamp of 1700000123456 gives prefix +
    // "1700000123.json", and two reports with the same prefix in the same second get the same
    // name.
    val logJsonString = jsonObject.toString(2)
    val fileName = fileNamePrefix + (timestamp / 1000) + ".json"
    val reference = a0_2(fileName, neloReportOptions.neloUrl, logJsonString)
    val wasSaved = writeFile(fileName, reference.toString())
    // Throwing makes the continuation fail instead of returning a reference to a file that was
    // never written.
    if (!wasSaved) {
      throw IllegalStateException("Failed to write the crash event file. fileName: $fileName")
    }
    return reference
  }

  /**
   * Reads the scheduler's event store and work scheduler through reflection, so renaming either
   * field makes getDeclaredField throw NoSuchFieldException. The event is persisted before work is
   * scheduled for its transport context.
   */
  override fun execute(): Any? {
    val defaultScheduler = corrId as DefaultScheduler
    // The scheduler keeps its store and work scheduler private; they are read by field name.
    fun field(name: String): Any? =
      DefaultScheduler::class.java.getDeclaredField(name).apply { isAccessible = true }.get(defaultScheduler)
    val eventStore = field("eventStore") as EventStore
    val transportContext = id as TransportContext
    eventStore.persist(transportContext, data as EventInternal)
    (field("workScheduler") as WorkScheduler).schedule(transportContext, 1)
    return null
  }

  /**
   * Type 2 expects an n_2, a j and an l in the slots; any other type expects an o_2, a list and a
   * j.
   */
  override fun a(d: d2_2, j2: j2) {
    when (type) {
      2 -> {
        val l1 = data as l
        n_2.a(
          corrId as n_2,
          id as j,
          l1,
          d,
          j2,
        )
      }
      else -> {
        val j = data as j
        com.applovin.impl.o_2.a(
          corrId as com.applovin.impl.o_2,
          id as List<*>,
          j,
          d,
          j2,
        )
      }
    }
  }

  /**
   * Hands the ad list and placement id to the o_2 held in id, together with the activity.
   */
  override fun a(adReportActivity: AdReportDialogActivity) {
    val adList = data as List<*>
    val placementId = corrId as String
    val listener = id as o_2

    listener.a(adList, placementId, adReportActivity)
  }

  /**
   * Passes the context data, the selector and the list to the selector object held in corrId.
   */
  override fun a(list: List<*>) {
    val contextData = id as m
    val selector = data as com.elvovia.ad.internal.adselector.c
    (corrId as com.elvovia.ad.internal.adselector.a_2).a(contextData, selector, list)
  }

  /**
   * Nothing happens for an inactive fragment. The update also stops when the call is not a hit and
   * the newest key equals the previous one: with a previous key "a", a newest key "a" and isHit
   * false, the method returns. A null previous notification always counts as new.
   */
  override fun onNewestUnread(
    isHit: Boolean,
    newest: NotificationListResponse.Notification,
  ) {
    val week = corrId as DraveRioFragment

    if (!week.isFragmentActive()) return

    val prev = id as NotificationListResponse.Notification?
    val isNew = !(prev != null && prev.key == newest.key)

    if (!isHit && !isNew) return

    val context = data as ViewComponentManager.FragmentContextWrapper
    // Notifications already read are not shown as newest
    val notification = if (NotificationListUtil.isRead(context, newest.key)) null else newest

    week.viewModel.updateNotification(notification)
  }

  /**
   * Without a grid binding, no event is posted. The event is posted before the adapter check, so
   * it is still sent when there is no adapter to update.
   */
  override fun onHidden(response: RecommendHiddenItemResponse) {
    val fragment = corrId as BasePeriodicListFragment

    if (fragment.gridBinding == null) {
      return
    }

    EventBus.getDefault().post(HiddenRecommendPeriodicChanged())

    val dto = data as BookDTO
    // The item is removed from the grid directly.
    val gridAdapter = fragment.periodicAdapter ?: return

    gridAdapter.items?.remove(dto)
    gridAdapter.notifyDataSetChanged()

    // Once the last item is gone, the grid is swapped for the empty text and paging starts again
    // at page 0 with hasNextPage true, so the next load behaves like a first load.
    if (gridAdapter.count == 0) {
      val binding = fragment.gridBinding!!
      binding.emptyTextView.visibility = View.VISIBLE
      binding.gridView.visibility = View.GONE
      fragment.periodicAdapter = null
      binding.gridView.setAdapter(null)
      fragment.page = 0
      fragment.hasNextPage = true
      // The header state goes too, so the first page builds its headers again.
      fragment.topBooks = null
      fragment.headerCount = 0
      fragment.firstItemHeaderAdded = false
    }
  }

  /**
   * The listener for that key is removed on the first result, so later results for it do not reach
   * this handler.
   */
  override fun onFragmentResult(requestKey: String, result: Bundle) {
    (corrId as AppCompatActivity).supportFragmentManager.clearFragmentResultListener("charge_boost_item_use_result")

    val bookId = result.getString("book_id")
    val handler = id as PeriodicPurchaseDialogHandler

    // The reload runs only when the result carries a non-empty book_id.
    if (bookId != null && bookId.isNotEmpty()) {
      val viewModel = handler.viewModel
      val book = data as Book
      // The used item changed what the book offers, so the pending request is reloaded.
      viewModel.reload()
    }
  }
}
