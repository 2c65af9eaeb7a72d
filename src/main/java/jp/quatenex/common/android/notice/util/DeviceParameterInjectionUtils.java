/*
 * Builds a tab-separated device status record and injects it, Base64-encoded, into a web
 * customer-support form together with phone and email. injectDeviceParameterToCsForm is the entry
 * point: it resolves fallback user id and hash from LineNoticeConfig, then calls
 * getDeviceStatusInfo, which gathers OS, model, app version, device token, carrier name, network
 * type and local IP through the private helpers. Each value becomes a hidden input appended by
 * JavaScript evaluated in the WebView, and escapeJsString keeps every value inside its
 * single-quoted literal. isCsFormUrl and isCsForm20Url let callers test whether a loaded URL is
 * such a form.
 */
package jp.quatenex.common.android.notice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.util.security.MessageDigestUtils;

public class DeviceParameterInjectionUtils {

	// 現状fixの回線名に該当する回線かを判定するための文字列。(LINE MOBILE以外も含む可能性があるのでLINE Mobileの判定には使わないこと。)
	private static final String ACCESS_POINT_NAME_MVNO_LINE_MOBILE_JP = "line.me";

	/**
	 * Fallback carrier name used when the SIM is not ready or reports an empty operator name; it
	 * is still Base64-encoded like a real name.
	 */
	static final String OPERATOR_NAME_UNKNOWN = "UNKNOWN";

    private static final String TAG = "DeviceParameterInjectionUtils";
    
    /**
     * Anchored with ^ and checked with matches(), so a URL counts only when it starts with one of
     * these https prefixes.
     */
    @Deprecated
    private static final Pattern LEGACY_CONTACT_US_URL_PATTERN_BETA = Pattern.compile("^https://((line|line-web)[.]beta[.]naver[.]jp/cs/|contact[.]line-beta[.]me/|beta[.]m[.]help[.]naver[.]com/lineapp/).*");
    @Deprecated
    private static final Pattern LEGACY_CONTACT_US_URL_PATTERN_REAL = Pattern.compile("^https://((line|line-web)[.]naver[.]jp/cs/|contact[.]line[.]me/|m[.]help[.]naver[.]com/lineapp/).*");

    /**
     * Only scheme and authority of this and the REAL URI are compared in isCsForm20Url, so any
     * path or query on these hosts matches.
     */
    private static final Uri CS_FORM_2_0_URL_BETA = Uri.parse("https://contact-cc.line-beta.me/");

    private static final Uri CS_FORM_2_0_URL_REAL = Uri.parse("https://contact-cc.line.me/");

    private DeviceParameterInjectionUtils() {
        // Do not use constructor.
    }

    /**
     * The null callback discards the script's result; WebView methods such as this must run on the
     * UI thread.
     */
    private static void executeJavascript(WebView webView, String js) {
        webView.evaluateJavascript(js, null);
    }

    /**
     * Result is never null or empty. A SIM that is absent or locked leaves carrierName null, so
     * "UNKNOWN" is returned. A ready SIM on the matching APN gets the fixed name, and any other
     * ready SIM gets its operator name.
     */
    private static String getCarrierName(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = null;
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            if (isMaybeLineMobile(context)) {
                carrierName = "LINE Mobile"; // 現状fixの回線名
            } else {
                carrierName = telephonyManager.getSimOperatorName();
            }
        }
        if (TextUtils.isEmpty(carrierName)) {
            carrierName = OPERATOR_NAME_UNKNOWN;
        }
        return carrierName;
    }

    /**
     * Build paramter `deviceInfo` value.
     *
     * @param context context
     * @param userId userId
     * @param userHash userHash
     * @param deviceToken deviceToken
     * @return device status info
     */
    public static String getDeviceStatusInfo(Context context, String userId, String userHash, String deviceToken) {
        // StringBuilder.append writes "null" for a null String, so a missing hash is normalised to
        // an empty field instead.
        if(TextUtils.isEmpty(userHash)) {
            userHash = "";
        }
        final String OS = Build.VERSION.RELEASE;
        final String model = Build.MODEL;
        // A missing token is derived from ANDROID_ID, which throws RuntimeException when that id
        // is empty.
        if(TextUtils.isEmpty(deviceToken)) {
            deviceToken = DeviceParameterInjectionUtils.getDeviceTokenNew(context);
        }
        String appVer;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appVer = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup leaves the version field empty rather than aborting the
            // record.
            appVer = "";
        }
        String tmpStr = getCarrierName(context);
        String simOp;
        try {
            // NO_WRAP Base64 output holds no tab or newline, so a carrier name cannot break the
            // field layout. UTF-8 is a charset every Java platform must support.
            simOp = Base64.encodeToString(tmpStr.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Wi-Fi is tested first. With no active network, or a type such as Ethernet, the type
        // stays UNKNOWN.
        NetworkType networkType = NetworkType.UNKNOWN;
        if(isWifi(context)){
            networkType = NetworkType.WIFI;
        }else if(isMobileNetwork(context)){
            networkType = NetworkType.CELLULAR;
        }

        String ipAddress = DeviceParameterInjectionUtils.getIpAddress();
        StringBuilder sb = new StringBuilder();
        sb.append(userId);
        sb.append("\t");
        sb.append(OS);
        sb.append("\t");
        sb.append(model.replaceAll("\t", ""));
        sb.append("\t");
        sb.append(appVer);
        sb.append("\t");
        sb.append(deviceToken);
        sb.append("\t");
        sb.append(userHash);
        sb.append("\t");
        sb.append(simOp);
        sb.append("\t");
        sb.append(networkType.getTypeName());
        sb.append("\t");
        sb.append(ipAddress);

        return sb.toString();
    }

    /**
     * Returns the MD5 hash from MessageDigestUtils of ANDROID_ID, so the same device gives the
     * same token each time. It throws instead of returning null when the id is empty.
     */
    public static String getDeviceTokenNew(Context context) {
        String deviceToken = null;
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(StringUtils.isNotEmpty(deviceId)) {
            deviceToken = MessageDigestUtils.getMD5Hash(deviceId);
        }else{
            throw new RuntimeException("device id is null...!!!");
        }
        return deviceToken;
    }

    /**
     * @return ローカルIPアドレス。取得できない場合は127.0.0.1を返す。
     */
    private static String getIpAddress() {
        String ipAddress = getLocalIPAddress();
        if(TextUtils.isEmpty(ipAddress)) {
            ipAddress = "127.0.0.1";
        }
        return ipAddress;
    }

    /**
     * Returns the first address, across all interfaces in enumeration order, that is not a
     * wildcard, loopback or link-local address. This may be IPv4 or IPv6. It returns null when
     * none qualifies or a SocketException occurs.
     */
    public static String getLocalIPAddress() {
    	try {
    		Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

    		while (en.hasMoreElements()) {
    			final NetworkInterface element = en.nextElement();
    			final Enumeration<InetAddress> enumIpAddr = element.getInetAddresses();
    			while (enumIpAddr.hasMoreElements()) {
    				final InetAddress inetAddress = enumIpAddr.nextElement();
    				if (!inetAddress.isAnyLocalAddress() && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
    					final String ipAddr = inetAddress.getHostAddress();
    					return ipAddr;
    				}
    				
    			}
    		}
    	} catch (SocketException ex) {
    		// The return value is ignored and the exception is swallowed, so failure falls through
    		// to return null.
    		LineNoticeConfig.isDebug();
    	}
    	return null;

    }
    
    /**
     * Inject device parameter to cs form.
     *
     * @param webView webView
     * @param userId userId
     * @param phoneNumber phone number
     * @param email email
     * @param userHash userHash
     * @param deviceToken deviceToken
     */
    public static void injectDeviceParameterToCsForm(WebView webView,final String userId,final String phoneNumber,final String email,String userHash,String deviceToken) {
        // A null WebView makes the whole call a no-op; nothing is computed.
        if (webView == null) {
            return;
        }
        // User id precedence is the argument, then the configured user id, then "unknown". For
        // example, userId "" with config "abc" gives "abc", and both empty give "unknown".
        final String _userId = LineNoticeConfig.getUserId();
        final String __userId = TextUtils.isEmpty(_userId)? "unknown": _userId;
        final String _userId2 = TextUtils.isEmpty(userId)? __userId: userId;

        // The cached hash may itself be empty; getDeviceStatusInfo then writes an empty field.
        if( TextUtils.isEmpty(userHash) ) {
            userHash = LineNoticeConfig.getUserHashCache();
        }

        final String deviceInfo = getDeviceStatusInfo(webView.getContext() ,_userId2, userHash, deviceToken);

        LineNoticeConfig.isDebug();

        try {
            // The whole tab-separated record is Base64-encoded again and sent in one hidden field
            // named lineInfo.
            final String base64dhis = Base64.encodeToString(deviceInfo.getBytes("UTF-8"), Base64.NO_WRAP);
            final String deviceInfoJavascript = makeCsParameterValueInjectionJs("lineInfo", base64dhis);
            DeviceParameterInjectionUtils.executeJavascript(webView, deviceInfoJavascript);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Absent phone and email become empty strings, so three inputs are always appended, in the
        // order lineInfo, phone, mail.
        final String _phoneNumber = TextUtils.isEmpty(phoneNumber)? "": phoneNumber;
        LineNoticeConfig.isDebug();
        final String phoneNumberJavascript = makeCsParameterValueInjectionJs("phone", _phoneNumber);
        DeviceParameterInjectionUtils.executeJavascript(webView, phoneNumberJavascript);

        final String _email = TextUtils.isEmpty(email)? "":email;
        LineNoticeConfig.isDebug();
        final String emailJavascript = makeCsParameterValueInjectionJs("mail", _email);
        DeviceParameterInjectionUtils.executeJavascript(webView, emailJavascript);
    }

    /**
     * Returns whether the content URL is contact-us
     *
     * @param urlStr URL
     * @return true if the URL shows contact-us.
     */
    public static boolean isCsForm20Url(final String urlStr) {
        Uri uri = Uri.parse(urlStr);
        return (CS_FORM_2_0_URL_REAL.getScheme().equals(uri.getScheme())
                && CS_FORM_2_0_URL_REAL.getAuthority().equals(uri.getAuthority()))
                || (CS_FORM_2_0_URL_BETA.getScheme().equals(uri.getScheme())
                && CS_FORM_2_0_URL_BETA.getAuthority().equals(uri.getAuthority()));
    }

    /**
     * Returns whether the content URL is contact-us
     *
     * @param urlStr URL
     * @return true if the URL shows contact-us.
     */
    public static boolean isCsFormUrl(final String urlStr) {
        // Legacy regex forms are tried first, then the 2.0 host check.
        return LEGACY_CONTACT_US_URL_PATTERN_BETA.matcher(urlStr).matches() || LEGACY_CONTACT_US_URL_PATTERN_REAL.matcher(urlStr).matches()
                ||isCsForm20Url(urlStr);
    }

    /**
     * LINE MOBILEに繋がっているかもしれないかを判定する。
     * LINE MOBILEかどうかは判別できないので、厳密にLINE MOBILEに繋がっているかどうか判定する場合は他のAPIを使用すること。
     */
    @SuppressWarnings("deprecation")
	private static boolean isMaybeLineMobile(Context context) {
	    // getActiveNetworkInfo returns null with no active network, which is treated as not
	    // matching.
	    ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connManager.getActiveNetworkInfo();
	    if (info == null) {
		    return false;
	    }

	    // 現状fixの回線名に該当する回線かをAPN名から判定する。MOBILE以外の時はfalseが返る。
	    switch (info.getType()) {
	    case ConnectivityManager.TYPE_WIFI:
		    return false;
	    case ConnectivityManager.TYPE_MOBILE:
	    case ConnectivityManager.TYPE_WIMAX:
	    	// For mobile connections, getExtraInfo holds the APN name, which must equal the
	    	// constant exactly.
	    	return ACCESS_POINT_NAME_MVNO_LINE_MOBILE_JP.equals(info.getExtraInfo());
	    default:
	    	return false;
	    }
    }

    /**
     * getTypeName gives the text written into the networkType field of the device record.
     */
    public static enum NetworkType{
        CELLULAR("CELLULAR"),WIFI("WIFI"),UNKNOWN("UNKNOWN");
    	private final String networkType;
    	NetworkType(String networkType){
    		this.networkType = networkType;
    	}

        public String getTypeName(){
            return networkType;
        }
    }


    /**
     * WiMAX counts as mobile, matching the case set used by isMaybeLineMobile. A missing manager
     * or active network gives false.
     */
    public static final boolean isMobileNetwork(Context context){
        boolean ret = false;
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Wifi接続しているかを判定する。
     */
    public static boolean isWifi(Context context) {
        // Same guards as isMobileNetwork; only an active network of type Wi-Fi gives true.
        boolean ret = false;
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Make javascript to inject parameter to cs form.
     *
     * @param name parameter name
     * @param value value
     * @return javascript
     */
    private static String makeCsParameterValueInjectionJs(String name, String value) {
        // The script assumes the page has an element named inquiryForm; the input is appended to
        // the first one found. Name and value are escaped so quotes in them cannot end the
        // literal.
        return "javascript:var i = document.createElement('input');i.type='hidden';i.name='" + escapeJsString(name) + "';i.value='" + escapeJsString(value)
                + "';var f = document.getElementsByName('inquiryForm')[0];f.appendChild(i);";
    }

    /**
     * Escape a value so that it stays inside a single-quoted javascript string.
     */
    private static String escapeJsString(String value) {
        // A null value passes through and is concatenated as the text null into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again. For
        // example, a'b becomes a\'b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

}
