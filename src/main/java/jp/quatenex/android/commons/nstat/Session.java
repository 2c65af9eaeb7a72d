package jp.quatenex.android.commons.nstat;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.Immutable;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.util.Base64Utils;

/**
 * 세션 데이터
 */
@Immutable
public abstract class Session {
  public static final LogObject log = PrivateConst.COMMONS_CORE_LOG_OBJECT;

  public final String osName; // Android
  public final String deviceName; // android.os.Build.MODEL
  public final String osVer; // android.os.Build.VERSION.RELEASE
  public final String buildId; // android.os.Build.ID
  public final Locale locale;
  public final String userId;
  public final String sessionId;
  public final String appId;
  public final String appVer;
  public final int nstatVer;

  /**
   * Every field is filled by calling overridable methods while this constructor runs, before any
   * subclass field is assigned. An override must not read its own class's instance fields, or it
   * will see null or zero.
   */
  public Session(Context context) {
    this.osName = "Android";
    this.deviceName = Build.MODEL;
    this.osVer = Build.VERSION.RELEASE;
    this.buildId = Build.ID;
    // The locale is read once here, so a later configuration change does not reach an existing
    // session.
    this.locale = context.getResources().getConfiguration().locale;
    this.userId = userId(context);
    this.sessionId = sessionId(context);
    this.appId = appId(context);
    this.appVer = appVersion(context);
    this.nstatVer = nstatVersion(context);
  }
  
  /**
   * 앱의 VersionName 을 구한다. PackageManager 를 사용하므로 고비용이다.
   * 
   * @param context
   * @return 실패 시 1.0 을 return.
   */
  public String appVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      // Any failure to read the package info is logged and falls through to the "1.0" default.
      log.warn(e);
    }
    return "1.0"; // 예외 시 기본값.
  }
  
  /**
   * 앱이 nStat 를 사용하고자 하는 버전 번호를 반환합니다.
   * 
   * @param context
   */
  public abstract int nstatVersion(Context context);
  
  /**
   * 유저를 식별할 수 있는 값을 반환합니다. 
   * subclass 로 재정의 할 경우 역시 가급적 이 값을 그대로 반환해주십시요. 
   * 
   * @param context
   */
  public String userId(Context context) {
    // The id is persisted in shared preferences, so it stays the same across sessions and restarts
    // until the app's data is cleared.
    return ValueStore.getId(context);
  }
  
  public abstract String appId(Context context);
  
  /**
   * 세션이 열릴 때마다 만들어지는 세션 아이디를 return 합니다.
   * 
   * @param context
   */
  public String sessionId(Context context) {
    // Base64 of the decimal millisecond clock, e.g. "1000" gives "MTAwMA==". Two sessions created
    // in the same millisecond get the same id.
    return Base64Utils.encode(String.valueOf(System.currentTimeMillis()));
  }
  
  @Override
  public String toString() {
    return new StringBuilder(256)
        .append("Session")
        .append('{')
        .append("deviceName").append('=').append(deviceName).append(',')
        .append("osName").append('=').append(osName).append(',')
        .append("osVer").append('=').append(osVer).append(',')
        .append("buildId").append('=').append(buildId).append(',')
        .append("locale").append('=').append(locale).append(',')
        .append("userId").append('=').append(userId).append(',')
        .append("sessionId").append('=').append(sessionId).append(',')
        .append("appId").append('=').append(appId).append(',')
        .append("appVer").append('=').append(appVer).append(',')
        .append("nstatVer").append('=').append(nstatVer)
        .append('}')
        .toString();
  }
}
