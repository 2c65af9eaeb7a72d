/*
 * Sets up the Adjust SDK when the application starts, then passes activity resume and pause events
 * to it. initialize builds a production AdjustConfig with tracking and deep-link listeners. It
 * adds a client_id and, when known, an adjust_id as session callback parameters, calls
 * Adjust.onCreate, and registers AdjustLifecycleCallbacks last. Any Exception thrown during setup
 * is logged with Timber, and the steps after it are skipped.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import app.startup.tasks.StartupCallbacks
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import java.util.UUID
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

@Deprecated(message = "Move to initializer AdjustInitializer")
@StabilityInferred(parameters = 1)
object AdjustInitializer {

  fun initialize(application: LineManga) {
    try {
      val config = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
      config.setOnEventTrackingFailedListener(StartupCallbacks(20))
      config.setOnEventTrackingSucceededListener(StartupCallbacks(21))
      // Stores each received deep link in PrefUtils, and passes it to Adjust.appWillOpenUrl only
      // when hasToken is true; the false result tells the SDK not to launch the link itself.
      config.setOnDeeplinkResponseListener { uri ->
        PrefUtils.getInstance(application).setDeepLink(uri)
        if (PrefUtils.getInstance(application).hasToken()) Adjust.appWillOpenUrl(uri, application)
        false
      }
      val pref = PrefUtils.getInstance(application)
      val uuid = pref.internalUuid
      val isUuidExist = !TextUtils.isEmpty(uuid)
      val pf = pref.preferences
      // TextUtils.isEmpty is true for both null and "", so either case makes a fresh random UUID,
      // written under PREF_KEY_UUID.
      if (!isUuidExist) {
        val newUuid = UUID.randomUUID().toString()
        pf.edit().putString("PREF_KEY_UUID", newUuid).apply()
        Adjust.addSessionCallbackParameter("client_id", newUuid)
      } else {
        Adjust.addSessionCallbackParameter("client_id", uuid)
      }
      // The client_id parameter added above is already in place when the SDK starts.
      Adjust.onCreate(config)
      val savedAdid = pf.getString("PREF_KEY_ADJUST_ID", "")
      // A stored adid takes priority; Adjust is asked only when nothing was saved under
      // PREF_KEY_ADJUST_ID.
      if (!TextUtils.isEmpty(savedAdid)) {
        Adjust.addSessionCallbackParameter("adjust_id", savedAdid)
      } else {
        // No stored adid yet: take the one Adjust currently has, if any
        try {
          // This can be empty if the SDK does not have its ID yet; then nothing is saved, and the
          // next initialize asks again.
          val adid = Adjust.getAdid()
          if (!TextUtils.isEmpty(adid)) {
            pf.edit().putString("PREF_KEY_ADJUST_ID", adid).apply()
            Adjust.addSessionCallbackParameter("adjust_id", adid)
          }
        } catch (e: Throwable) {
          // no-op
        }
      }
      // Reached only if no step above threw, so resume and pause forwarding depends on setup
      // succeeding.
      application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  /**
   * Of these callbacks, only resume and pause do anything: they map to Adjust.onResume and
   * Adjust.onPause.
   */
  class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    /**
     * Only OutOfMemoryError is caught here, so the activity keeps running; it is logged to Timber
     * and NeloUtil with the activity's class name, and any other throwable propagates.
     */
    override fun onActivityResumed(activity: Activity) {
      try {
        Adjust.onResume()
      } catch (e: OutOfMemoryError) {
        Timber.e(e)
        NeloUtil.logThrowable(
          NeloUtil.NeloDebugLevel.WARN,
          e,
          "AdjustUtils onActivityResumed OOM: " + activity.javaClass.simpleName
        )
      }
    }

    override fun onActivityPaused(activity: Activity) {
      try {
        Adjust.onPause()
      } catch (e: OutOfMemoryError) {
        Timber.e(e)
        NeloUtil.logThrowable(
          NeloUtil.NeloDebugLevel.WARN,
          e,
          "AdjustUtils onActivityPaused OOM: " + activity.javaClass.simpleName
        )
      }
    }

    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
  }
}
