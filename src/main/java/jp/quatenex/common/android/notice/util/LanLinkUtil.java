package jp.quatenex.common.android.notice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.BoardConfig;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.model.LanSchmePair;

public class LanLinkUtil {

    // LAN://board?[board id]&[notice id]
    // LAN://browser?[web link]
    public static String SCHEME_LAN = "LAN";
    public static String LAN_HOST_BOARD = "board";
    public static String LAN_HOST_CLOSE = "close";
    public static String LAN_HOST_BROWSER = "browser";
	public static String LAN_HOST_LANUSERINFO = "lanuserinfo";
    
    // market://[playstore url]
    public static String SCHEME_PLAYSTORE = "market";

    private static LogObject log = new LogObject("LAN-LanLinkUtil");

    /**
     * Returns true for any LAN-scheme URL, even one that cannot be split, so the caller treats it
     * as handled. The browser host opens the query as a URL, the board host opens a board, and any
     * other host is passed whole to the app listener.
     */
    public static boolean checkAndExecuteLanLink(Context context, String url) {
        if(StringUtils.isEmpty(url) == true)
            return false;

        Uri uri = Uri.parse(url);
        if(isLanLink(uri) == false)
            return false;

        LanSchmePair lanSchmePair = getLanSchemePair(url);
        if(lanSchmePair == null){
            log.debug("LanSchmePair null url:" + url);
            return true;
        }

        if(isLanHostBrowser(lanSchmePair.host) == true){
            sendToBrowser(context, lanSchmePair.query);
        }
        else if(isLanHostBoard(lanSchmePair.host) == true){
            showBoard(lanSchmePair.query);
        }
        else{
            sendLinkToApp(lanSchmePair.getFullScheme());
        }

        return true;
    }

    /**
     * Handles the link only when the market code is "googleplay", the scheme is market, and the
     * Play Store package is installed; otherwise it returns false so another handler can try.
     */
    public static boolean checkAndExecutePlayStore(Context context, String url) {
        if(StringUtils.isEmpty(url) == true)
            return false;

        String markerCode = LineNoticeConfig.getMarketCode();

        if("googleplay".equalsIgnoreCase(markerCode) == false)
            return false;

        Uri uri = Uri.parse(url);
        if(isValidScheme(SCHEME_PLAYSTORE, uri) == false)
            return false;

        if(isInstalledGooglePlayStore(context) == false)
            return false;

        sendToPlayStore(context, uri);
        return true;
    }

    public static boolean checkAndExecuteWebLink(Context context, String url) {
        if(StringUtils.isEmpty(url) == true)
            return false;

        Uri uri = Uri.parse(url);
        if(isWebLink(uri)==false)
            return false;

        sendToBrowser(context, uri);
        return true;
    }

    public static LanSchmePair getLanSchemePair(String url){
        log.debug("getLanSchemePair " + url);
        if(StringUtils.isEmpty(url) == true){
            log.debug("url empty");
            return null;
        }

        StringBuilder schemeBuilder = new StringBuilder();
        schemeBuilder.append(SCHEME_LAN);
        schemeBuilder.append("://");

        String schemeStr = schemeBuilder.toString();
        int schemeLen = schemeStr.length();
        if(url.length() < schemeLen){
            log.debug("url len less than scheme");
            return null;
        }

        String urlScheme = url.substring(0, schemeLen);
        String urlFullPath = url.substring(schemeLen);
        if(schemeStr.equalsIgnoreCase(urlScheme) == false){
            log.debug("it's not lan scheme " + urlScheme);
            return null;
        }

        LanSchmePair lanSchmePair = new LanSchmePair();
        int pos = urlFullPath.indexOf("?");
        if(pos < 0){
            lanSchmePair.host = urlFullPath;
            return lanSchmePair;
        }

        lanSchmePair.host = urlFullPath.substring(0, pos);
        // pos is an index inside the string, so the query is always taken; it is empty when '?' is
        // the last character.
        if(urlFullPath.length() > pos)
            lanSchmePair.query = urlFullPath.substring(pos+1);

        log.debug(lanSchmePair.toString());
        return lanSchmePair;
    }

    public static boolean isHttpWebLink(Uri uri){
        String scheme = uri.getScheme();

        if(scheme == null)
            return false;

        if(scheme.equalsIgnoreCase("http")==true){
            return true;
        }

        return false;
    }

    public static boolean isHttpsWebLink(Uri uri){
        String scheme = uri.getScheme();
        if(scheme == null)
            return false;

        if(scheme.equalsIgnoreCase("https")==true){
            return true;
        }

        return false;
    }

    /**
     * Presence check only: the package name resolves or NameNotFoundException gives false. The
     * returned info is not used.
     */
    public static boolean isInstalledGooglePlayStore(Context context){
        if(context == null)
            return false;

        boolean isValid = false;
        PackageManager pm = context.getPackageManager();
        try{
            ApplicationInfo appInfo = pm.getApplicationInfo("com.android.vending", PackageManager.GET_META_DATA);
            isValid = true;
        }
        catch(PackageManager.NameNotFoundException err){}

        return isValid;
    }

    public static boolean isLanHostBoard(String host){
        if(LAN_HOST_BOARD.equalsIgnoreCase(host) == true)
            return true;

        return false;
    }

    public static boolean isLanHostBrowser(String host){
        if(LAN_HOST_BROWSER.equalsIgnoreCase(host) == true)
            return true;
        return false;
    }

    public static boolean isLanHostClose(String host){
        if(LAN_HOST_CLOSE.equalsIgnoreCase(host) == true)
            return true;
        return false;
    }

    public static boolean isLanHostLanUserInfo(String host){
        if(LAN_HOST_LANUSERINFO.equalsIgnoreCase(host) == true)
            return true;
        return false;
    }

    public static boolean isLanLink(Uri uri){
        String scheme = uri.getScheme();

        if(scheme == null)
            return false;

        if(scheme.equalsIgnoreCase(SCHEME_LAN)==true){
            return true;
        }

        return false;
    }

    public static boolean isMarketLink(Uri uri){
        String scheme = uri.getScheme();

        if(scheme == null)
            return false;

        if(scheme.equalsIgnoreCase("market")==true){
            return true;
        }

        return false;
    }

    /**
     * Checks only the path, case-sensitively, so "a.pdf?x=1" counts but "a.PDF" does not.
     */
    public static boolean isPdfFileLink(Uri uri){
        if(uri==null)
            return false;

        String path = uri.getPath();
        if(path == null)
            return false;

        if(path.endsWith(".pdf") == true)
            return true;

        return false;
    }

    public static boolean isValidScheme(String scheme, Uri uri){
        String uriScheme = uri.getScheme();
        if(uriScheme == null)
            return false;

        if(uriScheme.equalsIgnoreCase(scheme) == true)
            return true;

        return false;
    }

    public static boolean isWebLink(Uri uri){
        String scheme = uri.getScheme();

        if(scheme == null)
            return false;

        if(scheme.equalsIgnoreCase("http")==true || scheme.equalsIgnoreCase("https")==true){
            return true;
        }

        return false;
    }

    /**
     * Forwards the whole LAN URL to the listener registered in LineNoticeConfig; it is only logged
     * when no listener is set.
     */
    public static void sendLinkToApp(String fullScheme){
        if(StringUtils.isEmpty(fullScheme)==true)
            return;

        if(LineNoticeConfig.getListener()!=null){
            LineNoticeConfig.getListener().onReceiveAppLink(fullScheme);
        }
        else{
            log.debug("LineNoticeListener null");
        }
    }

    public static void sendToBrowser(Context context, String url){
        log.debug("sendToBrowser url:" + url);
        if(StringUtils.isEmpty(url)==true)
            return;

        Uri uri = Uri.parse(url);
        sendToBrowser(context, uri);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity; otherwise Android
     * throws, and that error is caught and logged here.
     */
    public static void sendToBrowserInCurrentTask(Context context, String url){
        log.debug("sendToBrowserInCurrentTask url:" + url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(context, intent);
        }
        catch(Exception err){
            log.error("sendToBrowserInCurrentTask error", err);
        }
    }

    /**
     * Unlike sendToBrowser, launch errors are not caught. checkAndExecutePlayStore calls this only
     * after confirming the store package is installed.
     */
    public static void sendToPlayStore(Context context, Uri uri){
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

	public static void setCookieNLoadUrl(WebView webView, String urlString) {

		Uri uri = Uri.parse(urlString);
		if( "https".equalsIgnoreCase(uri.getScheme())==false ) {
			log.debug("uri scheme is not https!!");
			return;
		}
		
    	boolean isContains = false;
    	String host = uri.getHost();
    	for( String whiteListUrl : BoardConfig.getValidUserHosts() ) {
    		if( isValidUserHost(whiteListUrl, host) ) {
    			isContains = true;
    			break;
    		}
    	}
    	
    	if( isContains == false ) {
    		//ホワイトリストに登録されていない場合はNG
    		log.debug("whitelist not contain " + urlString);
    		return;
    	}
    	
    	NoticeCookieManager.setCookie("https://" + uri.getHost(), "LANUSERINFO", NoticeCookieUtil.getLanUserInfo());
		log.debug("setCookieNLoadUrl " + urlString);
		webView.loadUrl(urlString);
	}

	/**
	 * A list entry may be a full URL or a bare host: Uri.parse("example.com").getHost() is null,
	 * so the entry itself is compared. Matching is case-insensitive and exact, so subdomains do
	 * not match.
	 */
	private static boolean isValidUserHost(String whiteListUrl, String host) {
		if( StringUtils.isEmpty(whiteListUrl) || StringUtils.isEmpty(host) ) {
			return false;
		}
		String whiteListHost = Uri.parse(whiteListUrl).getHost();
		if( whiteListHost == null ) {
			whiteListHost = whiteListUrl;
		}
		return host.equalsIgnoreCase(whiteListHost);
	}

	/**
	 * One part is treated as a board id and two as board id and notice id. Three or more
	 * '&'-separated parts do nothing. For example, "12&34" calls showBoardContent("12", "34").
	 */
	public static void showBoard(String query){
        if(StringUtils.isEmpty(query)==true){
            log.debug("query is null.");
            return;
        }

        // contain notice id
        String[] arr = query.split("&");
        if(arr.length == 1)
            BoardManager.showBoard(arr[0]);
        else if(arr.length == 2)
            BoardManager.showBoardContent(arr[0], arr[1]);
    }

    public static void sendToBrowser(Context context, Uri uri){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(context, intent);
        }
        catch(Exception err){
            log.error("sendToBrowser error", err);
        }
    }

    /**
     * The Logger call writes a fixed trace line before each launch; a null intent is then ignored.
     */
    public static void startActivity(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
            return;

        context.startActivity(intent);
    }

}
