package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Storage helpers of the SDK copy: free space, in-house ad daily frequency and ad network init state. */
object FileUtil {
    private const val PREFS_NAME = "adfurikun_file_util"
    private const val KEY_LAST_IMP_DATE = "inhouse_last_imp_date"
    private const val KEY_FREQUENCY_PREFIX = "inhouse_frequency_"
    private const val KEY_ADNW_STATE_PREFIX = "adnw_state_"

    enum class AdnwState {
        NOTHING,
        INITIALIZING,
        INITIALIZED
    }

    private fun prefs(context: Context? = AdfurikunSdk.appContext): SharedPreferences? =
        context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Free bytes on the data partition. */
    @JvmStatic
    fun getDataFreeSpace(): Long = Environment.getDataDirectory().usableSpace

    @JvmStatic
    fun getInHouseAdLastImpDate(): String? = prefs()?.getString(KEY_LAST_IMP_DATE, null)

    @JvmStatic
    fun getInHouseAdFrequency(userAdId: String?): Int = prefs()?.getInt(KEY_FREQUENCY_PREFIX + userAdId, 0) ?: 0

    /** Counts one impression today; a new day starts the counts again. */
    @JvmStatic
    fun incrementInHouseAdFrequency(userAdId: String?) {
        val prefs = prefs() ?: return
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        if (prefs.getString(KEY_LAST_IMP_DATE, null) != today) {
            removeInHouseAdLastImpDate()
        }
        prefs.edit()
            .putString(KEY_LAST_IMP_DATE, today)
            .putInt(KEY_FREQUENCY_PREFIX + userAdId, getInHouseAdFrequency(userAdId) + 1)
            .apply()
    }

    /** Forgets the last impression date and every count kept for it. */
    @JvmStatic
    fun removeInHouseAdLastImpDate() {
        val prefs = prefs() ?: return
        val editor = prefs.edit().remove(KEY_LAST_IMP_DATE)
        prefs.all.keys.filter { it.startsWith(KEY_FREQUENCY_PREFIX) }.forEach { editor.remove(it) }
        editor.apply()
    }

    @JvmStatic
    fun saveAdnwState(context: Context?, adNetworkKey: String?, state: AdnwState) {
        prefs(context)?.edit()?.putString(KEY_ADNW_STATE_PREFIX + adNetworkKey, state.name)?.apply()
    }
}
