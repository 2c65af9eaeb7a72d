package jp.quatenex.common.android.notice;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.appinfo.AppInfoConfig;
import jp.quatenex.common.android.notice.board.BoardConfig;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.model.CSFormData;
import jp.quatenex.common.android.notice.model.LineNoticeDomain;
import jp.quatenex.common.android.notice.model.LineNoticePhase;
import jp.quatenex.common.android.notice.notification.NotificationConfig;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.util.LanguageUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

/**
 * All settings are static and shared across the process. Fields are volatile so a value set on one
 * thread is seen on others; only some setters are synchronized.
 */
public class LineNoticeConfig {
    // Context & Listener
    private volatile static Context context;
    /**
     * Stays null until set. getListener fills it lazily with a logging-only default, so readers
     * never get null.
     */
    private volatile static AbstractLineNoticeListener listener = null;

    // User Config
    private volatile static String appId = "";
    /**
     * Defaults are REAL phase, LINE3RD domain and Google Play market until changed by setters or
     * the property file.
     */
    private volatile static LineNoticePhase phase = LineNoticePhase.REAL;
    private volatile static LineNoticeDomain domain = LineNoticeDomain.LINE3RD;
    private volatile static String marketCode = LineNoticeConsts.MARKET_CODE_GOOGLE;
    private volatile static String userId = "";
    private volatile static String defaultLanguage = "";
    private volatile static String country = "";
    private volatile static String language = "";
    /**
     * Refreshed by setUserHash and restoreLanguageCountryUserState, and compared with
     * "pref_user_hash" to detect user changes.
     */
    private volatile static String userHashCache = "";
    private volatile static boolean sendStatisitcEnable = true;
    /**
     * Default connection timeout passed to the HTTP layer; setConnectionTimeout stores any value
     * without checks.
     */
    private volatile static int connectionTimeout = 20000;
    private volatile static boolean isNewly = false;

    private volatile static LineNoticeStatListener statListener = null;

    private volatile static boolean debug;
    private volatile static String propertyFile = "";
    private volatile static Map<String, String> extras;
    
    private volatile static boolean chinaDomainEnabled = false;
    
    // built-in resource path
    private volatile static String resPath = "line_notice_resources/";

    private volatile static LineNoticeResourceLoader resLoader;

    private volatile static boolean useShowBoardExt = false;

    // retry count
    private volatile static boolean useRetryPolicy = false;
    private volatile static int retryCount = 0;

    /**
     * The setters replace these sets by reference. A set passed in is used directly, so later
     * changes to it by the caller are seen here.
     */
    private static HashSet<Class<?>> exceptionWhitelist = new HashSet<Class<?>>();
    private static HashSet<Class<?>> exceptionBlacklist = new HashSet<Class<?>>();

    private volatile static boolean cs20Enable = false;

    private volatile static CSFormData csFormData = null;
    /**
     * 상태 정보를 불러오거나 저장할 Application context 등록한다.<br/>
     * Register The status information for download or the application context for storage
     * @param context context the Application context
     */
    public static final void init(Context context) {
        setContext(context);
    }

    /**
     * Application context 등록한다.<br/>
     * Register the application context
     * @param context context the Application context
     */
    public static final synchronized void setContext(Context context) {
        // A null context is ignored, so an already registered context is never cleared.
        if(context == null) {
            return;
        }

        // Only the application context is kept, so an Activity passed in is not retained beyond
        // its own lifetime.
        LineNoticeConfig.context = context.getApplicationContext();
    }

    /**
     * context를 반환한다. 설정된 Application context가 없을 경우 에러 발생<br/>
     * returns context The Application does not have the context throws an error
     * @return the Application context
     */
    public static final synchronized Context getContext() {
        // Throws instead of returning null. deleteDataIfConfigChanged catches this to skip
        // preference work before init.
        if(context == null) {
            LineNoticeConsts.LOG.error("LineNoticeConfig context is null");
            throw new RuntimeException("LineNoticeConfig context is null");
        }

        return context;
    }



    /**
     * 알림 listener를 등록한다. 알림 Server에서 얻은 data를 추가로 처리하거나, 알림 화면 노출 여부를 지정할 수 있다.<br/>
     * You can add to process the data obtained from the notification in the Server, or specify whether to display the notification screen Register the notification listener
     * @param listener Listener to receive notices
     */
    public static final synchronized void setListener(LineNoticeListener listener) {
        // Wraps the listener so it fits the AbstractLineNoticeListener type that is stored.
        LineNoticeConfig.setListener(new LineNoticeDefaultListener(listener));
    }

    public static final synchronized void setListener(AbstractLineNoticeListener listener) {
        LineNoticeConfig.listener = listener;
    }

    /**
     * @return return Listener Registered notification listener
     */
    public static final AbstractLineNoticeListener getListener() {
        // The default is created once and kept, so every later call returns the same instance
        // until a listener is set.
        if(listener == null) {
            listener = new LineNoticeDefaultListener(new LineNoticeListener() {
                @Override
                public void onShowBanner(NotificationData notificationData) {
                    LineNoticeConsts.LOG.debug("onShowBanner of module default listener");

                }

                @Override
                public void onReceiveAppLink(String applink) {
                    LineNoticeConsts.LOG.debug("onReceiveAppLink of module default listener");
                }
            });
        }

        return listener;
    }

    /**
     * Adapter from LineNoticeListener. It forwards app-link and banner events when a listener is
     * present; finish-show and move-to-back events are dropped.
     */
    public static class LineNoticeDefaultListener extends AbstractLineNoticeListener {
        LineNoticeListener listener;
    
        public LineNoticeDefaultListener(LineNoticeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceiveAppLink(String appLink) {
            if(listener != null) {
                listener.onReceiveAppLink(appLink);
            }
        }
    
        @Override
        public void onFinishShowNotifications() {
        }

        @Override
        public void onShowBanner(NotificationData notificationData) {
            if(listener != null) {
                listener.onShowBanner(notificationData);
            }
        }

        @Override
        public void onMoveTaskToBack() {
        }
    }

    /**
     * Set a listener which receives LineNoticeStat events.
     * @param lineNoticeStatListener Listener of LineNoticeStatListener
     */
    public static final synchronized void setLineNoticeStatListener(LineNoticeStatListener lineNoticeStatListener) {
        LineNoticeConfig.statListener = lineNoticeStatListener;
    }

    public static final LineNoticeStatListener getLineNoticeStatListener() {
        return LineNoticeConfig.statListener;
    }

    /**
     * 서버로부터 상태 정보를 얻을 application ID를 등록한다.<br/>
     * Register the application ID of the acquired state information from the server.
     * @param appId
     */
    public static void setAppId(String appId) {
        LineNoticeConfig.appId = appId;
    }

    /**
     * @return return the Application ID for the notification
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 알림 phase를 설정한다.<br/>
     * Set a phase of the notification
     * @param phase LineNoticePhase
     */
    public static void setPhase(LineNoticePhase phase) {
        LineNoticeConfig.phase = phase;
    }

    /**
     * @return return the Phase set notice
     */
    public static LineNoticePhase getPhase() {
        return LineNoticeConfig.phase;
    }


    /**
     * 알림 domain을 설정한다.<br/>
     * Notice set domain
     *
     * @param domain LineNoticeDomain
     */
    public static void setDomain(LineNoticeDomain domain) {
        LineNoticeConfig.domain = domain;
    }

    /**
     * @return return 알림에 설정된 Domain
     */
    public static LineNoticeDomain getDomain() {
        return LineNoticeConfig.domain;
    }


    public static String getMarketCode() {
        return marketCode;
    }

    public static void setMarketCode(String marketCode) {
        LineNoticeConfig.marketCode = marketCode;
    }

    /**
     * 알림 polling시간을 설정한다.<br/>
     * Set polling notification
     * @param lineNoticePolling polling 시간<br/>
     *                          Polling interval
     */
    public static void setPollingInterval(long lineNoticePolling) {
        NotificationConfig.setPollingInterval(lineNoticePolling);
    }

    /** 알림을 표시할 Activity class 설정.
     * Sets the Activity class that shows notifications.
     *
     * @param noticeActivity Activity class
     */
    public static void setNotificationActivity(Class<?> noticeActivity) {
        NotificationConfig.setNotificationActivity(noticeActivity);
    }
    
    /** NoticeActivity의 screen orientation 설정.
     * NoticeActivity Set the screen orientation
     *
     * @param screenOrientation 설정 값 중 하나 : <br/>
     *                          Settings one of the values: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_USER,
     *                           ActivityInfo.SCREEN_ORIENTATION_BEHIND, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
     *                           ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
     */
    public static void setNotificationOrientation(int screenOrientation) {
        NotificationConfig.setOrientation(screenOrientation);
    }

    /**
     * NoticeActivity를 setNotificationOrientation()으로 설정한 값으로 반환한다.<br/>
     * NoticeActivity returns the value set by setNotificationOrientation ()
     *
     * @return return the screen orientation values are set up the notification
     */
    public static int getNotificationOrientation() {
        return NotificationConfig.getOrientation();
    }

    

    /**
     * 개발 message 출력.<br/>
     * The output message development.
     * @param debug trueの場合、ログ出力が行われる。
     *               When true, you are logged.
     */
    public static final void setDebug(boolean debug) {
        LineNoticeConfig.debug = debug;
    }

    public static final boolean isDebug() {
        return debug;
    }

    /**
     * userHash data setting.
     */
    public static void setUserHash() {
        // The hash is rebuilt and then compared with the stored one. A changed, previously stored
        // hash clears local notification data.
        userHashCache = ApiHelper.makeUserHash();
        
        deleteDataIfConfigChanged("pref_user_hash", userHashCache);
    }

    /**
     * Language data setting.
     * @param lang
     */
    public static void setLanguage(String lang) {
        // The field is set before the comparison because the restore step writes these in-memory
        // values back to preferences.
        LineNoticeConfig.language = lang;
        
        deleteDataIfConfigChanged("pref_lang", LineNoticeConfig.language);
    }

    /**
     * Country data setting
     * @param country
     */
    public static void setCountry(String country) {
        LineNoticeConfig.country  = country;

        deleteDataIfConfigChanged("pref_country", LineNoticeConfig.country);
    }

    public static String getLanguage() {
        // An empty language is replaced by the device language through setLanguage, so the
        // stored-value comparison also runs here.
        if(StringUtils.isEmpty(language)) {
            // Property 설정하지 않아 default 값일 경우, API로 요청할 language code의 기본값은 device의 language이다.
            String strLanguage = LanguageUtil.getLanguageCode();
            LineNoticeConfig.setLanguage(strLanguage);
        }
        return language;
    }

    public static String getCountry() {
        if(StringUtils.isEmpty(country)) {
            // Property 설정하지 않아 default 값일 경우, API로 요청할 country code의 기본값은 device의 country이다.
            String strCountry = LanguageUtil.getCountryCode();
            LineNoticeConfig.setCountry(strCountry);
        }
        return country;
    }

    public static String getUserHashCache() {
        return userHashCache;
    }

    public static String getDefaultLanguage() {
        // Filled lazily from the device language. Unlike getLanguage, this never touches stored
        // preferences.
        if(StringUtils.isEmpty(defaultLanguage)) {
            defaultLanguage = LanguageUtil.getLanguageCode();
        }
        return defaultLanguage;
    }

    public static void setDefaultLanguage(String language) {
        LineNoticeConfig.defaultLanguage = language;
    }

    public static void setResourceLoader(LineNoticeResourceLoader loader) {
        resLoader = loader;
    }

    public static InputStream getResourceAsStream(String path) {
        // A custom loader, when set, takes precedence over the context and class loaders.
        if(resLoader != null) {
            return resLoader.getResourceAsStream(path);
        } else {
            Context context = getContext();
            if(context != null) {
                return context.getClassLoader().getResourceAsStream(path);
            }
        }

        return LineNoticeConfig.class.getClassLoader().getResourceAsStream(path);
    }

    public static void setUseShowBoardExt(boolean use) {
        useShowBoardExt = use;
    }

    public static boolean isUseShowBoardExt() {
        return useShowBoardExt;
    }
    
    /**
     * 알림 서버로부터 APP 상태 정보 데이터의 cache의 시간을 설정한다.<br/>
     * to set the cache time of the App State information data from notification server
     *
     */
    public static void setAppInfoCacheInterval(long minutes) {
        // Values below MIN_CACHE_INTERVAL (1) are raised to it: 0 becomes 1 and 30 stays 30.
        if (minutes < LineNoticeConsts.MIN_CACHE_INTERVAL) {
            LineNoticeConsts.LOG.debug("min interval " + LineNoticeConsts.MIN_CACHE_INTERVAL);
            minutes = LineNoticeConsts.MIN_CACHE_INTERVAL;
        }

        AppInfoConfig.setCacheInterval(minutes);
    }

    public static long getAppInfoCacheInterval() {
        return AppInfoConfig.getCacheInterval();
    }

    public static int getConnectionTimeout() {
        return connectionTimeout;
    }

    public static void setConnectionTimeout(int time) {
        LineNoticeConfig.connectionTimeout = time;
    }

    public static boolean isNewly() {
        return isNewly;
    }

    public static void setIsNewly(boolean isNewly) {
        LineNoticeConfig.isNewly = isNewly;
    }

    public static void setBoardNewCountCacheInterval(long millis) {
        // Clamped with the same MIN_CACHE_INTERVAL constant as the app-info cache.
        if (millis < LineNoticeConsts.MIN_CACHE_INTERVAL) {
            millis = LineNoticeConsts.MIN_CACHE_INTERVAL;
        }
        BoardConfig.setNewCountCacheInterval(millis);
    }

    public static boolean getSendStatisitcEnable() {
        return sendStatisitcEnable;
    }

    public static void setSendStatisitcEnable(boolean sendStatisitcEnable) {
        LineNoticeConfig.sendStatisitcEnable = sendStatisitcEnable;
    }

    public static void setPropertyFile(String propertyFile) {
        LineNoticeConfig.propertyFile = propertyFile;
    }

    public static String getPropertyFile() {
        return propertyFile;
    }

    public static void setExtras(Map<String, String> extras) {
        LineNoticeConfig.extras = extras;
    }

    public static Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Board에 등록되어있는 공지 화면에 표시되는 webview url을 등록한다.<br/>
     */
    public static void addValidUserHost(String host) {
        BoardConfig.addValidUserHost(host);
    }

    public static List<String> getValidUserHosts() {
        return BoardConfig.getValidUserHosts();
    }

    /**
     * Notice 및 Board의 Activity Orientation 설정.<br/>
     * Notice & Board Activity set the Orientation
     * @param screenOrientation 설정 값 중 하나 : <br/>
     *                          Settings one of the values: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_USER,
     *                          ActivityInfo.SCREEN_ORIENTATION_BEHIND, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
     *                          ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
     */
    public static void setBoardOrientation(int screenOrientation) {
        BoardConfig.setOrientation(screenOrientation);
    }

    /**
     * Board의 Activity Orientation 설정 값을 반환한다.<br/>
     * Returns the orientation set for the Board Activity
     */
    public static int setBoardOrientation() {
        return BoardConfig.getOrientation();
    }

    /**
     * Board를 표시할 Activity class를 설정한다.<br/>
     * Sets the Activity class that shows the board.
     *
     * @param boardActivity 보여줄 Activity class <br/>
     *                      The Activity class to show.
     */
    public static void setBoardActivity(Class<?> boardActivity) {
        BoardConfig.setBoardActivity(boardActivity);
    }

    public static void setBoardInfo(BoardInfo boardInfo) {
        BoardManager.setBoardInfo(boardInfo);
    }

    /**
     * Stores the caller's set itself; passing null replaces the default empty set with null.
     */
    public static void setExceptionBlacklist(HashSet<Class<?>> classes) {
        exceptionBlacklist = classes;
    }

    public static void setExceptionWhitelist(HashSet<Class<?>> classes) {
        exceptionWhitelist = classes;
    }
    
    public static HashSet<Class<?>> getExceptionWhitelist() {
        return exceptionWhitelist;
    }

    public static HashSet<Class<?>> getExceptionBlacklist() {
        return exceptionBlacklist;
    }

    /**
     * API Call의 retry 정책이 적용되었는지 여부를 판별함.
     * @return whether the retry policy is used
     */
    public static boolean isUseRetryPolicy() {
        return useRetryPolicy;
    }

    /**
     * retry 정책 적용.<br/>
     * @param useRetryPolicy
     */
    public static void setUseRetryPolicy(boolean useRetryPolicy) {
        LineNoticeConfig.useRetryPolicy = useRetryPolicy;
    }

    /**
     * API call 의 retry count return
     * @return 디폴트 0을 반환.
     */
    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * API RETRY 후 HTTP 재요청 카운트 설정.<br/>
     * default 0
     * @param retryCount retry count
     */
    public static void setRetryCount(int retryCount) {
        LineNoticeConfig.retryCount = retryCount;
    }

    /**
     * set resource path of webview. Path's rule is end with "/"<br/>
     * NoticeActivity webview Use the built-in path
     */
    public static void setResPath(String path) {
        resPath = path;
    }

    /**
     * @return return resource path of webview
     */
    public static String getResPath() {
        return resPath;
    }
  
    /** 
     * User ID를 설정하고 userHash를 갱신한다.<br/>
     * Sets the user ID and updates the user hash.
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        LineNoticeConfig.userId = userId;

        NoticePreference.saveString("pref_user_id", "");
        
        // Runs after the ID field and the stored preference are updated, so the hash comparison
        // happens last.
        setUserHash();
    }

    public static String getUserId() {
        return userId;
    }
    
    /**
     * USER_ID 초기화 함.<br/>
     * User settings are initialized.
     */
    public static void resetUserId() {
        LineNoticeConfig.userId = "";

        // Resetting the user also drops CS form data. cs20Enable is left as it was.
        LineNoticeConfig.csFormData = null;

        NoticePreference.saveString("pref_user_id", "");
        // Clearing the stored hash first leaves an empty cached value. setUserHash then stores the
        // new hash without deleting notification data.
        NoticePreference.saveString("pref_user_hash", "");
        
        setUserHash();
    }

    /**
     * 중국 도메인 사용 여부 check
     * @return 중국 도메인 사용 유무
     */
    public static boolean isChinaDomainEnabled() {
        return chinaDomainEnabled;
    }

    /**
     * 중국 도메인 사용 유무 설정
     * @param enable
     */
    public static void setChinaDomainEnabled(boolean enable) {
        LineNoticeConfig.chinaDomainEnabled = enable;
    }

    /**
     * Stores value under key. Local notification data is cleared only when a non-empty stored
     * value differs ignoring case: stored "ko" with new "KO" keeps data, stored "ko" with new "ja"
     * clears it, and stored "" clears nothing.
     */
    private static void deleteDataIfConfigChanged(String key, String value) {
        // Without a context, preferences cannot be used, so nothing is stored or compared; the
        // value stays in memory only.
        try {
            getContext();
        } catch (Exception e) {
            // android context is not set.
            return;
        }

        String cachedValue = NoticePreference.loadString(key, "");

        debugLanguageCountryUserState("old");

        // Saved before the comparison, so the new value persists whether or not deletion follows.
        NoticePreference.saveString(key, value);

        debugLanguageCountryUserState("new");

        // An empty stored value means there was no earlier setting for this key, so there is
        // nothing to invalidate.
        if(!StringUtils.isNotEmpty(cachedValue)) {
            return;
        }
        
        // Case-insensitive, so a change of letter case alone never clears data.
        if(cachedValue.equalsIgnoreCase(value)) {
            return;
        }
        
        // 기존 설정값의 알림 data 삭제. 가져오는 data는 새로운 설정값의 data임.
        NotificationDataManager.deleteLocalData();

        // After deletion, the in-memory country and language and a freshly built user hash are
        // written back, so the next comparison starts from the current settings.
        debugLanguageCountryUserState("delete");

        // 설정값 복원
        restoreLanguageCountryUserState();

        debugLanguageCountryUserState("restore");
    }

    private static void debugLanguageCountryUserState(String prefix) {
        // The state checks run only when debug is set; otherwise this returns at once.
        if(!debug) {
            return;
        }

        // stored state is read only in debug mode
        NoticePreference.loadString("pref_lang", "");
        NoticePreference.loadString("pref_country", "");
        NoticePreference.loadString("pref_user_hash", "");
    }

    private static void restoreLanguageCountryUserState() {
        NoticePreference.saveString("pref_country", country);
        NoticePreference.saveString("pref_lang", language);
        
        // Recomputes the hash and updates both the cached field and the stored value in one step.
        NoticePreference.saveString("pref_user_hash", userHashCache = ApiHelper.makeUserHash());
    }

    public static void clearAppInfoData() {
        // Both the app info and its timestamp are removed together.
        NoticePreference.remove("app_info");
        NoticePreference.remove("appInfo_timestamp");
    }

    /**
     * Clears the revision, the local timestamp and the notification table. Uses the context passed
     * in, not the stored one.
     */
    public static void clearNotificationData(Context context) {
        NoticePreference.remove("notice_last_revision");
        NoticePreference.remove("notice_local_timestamp");
        new NotificationPrefDBHelper(context).deleteTable();
    }

    /**
     * Enable Choice2.0 CS form
     **/
    public static void enableCSForm(@Nullable CSFormData data) {
        // A null data object still turns on CS 2.0; getCsFormData then returns null.
        LineNoticeConfig.csFormData = data;
        setCs20Enable(true);
    }

    public static void setCs20Enable(boolean enable) {
        cs20Enable = enable;
    }

    public static boolean isCs20Enable() {
        return cs20Enable;
    }

    public static CSFormData getCsFormData() {
        return LineNoticeConfig.csFormData;
    }

    public static void setStartup(boolean startup) {
        NotificationConfig.setStartup(startup);
    }
}
