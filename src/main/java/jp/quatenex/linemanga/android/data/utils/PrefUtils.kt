/*
 * Keeps the app's saved settings and small pieces of state in one private SharedPreferences file
 * named after the package, behind a process-wide singleton built from the application context.
 * Most members are getter/setter pairs over a single key with a fixed default. A few store lists
 * as JSON arrays, comma- or double-underscore-joined strings, or Gson-serialized objects, and
 * rewrite the whole value on every change. The login token and a per-install viewer key are
 * AES-encrypted with a key hashed from a salt and device properties, and every token read first
 * moves any plain-text token into the encrypted entry. Most writes use apply(), while setters that
 * return Boolean use commit() and return its result.
 */
package jp.quatenex.linemanga.android.data.utils

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import androidx.annotation.NonNull
import androidx.core.util.Consumer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.logger.Logger
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import java.util.TreeSet
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2FailedList
import jp.quatenex.linemanga.android.data.LocalReserveGarriFenFailedList
import jp.quatenex.linemanga.android.data.ShowedNextRemindList
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.bookshelf.NewArrivalTabId
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerScheme

import org.json.JSONArray
import org.json.JSONException

import timber.log.Timber

/**
 * Has a private constructor, so callers get the shared instance through getInstance. Every caller
 * therefore reads and writes the same SharedPreferences object and shares the same listener
 * registrations.
 */
class PrefUtils private constructor(context: Context) {
    /**
     * Separator for the domain and white lists. Splitting passes it through toRegex(), which works
     * because underscores have no special meaning in a regular expression. An entry that itself
     * contains this separator would come back as two entries.
     */
    private val PREF_LIST_SPLITTER = "__"
    /**
     * Always the application context, set in init, so the singleton does not keep an Activity or
     * other short-lived context alive.
     */
    private val mContext: Context
    /**
     * Opened once in init and used by most members. The token and viewer-key code calls
     * getFreshPreferences instead, which opens the same file by name.
     */
    private val mSharedPreferences: SharedPreferences

    /**
     * Looks the file up by name on each call instead of reading mSharedPreferences. Both refer to
     * '<packageName>_preferences' opened in private mode.
     */
    private fun getFreshPreferences(): SharedPreferences {
        return getDefaultSharedPreferences(mContext)
    }

    /**
     * SharedPreferences holds registered listeners only weakly. The caller must therefore keep the
     * returned object referenced, both to keep receiving callbacks and to pass it to
     * unregisterOnSharedPreferenceChangeListener later.
     */
    fun registerStfObsFrameChangeListener(listener: Consumer<Boolean>): SharedPreferences.OnSharedPreferenceChangeListener {
        val onSharedPreferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
                if (PREF_KEY_SHOW_STF_OBS_FRAME == key) {
                    // Runs only for the frame key and hands the flag's current value to the
                    // consumer, which is false when the key is missing. A null key never equals
                    // the constant, so change events without a key are ignored.
                    listener.accept(sharedPreferences.getBoolean(PREF_KEY_SHOW_STF_OBS_FRAME, false))
                }
            }
        mSharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        return onSharedPreferenceChangeListener
    }

    /**
     * Same pattern as the frame listener, but filtered on the network overlay key. Keep the
     * returned object referenced until it is unregistered.
     */
    fun registerNetworkOverlayChangeListener(listener: Consumer<Boolean>): SharedPreferences.OnSharedPreferenceChangeListener {
        val onSharedPreferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
                if (PREF_KEY_SHOW_NETWORK_OVERLAY == key) {
                    listener.accept(sharedPreferences.getBoolean(PREF_KEY_SHOW_NETWORK_OVERLAY, false))
                }
            }
        mSharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
        return onSharedPreferenceChangeListener
    }

    /**
     * Undoes either register method; pass the exact object that method returned.
     */
    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Writes the key that subscribeFirstTipShown reads with a false default.
     */
    fun putSubscribeFirstTipShown(isShown: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_SUBSCRIBE_FIRST_TIP, isShown)
        edit.apply()
    }

    fun putWishListFirstTipShown(isShown: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_WISH_LIST_FIRST_TIP, isShown)
        edit.apply()
    }

    /**
     * Reads through getBoolean, so a flag that was never written reports false.
     */
    fun getFirstChargeNotificationPermissionShown(): Boolean {
        return getBoolean(PREF_KEY_FIRST_CHARGE_NOTIFICATION_PERMISSION_SHOWN)
    }

    fun setFirstChargeNotificationPermissionShown(isShown: Boolean) {
        putBoolean(PREF_KEY_FIRST_CHARGE_NOTIFICATION_PERMISSION_SHOWN, isShown)
    }

    fun isMigratedToLineSdkV5(): Boolean {
        return getBoolean(PREF_KEY_MIGRATED_TO_LINE_SDK_V5)
    }

    /**
     * Only ever writes true. The flag goes back to false only when the whole file is cleared.
     */
    fun setMigratedToLineSdkV5() {
        mSharedPreferences.edit().putBoolean(PREF_KEY_MIGRATED_TO_LINE_SDK_V5, true).apply()
    }

    fun hasProductDetailSubscribeTooltipShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_PRODUCT_DETAIL_SUBSCRIBE_TOOLTIP, false)
    }

    fun setProductDetailSubscribeTooltipShown(isShown: Boolean) {
        putBoolean(PREF_KEY_PRODUCT_DETAIL_SUBSCRIBE_TOOLTIP, isShown)
    }

    fun hasInAppReviewShown(): Boolean {
        return getBoolean(PREF_KEY_IN_APP_REVIEW_SHOWN)
    }

    fun setInAppReviewShown(isShown: Boolean) {
        putBoolean(PREF_KEY_IN_APP_REVIEW_SHOWN, isShown)
    }

    /**
     * Resets both inputs of the in-app review condition together: the shown flag becomes false and
     * the like counter becomes 0. The next increaseAndGetLikeCount then starts again from 1.
     */
    fun resetInAppReviewCondition() {
        putBoolean(PREF_KEY_IN_APP_REVIEW_SHOWN, false)
        putInt(PREF_KEY_LIKE_COUNT, 0)
    }

    /**
     * Read, add one, write. With the counter at 4 it stores and returns 5. apply() updates the
     * in-memory value at once, so an immediate second call sees 5 and returns 6.
     */
    fun increaseAndGetLikeCount(): Int {
        val likeCount = mSharedPreferences.getInt(PREF_KEY_LIKE_COUNT, 0)
        val edit = mSharedPreferences.edit()
        val increasedLikeCount = likeCount + 1
        edit.putInt(PREF_KEY_LIKE_COUNT, increasedLikeCount)
        edit.apply()
        return increasedLikeCount
    }

    fun getFirstFavoriteNotificationPermissionShown(): Boolean {
        return getBoolean(PREF_KEY_FIRST_FAVORITE_NOTIFICATION_PERMISSION_SHOWN)
    }

    fun hasFirstLaunch(): Boolean {
        return getBoolean(PREF_KEY_HAS_FIRST_LAUNCH)
    }

    fun setSystemPhase(systemPhase: Int) {
        val editor = mSharedPreferences.edit()
        editor.putInt(PREF_KEY_SYSTEM_PHASE, systemPhase)
        editor.apply()
    }

    /**
     * Returns -1 until setSystemPhase has stored a value, which lets callers tell "unset" apart
     * from any phase they store.
     */
    fun getSystemPhase(): Int {
        return mSharedPreferences.getInt(PREF_KEY_SYSTEM_PHASE, -1)
    }

    fun setFirstFavoriteNotificationPermissionShown(isShown: Boolean) {
        putBoolean(PREF_KEY_FIRST_FAVORITE_NOTIFICATION_PERMISSION_SHOWN, isShown)
    }

    fun getFirstInstallNotificationPermissionShown(): Boolean {
        return getBoolean(PREF_KEY_FIRST_INSTALL_NOTIFICATION_PERMISSION_SHOWN)
    }

    fun setFirstInstallNotificationPermissionShown(isShown: Boolean) {
        putBoolean(PREF_KEY_FIRST_INSTALL_NOTIFICATION_PERMISSION_SHOWN, isShown)
    }

    fun setHasFirstLaunch(value: Boolean) {
        putBoolean(PREF_KEY_HAS_FIRST_LAUNCH, value)
    }

    fun hasFirstLogin(): Boolean {
        return getBoolean(PREF_KEY_HAS_FIRST_LOGIN)
    }

    fun setHasFirstLogin(value: Boolean) {
        putBoolean(PREF_KEY_HAS_FIRST_LOGIN, value)
    }

    /**
     * True only for a positive stored count. A missing key counts as 0, and a negative stored
     * value also reads as no notice.
     */
    fun hasNewBBSNotice(): Boolean {
        return getBBSNoticeNewCount() > 0
    }

    fun getBBSNoticeNewCount(): Int {
        return mSharedPreferences.getInt(BBS_NOTICE_NEW_COUNT_VER_2, 0)
    }

    /**
     * Logs the count at debug level, then uses commit(), so the value is on disk before the call
     * returns and the Boolean says whether the save succeeded.
     */
    fun putBBSNoticeNewCount(newCount: Int): Boolean {
        Timber.d("newCount = %d", newCount)
        val edit = mSharedPreferences.edit()
        edit.putInt(BBS_NOTICE_NEW_COUNT_VER_2, newCount)
        return edit.commit()
    }

    fun isStfObsFrameShown(): Boolean {
        return getBoolean(PREF_KEY_SHOW_STF_OBS_FRAME)
    }

    fun setStfObsFrameShown(shown: Boolean) {
        putBoolean(PREF_KEY_SHOW_STF_OBS_FRAME, shown)
    }

    fun isNetworkOverlayShown(): Boolean {
        return getBoolean(PREF_KEY_SHOW_NETWORK_OVERLAY)
    }

    fun setNetworkOverlayShown(shown: Boolean) {
        putBoolean(PREF_KEY_SHOW_NETWORK_OVERLAY, shown)
    }

    fun isAutoDownloadBook(): Boolean {
        return getBoolean(PREF_KEY_IS_AUTO_DOWNLOAD_BOOK)
    }

    fun setIsAutoDownloadBook(bool: Boolean) {
        putBoolean(PREF_KEY_IS_AUTO_DOWNLOAD_BOOK, bool)
    }

    fun isAutoDownloadBookForWifi(): Boolean {
        return getBoolean(PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI)
    }

    fun setIsAutoDownloadBookForWifi(bool: Boolean) {
        putBoolean(PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI, bool)
    }

    /**
     * Reads a literal key that no setter in this class writes. It stays false until something else
     * stores that key.
     */
    fun getSecureSetting(): Boolean {
        return getBoolean("SECURE_ALERT_DISPLAY")
    }

    /**
     * Defaults to true, so a fresh install or a cleared file counts as the first visit until
     * saveNotFirstTimeToEnterEpisodeList stores false.
     */
    val isFirstTimeToEnterEpisodeList: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST, true)

    fun saveNotFirstTimeToEnterEpisodeList() {
        mSharedPreferences.edit().putBoolean(PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST, false).apply()
    }

    /**
     * Returns a per-install random key and creates it on first use. With nothing stored it
     * generates a UUID, saves it AES-encrypted under the device key and returns the plain UUID.
     * Later calls decrypt the stored value. If the device key has changed since, decryption fails
     * and null is returned. If encryption fails, putString receives null and removes the key, so
     * the next call generates a fresh UUID.
     */
    fun getViewerUserKey(): String? {
        // The lock makes creation and storage one step, so two threads cannot each create and
        // store a different UUID. apply() has already updated memory when the lock is released, so
        // the second thread finds the stored value.
        synchronized(LOCK_VIEWER_USER_KEY) {
            val encryptedKey =
                getFreshPreferences().getString(VIEWER_USER_KEY_ENCRYPTED, null)
            if (TextUtils.isEmpty(encryptedKey)) {
                val string = UUID.randomUUID().toString()
                val deviceSecretKey = this.deviceSecretKey
                val value = encryptAES(string, deviceSecretKey)
                val editor = getFreshPreferences().edit()
                editor.putString(VIEWER_USER_KEY_ENCRYPTED, value)
                editor.apply()
                return string
            }
            // Reads the deviceSecretKey property again, because the local copy above exists only
            // inside the creation branch. The key is recomputed from device properties on each
            // access.
            return decryptAES(encryptedKey, deviceSecretKey)
        }
    }

    /**
     * Reads through getInt, so the state is 0 until setOpenPushNotificationStateType2 is called.
     */
    val openPushNotificationStateType2: Int
        get() = getInt(PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T2)

    fun setOpenPushNotificationStateType2(state: Int) {
        putInt(PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T2, state)
    }

    /**
     * Defaults to 1 when no cycle has been stored.
     */
    val episodeAlarmBalloonMessageExposureCycle: Int
        get() = mSharedPreferences.getInt(PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_CYCLE, 1)

    fun setEpisodeAlarmBalloonMessageExposureCycle(cycle: Int) {
        val edit = mSharedPreferences.edit()
        edit.putInt(PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_CYCLE, cycle)
        edit.apply()
    }

    /**
     * Stays 0 until a balloon exposure time has been saved.
     */
    fun getEpisodeAlarmBalloonMessageExposureTime(): Long {
        return mSharedPreferences.getLong(PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME, 0L)
    }

    fun setEpisodeAlarmBalloonMessageExposureTime(time: Long) {
        val edit = mSharedPreferences.edit()
        edit.putLong(PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME, time)
        edit.apply()
    }

    // Search history, stored as a JSON array
    val searchHistory: List<String>
        get() {
            // An absent key yields "[]", which parses to an empty list. The result is copied into
            // a LinkedList, so callers may change it freely; changes persist only when the list is
            // passed back to setSearchHistory.
            val string = mSharedPreferences.getString(PREF_KEY_SEARCH_HISTORY, "[]")
            val gson = Gson()
            // Gson maps the stored JSON array directly onto a String array. Text that is not a
            // JSON array of strings makes fromJson throw.
            val strArr = gson.fromJson(string, Array<String>::class.java) as Array<String>
            return LinkedList(listOf(*strArr))
        }

    /**
     * Replaces the whole stored history with the given list, keeping its order. Any trimming or
     * de-duplication is left to the caller.
     */
    fun setSearchHistory(@NonNull list: List<String>) {
        val gson = Gson()
        val json = gson.toJson(list, object : TypeToken<List<String?>?>() {}.getType())
        mSharedPreferences.edit()
            .putString(PREF_KEY_SEARCH_HISTORY, json)
            .apply()
    }

    /**
     * Writes "[]" instead of removing the key; both forms read back as an empty list.
     */
    fun clearSearchHistory() {
        mSharedPreferences.edit().putString(PREF_KEY_SEARCH_HISTORY, "[]").apply()
    }

    /**
     * Uses the literal key 'PAY_USER' with a false default. setPayUser commits synchronously and
     * returns whether the value was saved.
     */
    fun isPayUser(): Boolean {
        return mSharedPreferences.getBoolean("PAY_USER", false)
    }

    fun setPayUser(value: Boolean): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putBoolean("PAY_USER", value)
        return edit.commit()
    }

    /**
     * Uses the literal key 'gender', the same text as the companion's PREF_KEY_GENDER. Returns -1
     * while nothing is stored.
     */
    fun getGender(): Int {
        return mSharedPreferences.getInt("gender", -1)
    }

    fun putGender(gender: Int) {
        val edit = mSharedPreferences.edit()
        edit.putInt("gender", gender)
        edit.apply()
    }

    fun getLineMangaRegionLanguage(): String? {
        return mSharedPreferences.getString(LINE_MANGA_REGION_LANGUAGE, null)
    }

    /**
     * Commits synchronously. Passing null removes the stored language, after which
     * getLineMangaRegionLanguage returns null again.
     */
    fun setLineMangaRegionLanguage(language: String?): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putString(LINE_MANGA_REGION_LANGUAGE, language)
        return edit.commit()
    }

    /**
     * Uses a literal key with the same text as the companion's REGION_LAST_CHECK_TIME. Reads 0
     * until setRegionLastCheckTime has stored a time.
     */
    val regionLastCheckTime: Long
        get() = mSharedPreferences.getLong("region_last_check_time", 0L)

    fun setRegionLastCheckTime(time: Long): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putLong("region_last_check_time", time)
        return edit.commit()
    }

    /**
     * Rebuilds the stored genres as a TreeSet, so they come back sorted and without duplicates. A
     * missing or empty string gives an empty set. Text that is not a JSON array also gives an
     * empty set, and the stored value is wiped so the same parse error does not recur.
     */
    private fun getAnalyticsDimensionGenreSet(): TreeSet<String> {
        val treeSet = TreeSet<String>()
        val genreJsonString = mSharedPreferences.getString("ANALYTICS_DIMENSION_GENRE_JSON_STRING", null)
        if (TextUtils.isEmpty(genreJsonString)) {
            return treeSet
        }
        try {
            val jsonArray = JSONArray(genreJsonString)
            for (i in 0 until jsonArray.length()) {
                // optString converts non-string elements to text and does not throw. Only the
                // JSONArray constructor can reach the catch, and it does so before any element is
                // added.
                treeSet.add(jsonArray.optString(i))
            }
        } catch (e: JSONException) {
            removeAllAnalyticsDimensionGenre()
            Timber.e(e)
        }
        return treeSet
    }

    /**
     * Merges the new genres into the stored set and commits the union. Example: stored ["b","a"]
     * plus the list ["a","c"] saves ["a","b","c"]. An empty list returns false without touching
     * storage.
     */
    fun putAnalyticsDimensionGenre(list: List<String>): Boolean {
        if (list.size <= 0) {
            return false
        }
        val analyticsDimensionGenreSet = getAnalyticsDimensionGenreSet()
        for (genre in list) {
            analyticsDimensionGenreSet.add(genre)
        }
        // JSONArray copies the TreeSet in its iteration order, so the saved array is always
        // sorted.
        val jsonArray = JSONArray(analyticsDimensionGenreSet)
        val edit = mSharedPreferences.edit()
        edit.putString("ANALYTICS_DIMENSION_GENRE_JSON_STRING", jsonArray.toString())
        return edit.commit()
    }

    /**
     * Stores null, which removes the key, so the next read takes the empty-string path and returns
     * an empty set.
     */
    fun removeAllAnalyticsDimensionGenre(): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putString("ANALYTICS_DIMENSION_GENRE_JSON_STRING", null)
        return edit.commit()
    }

    val stickerIdSet: HashSet<String>
        get() {
            // Built fresh from storage on every access, so each caller gets its own copy. Changes
            // persist only through putStickerId or removeStickerId. Unlike the genre set, invalid
            // JSON is only logged here and the stored text is kept.
            val hashSet = HashSet<String>()
            val stickerJsonString = mSharedPreferences.getString(
                "STICKER_JSON_STRING", null
            )
            Timber.d("stickerJsonString = %s", stickerJsonString)
            if (TextUtils.isEmpty(stickerJsonString)) {
                return hashSet
            }
            try {
                val jsonArray = JSONArray(stickerJsonString)
                for (i in 0 until jsonArray.length()) {
                    val str = jsonArray.optString(i)
                    hashSet.add(str)
                }
            } catch (e: JSONException) {
                Timber.e(e)
            }
            return hashSet
        }

    /**
     * Removes the key through a null put, so stickerIdSet then returns an empty set and
     * hasNewSticker turns false.
     */
    fun removeAllStickerId(): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putString(
            "STICKER_JSON_STRING",
            null
        )
        return edit.commit()
    }

    /**
     * Parses the whole stored JSON on every call, through stickerIdSet.
     */
    fun hasNewSticker(): Boolean {
        return stickerIdSet.size > 0
    }

    /**
     * Reads the set, adds the id and commits the whole set back as a JSON array. Adding an id that
     * is already present rewrites the same content. A null id throws at the non-null assertion
     * before anything is written.
     */
    fun putStickerId(id: String?): Boolean {
        Timber.d("id = %s", id)
        val idSet = stickerIdSet
        idSet.add(id!!)
        val jsonArray = JSONArray(idSet)
        Timber.d("json = %s", jsonArray.toString())
        val edit = mSharedPreferences.edit()
        edit.putString(
            "STICKER_JSON_STRING",
            jsonArray.toString()
        )
        return edit.commit()
    }

    /**
     * Removing an id that is not present still commits the unchanged set. Once the last id is
     * removed the stored value becomes "[]", and hasNewSticker returns false.
     */
    fun removeStickerId(id: String?): Boolean {
        Timber.d("id = %s", id)
        val idSet = stickerIdSet
        idSet.remove(id)
        val jsonArray = JSONArray(idSet)
        Timber.d("json = %s", jsonArray.toString())
        val edit = mSharedPreferences.edit()
        edit.putString(
            "STICKER_JSON_STRING",
            jsonArray.toString()
        )
        return edit.commit()
    }

    val updateVersion: Int
        get() = mSharedPreferences.getInt("UPDATE_VERSION", 0)

    /**
     * Commits synchronously. updateVersion reads 0 until this method is first called.
     */
    fun setUpDateVersion(version: Int): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putInt("UPDATE_VERSION", version)
        return edit.commit()
    }

    val memberHash: String?
        get() = mSharedPreferences.getString("MEMBER_HASH", null)

    /**
     * Commits first, then adds the hash as a logger attribute, but only when the value is
     * non-null. Passing null removes the stored hash and makes no logger call.
     */
    fun setMemberHash(value: String?): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putString("MEMBER_HASH", value)
        val commit = edit.commit()
        // Registers the member hash as a custom attribute of the NELO logger
        if (value != null) AppLogger.getLogger().addAttribute("MemberHash", value)
        return commit
    }

    /**
     * Writes all four share fields in one apply(). A null itemType leaves any earlier ITEM_TYPE in
     * place, while null strings remove their keys. clearShareInfo removes all four keys.
     */
    fun setShareInfo(itemType: ItemType?, shareType: String?, bookId: String?, userId: String?) {
        val edit = mSharedPreferences.edit()
        if (itemType != null) {
            edit.putInt("ITEM_TYPE", itemType.id)
        }
        edit.putString("SHARE_TYPE", shareType)
        edit.putString("SHARE_BOOK_ID", bookId)
        edit.putString("SHARE_USER_HASH", userId)
        edit.apply()
    }

    fun clearShareInfo() {
        val edit = mSharedPreferences.edit()
        edit.remove("ITEM_TYPE")
        edit.remove("SHARE_TYPE")
        edit.remove("SHARE_BOOK_ID")
        edit.remove("SHARE_USER_HASH")
        edit.apply()
    }

    fun isOldBookShelfMode(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_IS_OLD_BOOKSHELF_MODE, false)
    }

    fun setOldBookShelfMode(isOldBookShelfMode: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_IS_OLD_BOOKSHELF_MODE, isOldBookShelfMode)
        edit.apply()
    }

    /**
     * Defaults to the READ_HISTORY enum name, so with nothing stored that tab is reported as the
     * last one selected.
     */
    fun getLastSelectedBookShelfTabId(): String? {
        return mSharedPreferences.getString(
            PREF_KEY_LAST_SELECTED_BOOK_SHELF_TAB_ID,
            BookshelfTab.READ_HISTORY.name
        )
    }

    fun setLastSelectedBookShelfTabId(lastSelectedTabId: String?) {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_LAST_SELECTED_BOOK_SHELF_TAB_ID, lastSelectedTabId)
        edit.apply()
    }

    /**
     * The bookshelf filter getters store a filter's string param and default to FilterType.ALL's
     * param. A null filter passed to a setter removes the key, which brings the default back.
     */
    fun getBookshelfPurchasedFilter(): String? {
        return mSharedPreferences.getString(
            PREF_KEY_BOOKSHELF_PURCHASED_FILTER,
            FilterType.ALL.param
        )
    }

    fun setBookshelfPurchasedFilter(filter: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_BOOKSHELF_PURCHASED_FILTER, filter).apply()
    }

    fun getBookshelfSubscriptionsFilter(): String? {
        return mSharedPreferences.getString(
            PREF_KEY_BOOKSHELF_SUBSCRIPTIONS_FILTER,
            FilterType.ALL.param
        )
    }

    fun setBookshelfSubscriptionsFilter(filter: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_BOOKSHELF_SUBSCRIPTIONS_FILTER, filter).apply()
    }

    /**
     * The tab is written with toRawId and read back with fromRawId. When nothing is stored,
     * fromRawId receives null.
     */
    fun getNewArrivalLastTabId(): NewArrivalTabId? {
        val str = mSharedPreferences.getString(
            PREF_KEY_NEW_ARRIVAL_TAB,
            null
        )
        return NewArrivalTabId.fromRawId(str)
    }

    fun setNewArrivalLastTabId(tabId: NewArrivalTabId) {
        mSharedPreferences.edit().putString(PREF_KEY_NEW_ARRIVAL_TAB, tabId.toRawId()).apply()
    }

    /**
     * Falls back to ReadHistoryOrdering.LAST_READ's param. setReadHistoryOrdering with null
     * removes the key and restores that default.
     */
    fun getReadHistoryOrdering(): String? {
        return mSharedPreferences.getString(
            PREF_KEY_READ_HISTORY_ORDERING,
            ReadHistoryOrdering.LAST_READ.param
        )
    }

    fun setReadHistoryOrdering(ordering: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_READ_HISTORY_ORDERING, ordering).apply()
    }

    /**
     * Falls back to SubscriptionsOrdering.LAST_READ_UNREAD's param when nothing is stored.
     */
    fun getSubscriptionsOrdering(): String? {
        return mSharedPreferences.getString(
            PREF_KEY_SUBSCRIPTIONS_ORDERING,
            SubscriptionsOrdering.LAST_READ_UNREAD.param
        )
    }

    fun setSubscriptionsOrdering(ordering: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_SUBSCRIPTIONS_ORDERING, ordering).apply()
    }

    fun getBookshelfReadHistoryFilter(): String? {
        return mSharedPreferences.getString(
            PREF_KEY_BOOKSHELF_READ_HISTORY_FILTER,
            FilterType.ALL.param
        )
    }

    fun setBookshelfReadHistoryFilter(filter: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_BOOKSHELF_READ_HISTORY_FILTER, filter).apply()
    }

    fun isBackupShowed(): Boolean {
        return getBoolean(PREF_KEY_IS_BACKUP_SHOWED)
    }

    fun setIsBackupShowed(bool: Boolean) {
        putBoolean(PREF_KEY_IS_BACKUP_SHOWED, bool)
    }

    /**
     * Stays 0 until setBookshelfBackupTimeStamp has saved a time.
     */
    val bookshelfBackupTimestamp: Long
        get() = mSharedPreferences.getLong(PREF_KEY_BOOKSHELF_BACKUP_TIMESTAMP, 0L)

    fun setBookshelfBackupTimeStamp(lastBackupTimestamp: Long) {
        mSharedPreferences.edit().putLong(PREF_KEY_BOOKSHELF_BACKUP_TIMESTAMP, lastBackupTimestamp)
            .apply()
    }

    /**
     * This group of notification toggles defaults to true, so each one counts as on until its
     * setter stores false.
     */
    val isChargeBoostItemExpirationNotificationOn: Boolean
        get() = mSharedPreferences.getBoolean(
            PREF_KEY_IS_CHARGE_BOOST_ITEM_EXPIRATION_NOTIFICATION_ON,
            true
        )

    fun setChargeBoostItemExpirationNotification(indicate: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_CHARGE_BOOST_ITEM_EXPIRATION_NOTIFICATION_ON, indicate)
            .apply()
    }

    val isBonusCoinExpireNotificationOn: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_BONUS_COIN_EXPIRE_NOTIFICATION_ON, true)

    fun setBonusCoinExpireNotification(indicate: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_BONUS_COIN_EXPIRE_NOTIFICATION_ON, indicate)
            .apply()
    }

    val isChargeNotificationOn: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_CHARGE_NOTIFICATION_ON, true)

    fun setChargeNotification(indicate: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_CHARGE_NOTIFICATION_ON, indicate)
            .apply()
    }

    val isZeroPassRecoveryNotificationOn: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_ZERO_PASS_RECOVERY_NOTIFICATION_ON, true)

    fun setZeroPassRecoveryNotification(indicate: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_ZERO_PASS_RECOVERY_NOTIFICATION_ON, indicate)
            .apply()
    }

    val isNoticeNotificationOn: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_NOTICE_NOTIFICATION_ON, true)

    fun setNoticeNotification(indicate: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_NOTICE_NOTIFICATION_ON, indicate)
            .apply()
    }

    val isNewPublicationNotificationOn: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_NEW_PUBLICATION_NOTIFICATION_ON, true)

    fun setNewPublicationNotification(indicate: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_NEW_PUBLICATION_NOTIFICATION_ON, indicate)
            .apply()
    }

    /**
     * Only sets the flag to true. Nothing in this class writes false; the flag goes away only with
     * clear().
     */
    fun enableIsUnregisterInProgress() {
        putBoolean(PREF_KEY_IS_UNREGISTER_IN_PROGRESS, true)
    }

    val isUnregisterInProgress: Boolean
        get() = getBoolean(PREF_KEY_IS_UNREGISTER_IN_PROGRESS)

    fun isGlideDebugShown(): Boolean {
        return getBoolean(PREF_KEY_SHOW_GLIDE_DEBUG_INDICATOR)
    }

    fun setGlideDebugShown(shown: Boolean) {
        putBoolean(PREF_KEY_SHOW_GLIDE_DEBUG_INDICATOR, shown)
    }

    /**
     * Defaults to true, so the periodic purchase confirmation counts as enabled until it is turned
     * off.
     */
    fun getShowPeriodicPurchaseConfirm(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM, true)
    }

    fun setShowPeriodicPurchaseConfirm(show: Boolean) {
        putBoolean(PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM, show)
    }

    val isSystemDebug: Boolean
        get() = getBoolean(PREF_KEY_SYSTEM_DEBUG)

    fun setSystemDebug(value: Boolean) {
        putBoolean(PREF_KEY_SYSTEM_DEBUG, value)
    }

    val isSystemEditFirst: Boolean
        get() = getBoolean(PREF_KEY_SYSTEM_EDIT_FIRST)

    fun setSystemEditFirst(value: Boolean) {
        putBoolean(PREF_KEY_SYSTEM_EDIT_FIRST, value)
    }

    val isSystemEdit: Boolean
        get() = getBoolean(PREF_KEY_SYSTEM_EDIT)

    fun setSystemEdit(value: Boolean) {
        putBoolean(PREF_KEY_SYSTEM_EDIT, value)
    }

    /**
     * Defaults to false; the setter saves with apply().
     */
    fun isHttpDebugLogEnabled(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_ENABLE_HTTP_DEBUG_LOG, false)
    }

    fun setHttpDebugLogEnabled(enabled: Boolean) {
        mSharedPreferences.edit().putBoolean(PREF_KEY_ENABLE_HTTP_DEBUG_LOG, enabled).apply()
    }

    /**
     * Defaults to true, unlike the neighbouring debug display switches, which default to false.
     */
    fun showMovieRewardType(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_MOVIE_REWARD_TYPE, true)
    }

    fun setShowMovieRewardType(show: Boolean) {
        putBoolean(PREF_KEY_SHOW_MOVIE_REWARD_TYPE, show)
    }

    fun showPicassoCacheType(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_PICASSO_CACHE_TYPE, false)
    }

    fun setShowPicassoCacheType(show: Boolean) {
        putBoolean(PREF_KEY_SHOW_PICASSO_CACHE_TYPE, show)
    }

    fun isShowSeriesSummaryMode(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_SERIES_SUMMARY_MODE, false)
    }

    fun setShowSeriesSummaryMode(show: Boolean) {
        putBoolean(PREF_KEY_SHOW_SERIES_SUMMARY_MODE, show)
    }

    fun getNotificationPermissionChanceExpired(): Boolean {
        return getBoolean(PREF_KEY_NOTIFICATION_PERMISSION_CHANCE_EXPIRED)
    }

    fun setNotificationPermissionChanceExpired(value: Boolean) {
        putBoolean(PREF_KEY_NOTIFICATION_PERMISSION_CHANCE_EXPIRED, value)
    }

    /**
     * Reads 0 when no count is stored.
     */
    val deletedExpiredBooksCountOnAppExecute: Int
        get() = mSharedPreferences.getInt(PREF_KEY_DELETED_EXPIRED_BOOKS_COUNT_ON_APP_EXECUTE, 0)

    fun setDeletedExpiredBooksCountOnAppExecute(count: Int) {
        putInt(PREF_KEY_DELETED_EXPIRED_BOOKS_COUNT_ON_APP_EXECUTE, count)
    }

    /**
     * Returns the stored count and resets it to 0, so each count is reported only once. Example:
     * with 3 stored it returns 3 and stores 0. The next call returns 0 and writes nothing, because
     * the reset runs only for positive counts.
     */
    fun getDeletedExpiredBooksCountOnAppExecuteAndClear(): Int {
        val deletedExpiredBooksCount = deletedExpiredBooksCountOnAppExecute
        if (deletedExpiredBooksCount > 0) {
            setDeletedExpiredBooksCountOnAppExecute(0)
        }
        return deletedExpiredBooksCount
    }

    /**
     * Generic accessors used by many members above. The defaults are 0 for ints and false for
     * booleans, and the put methods save with apply().
     */
    fun getInt(key: String): Int {
        return mSharedPreferences.getInt(key, 0)
    }

    /**
     * Lets the caller choose the default; dayNightMode uses it with the system mode value.
     */
    fun getInt(key: String, value: Int): Int {
        return mSharedPreferences.getInt(key, value)
    }

    fun getBoolean(key: String): Boolean {
        return mSharedPreferences.getBoolean(key, false)
    }

    fun putInt(key: String, value: Int) {
        val edit = mSharedPreferences.edit()
        edit.putInt(key, value)
        edit.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(key, value)
        edit.apply()
    }

    // AES key: MD5 of the salt, the Android ID, the device model and the brand
    val deviceSecretKey: ByteArray?
        get() {
            // Concatenates the salt, the Android ID, Build.MODEL and Build.BRAND, skipping any
            // that are null. MD5 turns this into 16 bytes, the length of an AES-128 key. If any
            // input changes, the key changes and earlier ciphertexts no longer decrypt. The key is
            // recomputed on every access.
            val builder = StringBuilder(SALT)
            val androidId = Settings.Secure.getString(
                mContext.contentResolver,
                "android_id"
            )
            if (androidId != null) {
                builder.append(androidId)
            }
            val model = Build.MODEL
            if (model != null) {
                builder.append(model)
                Timber.d("MODEL:%s", model)
            }
            val brand = Build.BRAND
            if (brand != null) {
                builder.append(brand)
                Timber.d("BRAND:%s", brand)
            }
            try {
                // toByteArray encodes as UTF-8. If MD5 is unavailable the result is null, and the
                // AES helpers then fail and return null.
                return MessageDigest.getInstance("MD5").digest(builder.toString().toByteArray())
            } catch (e: NoSuchAlgorithmException) {
                Timber.e(e)
                return null
            }
        }

    // Former key derivation that also used the Wi-Fi MAC address (below Android 10)
    private fun getDeviceSecretKeyOld(): ByteArray? {
        // Builds the same input as deviceSecretKey but inserts the Wi-Fi MAC address after the
        // Android ID. It is used only by lineMangaToken, as a second attempt when the current key
        // cannot decrypt the token.
        val builder = StringBuilder(SALT)
        val androidId = Settings.Secure.getString(
            mContext.contentResolver,
            "android_id"
        )
        if (androidId != null) {
            builder.append(androidId)
        }
        // The MAC address is added only below API 29 and only when connection info and an address
        // are present. In every other case the input, and so the key, is identical to
        // deviceSecretKey.
        val wifiManager = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifiManager != null && Build.VERSION.SDK_INT < 29) {
            val connectionInfo: WifiInfo? = wifiManager.connectionInfo
            if (connectionInfo != null) {
                val macAddress = connectionInfo.macAddress
                if (macAddress != null) {
                    builder.append(macAddress)
                }
            }
        }
        val model = Build.MODEL
        if (model != null) {
            builder.append(model)
            Timber.d("MODEL:%s", model)
        }
        val brand = Build.BRAND
        if (brand != null) {
            builder.append(brand)
            Timber.d("BRAND:%s", brand)
        }
        try {
            return MessageDigest.getInstance("MD5").digest(builder.toString().toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            return null
        }
    }

    fun hasPeriodicProductItemListPopupShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_HAS_PERIODIC_PRODUCT_ITEM_LIST_POPUP_SHOWN, false)
    }

    @Deprecated("")
    fun hasPaidBookTutorialShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_HAS_PAID_BOOK_TUTORIAL_SHOWN, false)
    }

    @Deprecated("")
    fun putPaidBookTutorialShown(shown: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_HAS_PAID_BOOK_TUTORIAL_SHOWN, shown)
        edit.apply()
    }

    fun hasPeriodicDetailTutorialShown(): Boolean {
        return getBoolean(PREF_KEY_PERIODIC_DETAIL_TUTORIAL)
    }

    fun setPeriodicDetailTutorialShown(isShown: Boolean) {
        putBoolean(PREF_KEY_PERIODIC_DETAIL_TUTORIAL, isShown)
    }

    @Deprecated("")
    fun hasFreeBookTutorialShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_HAS_FREE_BOOK_TUTORIAL_SHOWN, false)
    }

    @Deprecated("")
    fun putFreeBookTutorialShown(shown: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_HAS_FREE_BOOK_TUTORIAL_SHOWN, shown)
        edit.apply()
    }

    fun getFreeChargePurchased(): Boolean {
        return getBoolean(PREF_KEY_FREE_CHARGE_PURCHASED)
    }

    fun setFreeChargePurchased(value: Boolean) {
        putBoolean(PREF_KEY_FREE_CHARGE_PURCHASED, value)
    }

    fun hasLineOfficialAccountPopupShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_HAS_LINE_OFFICIAL_ACCOUNT_POPUP_SHOWN, false)
    }

    fun putHasLineOfficialAccountPopupShown(shown: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_HAS_LINE_OFFICIAL_ACCOUNT_POPUP_SHOWN, shown)
        edit.apply()
    }

    fun putPeriodicProductItemListPopupShown(shown: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_HAS_PERIODIC_PRODUCT_ITEM_LIST_POPUP_SHOWN, shown)
        edit.apply()
    }

    val laboVersion: Int
        get() = getInt(PREF_KEY_LABO_VERSION)

    fun setLaboVersion(laboVersion: Int) {
        putInt(PREF_KEY_LABO_VERSION, laboVersion)
    }

    val pushSettingStatus: Int
        get() = mSharedPreferences.getInt(PREF_KEY_PUSH_SETTING_STATUS, 0)

    fun setPushSettingStatus(status: Int) {
        putInt(PREF_KEY_PUSH_SETTING_STATUS, status)
    }

    fun getPushSettingPopupThumb(): String? {
        return mSharedPreferences.getString(PREF_KEY_PUSH_SETTING_POPUP_THUMB, null)
    }

    /**
     * Writes only when both the bonus and its thumbnail are present: status 1 and the thumbnail
     * string, together in one apply(). Otherwise nothing is written and the previous status
     * remains.
     */
    fun checkAndUpdatePushSettingStatus(bonus: BootstrapResponse.Result.PushBonus?) {
        if (bonus != null && bonus.thumbnail != null) {
            val edit = mSharedPreferences.edit()
            edit.putInt(PREF_KEY_PUSH_SETTING_STATUS, 1)
            edit.putString(PREF_KEY_PUSH_SETTING_POPUP_THUMB, bonus.thumbnail)
            edit.apply()
        }
    }

    /**
     * Resets the status to 0 and removes the thumbnail, because putString with null deletes the
     * key.
     */
    fun clearPushSettingStatus() {
        val edit = mSharedPreferences.edit()
        edit.putInt(PREF_KEY_PUSH_SETTING_STATUS, 0)
        edit.putString(PREF_KEY_PUSH_SETTING_POPUP_THUMB, null)
        edit.apply()
    }

    /**
     * Both notification lists are stored as opaque strings whose format is up to the callers. A
     * missing key reads as an empty string.
     */
    fun getNotificationIgnoreList(): String? {
        return mSharedPreferences.getString(PREF_KEY_NOTIFICATION_IGNORE_LIST, "")
    }

    fun setNotificationIgnoreList(notificationIgnoreList: String?) {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_NOTIFICATION_IGNORE_LIST, notificationIgnoreList)
        edit.apply()
    }

    fun getNotificationReadList(): String? {
        return mSharedPreferences.getString(PREF_KEY_NOTIFICATION_READ_LIST, "")
    }

    fun setNotificationReadList(notificationReadList: String?) {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_NOTIFICATION_READ_LIST, notificationReadList)
        edit.apply()
    }

    fun getOpenPushNotificationStateType1(): Boolean {
        return getBoolean(PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T1)
    }

    fun setOpenPushNotificationStateType1(openPushNotificationStateType1: Boolean) {
        putBoolean(PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T1, openPushNotificationStateType1)
    }

    fun subscribeFirstTipShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_SUBSCRIBE_FIRST_TIP, false)
    }

    fun wishListFirstTipShown(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_WISH_LIST_FIRST_TIP, false)
    }

    fun getLineMangaRegion(): String? {
        return mSharedPreferences.getString(LINE_MANGA_REGION, null)
    }

    fun setLineMangaRegion(lineMangaRegion: String?): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putString(LINE_MANGA_REGION, lineMangaRegion)
        return edit.commit()
    }

    /**
     * Read and written like a field. It is 0 until first set, and the setter saves with apply().
     */
    var notificationGuidePopupExposureTimeType1: Long
        get() = mSharedPreferences.getLong(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE1, 0L)
        set(j) {
            val edit = mSharedPreferences.edit()
            edit.putLong(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE1, j)
            edit.apply()
        }

    fun getNotificationGuidePopupExposureTimeType2(): Long {
        return mSharedPreferences.getLong(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE2, 0L)
    }

    fun setNotificationGuidePopupExposureTimeType2(time: Long) {
        val edit = mSharedPreferences.edit()
        edit.putLong(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE2, time)
        edit.apply()
    }

    /**
     * Defaults to 1 when no cycle has been stored.
     */
    val notificationGuidePopupExposureCycle: Int
        get() = mSharedPreferences.getInt(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE, 1)

    fun setNotificationGuidePopupExposureCycle(cycle: Int) {
        val edit = mSharedPreferences.edit()
        edit.putInt(PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE, cycle)
        edit.apply()
    }

    /**
     * The caller supplies the default, so an unset value is whatever default that caller passes.
     */
    fun getNextRemindExclusionDays(defaultDays: Int): Int {
        return mSharedPreferences.getInt(PREF_KEY_NEXT_REMIND_EXCLUSION_DAYS, defaultDays)
    }

    fun setNextRemindExclusionDays(days: Int) {
        val edit = mSharedPreferences.edit()
        edit.putInt(PREF_KEY_NEXT_REMIND_EXCLUSION_DAYS, days)
        edit.apply()
    }

    /**
     * Raw JSON behind showedNextRemindList; null when nothing is stored.
     */
    val showedNextRemindListJsonString: String?
        get() = mSharedPreferences.getString(PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST, null)

    fun setShowedNextRemindListJsonString(json: String?) {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST, json)
        edit.apply()
    }

    val showedNextRemindList: ShowedNextRemindList?
        get() {
            // Returns null when no JSON is stored. Otherwise the shared Gson from GsonProvider
            // parses it into a ShowedNextRemindList.
            val showedNextRemindListJsonString = showedNextRemindListJsonString
                ?: return null
            return GsonProvider.getInstance().fromJson(showedNextRemindListJsonString, ShowedNextRemindList::class.java)
        }

    /**
     * Gson writes a null list as the text "null", so the key holds that text rather than being
     * removed.
     */
    fun putShowedNextRemindList(list: ShowedNextRemindList?) {
        setShowedNextRemindListJsonString(GsonProvider.getInstance().toJson(list))
    }

    /**
     * Delegates parsing to RestoreViewerScheme.parseOrNull, which receives null when nothing is
     * stored.
     */
    val viewerScheme: RestoreViewerScheme?
        get() = RestoreViewerScheme.parseOrNull(mSharedPreferences.getString(PREF_KEY_VIEWER_SCHEME, null))

    /**
     * A null scheme removes the key, so the next viewerScheme read parses null.
     */
    fun putViewerScheme(scheme: RestoreViewerScheme?) {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_VIEWER_SCHEME, scheme?.rawString())
        edit.apply()
    }

    @Deprecated("")
    fun setIsDayNightMode(isDayNightMode: Boolean) {
        putBoolean(PREF_KEY_IS_DAY_NIGHT_MODE, isDayNightMode)
    }

    @Deprecated("")
    val isDayNightMode: Boolean
        get() = getBoolean(PREF_KEY_IS_DAY_NIGHT_MODE)

    /**
     * Removes the old boolean key before storing the int mode, so the migration in dayNightMode
     * cannot run again.
     */
    fun setDayNightMode(mode: Int) {
        mSharedPreferences.edit().remove(PREF_KEY_IS_DAY_NIGHT_MODE).apply()
        putInt(PREF_KEY_DAY_NIGHT_MODE, mode)
    }

    // Migrates the former boolean setting to the mode value on first read
    val dayNightMode: Int
        get() {
            // Migrates only when the int key is missing and the old boolean key exists: true
            // becomes mode 1 and false becomes mode 0. When neither key exists the result is
            // DayNightMode.SYSTEM_MODE.mode.
            if (!mSharedPreferences.contains(PREF_KEY_DAY_NIGHT_MODE) &&
                mSharedPreferences.contains(PREF_KEY_IS_DAY_NIGHT_MODE)
            ) {
                setDayNightMode(if (isDayNightMode) 1 else 0)
            }
            return getInt(PREF_KEY_DAY_NIGHT_MODE, DayNightMode.SYSTEM_MODE.mode)
        }

    fun setIsDayNightNewBadgeShowed(isShowed: Boolean) {
        putBoolean(PREF_KEY_IS_DAY_NIGHT_MODE_NEW_BADGE_SHOWED, isShowed)
    }

    val isDayNightNewBadgeShowed: Boolean
        get() = getBoolean(PREF_KEY_IS_DAY_NIGHT_MODE_NEW_BADGE_SHOWED)

    val isAddBookshelfNoticeShowed: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_ADD_BOOKSHELF_NOTICE_SHOWED, false)

    fun setAddBookshelfNoticeShowed(isShowedAddBookShelfNotice: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_ADD_BOOKSHELF_NOTICE_SHOWED, isShowedAddBookShelfNotice)
            .apply()
    }

    val isAddBookshelfFromHereNoticeShowed: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_IS_ADD_BOOKSHELF_FROM_HERE_NOTICE_SHOWED, false)

    fun setAddBookshelfFromHereNoticeShowed(isShowedAddBookshelfFromHereNotice: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_IS_ADD_BOOKSHELF_FROM_HERE_NOTICE_SHOWED, isShowedAddBookshelfFromHereNotice)
            .apply()
    }

    /**
     * Defaults to true, so the viewer opens after a purchase until the user turns this off.
     */
    fun needOpenViewerAfterBookPurchase(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_OPEN_VIEWER_AFTER_STORE_BOOK_PURCHASE, true)
    }

    fun setOpenViewerAfterBookPurchase(shouldOpenViewer: Boolean) {
        mSharedPreferences.edit()
            .putBoolean(PREF_KEY_OPEN_VIEWER_AFTER_STORE_BOOK_PURCHASE, shouldOpenViewer)
            .apply()
    }

    /**
     * Stays 0 until a next time is stored. clearRecommendNewLogicNextTime writes 0 back instead of
     * removing the key.
     */
    val recommendNewLogicNextTime: Long
        get() = mSharedPreferences.getLong(PREF_KEY_RECOMMEND_NEW_LOGIC_NEXT_TIME, 0L)

    fun putRecommendNewLogicNextTime(nextTime: Long) {
        val edit = mSharedPreferences.edit()
        edit.putLong(PREF_KEY_RECOMMEND_NEW_LOGIC_NEXT_TIME, nextTime)
        edit.apply()
    }

    fun clearRecommendNewLogicNextTime() {
        val edit = mSharedPreferences.edit()
        edit.putLong(PREF_KEY_RECOMMEND_NEW_LOGIC_NEXT_TIME, 0L)
        edit.apply()
    }

    // Keeps at most 50 ids; the oldest one is dropped first
    fun putRecommendBookId(id: String?) {
        // Skips empty ids and ids already listed. Starting from an empty store, the first id is
        // saved as ",id1", because splitting "" yields one empty entry. That leading empty entry
        // counts toward the limit until it is dropped.
        if (!TextUtils.isEmpty(id) && !hasRecommendChecked(id)) {
            var recommend = recommendBookIdSet
            val split = recommend.split(",").toTypedArray()
            // Once the split count reaches 50, splitting with limit 2 cuts off everything up to
            // the first comma. This removes the oldest entry before the new id is appended, so the
            // count stays at 50.
            if (split.size >= 50) {
                val subA = recommend.split(",", limit = 2).toTypedArray()
                if (subA.size == 2) {
                    recommend = subA[1]
                }
            }
            recommend = recommend + "," + id
            val edit = mSharedPreferences.edit()
            edit.putString(PREF_KEY_RECOMMEND_BOOK_ID_SET, recommend)
            edit.apply()
        }
    }

    fun clearRecommendBookIdSet() {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_RECOMMEND_BOOK_ID_SET, "")
        edit.apply()
    }

    /**
     * Scans the comma-separated entries one by one. An empty id returns false at once, so it never
     * matches the empty leading entry.
     */
    fun hasRecommendChecked(bookId: String?): Boolean {
        if (TextUtils.isEmpty(bookId)) {
            return false
        }
        val split = recommendBookIdSet.split(",").toTypedArray()
        for (str in split) {
            if (bookId == str) {
                return true
            }
        }
        return false
    }

    /**
     * Reads through getBoolean, so the bookshelf counts as not needing a refresh until
     * setRefreshBookshelf(true).
     */
    fun needRefreshBookshelf(): Boolean {
        return getBoolean(PREF_KEY_UPDATE_REFRESH_BOOKSHELF)
    }

    fun setRefreshBookshelf(value: Boolean) {
        putBoolean(PREF_KEY_UPDATE_REFRESH_BOOKSHELF, value)
    }

    fun needRefreshBookshelfBootstrap(): Boolean {
        return getBoolean(PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP)
    }

    fun setRefreshBookshelfBootstrap(value: Boolean) {
        putBoolean(PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP, value)
    }

    fun refreshPurchaseList(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_REFRESH_BOOK_PURCHASE_LIST, false)
    }

    /**
     * commit() makes the flag durable before returning and reports whether the save succeeded.
     */
    fun putRefreshBookPurchaseList(refresh: Boolean): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_REFRESH_BOOK_PURCHASE_LIST, refresh)
        return edit.commit()
    }

    fun putRefreshPeriodicPurchaseList(refresh: Boolean): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_REFRESH_PERIODIC_PURCHASE_LIST, refresh)
        return edit.commit()
    }

    /**
     * Stays 0 until a send time has been recorded.
     */
    val lastSentAnalyticsBookshelfTime: Long
        get() = mSharedPreferences.getLong(PREF_KEY_LAST_SENT_ANALYTICS_BOOK_SHELF_TIME, 0L)

    fun putLastSentAnalyticsBookshelfTime(time: Long) {
        val edit = mSharedPreferences.edit()
        edit.putLong(PREF_KEY_LAST_SENT_ANALYTICS_BOOK_SHELF_TIME, time)
        edit.apply()
    }

    /**
     * Defaults to false when the flag has never been stored.
     */
    fun getTrackingFlag(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_TRACKING_FLAG, false)
    }

    fun putTrackingFlag(flag: Boolean) {
        mSharedPreferences.edit().putBoolean(PREF_KEY_TRACKING_FLAG, flag).apply()
    }

    fun getQuickMenuZeroPassProductsHash(): String? {
        return mSharedPreferences.getString(PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH, null)
    }

    fun setQuickMenuZeroPassProductsHash(productsHash: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH, productsHash).apply()
    }

    /**
     * Declared nullable but backed by getLong with a default of 0, so it never yields null.
     */
    val quickMenuGiftTicketLastCreatedTime: Long?
        get() = mSharedPreferences.getLong(PREF_KEY_QUICK_MENU_GIFT_TICKET_LAST_CREATED_TIME, 0L)

    fun setQuickMenuGiftTicketLastCreatedTime(lastCreatedTime: Long) {
        mSharedPreferences.edit().putLong(PREF_KEY_QUICK_MENU_GIFT_TICKET_LAST_CREATED_TIME, lastCreatedTime)
            .apply()
    }

    fun getLastMigrateConfirmKey(): String? {
        return mSharedPreferences.getString(PREF_KEY_DATA_MIGRATE_LAST_CONFIRM_KEY, null)
    }

    fun setLastMigrateConfirmKey(data: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_DATA_MIGRATE_LAST_CONFIRM_KEY, data).apply()
    }

    val bookshelfGiftTicketLastGenre: Int
        get() = mSharedPreferences.getInt(PREF_KEY_BOOKSHELF_GIFT_TICKET_LAST_GENRE, 0)

    fun setBookshelfGiftTicketGenre(genre: Int) {
        mSharedPreferences.edit().putInt(PREF_KEY_BOOKSHELF_GIFT_TICKET_LAST_GENRE, genre).apply()
    }

    /**
     * Passes the stored name, or IDLE's name when nothing is stored, to BookMigrationState.from.
     */
    fun getIntegratedProductMigrationState(): BookMigrationState? {
        val value = mSharedPreferences.getString(
            PREF_KEY_INTEGRATED_PRODUCT_MIGRATION_STATE,
            BookMigrationState.IDLE.name
        )
        return BookMigrationState.from(value)
    }

    fun setIntegratedProductMigrationState(state: BookMigrationState) {
        mSharedPreferences.edit().putString(PREF_KEY_INTEGRATED_PRODUCT_MIGRATION_STATE, state.name).apply()
    }

    val browsed: String?
        get() = mSharedPreferences.getString(BROWSED_BOOK_ID, null)

    fun setBrowsed(id: String?) {
        val edit = mSharedPreferences.edit()
        edit.putString(BROWSED_BOOK_ID, id)
        edit.apply()
    }

    /**
     * Removes the key, so browsed returns null again.
     */
    fun clearBrowsed() {
        val edit = mSharedPreferences.edit()
        edit.remove(BROWSED_BOOK_ID)
        edit.apply()
    }

    val adLeadInfoNewLabelHash: String?
        get() = mSharedPreferences.getString(AD_LEAD_INFO_NEW_LABEL_HASH, null)

    fun putAdLeadInfoNewLabelHash(hash: String?): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putString(AD_LEAD_INFO_NEW_LABEL_HASH, hash)
        return edit.commit()
    }

    /**
     * Returns -1 while no sorting index has been stored.
     */
    val completionTabSorting: Int
        get() = mSharedPreferences.getInt(PREF_KEY_COMPLETION_TAB_SORTING, -1)

    fun putCompletionTabSorting(index: Int) {
        val edit = mSharedPreferences.edit()
        edit.putInt(PREF_KEY_COMPLETION_TAB_SORTING, index)
        edit.apply()
    }

    /**
     * Splits on the double-underscore separator and drops trailing empty pieces. Example: "x__y"
     * gives [x, y]. A missing or empty value gives an empty list.
     */
    fun getLineMangaDomain(): List<String> {
        val string = mSharedPreferences.getString(PREF_KEY_LINEMANGA_DOMAIN, null)
        if (!TextUtils.isEmpty(string)) {
            return listOf(*string!!.split(PREF_LIST_SPLITTER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        }
        return ArrayList<String>()
    }

    /**
     * Joins the non-empty entries with the separator. Null or empty input returns without writing,
     * and so does a list whose entries are all null or empty; the earlier value stays. Example:
     * ["x", null, "y"] stores "x__y".
     */
    fun putLinemangaDomain(linemangaDomain: List<String?>?) {
        if (CollectionUtils.isEmpty(linemangaDomain)) {
            return
        }
        val stringBuilder = StringBuilder()
        for (value in linemangaDomain!!) {
            if (TextUtils.isEmpty(value)) {
                continue
            }
            // Adds the separator only between entries, so the stored text never starts or ends
            // with it.
            if (stringBuilder.length != 0) {
                stringBuilder.append(PREF_LIST_SPLITTER)
            }
            stringBuilder.append(value)
        }
        if (stringBuilder.length == 0) {
            return
        }
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_LINEMANGA_DOMAIN, stringBuilder.toString())
        edit.apply()
    }

    /**
     * Uses the same format and parsing as getLineMangaDomain, under its own key.
     */
    val whiteList: List<String>
        get() {
            val string = mSharedPreferences.getString(PREF_KEY_WHITE_LIST, null)
            if (!TextUtils.isEmpty(string)) {
                return listOf(*string!!.split(PREF_LIST_SPLITTER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            }
            return ArrayList<String>()
        }

    /**
     * Follows the same joining rules as putLinemangaDomain, so empty input never clears the stored
     * list.
     */
    fun putWhiteList(whiteList: List<String?>?) {
        if (CollectionUtils.isEmpty(whiteList)) {
            return
        }
        val stringBuilder = StringBuilder()
        for (value in whiteList!!) {
            if (TextUtils.isEmpty(value)) {
                continue
            }
            if (stringBuilder.length != 0) {
                stringBuilder.append(PREF_LIST_SPLITTER)
            }
            stringBuilder.append(value)
        }
        if (stringBuilder.length == 0) {
            return
        }
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_WHITE_LIST, stringBuilder.toString())
        edit.apply()
    }

    // Comma separated ids of recommended books already shown
    val recommendBookIdSet: String
        get() = mSharedPreferences.getString(PREF_KEY_RECOMMEND_BOOK_ID_SET, "")!!

    /**
     * Defaults to false when nothing is stored.
     */
    fun needShowInfoDeleteNotification(): Boolean {
        return mSharedPreferences.getBoolean(PREF_KEY_SHOW_INFO_DELETE_NOTIFICATION, false)
    }

    fun putShowInfoDeleteNotification(isShowed: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_SHOW_INFO_DELETE_NOTIFICATION, isShowed)
        edit.apply()
    }

    /**
     * Parses the stored fail list in the current format and returns null when nothing is stored.
     * It shares its key with getGarriFenFailListAll and setGarriFenFailList.
     */
    fun getGarriFen2FailListAll(): LocalReserveGarriFen2FailedList? {
        val localGarriFenListJson =
            mSharedPreferences.getString(PREF_KEY_BULK_PURCHASE_FAIL_LIST, null)
                ?: return null
        return GsonProvider.getInstance()
            .fromJson(localGarriFenListJson, LocalReserveGarriFen2FailedList::class.java)
    }

    /**
     * Tries the current format first. If that parse gives null, it tries the former format. If
     * that also gives null, it resets the stored value to an empty list through
     * clearGarriFenFailList and returns null.
     */
    fun getGarriFenFailListAll(): LocalReserveGarriFen2FailedList? {
        val localGarriFenListJson =
            mSharedPreferences.getString(PREF_KEY_BULK_PURCHASE_FAIL_LIST, null)
                ?: return null
        val localReserveGarriFen2FailedList: LocalReserveGarriFen2FailedList? =
            GsonProvider.getInstance()
                .fromJson(localGarriFenListJson, LocalReserveGarriFen2FailedList::class.java)
        if (localReserveGarriFen2FailedList == null) {
            // Falls back to the former list format
            val localReserveGarriFenFailedList: LocalReserveGarriFenFailedList? =
                GsonProvider.getInstance()
                    .fromJson(localGarriFenListJson, LocalReserveGarriFenFailedList::class.java)
            if (localReserveGarriFenFailedList == null) {
                clearGarriFenFailList()
                return null
            }
            (localReserveGarriFen2FailedList as LocalReserveGarriFen2FailedList)
                .convert(localReserveGarriFenFailedList)
        }
        return localReserveGarriFen2FailedList
    }

    /**
     * Merges one failed purchase into the stored list and saves the whole list as JSON. An absent
     * or empty list is replaced by a list holding only this item. Otherwise the first entry with
     * the same productId decides. If it has a non-null promotionId that is not the same object as
     * the item's, the item is appended. If not, an entry with an equal bookList is replaced by the
     * item, and one with a different bookList passes on to the next entry.
     */
    fun setGarriFenFailList(item: LocalReserveGarriFen2Failed) {
        var localReserveGarriFen2FailedList: LocalReserveGarriFen2FailedList?
        val garriFen2FailListAll = getGarriFen2FailListAll()
        if (garriFen2FailListAll != null && !garriFen2FailListAll.failedList.isEmpty()) {
            var isExisiting = false
            for (failed in garriFen2FailListAll.failedList) {
                if (failed.productId != item.productId) {
                    continue
                }
                if (failed.promotionId != null && failed.promotionId !== item.promotionId) {
                    garriFen2FailListAll.failedList.add(item)
                } else {
                    if (failed.bookList != item.bookList) {
                        continue
                    }
                    garriFen2FailListAll.failedList.remove(failed)
                    garriFen2FailListAll.failedList.add(item)
                }
                isExisiting = true
                // Stops iterating right after the list changes, so the loop never continues over a
                // modified list.
                break
            }
            // Reached when no entry matched productId, or every match had a different bookList;
            // the item is then appended.
            if (!isExisiting) {
                garriFen2FailListAll.failedList.add(item)
            }
            localReserveGarriFen2FailedList = garriFen2FailListAll
        } else {
            val itemList = ArrayList<LocalReserveGarriFen2Failed>()
            itemList.add(item)
            localReserveGarriFen2FailedList = LocalReserveGarriFen2FailedList(itemList)
        }
        val localGarriFenListJson: String =
            GsonProvider.getInstance().toJson(localReserveGarriFen2FailedList)
        val editor = mSharedPreferences.edit()
        editor.putString(PREF_KEY_BULK_PURCHASE_FAIL_LIST, localGarriFenListJson)
        editor.apply()
    }

    /**
     * Writes an empty list instead of removing the key, so getGarriFen2FailListAll then
     * returns an empty list rather than null.
     */
    fun clearGarriFenFailList() {
        val localReserveGarriFen2FailedList = LocalReserveGarriFen2FailedList(ArrayList())
        val localGarriFenListJson: String =
            GsonProvider.getInstance().toJson(localReserveGarriFen2FailedList)
        val editor = mSharedPreferences.edit()
        editor.putString(PREF_KEY_BULK_PURCHASE_FAIL_LIST, localGarriFenListJson)
        editor.apply()
    }

    /**
     * A missing key reads as an empty string; the format of the stored text is up to the callers.
     */
    fun getSortOrderList(): String? {
        return mSharedPreferences.getString(PREF_KEY_SORT_ORDER_LIST, "")
    }

    fun setSortOrderList(list: String?) {
        mSharedPreferences.edit().putString(PREF_KEY_SORT_ORDER_LIST, list).apply()
    }

    /**
     * A null uri is ignored and any stored link stays. clearDeepLink writes an empty string
     * instead of removing the key.
     */
    fun putDeepLink(uri: Uri?) {
        if (uri == null) {
            return
        }
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_DEEP_LINK, uri.toString())
        edit.apply()
    }

    fun getDeepLink(): String? {
        return mSharedPreferences.getString(PREF_KEY_DEEP_LINK, "")
    }

    fun clearDeepLink() {
        val edit = mSharedPreferences.edit()
        edit.putString(PREF_KEY_DEEP_LINK, "")
        edit.apply()
    }

    /**
     * Removes every key in the preference file. This includes the encrypted token, the viewer key
     * and the deep link, because all of them live in this same file.
     */
    fun clear() {
        mSharedPreferences.edit().clear().apply()
    }

    /**
     * Reads the deep link before clearing and writes it back afterwards when it is non-empty. Both
     * edits use apply() on the same preferences, so afterwards the in-memory state holds only the
     * deep link.
     */
    fun clearWithoutDeepLink() {
        val deepLink = getDeepLink()
        clear()
        if (deepLink != null && !TextUtils.isEmpty(deepLink)) {
            putDeepLink(Uri.parse(deepLink))
        }
    }

    val refreshAccessTokenIntervalMilliseconds: Long
        get() = mSharedPreferences.getLong(
            PREF_KEY_REFRESH_ACCESS_TOKEN_INTERVAL_MILLISECONDS,
            1728000000L
        )

    fun setRefreshAccessTokenIntervalMilliseconds(milliseconds: Long) {
        mSharedPreferences.edit().putLong(PREF_KEY_REFRESH_ACCESS_TOKEN_INTERVAL_MILLISECONDS, milliseconds)
            .apply()
    }

    val updateIntegratedIdRequestEpoch: Long
        get() = mSharedPreferences.getLong(PREF_KEY_UPDATE_INTEGRATED_ID_REQUEST_EPOCH, 0L)

    fun setUpdateIntegratedIdRequestEpoch(epoch: Long) {
        mSharedPreferences.edit().putLong(PREF_KEY_UPDATE_INTEGRATED_ID_REQUEST_EPOCH, epoch).apply()
    }

    fun getThumbnailCacheTimestamp(): Long {
        return mSharedPreferences.getLong(PREF_KEY_THUMB_CACHE_TIMESTAMP, 0L)
    }

    fun setThumbnailCacheTimestamp(timestamp: Long) {
        mSharedPreferences.edit().putLong(PREF_KEY_THUMB_CACHE_TIMESTAMP, timestamp).apply()
    }

    val isFirstInstallTutorialShowed: Boolean
        get() = mSharedPreferences.getBoolean(PREF_KEY_FIRST_INSTALL, false)

    fun putFirstInstallTutorialShowed(value: Boolean) {
        val edit = mSharedPreferences.edit()
        edit.putBoolean(PREF_KEY_FIRST_INSTALL, value)
        edit.apply()
    }

    // Moves a token stored in plain text to the encrypted entry once it round-trips
    private fun updateLineMangaTokenFormat() {
        val freshPreferences = getFreshPreferences()
        val token = freshPreferences.getString(LINE_MANGA_TOKEN_PLAIN, "")
        // A missing plain token reads as "" and nothing happens. Otherwise the token is encrypted
        // and decrypted again with the current key. Only if that round trip returns the same text
        // are the encrypted copy stored and the plain entry removed, in one apply(). If encryption
        // fails, the plain entry stays and the migration is tried again on the next read.
        if (!TextUtils.isEmpty(token)) {
            val deviceSecretKey = this.deviceSecretKey
            val tokenEncrypted = encryptAES(token, deviceSecretKey)
            val decryptedToken = decryptAES(tokenEncrypted, deviceSecretKey)
            if (token == decryptedToken) {
                val editor = freshPreferences.edit()
                editor.putString(LINE_MANGA_TOKEN_ENCRYPTED, tokenEncrypted)
                editor.remove(LINE_MANGA_TOKEN_PLAIN)
                editor.apply()
            }
        }
    }

    /**
     * Removes both the encrypted and the plain-text entries, so neither the migration nor the
     * getter can bring the token back.
     */
    fun removeLineMangaToken() {
        val editor = getFreshPreferences().edit()
        editor.remove(LINE_MANGA_TOKEN_ENCRYPTED)
        editor.remove(LINE_MANGA_TOKEN_PLAIN)
        editor.apply()
    }

    val isLogin: Boolean
        get() {
            // Goes through lineMangaToken, so checking login also runs the plain-text migration
            // and decryption. A token that no longer decrypts counts as logged out.
            val lineMangaToken = lineMangaToken
            return lineMangaToken != null && !TextUtils.isEmpty(lineMangaToken)
        }

    val lineMangaToken: String?
        @Synchronized get() {
            // Synchronized on the instance, like setLineMangaToken, so a migration and a write
            // cannot interleave. The plain token is migrated first, then the encrypted entry is
            // decrypted with the current key. An empty or failed result triggers a second attempt
            // with getDeviceSecretKeyOld. Returns null when no encrypted token is stored or
            // neither key decrypts it.
            updateLineMangaTokenFormat()
            var decryptedToken: String? = null
            val freshPreferences = getFreshPreferences()
            val tokenEncrypted = freshPreferences.getString(LINE_MANGA_TOKEN_ENCRYPTED, null)
            if (!TextUtils.isEmpty(tokenEncrypted)) {
                decryptedToken = decryptAES(tokenEncrypted, deviceSecretKey)
                if (TextUtils.isEmpty(decryptedToken)) {
                    decryptedToken = decryptAES(tokenEncrypted, getDeviceSecretKeyOld())
                }
            }
            Timber.d("GET_TOKEN(%s)", this)
            return decryptedToken
        }

    /**
     * Encrypts with the current device key, stores the result and deletes any plain-text entry. A
     * null token, or a failed encryption, makes encryptAES return null; putString with null then
     * removes the key, so the call acts as a logout.
     */
    @Synchronized
    fun setLineMangaToken(token: String?) {
        val freshPreferences = getFreshPreferences()
        val editor = freshPreferences.edit()
        val deviceSecretKey = this.deviceSecretKey
        val encryptedToken = encryptAES(token, deviceSecretKey)
        editor.putString(LINE_MANGA_TOKEN_ENCRYPTED, encryptedToken)
        editor.remove(LINE_MANGA_TOKEN_PLAIN)
        editor.apply()
    }

    /**
     * Encrypts the UTF-8 bytes with the bare "AES" transformation, so the provider's default mode
     * and padding apply, and returns URL-safe Base64. Any exception, including one from a null
     * text or a null key, is logged and null is returned.
     */
    private fun encryptAES(text: String?, deviceSecretKey: ByteArray?): String? {
        var result: String? = null
        try {
            val skeySpec = SecretKeySpec(deviceSecretKey, "AES")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
            val data = cipher.doFinal(text!!.toByteArray())
            result = Base64.encodeToString(data, Base64.URL_SAFE)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return result
    }

    /**
     * Reverses encryptAES with the same Base64 flag and key. A wrong key usually makes doFinal
     * throw, and that failure, bad Base64 or null input is logged and yields null. lineMangaToken
     * takes that null as the cue to try the older key.
     */
    private fun decryptAES(encryptedString: String?, deviceSecretKey: ByteArray?): String? {
        var decryptedText: String? = null
        try {
            val sKey = SecretKeySpec(deviceSecretKey, "AES")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, sKey)
            val originalBytes = cipher.doFinal(Base64.decode(encryptedString, Base64.URL_SAFE))
            // String(ByteArray) decodes as UTF-8, matching the encoding used in encryptAES.
            decryptedText = String(originalBytes)
        } catch (e: Exception) {
            Timber.e(e)
        }
        return decryptedText
    }

    /**
     * Read and written under a literal key string; the default is 0.
     */
    val viewerReadDirection: Int
        get() = mSharedPreferences.getInt("PREF_KEY_VIEWER_READ_DIRECTION", 0)

    fun setViewerReadDirection(viewerReadDirection: Int): Boolean {
        val edit = mSharedPreferences.edit()
        edit.putInt("PREF_KEY_VIEWER_READ_DIRECTION", viewerReadDirection)
        return edit.commit()
    }

    /**
     * Holds the key names for the preference file and the singleton setup. Changing any key string
     * leaves values already saved under the old name unreachable.
     */
    companion object {
        private const val LINE_MANGA_REGION = "line_manga_region"
        private const val LINE_MANGA_REGION_LANGUAGE = "line_manga_region_language"
        /**
         * Key of the AES-encrypted token; lineMangaToken reads only this entry.
         */
        private const val LINE_MANGA_TOKEN_ENCRYPTED = "X-LINE-MANGA-TOKEN-ENCRYPTED"
        /**
         * Plain-text token key. It is read only by updateLineMangaTokenFormat and removed on every
         * token write.
         */
        private const val LINE_MANGA_TOKEN_PLAIN = "X-LINE-MANGA-TOKEN"
        private const val PREF_KEY_ADFURIKUN_INIT_DELAY = "PREF_ADFURIKUN_INIT_DELAY"
        @Deprecated("")
        private const val PREF_KEY_ANALYTICS_BOOK_SHELF_SEND_WEEK_DAY = "analyticsBookshelfSendWeekDay"
        private const val PREF_KEY_BOOKSHELF_BACKUP_TIMESTAMP = "bookshelf_backup_timestamp"
        private const val PREF_KEY_BOOKSHELF_GIFT_TICKET_LAST_GENRE = "PREF_KEY_BOOKSHELF_GIFT_TICKET_LAST_GENRE"
        private const val PREF_KEY_BOOKSHELF_PURCHASED_FILTER = "PREF_KEY_BOOKSHELF_PURCHASED_FILTER"
        private const val PREF_KEY_BOOKSHELF_READ_HISTORY_FILTER = "PREF_KEY_BOOKSHELF_READ_HISTORY_FILTER"
        private const val PREF_KEY_BOOKSHELF_SUBSCRIPTIONS_FILTER = "PREF_KEY_BOOKSHELF_SUBSCRIPTIONS_FILTER"
        private const val PREF_KEY_BULK_PURCHASE_FAIL_LIST = "PREF_KEY_BULK_PURCHASE_FAIL_LIST"
        private const val PREF_KEY_COMPLETION_TAB_SORTING = "completionTabSorting"
        private const val PREF_KEY_DATA_MIGRATE_LAST_CONFIRM_KEY = "PREF_KEY_DATA_MIGRATE_LAST_CONFIRM_KEY"
        private const val PREF_KEY_DAY_NIGHT_MODE = "PREF_KEY_DAY_NIGHT_MODE"
        private const val PREF_KEY_DEEP_LINK = "deepLink"
        private const val PREF_KEY_DELETED_EXPIRED_BOOKS_COUNT_ON_APP_EXECUTE = "deletedExpiredBooksCountOnAppExcecute"
        private const val PREF_KEY_ENABLE_HTTP_DEBUG_LOG = "PREF_KEY_ENABLE_HTTP_DEBUG_LOG"
        private const val PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_CYCLE = "PREF_KEY_EPISODE_ALARM_OFF_MESSAGE_EXPOSURE_CYCLE"
        private const val PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME = "PREF_KEY_EPISODE_ALARM_BALLOON_MESSAGE_EXPOSURE_TIME"
        private const val PREF_KEY_FIRST_CHARGE_NOTIFICATION_PERMISSION_SHOWN = "firstChargeNotificationPermissionShown"
        private const val PREF_KEY_FIRST_FAVORITE_NOTIFICATION_PERMISSION_SHOWN = "firstFavoriteNotificationPermissionShown"
        private const val PREF_KEY_FIRST_INSTALL = "firstInstall"
        private const val PREF_KEY_FIRST_INSTALL_NOTIFICATION_PERMISSION_SHOWN = "firstInstallNotificationPermissionShown"
        private const val PREF_KEY_FREE_CHARGE_PURCHASED = "freeChargePurchased"
        private const val PREF_KEY_FREE_TUTORIAL_TYPE = "PREF_KEY_FREE_TUTORIAL_TYPE"
        private const val PREF_KEY_GENDER = "gender"
        private const val PREF_KEY_HAS_CHECKED_ACCESS_TOKEN = "PREF_KEY_HAS_CHECKED_ACCESS_TOKEN"
        private const val PREF_KEY_HAS_COMMENT_GUIDELINE_SHOWN = "hasCommentGuidelineShown"
        private const val PREF_KEY_HAS_FIRST_LAUNCH = "hasFirstLaunch"
        private const val PREF_KEY_HAS_FIRST_LOGIN = "hasFirstLogin"
        private const val PREF_KEY_HAS_FREE_BOOK_TUTORIAL_SHOWN = "hasFreeBookTutorialShown"
        private const val PREF_KEY_HAS_LINE_OFFICIAL_ACCOUNT_POPUP_SHOWN = "hasLineOfficialAccountPopupShown"
        private const val PREF_KEY_HAS_PAID_BOOK_TUTORIAL_SHOWN = "hasPaidBookTutorialShown"
        private const val PREF_KEY_HAS_PERIODIC_PRODUCT_ITEM_LIST_POPUP_SHOWN = "hasPeriodicProductItemListPopupShown"
        private const val PREF_KEY_INTEGRATED_PRODUCT_MIGRATION_STATE = "PREF_KEY_INTEGRATED_PRODUCT_MIGRATION_STATE"
        private const val PREF_KEY_IN_APP_REVIEW_SHOWN = "PREF_KEY_IN_APP_REVIEW_SHOWN"
        private const val PREF_KEY_IS_ADD_BOOKSHELF_FROM_HERE_NOTICE_SHOWED = "PREF_KEY_IS_ADD_BOOKSHELF_FROM_HERE_NOTICE_SHOWED"
        private const val PREF_KEY_IS_ADD_BOOKSHELF_NOTICE_SHOWED = "PREF_KEY_IS_ADD_BOOKSHELF_NOTICE_SHOWED"
        private const val PREF_KEY_IS_AUTO_DOWNLOAD_BOOK = "PREF_KEY_IS_AUTO_DOWNLOAD_BOOK"
        private const val PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI = "PREF_KEY_IS_AUTO_DOWNLOAD_BOOK_FOR_WIFI"
        private const val PREF_KEY_IS_BACKUP_SHOWED = "PREF_KEY_IS_BACKUP_SHOWED"
        private const val PREF_KEY_IS_BONUS_COIN_EXPIRE_NOTIFICATION_ON = "PREF_KEY_IS_BONUS_COIN_EXPIRE_NOTIFICATION_ON"
        private const val PREF_KEY_IS_CHARGE_BOOST_ITEM_EXPIRATION_NOTIFICATION_ON = "PREF_KEY_IS_CHARGE_BOOST_ITEM_EXPIRATION_NOTIFICATION_ON"
        private const val PREF_KEY_IS_CHARGE_NOTIFICATION_ON = "PREF_KEY_IS_CHARGE_NOTIFICATION_ON"
        /**
         * Old boolean theme key; dayNightMode converts it into PREF_KEY_DAY_NIGHT_MODE and
         * setDayNightMode removes it.
         */
        @Deprecated("")
        private const val PREF_KEY_IS_DAY_NIGHT_MODE = "PREF_KEY_IS_DAY_NIGHT_MODE"
        private const val PREF_KEY_IS_DAY_NIGHT_MODE_NEW_BADGE_SHOWED = "PREF_KEY_IS_DAY_NIGHT_MODE_NEW_BADGE_SHOWED"
        private const val PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST = "PREF_KEY_IS_FIRST_TIME_TO_ENTER_EPISODE_LIST"
        @Deprecated("")
        private const val PREF_KEY_IS_FREE_TUTORIAL_SHOWED = "PREF_KEY_IS_FREE_TUTORIAL_SHOWED"
        private const val PREF_KEY_IS_NEW_PUBLICATION_NOTIFICATION_ON = "PREF_KEY_IS_NEW_PUBLICATION_NOTIFICATION_ON"
        private const val PREF_KEY_IS_NOTICE_NOTIFICATION_ON = "PREF_KEY_IS_NOTICE_NOTIFICATION_ON"
        private const val PREF_KEY_IS_OLD_BOOKSHELF_MODE = "isOldBookShelfMode"
        private const val PREF_KEY_IS_UNREGISTER_IN_PROGRESS = "PREF_KEY_IS_UNREGISTER_IN_PROGRESS"
        private const val PREF_KEY_IS_ZERO_PASS_RECOVERY_NOTIFICATION_ON = "PREF_KEY_IS_ZERO_PASS_RECOVERY_NOTIFICATION_ON"
        private const val PREF_KEY_LABO_VERSION = "PREF_KEY_LABO_VERSION"
        private const val PREF_KEY_LAST_SELECTED_BOOK_SHELF_TAB_ID = "lastSelectedBookShelfTabId"
        private const val PREF_KEY_LAST_SELECTED_TAB_ID = "lastSelectedTabId"
        private const val PREF_KEY_LAST_SENT_ANALYTICS_BOOK_SHELF_TIME = "lastSentAnalyticsBookshelfTime"
        @Deprecated("")
        private const val PREF_KEY_LAST_VIEW_TAB_INDEX = "PREF_KEY_LAST_VIEW_TAB_INDEX"
        private const val PREF_KEY_LIKE_COUNT = "PREF_KEY_LIKE_COUNT"
        private const val PREF_KEY_LINEMANGA_DOMAIN = "linemangaDomain"
        @Deprecated("")
        private const val PREF_KEY_MAIN_TUTORIAL_SHOWED = "PREF_KEY_MAIN_TUTORIAL_SHOWED"
        private const val PREF_KEY_MAT_CAMPAIGN_ID = "matCampaignId"
        private const val PREF_KEY_MIGRATED_TO_LINE_SDK_V5 = "PREF_KEY_MIGRATED_TO_LINE_SDK_V5"
        private const val PREF_KEY_NEVER_SHOW_END_GUIDE_OPENCHAT = "PREF_KEY_NEVER_SHOW_END_GUIDE_OPENCHAT"
        private const val PREF_KEY_NEW_ARRIVAL_TAB = "PREF_KEY_NEW_ARRIVAL_TAB"
        private const val PREF_KEY_NEXT_REMIND_EXCLUSION_DAYS = "PREF_KEY_NEXT_REMIND_EXCLUSION_DAYS"
        private const val PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE = "PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_CYCLE"
        private const val PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE1 = "PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE1"
        private const val PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE2 = "PREF_KEY_NOTIFICATION_GUIDE_POPUP_EXPOSURE_TIME_TYPE2"
        private const val PREF_KEY_NOTIFICATION_IGNORE_LIST = "PREF_KEY_NOTIFICATION_IGNORE_LIST"
        private const val PREF_KEY_NOTIFICATION_LAST_TIMESTAMP = "PREF_KEY_NOTIFICATION_LAST_TIMESTAMP"
        private const val PREF_KEY_NOTIFICATION_PERMISSION_CHANCE_EXPIRED = "notificationPermissionChanceExpired"
        private const val PREF_KEY_NOTIFICATION_READ_LIST = "PREF_KEY_NOTIFICATION_READ_LIST"
        @Deprecated("")
        private const val PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING = "PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING"
        private const val PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T1 = "PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T1"
        private const val PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T2 = "PREF_KEY_OPEN_PUSH_NOTIFICATION_SETTING_T2"
        private const val PREF_KEY_OPEN_VIEWER_AFTER_STORE_BOOK_PURCHASE = "openViewerAfterStoreBookPurchase"
        private const val PREF_KEY_PERIODIC_DETAIL_TUTORIAL = "periodic_detail_tutorial"
        private const val PREF_KEY_PRODUCT_DETAIL_SUBSCRIBE_TOOLTIP = "product_detail_subscribe_tooltip"
        private const val PREF_KEY_PURCHASE_LIST_UPDATED = "purchaseListUpdated"
        private const val PREF_KEY_PUSH_FLAG = "PUSH_FLAG"
        private const val PREF_KEY_PUSH_SETTING_POPUP_THUMB = "PREF_KEY_PUSH_SETTING_POPUP_THUMB"
        private const val PREF_KEY_PUSH_SETTING_STATUS = "PREF_KEY_PUSH_SETTING_STATUS"
        private const val PREF_KEY_QUICK_MENU_GIFT_TICKET_LAST_CREATED_TIME = "PREF_KEY_QUICK_MENU_GIFT_TICKET_LAST_CREATED_TIME"
        private const val PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH = "PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH"
        private const val PREF_KEY_READ_HISTORY_ORDERING = "PREF_KEY_READ_HISTORY_ORDERING"
        /**
         * The value stored under this key is a comma-separated string, read by recommendBookIdSet.
         */
        private const val PREF_KEY_RECOMMEND_BOOK_ID_SET = "recommendShownBookIdSet"
        private const val PREF_KEY_RECOMMEND_NEW_LOGIC_NEXT_TIME = "recommendNewLogicNextTime"
        private const val PREF_KEY_REFRESH_ACCESS_TOKEN_INTERVAL_MILLISECONDS = "PREF_KEY_REFRESH_ACCESS_TOKEN_INTERVAL_MILLISECONDS"
        private const val PREF_KEY_REFRESH_BOOK_PURCHASE_LIST = "refreshPurchaseList"
        private const val PREF_KEY_REFRESH_PERIODIC_PURCHASE_LIST = "refreshPeriodicPurchaseList"
        private const val PREF_KEY_SEARCH_HISTORY = "PREF_KEY_SEARCH_HISTORY"
        private const val PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST = "PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST"
        private const val PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM = "PREF_KEY_SHOWE_PERIODIC_PURCHASE_CONFIRM"
        private const val PREF_KEY_SHOW_GLIDE_DEBUG_INDICATOR = "PREF_KEY_SHOW_GLIDE_DEBUG_INDICATOR"
        private const val PREF_KEY_SHOW_INFO_DELETE_NOTIFICATION = "showInfoDeleteNotification"
        private const val PREF_KEY_SHOW_MOVIE_REWARD_TYPE = "showMovieRewardType"
        private const val PREF_KEY_SHOW_NETWORK_OVERLAY = "PREF_KEY_SHOW_NETWORK_OVERLAY"
        private const val PREF_KEY_SHOW_PICASSO_CACHE_TYPE = "showPicassoCacheType"
        private const val PREF_KEY_SHOW_SERIES_SUMMARY_MODE = "showSeriesViewMode"
        private const val PREF_KEY_SHOW_STF_OBS_FRAME = "PREF_KEY_SHOW_STF_OBS_FRAME"
        private const val PREF_KEY_SORT_ORDER_LIST = "sort_order_list"
        private const val PREF_KEY_SUBSCRIBE_FIRST_TIP = "FIRST_TIME_SUBSCRIBE_TIP"
        private const val PREF_KEY_SUBSCRIPTIONS_ORDERING = "PREF_KEY_SUBSCRIPTIONS_ORDERING"
        private const val PREF_KEY_SYSTEM_DEBUG = "PREF_KEY_SYSTEM_DEBUG"
        private const val PREF_KEY_SYSTEM_EDIT = "PREF_KEY_SYSTEM_EDIT"
        private const val PREF_KEY_SYSTEM_EDIT_FIRST = "PREF_KEY_SYSTEM_EDIT_FIRST"
        private const val PREF_KEY_SYSTEM_PHASE = "PREF_KEY_SYSTEM_PHASE"
        private const val PREF_KEY_THUMB_CACHE_TIMESTAMP = "PREF_KEY_THUMB_CACHE_TIMESTAMP"
        private const val PREF_KEY_TRACKING_FLAG = "trackingFlag"
        private const val PREF_KEY_UPDATE_INTEGRATED_ID_REQUEST_EPOCH = "PREF_KEY_UPDATE_INTEGRATED_ID_REQUEST_EPOCH"
        private const val PREF_KEY_UPDATE_REFRESH_BOOKSHELF = "PREF_KEY_UPDATE_REFRESH_BOOKSHELF"
        private const val PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP = "PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP"
        @Deprecated("")
        private const val PREF_KEY_UPDATE_REFRESH_BOOKSHELF_IDS = "PREF_KEY_UPDATE_REFRESH_BOOKSHELF_IDS"
        private const val PREF_KEY_VIEWER_READ_DIRECTION = "viewerReadDirection"
        private const val PREF_KEY_VIEWER_SCHEME = "viewerScheme"
        private const val PREF_KEY_WEBVIEW_NOVEL_FONT_SIZE = "webViewNovelFontSize"
        private const val PREF_KEY_WHITE_LIST = "whiteList"
        private const val PREF_KEY_WISH_LIST_FIRST_TIP = "FIRST_TIME_WISH_LIST_TIP"
        private const val REGION_LAST_CHECK_TIME = "region_last_check_time"

        // Salt for the device key derivation
        private const val SALT = "SALT_PLACEHOLDER"
        /**
         * Key of the encrypted per-install viewer key created by getViewerUserKey.
         */
        private const val VIEWER_USER_KEY_ENCRYPTED = "viewer_user_key_encrypted"

        private const val BROWSED_BOOK_ID = "BROWSED_BOOK_ID"
        private const val AD_LEAD_INFO_NEW_LABEL_HASH = "AD_LEAD_INFO_NEW_LABEL_HASH"
        private const val BBS_NOTICE_NEW_COUNT_VER_2 = "BBS_NOTICE_NEW_COUNT_VER_2"

        /**
         * Guards creation of the viewer key. It is separate from the instance monitor used by the
         * token methods.
         */
        private val LOCK_VIEWER_USER_KEY = Any()

        /**
         * Cached singleton, filled once by createInstance.
         */
        private var sPreferencesUtil: PrefUtils? = null
        /**
         * Checks again under the class lock, so simultaneous first calls still build only one
         * instance.
         */
        private fun createInstance(context: Context): PrefUtils {
            synchronized(PrefUtils::class.java) {
                if (null == sPreferencesUtil) {
                    sPreferencesUtil = PrefUtils(context)
                }
                return sPreferencesUtil!!
            }
        }

        /**
         * Opens '<packageName>_preferences' in private mode; used by getFreshPreferences, and so
         * by init as well.
         */
        private fun getDefaultSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                getDefaultSharedPreferencesName(context),
                getDefaultSharedPreferencesMode()
            )
        }

        /**
         * For the package "a.b" the name is "a.b_preferences".
         */
        private fun getDefaultSharedPreferencesName(context: Context): String {
            return context.packageName + "_preferences"
        }

        private fun getDefaultSharedPreferencesMode(): Int {
            return Context.MODE_PRIVATE
        }

        /**
         * Returns the cached instance without locking once it exists. The context matters only on
         * the first call; later calls ignore it.
         */
        @JvmStatic
        fun getInstance(context: Context): PrefUtils {
            val instance = sPreferencesUtil
            return instance ?: createInstance(context)
        }
    }

    /**
     * mContext must be set before getFreshPreferences runs, because that method reads mContext to
     * open the file.
     */
    init {
        mContext = context.applicationContext
        mSharedPreferences = getFreshPreferences()
    }
}
