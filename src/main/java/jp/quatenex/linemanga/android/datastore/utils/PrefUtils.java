/*
 * Keeps the app's settings and small saved state in one private SharedPreferences file, and gives
 * typed getters and setters for them. The constructor opens the file once and caches it;
 * getInstance shares one instance. Some values are stored as JSON (sticker ids, search history,
 * the failed-purchase list) and are rewritten as a whole on each change. The login token and the
 * viewer key are stored AES-encrypted with a key built from device values; getToken also moves an
 * older plain token into encrypted form. Each write uses apply(), so the in-memory values change
 * at once and the disk write happens later.
 */
package jp.quatenex.linemanga.android.datastore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.naver.nelo.sdk.android.AppLogger;

import app.startup.tasks.StartupCallbacks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.data.DayNightMode;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed;
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2FailedList;
import jp.quatenex.linemanga.android.data.LocalReserveGarriFenFailedList;
import jp.quatenex.linemanga.android.data.UUIdAndAdjustId;
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse;
import jp.quatenex.linemanga.android.data.api.response.ServiceType;
import jp.quatenex.linemanga.android.data.api.response.UserId;
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.data.utils.DateUtil;
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerScheme;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class PrefUtils {
    
    /**
     * Static monitor held by getViewerUserKey, so two threads can't each create and store a
     * different random key. It is a separate monitor from the one getToken holds.
     */
    public static final Object lock = new Object();
    /**
     * Always the application context (see the constructor), so holding it for the singleton's
     * lifetime does not keep an Activity alive.
     */
    public final Context context;
    /**
     * Cached handle to the same file getPreferences opens. The platform caches SharedPreferences
     * by name, so reads through either path see the same values.
     */
    public final SharedPreferences preferences;
    /**
     * Set by the first getInstance call and kept after that.
     */
    public static PrefUtils instance;
    /**
     * Only checked for null here: while it is null, logError does nothing.
     */
    public static StartupCallbacks logger;

    /**
     * Sends the message to Nelo as ERROR when a throwable is given and as WARN when it is not.
     * Every call is dropped while logger is null.
     */
    public static void logError(String message, Throwable throwable) {
        if (logger != null) {
            LineManga application = LineManga.instance;
            if (throwable != null) {
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, throwable, message);
            } else {
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, null, message);
            }
        }
    }

    /**
     * Reverses encrypt: mode 2 is Cipher.DECRYPT_MODE, and flag 8 is Base64.URL_SAFE, matching the
     * flag encrypt writes with. A wrong key, bad padding, or bad or null input throws inside the
     * try, so the caller gets null. The bytes become a String in the platform charset.
     */
    public static String decrypt(String encryptedData, byte[] key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, spec);
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedData, 8));
            return new String(decrypted);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Each byte becomes two lowercase hex digits. Formatting a Byte with %x treats a negative byte
     * as unsigned, so -1 gives "ff". A 16-byte digest therefore gives 32 characters, the length
     * that is logged and presized.
     */
    public static String toHexString(byte[] bytes) {
        Timber.Forest.d("LEN:%d", bytes.length << 1);
        StringBuilder hexBuilder = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            hexBuilder.append(String.format("%02x", b));
        }
        return hexBuilder.toString();
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. The ciphertext is Base64 URL_SAFE text, so it fits in a
     * preference string. On failure this logs and returns null, and callers then store or compare
     * null.
     */
    public static String encrypt(String data, byte[] key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(1, spec);
            byte[] encrypted = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encrypted, 8);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /** The same preferences, under the name the Kotlin callers read them by. */
    public final SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /**
     * Opens the file again by name on each call; getToken and getViewerUserKey use this path
     * instead of the cached field.
     */
    public final SharedPreferences getPreferences() {
        // This name is the file Android uses for default shared preferences, so both views share
        // the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // Legacy key: MD5 of a fixed prefix, the Android ID, the Wi-Fi MAC address (below API 29), model and brand
    public final byte[] deriveDeviceKeyWithMac() {
        // Null parts are skipped, so the hashed string gets shorter instead of failing. The MD5
        // digest is 16 bytes, which SecretKeySpec takes as an AES-128 key.
        StringBuilder keyBuilder = new StringBuilder("xAJ8QpI4");
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (androidId != null) {
            keyBuilder.append(androidId);
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        // From API 29 on, the MAC is left out; on those devices this key matches deriveDeviceKey.
        if (wifiManager != null && Build.VERSION.SDK_INT < 29) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String mac = wifiInfo.getMacAddress();
                if (mac != null) {
                    keyBuilder.append(mac);
                }
            }
        }
        String model = Build.MODEL;
        if (model != null) {
            keyBuilder.append(model);
            Timber.Forest.d("MODEL:%s", model);
        }
        String brand = Build.BRAND;
        if (brand != null) {
            keyBuilder.append(brand);
            Timber.Forest.d("BRAND:%s", brand);
        }
        try {
            // getBytes uses the platform charset; the key only matches earlier keys if the same
            // bytes are hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(keyBuilder.toString().getBytes());
            return digest;
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
            return null;
        }
    }

    // Current key: MD5 of a fixed prefix, the Android ID, model and brand
    public final byte[] deriveDeviceKey() {
        // Same as deriveDeviceKeyWithMac without the MAC. If the Android ID, model or brand
        // changes, the digest changes and earlier ciphertext no longer decrypts with it.
        StringBuilder keyBuilder = new StringBuilder("xAJ8QpI4");
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (androidId != null) {
            keyBuilder.append(androidId);
        }
        String model = Build.MODEL;
        if (model != null) {
            keyBuilder.append(model);
            Timber.Forest.d("MODEL:%s", model);
        }
        String brand = Build.BRAND;
        if (brand != null) {
            keyBuilder.append(brand);
            Timber.Forest.d("BRAND:%s", brand);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(keyBuilder.toString().getBytes());
            return digest;
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Missing keys read as 0; the D1 and D7 checks treat 0 as "no state yet".
     */
    public final int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Migration example: the old key holds true, so it is removed and 1 is written. From then on
     * the new key exists, so the branch never runs again. With neither key present, the
     * SYSTEM_MODE value is returned and nothing is written.
     */
    public final int getDayNightMode() {
        // Migrates the old boolean setting to the int mode
        if (!preferences.contains("PREF_KEY_DAY_NIGHT_MODE") && preferences.contains("PREF_KEY_IS_DAY_NIGHT_MODE")) {
            boolean isNightMode = getBoolean("PREF_KEY_IS_DAY_NIGHT_MODE");
            // Removal and the new value are two separate apply() calls; both change the in-memory
            // map at once, so the getInt below already sees the migrated value.
            preferences.edit().remove("PREF_KEY_IS_DAY_NIGHT_MODE").apply();
            putInt("PREF_KEY_DAY_NIGHT_MODE", isNightMode ? 1 : 0);
        }
        return preferences.getInt("PREF_KEY_DAY_NIGHT_MODE", DayNightMode.SYSTEM_MODE.getMode());
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists. Later calls return
     * the first instance and ignore the context they pass.
     */
    public static PrefUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefUtils.class) {
                if (instance == null) {
                    instance = new PrefUtils(context);
                }
            }
        }
        return instance;
    }

    public PrefUtils(Context context) {
        // Keeping the application context means the singleton never holds an Activity.
        this.context = context.getApplicationContext();
        this.preferences = getPreferences();
    }

    /**
     * A null Uri leaves any stored deep link as it is, rather than clearing it.
     */
    public final void setDeepLink(Uri deepLink) {
        if (deepLink == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("deepLink", deepLink.toString());
        editor.apply();
    }

    public final boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Reads the whole set, adds the id, and writes the set back as a JSON array. Adding an id that
     * is already present rewrites the same contents, and the order in the array follows HashSet
     * iteration.
     */
    public final void addStickerId(String stickerId) {
        Timber.Forest.d("id = %s", stickerId);
        HashSet<String> stickerIds = getStickerIds();
        stickerIds.add(stickerId);
        JSONArray jsonArray = new JSONArray(stickerIds);
        Timber.Forest.d("json = %s", jsonArray.toString());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("STICKER_JSON_STRING", jsonArray.toString());
        editor.apply();
    }

    public final void setViewerScheme(@Nullable RestoreViewerScheme scheme) {
        SharedPreferences.Editor editor = preferences.edit();
        // Editor.putString with null works like remove, so passing null clears the saved scheme.
        editor.putString("viewerScheme", scheme != null ? scheme.rawString() : null);
        editor.apply();
    }

    /**
     * Same read, change and write cycle as addStickerId; removing an absent id just rewrites the
     * set.
     */
    public final void removeStickerId(String stickerId) {
        Timber.Forest.d("id = %s", stickerId);
        HashSet<String> stickerIds = getStickerIds();
        stickerIds.remove(stickerId);
        JSONArray jsonArray = new JSONArray(stickerIds);
        Timber.Forest.d("json = %s", jsonArray.toString());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("STICKER_JSON_STRING", jsonArray.toString());
        editor.apply();
    }

    public final void setBonusCoinExpireNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_BONUS_COIN_EXPIRE_NOTIFICATION_ON", isOn).apply();
    }

    public final void setBookshelfBackupTimestamp(long timestamp) {
        preferences.edit().putLong("bookshelf_backup_timestamp", timestamp).apply();
    }

    public final void setGarriFenFailFlagForAddBookshelf(boolean isFail) {
        preferences.edit().putBoolean("PREF_KEY_BULK_PURCHASE_FAIL_FLAG_FOR_ADD_BOOKSHELF", isFail).apply();
    }

    /**
     * Merges one failure into the stored list, keyed mainly by product id. If nothing is stored or
     * the list is empty, a one-item list is stored. Otherwise the scan stops at the first entry
     * with the same product id that either has a non-null promotion id different from the new one
     * (the new entry is appended and the old one kept), or has an equal book list (the old entry
     * is replaced). When no entry stops the scan, the new entry is appended.
     */
    public final void addGarriFenFailed(LocalReserveGarriFen2Failed failed) {
        LocalReserveGarriFen2FailedList failedList;
        String jsonStr = preferences.getString("PREF_KEY_BULK_PURCHASE_FAIL_LIST", null);
        if (jsonStr != null) {
            failedList = GsonProvider.getInstance().fromJson(jsonStr, LocalReserveGarriFen2FailedList.class);
        } else {
            failedList = null;
        }
        if (failedList != null && !failedList.getFailedList().isEmpty()) {
            Iterator<LocalReserveGarriFen2Failed> iterator = failedList.getFailedList().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // Reached when the scan ends without a match, including when a product id
                    // matches but the book lists differ.
                    failedList.getFailedList().add(failed);
                    break;
                }
                LocalReserveGarriFen2Failed existing = iterator.next();
                if (existing.getProductId().equals(failed.getProductId())) {
                    if (existing.getPromotionId() != null && !existing.getPromotionId().equals(failed.getPromotionId())) {
                        // Each change to the list is followed at once by break, so the iterator is
                        // never advanced after the list changes.
                        failedList.getFailedList().add(failed);
                        break;
                    } else if (existing.getBookList().equals(failed.getBookList())) {
                        // Remove then add puts the replacement at the end of the list rather than
                        // in the old slot.
                        failedList.getFailedList().remove(existing);
                        failedList.getFailedList().add(failed);
                        break;
                    }
                }
            }
        } else {
            ArrayList<LocalReserveGarriFen2Failed> list = new ArrayList<>();
            list.add(failed);
            failedList = new LocalReserveGarriFen2FailedList(list);
        }
        // The whole list is serialized again and replaces the stored JSON.
        String updatedJsonStr = GsonProvider.getInstance().toJson(failedList);
        preferences.edit().putString("PREF_KEY_BULK_PURCHASE_FAIL_LIST", updatedJsonStr).apply();
    }

    public final void setChargeBoostItemExpirationNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_CHARGE_BOOST_ITEM_EXPIRATION_NOTIFICATION_ON", isOn).apply();
    }

    public final void setChargeNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_CHARGE_NOTIFICATION_ON", isOn).apply();
    }

    public final void setCoinbackNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_COINBACK_NOTIFICATION_ON", isOn).apply();
    }

    public final void setCouponNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_COUP0ON_NOTIFICATION_ON", isOn).apply();
    }

    public final void setIntegratedProductMigrationState(BookMigrationState state) {
        // Stored by enum name; getMigrationState reads it back through BookMigrationState.from.
        preferences.edit().putString("PREF_KEY_INTEGRATED_PRODUCT_MIGRATION_STATE", state.name()).apply();
    }

    public final void setNewPublicationNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_NEW_PUBLICATION_NOTIFICATION_ON", isOn).apply();
    }

    public final void setNoticeNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_NOTICE_NOTIFICATION_ON", isOn).apply();
    }

    public final void setQuickMenuGiftTicketLastCreatedTime(Long time) {
        // putLong takes a primitive, so the Long is unboxed here and a null time would throw.
        preferences.edit().putLong("PREF_KEY_QUICK_MENU_GIFT_TICKET_LAST_CREATED_TIME", time).apply();
    }

    public final void setSearchHistory(@NonNull ArrayList<String> history) {
        // The TypeToken makes Gson write the list as a plain JSON array of strings.
        Gson gson = new Gson();
        preferences.edit().putString("PREF_KEY_SEARCH_HISTORY", gson.toJson(history, new TypeToken<List<String>>() {
        }.getType())).apply();
    }

    /**
     * A null itemType leaves ITEM_TYPE as it was. The three strings are always written, and a null
     * one removes its key. All four changes go out in one apply().
     */
    public final void saveShareInfo(ItemType itemType, String shareType, String shareBookId, String userHash) {
        SharedPreferences.Editor editor = preferences.edit();
        if (itemType != null) {
            editor.putInt("ITEM_TYPE", itemType.getId());
        }
        editor.putString("SHARE_TYPE", shareType);
        editor.putString("SHARE_BOOK_ID", shareBookId);
        editor.putString("SHARE_USER_HASH", userHash);
        editor.apply();
    }

    /**
     * Each entry is handled on its own: a null entry, an empty id or an unknown service is logged
     * and skipped, and an exception is caught per entry, so later entries are still stored.
     */
    public final void setUserIds(UserId[] userIds) {
        if (userIds == null) {
            logError("setUserIds: userIds is null", null);
            return;
        }
        for (UserId userId : userIds) {
            // Declared before the try with placeholder values so the catch message can report how
            // far the entry got.
            ServiceType serviceType = ServiceType.UNKNOWN;
            String userIdStr = "";
            try {
                if (userId == null) {
                    logError("setUserIds: userId is null", null);
                } else {
                    serviceType = userId.getService();
                    userIdStr = userId.getUserId();
                    if (userIdStr == null || userIdStr.isEmpty()) {
                        logError("setUserIds: uuid is null or empty. ServiceType=" + serviceType, null);
                    } else {
                        // A null service type makes this switch throw; the catch below logs that
                        // entry and the loop goes on.
                        switch (serviceType) {
                            case INTERNAL:
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("PREF_INTERNAL_UUID", userIdStr);
                                editor.apply();
                                break;
                            case NELO:
                                SharedPreferences.Editor editor2 = preferences.edit();
                                editor2.putString("PREF_NELO_USER_UUID", userIdStr);
                                editor2.apply();
                                // Besides storing the id, tags the Nelo logger so later logs carry
                                // it.
                                AppLogger.INSTANCE.getLogger().addAttribute("NeloUUID", userIdStr);
                                break;
                            case SPL:
                                SharedPreferences.Editor editor3 = preferences.edit();
                                editor3.putString("PREF_SPL_UUID", userIdStr);
                                editor3.apply();
                                break;
                            // Covers every other value, including UNKNOWN.
                            default:
                                logError("setUserIds: Unknown service type. UserID=" + userIdStr, null);
                        }
                    }
                }
            } catch (Throwable throwable) {
                logError("setUserIds: Error processing user ID. UserID=" + userIdStr + ", ServiceType=" + serviceType, throwable);
            }
        }
    }

    /**
     * With no thumbnail nothing is written, so an earlier status and thumbnail stay. Otherwise
     * status 1 and the thumbnail are written in one apply().
     */
    public final void setPushBonus(BootstrapResponse.Result.PushBonus pushBonus) {
        if (pushBonus.getThumbnail() == null) {
            return;
        }
        preferences.edit().putInt("PREF_KEY_PUSH_SETTING_STATUS", 1).putString("PREF_KEY_PUSH_SETTING_POPUP_THUMB", pushBonus.getThumbnail()).apply();
    }

    public final void setZeroPassRecoveryNotificationOn(boolean isOn) {
        preferences.edit().putBoolean("PREF_KEY_IS_ZERO_PASS_RECOVERY_NOTIFICATION_ON", isOn).apply();
    }

    public final void clearGarriFenFailList() {
        // Stores an empty list instead of removing the key, so getGarriFenFailList then
        // returns an empty list, not null.
        LocalReserveGarriFen2FailedList failedList = new LocalReserveGarriFen2FailedList(new ArrayList<>());
        String jsonStr = GsonProvider.getInstance().toJson(failedList);
        preferences.edit().putString("PREF_KEY_BULK_PURCHASE_FAIL_LIST", jsonStr).apply();
    }

    // 10001 records the first day, 100002 marks a later visit; returns true once when the user comes back within a day
    public final boolean checkD1Active(int param) {
        try {
            // Whole seconds as an int; the stored timestamp and the 86400-second window use the
            // same unit.
            int currentTime = (int) (DateUtil.getTodayTimeStamp() / 1000);
            int status = getInt("d1_active_status");
            // Any param other than 10001 or 100002 does nothing and returns false.
            if (param != 10001) {
                if (param == 100002) {
                    int timeStamp = getInt("d1_active_time_stamp");
                    // Example: status 10001 stored at T=1000. A 100002 call at 1000 moves status
                    // to 100002. A 100002 call at 87400 (difference 86400, within the window)
                    // clears both keys and returns true. At 87401 nothing changes and false is
                    // returned.
                    if (status == 0 || currentTime < timeStamp) {
                        return false;
                    }
                    if (currentTime == timeStamp) {
                        if (status == 10001) {
                            putInt("d1_active_status", 100002);
                            putInt("d1_active_time_stamp", currentTime);
                        }
                    } else if (currentTime - timeStamp <= 86400) {
                        if (status == 100002) {
                            putInt("d1_active_status", 0);
                            putInt("d1_active_time_stamp", 0);
                            return true;
                        }
                    }
                }
            } else {
                // The first call only records a start when no run is active, so a repeat 10001
                // call keeps the earlier timestamp.
                if (status == 0) {
                    putInt("d1_active_status", 10001);
                    putInt("d1_active_time_stamp", currentTime);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
        return false;
    }

    public final void clearPushSetting() {
        // Putting null removes the thumbnail key; status 0 is the value getPushSettingStatus also
        // gives when nothing is stored.
        preferences.edit().putInt("PREF_KEY_PUSH_SETTING_STATUS", 0).putString("PREF_KEY_PUSH_SETTING_POPUP_THUMB", null).apply();
    }

    // Same as checkD1Active, but returns true only when the user comes back exactly seven days later
    public final boolean checkD7Active(int param) {
        try {
            // Same second-based timestamp as checkD1Active, but kept under separate d7 keys, so
            // the two checks run independently.
            int currentTime = (int) (DateUtil.getTodayTimeStamp() / 1000);
            int status = getInt("d7_active_status");
            if (param != 10001) {
                if (param == 100002) {
                    int timeStamp = getInt("d7_active_time_stamp");
                    if (status == 0 || currentTime < timeStamp) {
                        return false;
                    }
                    if (currentTime == timeStamp) {
                        if (status == 10001) {
                            putInt("d7_active_status", 100002);
                            putInt("d7_active_time_stamp", currentTime);
                        }
                    } else if (currentTime - timeStamp == 604800) {
                        if (status == 100002) {
                            putInt("d7_active_status", 0);
                            putInt("d7_active_time_stamp", 0);
                            return true;
                        }
                    }
                }
            } else {
                if (status == 0) {
                    putInt("d7_active_status", 10001);
                    putInt("d7_active_time_stamp", currentTime);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
        return false;
    }

    public final long getBookshelfBackupTimestamp() {
        return preferences.getLong("bookshelf_backup_timestamp", 0L);
    }

    /**
     * Returns null when nothing is stored, otherwise the current-format list, converting JSON
     * written in the older list format when needed.
     */
    public final LocalReserveGarriFen2FailedList getGarriFenFailList() {
        String jsonStr = preferences.getString("PREF_KEY_BULK_PURCHASE_FAIL_LIST", null);
        if (jsonStr == null) {
            return null;
        }
        LocalReserveGarriFen2FailedList result = GsonProvider.getInstance().fromJson(jsonStr, LocalReserveGarriFen2FailedList.class);
        if (result == null) {
            // When parsing yields null, the older LocalReserveGarriFenFailedList type is
            // tried.
            LocalReserveGarriFenFailedList oldList = GsonProvider.getInstance().fromJson(jsonStr, LocalReserveGarriFenFailedList.class);
            // Neither format parsed: an empty list is stored, so this call returns null but the
            // next call returns an empty list.
            if (oldList == null) {
                clearGarriFenFailList();
                return null;
            }
            result = new LocalReserveGarriFen2FailedList(new ArrayList<>());
            result.convert(oldList);
        }
        return result;
    }

    // Moves a plain stored token to its encrypted form, then returns the decrypted token
    public final synchronized String getToken() {
        String tokenEncrypted;
        SharedPreferences prefs = getPreferences();
        String token = prefs.getString("X-LINE-MANGA-TOKEN", "");
        // The plain token is removed only after a round-trip check shows its ciphertext decrypts
        // back to it. If encrypt fails and returns null, the check fails too, so the plain token
        // stays and the migration is tried again on the next call.
        if (!TextUtils.isEmpty(token)) {
            byte[] keyBytes = deriveDeviceKey();
            tokenEncrypted = encrypt(token, keyBytes);
            if (token.equals(decrypt(tokenEncrypted, keyBytes))) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("X-LINE-MANGA-TOKEN-ENCRYPTED", tokenEncrypted);
                editor.remove("X-LINE-MANGA-TOKEN");
                editor.apply();
            }
        }
        // apply() has already updated the in-memory map, so this read sees a token that was just
        // migrated.
        SharedPreferences prefs2 = getPreferences();
        String encryptedToken = prefs2.getString("X-LINE-MANGA-TOKEN-ENCRYPTED", null);
        String decryptedToken = null;
        if (!TextUtils.isEmpty(encryptedToken)) {
            tokenEncrypted = decrypt(encryptedToken, deriveDeviceKey());
            // An empty result means the current key failed; the older key that includes the MAC is
            // then tried. If both fail, the method returns null.
            if (TextUtils.isEmpty(tokenEncrypted)) {
                tokenEncrypted = decrypt(encryptedToken, deriveDeviceKeyWithMac());
            }
            decryptedToken = tokenEncrypted;
        }
        Timber.Forest.d("GET_TOKEN(%s)", this);
        return decryptedToken;
    }

    public final int getPushSettingStatus() {
        return preferences.getInt("PREF_KEY_PUSH_SETTING_STATUS", 0);
    }

    public final BookMigrationState getMigrationState() {
        BookMigrationState defaultState = BookMigrationState.IDLE;
        // A missing key falls back to IDLE's name, so BookMigrationState.from always receives a
        // string.
        return BookMigrationState.from(preferences.getString("PREF_KEY_INTEGRATED_PRODUCT_MIGRATION_STATE", defaultState.name()));
    }

    public final String getMemberHash() {
        return preferences.getString("MEMBER_HASH", null);
    }

    public final Long getQuickMenuGiftTicketLastCreatedTime() {
        // Returns a boxed Long; a missing value reads as 0.
        return preferences.getLong("PREF_KEY_QUICK_MENU_GIFT_TICKET_LAST_CREATED_TIME", 0L);
    }

    public final String getInternalUuid() {
        return preferences.getString("PREF_INTERNAL_UUID", "");
    }

    public final UUIdAndAdjustId getUUIdAndAdjustId() {
        // Missing ids come back as empty strings, not null.
        return new UUIdAndAdjustId(getInternalUuid(), preferences.getString("PREF_KEY_ADJUST_ID", ""));
    }

    public final String getLastSelectedBookShelfTabId() {
        BookshelfTab defaultTab = BookshelfTab.READ_HISTORY;
        return preferences.getString("lastSelectedBookShelfTabId", defaultTab.name());
    }

    /**
     * Missing or empty JSON gives an empty set. If the stored text does not parse, the error is
     * logged and an empty set is returned, so a later add or remove overwrites the bad text.
     */
    public final HashSet<String> getStickerIds() {
        HashSet<String> stickerIds = new HashSet<>();
        String stickerJsonString = preferences.getString("STICKER_JSON_STRING", null);
        Timber.Forest.d("stickerJsonString = %s", stickerJsonString);
        if (TextUtils.isEmpty(stickerJsonString)) {
            return stickerIds;
        }
        try {
            JSONArray jsonArray = new JSONArray(stickerJsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                stickerIds.add(jsonArray.optString(i));
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        return stickerIds;
    }

    // Returns the stored viewer key, creating and storing a random one on first use
    public final String getViewerUserKey() {
        // Read, create and store happen under the lock, so concurrent first calls all get the same
        // key.
        synchronized (lock) {
            String storedKey = getPreferences().getString("viewer_user_key_encrypted", null);
            if (!TextUtils.isEmpty(storedKey)) {
                // Decrypted with the current device key only; if that fails the result is null,
                // and since a stored value still exists, no new key is made.
                return decrypt(storedKey, deriveDeviceKey());
            }
            String newKey = UUID.randomUUID().toString();
            // The caller gets the plain UUID, while only the encrypted form is stored.
            String encryptedKey = encrypt(newKey, deriveDeviceKey());
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("viewer_user_key_encrypted", encryptedKey);
            editor.apply();
            return newKey;
        }
    }

    public final boolean isChargeNotificationOn() {
        // Defaults to true, so a user who never changed it counts as opted in;
        // isNewPublicationNotificationOn does the same.
        return preferences.getBoolean("PREF_KEY_IS_CHARGE_NOTIFICATION_ON", true);
    }

    public final boolean isNewPublicationNotificationOn() {
        return preferences.getBoolean("PREF_KEY_IS_NEW_PUBLICATION_NOTIFICATION_ON", true);
    }

    public final boolean isOldBookShelfMode() {
        return preferences.getBoolean("isOldBookShelfMode", false);
    }

    /**
     * The stored value is a comma-separated id list. Example: "12,34" with bookId "34" returns
     * true. An empty stored string splits into [""], which never equals a non-empty bookId.
     */
    public final boolean isRecommendShown(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        String recommendBookIds = preferences.getString("recommendShownBookIdSet", "");
        for (String id : recommendBookIds.split(",")) {
            if (bookId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSeriesViewMode() {
        return preferences.getBoolean("showSeriesViewMode", false);
    }

    /** The name the bookshelf code uses for isSeriesViewMode. */
    public final boolean isSeriesEnabled() {
        return isSeriesViewMode();
    }

    /**
     * Goes through getToken, so it can also run the plain-token migration. The isEmpty check also
     * rejects an empty decrypted token.
     */
    public final Boolean hasToken() {
        String token = getToken();
        return token != null && !TextUtils.isEmpty(token);
    }
}
