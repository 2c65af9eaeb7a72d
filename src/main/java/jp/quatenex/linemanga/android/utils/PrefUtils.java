/*
 * Keeps the app's settings, flags and small lists in one private SharedPreferences file, reached
 * through a singleton that is created on first use. Most getters read one key with a fixed
 * default. Most setters write one key and either commit synchronously, returning whether the write
 * succeeded, or apply it in the background with no result. The user token and the viewer key are
 * stored AES-encrypted under a key hashed from device values, so getToken, setToken and
 * getViewerUserKey rely on getDeviceKeyBytes giving the same bytes on every run. Sticker ids and
 * genres are stored as JSON array strings and rebuilt on every read, while read notice ids use the
 * platform's string-set storage.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.quatenex.linemanga.android.data.ShareInfo;
import jp.quatenex.linemanga.android.model.BookShelf;
import jp.quatenex.linemanga.android.setting.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 앱을 구동시키는 각종 설정 및 토큰값을 저장하고 있는 정보를 보유하고 있다.
 */
public class PrefUtils {

    /**
     * Set once in the constructor and used for every preference, system-service and
     * package-manager lookup below.
     */
    private Context context;
    public SharedPreferences prefs;
    /** The same preferences object as prefs, under the name other callers use. */
    public SharedPreferences preferences;
    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object once another thread has published it.
     */
    private static volatile PrefUtils instance;
    /**
     * True only on API levels below HONEYCOMB (11).
     */
    private final static boolean isLegacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private PrefUtils(Context context) {
        // Keeps the application context rather than the caller's, so the process-wide singleton
        // does not hold on to an activity or service that was passed in.
        this.context = context.getApplicationContext();
        prefs = getPreferences();
        preferences = prefs;
    }

    /**
     * 싱글턴 인스턴스를 반환한다. 없으면 생성한다.
     * 
     * @param context 컨텍스트 (application context가 사용된다)
     * @return PrefUtils 인스턴스
     */
    public static PrefUtils getInstance(Context context) {
        // Takes the lock-free fast path once the instance exists. Only the first calls go through
        // createInstance, which checks again under the class lock.
        return instance == null ? createInstance(context) : instance;
    }

    private static PrefUtils createInstance(Context context) {
        synchronized (PrefUtils.class) {
            // The check is repeated because another thread may have created the instance while
            // this one waited for the lock. Without it, two racing first calls could each build
            // their own object.
            if (instance == null) {
                instance = new PrefUtils(context);
            }
            return instance;
        }
    }

    public final SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app. A few methods call this again
        // instead of using prefs, and both reach the same named file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * BookType 값
     * default : true
     */
    public final boolean isBookType() {
        // Reads true until false has been stored under "BookType".
        return prefs.getBoolean("BookType", true);
    }

    /**
     * getViewerUserKey synchronizes on this static monitor, so concurrent first calls cannot each
     * generate and store a different UUID.
     */
    public static final Object lock = new Object();

    // ANDROID_ID, MODEL, BRAND 로부터 AES 키(MD5)를 만든다
    private byte[] getDeviceKeyBytes() {
        // The key material is the fixed prefix, then ANDROID_ID, MODEL and BRAND in that order,
        // and any part that is null is skipped. Changing the prefix, the order or any part changes
        // the hash, and values already stored can then no longer be decrypted.
        StringBuilder deviceKey = new StringBuilder("YOUR_KEY_SALT");
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            deviceKey.append(androidId);
        }
        if (Build.MODEL != null) {
            deviceKey.append(Build.MODEL);
            DebugLog.log("MODEL:%s", Build.MODEL);
        }
        if (Build.BRAND != null) {
            deviceKey.append(Build.BRAND);
            DebugLog.log("BRAND:%s", Build.BRAND);
        }
        byte[] md5HexBytes;
        try {
            // MD5 gives 16 bytes, which SecretKeySpec accepts as a 128-bit AES key. getBytes uses
            // the platform default charset.
            md5HexBytes = MessageDigest.getInstance("MD5").digest(deviceKey.toString().getBytes());
        } catch (NoSuchAlgorithmException e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            // A null result makes SecretKeySpec throw inside encryptAes or decryptAes, so those
            // methods return null instead of failing.
            md5HexBytes = null;
        }
        return md5HexBytes;
    }

    // ANDROID_ID, MAC 주소, MODEL, BRAND 로부터 AES 키(MD5)를 만든다
    private byte[] getWifiKeyBytes() {
        // Builds the same recipe as getDeviceKeyBytes but inserts the Wi-Fi MAC address between
        // ANDROID_ID and MODEL. getToken uses it only as a second attempt when the device key
        // cannot decrypt the stored token.
        StringBuilder deviceKey = new StringBuilder("YOUR_KEY_SALT");
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            deviceKey.append(androidId);
        }
        // If the Wi-Fi service, the connection info or the MAC is unavailable, that part is left
        // out, and the resulting key then equals the device key.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String mac = wifiInfo.getMacAddress();
                if (mac != null) {
                    deviceKey.append(mac);
                }
            }
        }
        if (Build.MODEL != null) {
            deviceKey.append(Build.MODEL);
            DebugLog.log("MODEL:%s", Build.MODEL);
        }
        if (Build.BRAND != null) {
            deviceKey.append(Build.BRAND);
            DebugLog.log("BRAND:%s", Build.BRAND);
        }
        byte[] md5HexBytes;
        try {
            md5HexBytes = MessageDigest.getInstance("MD5").digest(deviceKey.toString().getBytes());
        } catch (NoSuchAlgorithmException e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            md5HexBytes = null;
        }
        return md5HexBytes;
    }

    /**
     * Encrypts the default-charset bytes of str using the plain "AES" transformation, whose mode
     * and padding are the provider's defaults, and returns URL-safe Base64 text. Any exception,
     * including a null str or a null key, is swallowed and gives null.
     */
    private static String encryptAes(final String str, byte[] deviceKeyBytes) {
        String encryptedString = null;
        try {
            final SecretKeySpec skeySpec = new SecretKeySpec(deviceKeyBytes, "AES");
            final Cipher cipher = Cipher.getInstance("AES"); //$NON-NLS-1$
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encryptedString = Base64.encodeToString(cipher.doFinal(str.getBytes()), Base64.URL_SAFE);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }

        return encryptedString;
    }

    /**
     * Reverses encryptAes: it Base64-decodes with the same URL_SAFE flag and then decrypts with
     * the given key. A failure such as a padding error under the wrong key returns null, which
     * callers treat as either "try the other key" or "no value".
     */
    private static String decryptAes(final String str, byte[] deviceKeyBytes) {
        String decryptedString = null;
        try {
            final SecretKeySpec skeySpec = new SecretKeySpec(deviceKeyBytes, "AES");
            final Cipher cipher = Cipher.getInstance("AES"); //$NON-NLS-1$
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(Base64.decode(str, Base64.URL_SAFE));
            decryptedString = new String(result);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return decryptedString;
    }

    /**
     * @return 저장된 유저 토큰
     */
    public final synchronized String getToken() {
        // This local shadows the prefs field with a fresh lookup of the same file. The whole
        // method is synchronized on this instance, as setToken is.
        SharedPreferences prefs = getPreferences();
        String plainToken = prefs.getString("X-LINE-MANGA-TOKEN", "");
        String encryptedToken;
        // 평문으로 저장된 토큰이 있으면 암호화된 토큰으로 옮긴다
        if (!TextUtils.isEmpty(plainToken)) {
            byte[] deviceKeyBytes = getDeviceKeyBytes();
            encryptedToken = encryptAes(plainToken, deviceKeyBytes);

            // Round-trip check: the plain entry is removed only when the new ciphertext decrypts
            // back to the same text. This way a broken key never destroys the only copy of the
            // token. If the check fails, the plain value stays and the migration is retried on the
            // next call.
            String decryptedToken = decryptAes(encryptedToken, deviceKeyBytes);
            if (plainToken.equals(decryptedToken)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("X-LINE-MANGA-TOKEN-ENCRYPTED", encryptedToken);
                editor.remove("X-LINE-MANGA-TOKEN");
                editor.commit();
            }
        }

        String token;
        // This read comes after the synchronous commit above, so a token migrated on this call is
        // found here. An absent or empty entry means no token, and the method returns null.
        encryptedToken = getPreferences().getString("X-LINE-MANGA-TOKEN-ENCRYPTED", null);
        if (TextUtils.isEmpty(encryptedToken)) {
            token = null;
        } else {
            // The device key is tried first. If it yields null or an empty string, the Wi-Fi key
            // is tried on the same ciphertext, and if that also fails the method returns null.
            token = decryptAes(encryptedToken, getDeviceKeyBytes());
            if (TextUtils.isEmpty(token)) {
                token = decryptAes(encryptedToken, getWifiKeyBytes());
            }
        }
        DebugLog.log("GET_TOKEN(%s)", this);
        return token;
    }

    /**
     * 로그인 한 유저의 액세스 토큰 저장
     * 
     * @param token 저장할 토큰
     */
    public final synchronized void setToken(String token) {
        // Always encrypts with the device key, so a token that was readable only through the Wi-Fi
        // fallback is stored under the device key from then on. If encryption fails, putString
        // receives null, which removes the entry, and getToken then returns null. Removing the
        // plain key keeps getToken from migrating an older value over the new one.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("X-LINE-MANGA-TOKEN-ENCRYPTED", encryptAes(token, getDeviceKeyBytes()));
        editor.remove("X-LINE-MANGA-TOKEN");
        editor.commit();
    }

    /**
     * A generic one-way flag: it reads false until markFlag has stored true under the same key,
     * and markFlag only ever writes true.
     */
    public final boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public final void markFlag(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, true);
        edit.commit();
    }

    /**
     * These four keys are written together by setShareInfo and removed together by clearShareInfo.
     */
    private static final String KEY_SHARE_ITEM_TYPE = "ITEM_TYPE";
    private static final String KEY_SHARE_TYPE = "SHARE_TYPE";
    private static final String KEY_SHARE_BOOK_ID = "SHARE_BOOK_ID";
    private static final String KEY_SHARE_USER_HASH = "SHARE_USER_HASH";

    /**
     * 공유 관련 정보를 보관한다
     */
    public final void setShareInfo(int itemType, String shareType, String bookId, String userHash) {
        // All four values go into one editor and one commit, so they are saved together.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_SHARE_ITEM_TYPE, itemType);
        edit.putString(KEY_SHARE_TYPE, shareType);
        edit.putString(KEY_SHARE_BOOK_ID, bookId);
        edit.putString(KEY_SHARE_USER_HASH, userHash);
        edit.commit();
    }

    /**
     * 공유 관련 정보를 가져온다. 하나라도 없으면 null
     */
    public final ShareInfo getShareInfo() {
        // itemType defaults to 0 and is left out of the null check, so only the three strings
        // decide whether a ShareInfo is built. For example, after clearShareInfo all three are
        // null and the result is null.
        int itemType = prefs.getInt(KEY_SHARE_ITEM_TYPE, 0);
        String shareType = prefs.getString(KEY_SHARE_TYPE, null);
        String bookId = prefs.getString(KEY_SHARE_BOOK_ID, null);
        String userHash = prefs.getString(KEY_SHARE_USER_HASH, null);
        if (shareType == null || bookId == null || userHash == null) {
            return null;
        }
        return new ShareInfo(itemType, shareType, bookId, userHash);
    }

    public final void clearShareInfo() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(KEY_SHARE_ITEM_TYPE);
        edit.remove(KEY_SHARE_TYPE);
        edit.remove(KEY_SHARE_BOOK_ID);
        edit.remove(KEY_SHARE_USER_HASH);
        edit.commit();
    }

    private static final String KEY_MEMBER_HASH = "MEMBER_HASH";

    /**
     * 멤버 해쉬를 보관한다
     */
    public final boolean setMemberHash(String memberHash) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_MEMBER_HASH, memberHash);
        // Returns the commit result: true once the value has been written to disk, false if the
        // write failed.
        return edit.commit();
    }

    /**
     * 멤버 해쉬를 가져온다
     */
    public final String getMemberHash() {
        return prefs.getString(KEY_MEMBER_HASH, null);
    }

    private static final String KEY_PUSH_FLAG = "PUSH_FLAG";

    /**
     * Push 받기 여부를 저장한다.
     */
    public final boolean setPushFlag(boolean isOn) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_PUSH_FLAG, isOn);
        return edit.commit();
    }

    /**
     * Push 받기 여부를 boolean으로 반환한다.
     */
    public final boolean isPushFlag() {
        // Push is on by default: this returns true until setPushFlag(false) has been stored.
        return prefs.getBoolean(KEY_PUSH_FLAG, true);
    }

    /**
     * The id set is stored as one JSON array string, for example ["a","b"]. The element order
     * follows HashSet iteration, so it can change from one write to the next.
     */
    private static final String KEY_STICKER_ID_LIST = "STICKER_JSON_STRING";

    /**
     * 집계중인 스티커 중복을 제거한 스티커 아이디를 저장한다
     */
    public final boolean addStickerId(final String id) {
        DebugLog.log("id = %s", id);
        // Rebuilds the whole set from storage, adds the id and rewrites the full array. Adding an
        // id that is already present leaves the set unchanged but still rewrites the same content.
        HashSet<String> set = getStickerIdSet();
        set.add(id);
        JSONArray jsonArray = new JSONArray(set);
        DebugLog.log("json = %s", jsonArray.toString());
        Editor editor = prefs.edit();
        editor.putString(KEY_STICKER_ID_LIST, jsonArray.toString());
        return editor.commit();
    }

    /**
     * 집계중인 스티커 아이디를 삭제한다
     */
    public final boolean removeStickerId(final String id) {
        DebugLog.log("id = %s", id);
        HashSet<String> set = getStickerIdSet();
        // Removing an id that is not present changes nothing. An empty set is stored as [], and
        // hasStickerIds then returns false.
        set.remove(id);
        JSONArray jsonArray = new JSONArray(set);
        DebugLog.log("json = %s", jsonArray.toString());
        Editor editor = prefs.edit();
        editor.putString(KEY_STICKER_ID_LIST, jsonArray.toString());
        return editor.commit();
    }

    public final boolean clearStickerIds() {
        DebugLog.logCurrentMethod();
        Editor editor = prefs.edit();
        // Passing null to putString removes the key, and getStickerIdSet reads a missing key as an
        // empty set.
        editor.putString(KEY_STICKER_ID_LIST, null);
        return editor.commit();
    }

    private HashSet<String> getStickerIdSet() {
        DebugLog.logCurrentMethod();
        HashSet<String> set = new HashSet<String>();
        // Null, empty or unparsable text all yield an empty set. On a parse error the bad value
        // stays stored, unlike getGenreSet, which removes it.
        final String stickerJsonString = prefs.getString(KEY_STICKER_ID_LIST, null);
        DebugLog.log("stickerJsonString = %s", stickerJsonString);
        if (!TextUtils.isEmpty(stickerJsonString)) {
            try {
                final JSONArray jsonArray = new JSONArray(stickerJsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final String stickerId = jsonArray.optString(i);
                    set.add(stickerId);
                }
            } catch (JSONException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return set;
    }

    public final boolean hasStickerIds() {
        return getStickerIdSet().size() > 0;
    }

    private static final String KEY_BBS_NOTICE_NEW_COUNT_2 = "BBS_NOTICE_NEW_COUNT_VER_2";

    public final int getBbsNoticeNewCount() {
        DebugLog.logCurrentMethod();
        // A missing count reads as 0, so hasBbsNotice stays false until a positive count is stored
        // under this key.
        return prefs.getInt(KEY_BBS_NOTICE_NEW_COUNT_2, 0);
    }

    public final boolean hasBbsNotice() {
        return getBbsNoticeNewCount() > 0;
    }

    private static final String KEY_AD_LEAD_INFO_NEW_LABEL_HASH = "AD_LEAD_INFO_NEW_LABEL_HASH";

    /**
     * 저장된 광고 정보의 뉴 레이블 해쉬를 가져온다
     */
    public final String getAdLeadInfoNewLabelHash() {
        return prefs.getString(KEY_AD_LEAD_INFO_NEW_LABEL_HASH, null);
    }

    private static final String KEY_PAY_USER = "PAY_USER";

    /**
     * 사용자가 결제한 적이 있는지 저장한다.
     */
    public final boolean setPayUser(boolean isPayUser) {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_PAY_USER, isPayUser);
        return editor.commit();
    }

    /** analytics dimension genre set (JSON array) */
    private final static String KEY_ANALYTICS_DIMENSION_GENRE_JSON_STRING = "ANALYTICS_DIMENSION_GENRE_JSON_STRING";

    /**
     * TreeSet keeps genres unique and in natural string order. For example, adding ["b","a","b"]
     * to an empty set stores ["a","b"].
     */
    final TreeSet<String> getGenreSet() {
        TreeSet<String> set = new TreeSet<String>();
        final String genreJsonString = prefs.getString(KEY_ANALYTICS_DIMENSION_GENRE_JSON_STRING, null);
        if (!TextUtils.isEmpty(genreJsonString)) {
            try {
                final JSONArray jsonArray = new JSONArray(genreJsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final String genre = jsonArray.optString(i);
                    set.add(genre);
                }
            } catch (JSONException e) {
                // Only the JSONArray constructor can throw here, so the set is still empty at this
                // point. The bad stored value is erased so later reads start clean, and an empty
                // set is returned.
                clearGenres();
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return set;
    }

    public final boolean addGenres(List<String> genres) {
        // An empty list returns false without writing anything. Otherwise the genres are merged
        // into the stored set: stored ["a"] plus ["c","b"] becomes ["a","b","c"].
        if (genres.size() <= 0) {
            return false;
        }
        TreeSet<String> set = getGenreSet();
        for (String genre : genres) {
            set.add(genre);
        }
        JSONArray jsonArray = new JSONArray(set);
        Editor editor = prefs.edit();
        editor.putString(KEY_ANALYTICS_DIMENSION_GENRE_JSON_STRING, jsonArray.toString());
        return editor.commit();
    }
    
    public final boolean clearGenres() {
        Editor editor = prefs.edit();
        // Putting null removes the key, so the next getGenreSet returns an empty set.
        editor.putString(KEY_ANALYTICS_DIMENSION_GENRE_JSON_STRING, null);
        return editor.commit();
    }

    /** check update version */
    private final static String KEY_UPDATE_VERSION = "UPDATE_VERSION";

    public final boolean setUpdateVersion(int versionCode) {
        Editor editor = prefs.edit();
        editor.putInt(KEY_UPDATE_VERSION, versionCode);
        return editor.commit();
    }

    public final int getUpdateVersion() {
        // Returns 0 until setUpdateVersion has stored a version code.
        return prefs.getInt(KEY_UPDATE_VERSION, 0);
    }

    private final static String KEY_VIEWER_USER_KEY_ENCRYPTED = "viewer_user_key_encrypted";

    public final String getViewerUserKey() {
        // Holding the static lock makes the first-time creation happen once. The first call
        // generates a random UUID, stores it encrypted with the device key and returns the plain
        // UUID. If that encryption fails, the null removes the entry, so the next call generates
        // yet another UUID.
        synchronized (lock) {
            String key;
            String encryptedAES = getPreferences().getString(KEY_VIEWER_USER_KEY_ENCRYPTED, null);
            if (TextUtils.isEmpty(encryptedAES)) {
                key = UUID.randomUUID().toString();
                String encryptedKey = encryptAes(key, getDeviceKeyBytes());
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putString(KEY_VIEWER_USER_KEY_ENCRYPTED, encryptedKey);
                editor.commit();
            } else {
                // Later calls decrypt the stored value. If decryption fails, for example because
                // an input to the device key has changed, this returns null and leaves the stored
                // value as it is.
                key = decryptAes(encryptedAES, getDeviceKeyBytes());
            }
            return key;
        }
    }

    private static final String KEY_LAST_PROGRESSIVE_BOOK_INFO = "last_progressive_book_info";

    @Deprecated
    public final BookShelf.BookContentIdInfo getLastProgressiveBookInfo() {
        BookShelf.BookContentIdInfo info = null;

        // A missing or empty entry, and any Gson parse failure, all give null.
        String infoJsonString = prefs.getString(KEY_LAST_PROGRESSIVE_BOOK_INFO, null);

        if (!TextUtils.isEmpty(infoJsonString)) {
            try {
                Gson gson = new Gson();
                info = gson.fromJson(infoJsonString, BookShelf.BookContentIdInfo.class);
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return info;
    }

    /** book access history (JSON array) */
    final static String KEY_BOOK_ACCESS_HISTORY = "book_access_history";

    @Deprecated
    public final LinkedList<String> getBookAccessHistory() {
        final LinkedList<String> list = new LinkedList<String>();
        final String jsonString = prefs.getString(KEY_BOOK_ACCESS_HISTORY, null);
        DebugLog.log("jsonString = %s", jsonString);
        // Keeps the array order and drops empty entries. On a parse error the stored history is
        // removed and an empty list is returned.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                final JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final String id = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(id)) {
                        list.add(id);
                    }
                }
            } catch (JSONException e) {
                clearBookAccessHistory();
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Deprecated
    public final void clearBookAccessHistory() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_BOOK_ACCESS_HISTORY);
        editor.commit();
    }

    private static final String KEY_LINE_MANGA_REGION = "line_manga_region";
    private static final String KEY_LINE_MANGA_REGION_LANGUAGE = "line_manga_region_language";
    
    public final boolean setRegion(String region) {
        Editor editor = prefs.edit();
        editor.putString(KEY_LINE_MANGA_REGION, region);
        return editor.commit();
    }

    public final boolean setRegionLanguage(String regionLanguage) {
        Editor editor = prefs.edit();
        editor.putString(KEY_LINE_MANGA_REGION_LANGUAGE, regionLanguage);
        return editor.commit();
    }
    
    // -- 마지막 선택한 탭 정보를 저장한다 -- //
    private static final String KEY_LAST_SELECTED_TAB_ID = "lastSelectedTabId";

    public final void setLastSelectedTabId(String tabId) {
        Editor editor = prefs.edit();
        editor.putString(KEY_LAST_SELECTED_TAB_ID, tabId);
        // apply updates memory at once and writes to disk in the background with no result, unlike
        // the commit-based setters in this class, which return whether the write succeeded.
        editor.apply();
    }

    // -- 마지막 선택한 탭 정보를 저장한다 -- //
    private static final String KEY_LAST_SELECTED_BOOKSHELF_TAB_ID = "lastSelectedBookShelfTabId";

    public final void setLastSelectedBookShelfTabId(String tabId) {
        Editor editor = prefs.edit();
        editor.putString(KEY_LAST_SELECTED_BOOKSHELF_TAB_ID, tabId);
        editor.apply();
    }

    public final String getLastSelectedBookShelfTabId() {
        return prefs.getString(KEY_LAST_SELECTED_BOOKSHELF_TAB_ID, null);
    }

    private static final String KEY_READ_NOTICE_ID_SET = "readNoticeIdSet";
    /**
     * 읽은 공지사항 아이디 추가
     * @param readNoticeId 읽은 공지사항 아이디
     */
    public final void addReadNoticeId(String readNoticeId) {
        // Works on a copy, because the set returned by getStringSet must not be modified. Storing
        // that same instance back might also not be seen as a change.
        Set<String> strList = new HashSet<>(getReadNoticeIds());
        strList.add(readNoticeId);
        Editor edit = prefs.edit();
        edit.remove(KEY_READ_NOTICE_ID_SET);
        edit.putStringSet(KEY_READ_NOTICE_ID_SET, strList);
        edit.apply();
    }

    public final Set<String> getReadNoticeIds() {
        // When nothing is stored, this returns a fresh empty HashSet rather than null.
        return prefs.getStringSet(KEY_READ_NOTICE_ID_SET, new HashSet<String>());
    }

    private static final String KEY_MAT_CAMPAIGN_ID = "matCampaignId";

    public final void saveMatCampaignId(Uri uri) {
        if (uri == null) {
            return;
        }

        String path = uri.getPath();
        // The path starts with '/', so split gives an empty first element, and element 1 is the
        // first path segment. For example, "/abc/def" splits to ["", "abc", "def"] and "abc" is
        // stored, while "/" splits to an empty array and nothing is saved.
        String pathElements[] = path.split("/");

        if (pathElements == null || pathElements.length < 2) {
            return;
        }

        String campaignId = pathElements[1];

        Editor editor = prefs.edit();
        editor.putString(KEY_MAT_CAMPAIGN_ID, campaignId);
        editor.commit();
    }

    private static final String KEY_FIRST_INSTALL = "firstInstall";

    /**
     * Only ever stores true, and isFirstInstall reads false until this has run.
     */
    public final void setFirstInstall() {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_FIRST_INSTALL, true);
        editor.apply();
    }

    public final boolean isFirstInstall() {
        return prefs.getBoolean(KEY_FIRST_INSTALL, false);
    }

    private static final String KEY_FREE_BOOK_TUTORIAL = "hasFreeBookTutorialShown";

    /**
     * Like the other tutorial and popup flags below, this only ever stores true with apply, and
     * its getter reads false until then.
     */
    public final void setFreeBookTutorialShown() {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_FREE_BOOK_TUTORIAL, true);
        editor.apply();
    }

    public final boolean isFreeBookTutorialShown() {
        return prefs.getBoolean(KEY_FREE_BOOK_TUTORIAL, false);
    }

    private static final String KEY_PAID_BOOK_TUTORIAL = "hasPaidBookTutorialShown";

    public final void setPaidBookTutorialShown() {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_PAID_BOOK_TUTORIAL, true);
        editor.apply();
    }

    public final boolean isPaidBookTutorialShown() {
        return prefs.getBoolean(KEY_PAID_BOOK_TUTORIAL, false);
    }

    private static final String KEY_LINE_OFFICIAL_ACCOUNT_POPUP = "hasLineOfficialAccountPopupShown";

    public final void setLineOfficialAccountPopupShown() {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_LINE_OFFICIAL_ACCOUNT_POPUP, true);
        editor.apply();
    }

    public final boolean isLineOfficialAccountPopupShown() {
        return prefs.getBoolean(KEY_LINE_OFFICIAL_ACCOUNT_POPUP, false);
    }
    
    // -- 본서가 이전 본서 모드인지 확인하는 플래그 ( default: 이전 본서 모드) -- //
    private static final String KEY_BOOKSHELF_OPTION_MODE = "isOldBookShelfMode";

    public final void setOldBookShelfMode(boolean isOldMode) {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_BOOKSHELF_OPTION_MODE, isOldMode);
        editor.commit();
    }

    public final boolean isOldBookShelfMode() {
        // Returns true while the key has never been written.
        return prefs.getBoolean(KEY_BOOKSHELF_OPTION_MODE, true);
    }
    
    // Analytics bookshelf information send check
    private static final String KEY_LAST_SENT_ANALYTICS_BOOKSHELF_TIME = "lastSentAnalyticsBookshelfTime";
    private static final String KEY_ANALYTICS_BOOKSHELF_SEND_WEEK_DAY = "analyticsBookshelfSendWeekDay";

    public final void setLastSentAnalyticsBookshelfTime(long time) {
        Editor editor = prefs.edit();
        // This setter and setAnalyticsBookshelfSendWeekDay both write with apply and return
        // nothing.
        editor.putLong(KEY_LAST_SENT_ANALYTICS_BOOKSHELF_TIME, time);
        editor.apply();
    }

    public final void setAnalyticsBookshelfSendWeekDay(int weekDay) {
        Editor editor = prefs.edit();
        editor.putInt(KEY_ANALYTICS_BOOKSHELF_SEND_WEEK_DAY, weekDay);
        editor.apply();
    }

    // 무료 리커멘드 다이얼로그 관련
    private static final String KEY_RECOMMEND_FREE_DIALOG_LAST_SHOW_TIME = "recommendFreeDialogLastShowTime";

    public final boolean setRecommendFreeDialogLastShowTime(long milliseconds) {
        Editor edit = prefs.edit();
        edit.putLong(KEY_RECOMMEND_FREE_DIALOG_LAST_SHOW_TIME, milliseconds);
        return edit.commit();
    }

    public final long getRecommendFreeDialogLastShowTime() {
        // Returns 0 until a time has been stored.
        return prefs.getLong(KEY_RECOMMEND_FREE_DIALOG_LAST_SHOW_TIME, 0);
    }

    // 구매 리스트를 리프레시해야 하는지
    private final static String KEY_REFRESH_PURCHASE_LIST = "refreshPurchaseList";

    public final boolean setRefreshPurchaseList(boolean refresh) {
        Editor edit = prefs.edit();
        edit.putBoolean(KEY_REFRESH_PURCHASE_LIST, refresh);
        return edit.commit();
    }

    // 리커멘드로 보여준 책 아이디 목록 (콤마 구분)
    private static final String KEY_RECOMMEND_SHOWN_BOOK_ID_SET = "recommendShownBookIdSet";

    public final void addRecommendShownBookId(String bookId) {
        // The ids are kept as one comma-joined string. Empty ids and ids already present are
        // ignored, so each id appears at most once.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        if (isRecommendShownBookId(bookId)) {
            return;
        }

        String bookIds = getRecommendShownBookIds();

        // 갯수 초과 제거
        String splits[] = bookIds.split(",");

        int preferredMaxCount = 50;

        if (splits.length >= preferredMaxCount) {
            // Caps the list at 50 ids by dropping the oldest one. The first write produces ",id1",
            // with a leading empty element. With 49 ids stored, split returns 50 elements, so
            // adding id50 first strips only that leading empty element, leaving exactly 50 ids.
            // After that, each new id drops the oldest real id.
            splits = bookIds.split(",", 2);

            if (splits != null && splits.length == 2) {
                bookIds = splits[1];
            }
        }

        // Appends with a leading comma, so a store that starts empty becomes ",id1" after the
        // first add.
        bookIds += "," + bookId;

        Editor edit = prefs.edit();
        edit.putString(KEY_RECOMMEND_SHOWN_BOOK_ID_SET, bookIds);
        edit.apply();
    }

    private String getRecommendShownBookIds() {
        return prefs.getString(KEY_RECOMMEND_SHOWN_BOOK_ID_SET, "");
    }

    public final boolean isRecommendShownBookId(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }

        // The leading empty element left by the first add never matches, because empty bookIds
        // return false above.
        String bookIds[] = getRecommendShownBookIds().split(",");

        for (String id : bookIds) {
            if (bookId.equals(id)) {
                return true;
            }
        }

        return false;
    }

    // 정보 삭제 알림 표시 여부
    private static final String KEY_SHOW_INFO_DELETE_NOTIFICATION = "showInfoDeleteNotification";

    public final void setShowInfoDeleteNotification(boolean isShow) {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_SHOW_INFO_DELETE_NOTIFICATION, isShow);
        editor.apply();
    }

    public final boolean isShowInfoDeleteNotification() {
        // Returns false until setShowInfoDeleteNotification(true) has been stored.
        return prefs.getBoolean(KEY_SHOW_INFO_DELETE_NOTIFICATION, false);
    }

    // 구매 리스트 업데이트 여부
    private static final String KEY_HAS_PURCHASE_LIST_UPDATED = "purchaseListUpdated";

    public final void setPurchaseListUpdated(boolean isUpdated) {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_HAS_PURCHASE_LIST_UPDATED, isUpdated);
        editor.apply();
    }

    public final boolean isPurchaseListUpdated() {
        return prefs.getBoolean(KEY_HAS_PURCHASE_LIST_UPDATED, false);
    }

    /** The OS name and release, for the debug system info screen. */
    public final String getPlatform() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public final String getSdkVersion() {
        // Returns SDK_INT as decimal text; for example, API level 30 gives "30".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** Free bytes on the external storage. */
    public final long getSdCardSpace() {
        return StorageUtil.getExternalAvailableSize();
    }

    /** The installed Play Store version, or null when it is not installed. */
    public final String getGoogleStoreVersion() {
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The date this app was first installed, as yyyy/MM/dd HH:mm:ss. */
    public final String getFirstUsingDate() {
        try {
            long time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Formatted in the device's default time zone, with Locale.US so the digits are always
            // ASCII. Returns null if the package lookup fails.
            return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public final void clearReadNoticeIds() {
        Editor edit = prefs.edit();
        // After this, getReadNoticeIds returns a fresh empty set.
        edit.remove(KEY_READ_NOTICE_ID_SET);
        edit.apply();
    }

    private static final String KEY_BOOKSHELF_TUTORIAL = "hasBookshelfTutorialShown";

    /**
     * Unlike the other tutorial setters, this takes a value, so it can also reset the flag to
     * false.
     */
    public final void setBookshelfTutorialShown(boolean shown) {
        Editor editor = prefs.edit();
        editor.putBoolean(KEY_BOOKSHELF_TUTORIAL, shown);
        editor.apply();
    }

    public final boolean isBookshelfTutorialShown() {
        return prefs.getBoolean(KEY_BOOKSHELF_TUTORIAL, false);
    }
}
