/*
 * Builds the absolute URLs and the User-Agent string for the notice module's requests. Every URL
 * getter starts from one of four host resolvers: getHost, getTermsHost, getHelpHost or
 * getNoticeBoardHost. Each resolver picks a host from the phase and domain in LineNoticeConfig,
 * then swaps in a china host when that flag is on, and skips both steps when the static baseUrl is
 * set. Path templates are filled with String.format, and the app id fills the first slot. The
 * board, terms and help web URLs also get a query string carrying locale, version, device and user
 * hash. Nothing is cached, so each call reflects whatever LineNoticeConfig, DeviceUtil and
 * NoticePreference hold at that moment.
 */
package jp.quatenex.common.android.notice.api;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.bo.SHA1;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.model.LineNoticeDomain;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;
import jp.quatenex.common.android.notice.util.VersionUtil;

public class ApiHelper {

	/**
	 * Query parameter names. getCommonQueryString uses the language, country, platformVer, appVer,
	 * device, userHash and isNewly names; the timestamp, newTerm and lgNoticeCategoryAndTimestamp
	 * names are not referenced in this class.
	 */
	public static final String PARAM_TIMESTAMP = "timestamp";
	public static final String PARAM_NEWTERM = "newTerm";
	public static final String PARAM_LANGUAGE = "lang";
	public static final String PARAM_COUNTRY = "country";
	public static final String PARAM_ISNEWLY = "isNewly";
	public static final String PARAM_PLATFORM_VER = "platformVer";
	public static final String PARAM_APP_VER = "appVer";
	public static final String PARAM_DEVICE = "device";
	public static final String PARAM_USERHASH = "userHash";
	public static final String PARAM_LGCATEGORY_AND_TIMESTAMP = "lgNoticeCategoryAndTimestamp";
	
    /**
     * Path templates whose %s slots String.format fills in argument order, app id first; for
     * example app id "abc" turns this into "/v1/abc/android/notification".
     */
    public static final String NOTIFICATION_URL = "/v1/%s/android/notification";

    public static final String BOARD_COUNT_URL = "/v1/%s/android/count/%s";

    public static final String BOARD_DOCUMENT_LIST_URL = "/v1/%s/android/document/%s";

    public static final String BOARD_DOCUMENT_CONTENT_URL = "/v1/%s/android/document/%s/%s";

    /**
     * The web page templates have no "/v1" prefix and are appended to the notice, terms or help
     * hosts rather than to getHost.
     */
    public static final String BOARD_WEB_URL = "/%s/android/document/%s";

    public static final String BOARD_WEB_TERMS_URL = "/%s/android/%s/sp";

    public static final String BOARD_WEB_HELP_MOBILE_URL = "/%s/android/sp";

    public static final String BOARD_WEB_HELP_PC_URL = "/%s/android/pc";

    public static final String ERROR_LOG_URL = "/v1/log";

    public static final String APPINFO_URL = "/v1/%s/android/app/external";

    /**
     * Used only by getMarketingEventListUrl, which prefixes it with the notice board host instead
     * of the API host.
     */
    @Deprecated
    public static final String MARKETING_EVENT_URL = "/v1/%s/android/notification/%s";

    // log
    public static final String SEND_LOG_URL = "/v1/%s/android/notification/stat/%s/%s";

    /**
     * getUnifiedApiUrl appends this to getHost with only the app id filled in.
     */
    public static final String UNIFIED_URL = "/v1/%s/android";

    /**
     * Each resolver prepends this scheme to its chosen host, but an override taken from baseUrl is
     * returned as given, so baseUrl must carry its own scheme.
     */
    public static final String PROTOCOL_HTTPS = "https://";

    /**
     * Base URL that replaces every host below when set (e.g. "http://127.0.0.1:8080/" for a
     * local server); null keeps the hosts of the phase.
     */
    public static volatile String baseUrl = null;

    private static String baseUrlOverride() {
        String b = baseUrl;
        // The loop strips repeated slashes one at a time, so "x///" ends as "x" and a lone "/"
        // ends as the empty string.
        while (b != null && b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        return b;
    }

    /**
     * Hosts grouped by phase (REAL, BETA, SANDBOX, ALPHA) and by domain variant. The resolvers
     * join them with PROTOCOL_HTTPS. There are china hosts only for REAL and BETA, so the china
     * branch maps every other phase to the BETA china hosts.
     */
    public static final String DOMAIN_LINE_REAL = "api.service.example";

    public static final String DOMAIN_LINE_TERMS_REAL = "terms.service.example";

    public static final String DOMAIN_LINE_HELP_REAL = "help.service.example";

    public static final String DOMAIN_LINE_NOTICE_REAL = "notice.service.example";

    public static final String DOMAIN_LAN3RD_REAL = "api3rd.service.example";

    public static final String DOMAIN_LAN3RD_TERMS_REAL = "terms2.service.example";

    public static final String DOMAIN_LAN3RD_HELP_REAL = "help2.service.example";

    public static final String DOMAIN_LAN3RD_NOTICE_REAL = "notice2.service.example";

    public static final String DOMAIN_LAN3RD_REAL_CHINA = "api3rd-cn.partner.example";

    public static final String DOMAIN_LAN3RD_TERMS_REAL_CHINA = "terms2-cn.partner.example";

    public static final String DOMAIN_LAN3RD_HELP_REAL_CHINA = "help2-cn.partner.example";

    public static final String DOMAIN_LAN3RD_NOTICE_REAL_CHINA = "notice2-cn.partner.example";

    public static final String DOMAIN_LAN3RD_SANDBOX = "sdbx-api3rd.service-apps.example";

    public static final String DOMAIN_LAN3RD_TERMS_SANDBOX = "sdbx-terms3rd.service-apps.example";

    public static final String DOMAIN_LAN3RD_HELP_SANDBOX = "sdbx-help3rd.service-apps.example";

    public static final String DOMAIN_LINE_BETA = "api.service-beta.example";

    public static final String DOMAIN_LINE_TERMS_BETA = "terms.service-beta.example";

    public static final String DOMAIN_LINE_HELP_BETA = "help.service-beta.example";

    public static final String DOMAIN_LINE_NOTICE_BETA = "notice.service-beta.example";

    public static final String DOMAIN_LAN3RD_BETA = "api3rd.service-beta.example";

    public static final String DOMAIN_LAN3RD_TERMS_BETA = "terms2.service-beta.example";

    public static final String DOMAIN_LAN3RD_HELP_BETA = "help2.service-beta.example";

    public static final String DOMAIN_LAN3RD_NOTICE_BETA = "notice2.service-beta.example";

    public static final String DOMAIN_LAN3RD_BETA_CHINA = "api3rd-cn-beta.partner.example";

    public static final String DOMAIN_LAN3RD_TERMS_BETA_CHINA = "terms2-cn-beta.partner.example";

    public static final String DOMAIN_LAN3RD_HELP_BETA_CHINA = "help2-cn-beta.partner.example";

    public static final String DOMAIN_LAN3RD_NOTICE_BETA_CHINA = "notice2-cn-beta.partner.example";

    public static final String DOMAIN_LINE_ALPHA = "api.service-alpha.example";

    public static final String DOMAIN_LINE_TERMS_ALPHA = "terms.service-alpha.example";

    public static final String DOMAIN_LINE_HELP_ALPHA = "help.service-alpha.example";

    public static final String DOMAIN_LINE_NOTICE_ALPHA = "notice.service-alpha.example";

    public static final String DOMAIN_LAN3RD_ALPHA = "api3rd.service-alpha.example";

    public static final String DOMAIN_LAN3RD_TERMS_ALPHA = "terms2.service-alpha.example";

    public static final String DOMAIN_LAN3RD_HELP_ALPHA = "help2.service-alpha.example";

    public static final String DOMAIN_LAN3RD_NOTICE_ALPHA = "notice2.service-alpha.example";

    /**
     * Produces "?lang=..&country=..&platformVer=..&appVer=..&device=..&userHash=..", plus
     * "&isNewly=true" when that config flag is set. The leading "?" means the result can only be
     * appended to a URL that has no query of its own. Values are concatenated raw, without URL
     * encoding. Both versions go through VersionUtil.getNormalizedVersion with 3 as its second
     * argument.
     */
    private static String getCommonQueryString() {
        StringBuilder buf = new StringBuilder();
        buf.append("?").append(
                getParamString(PARAM_LANGUAGE, LineNoticeConfig.getLanguage()));
        buf.append("&").append(
                getParamString(PARAM_COUNTRY, LineNoticeConfig.getCountry()));
        buf.append("&").append(
                getParamString(PARAM_PLATFORM_VER,
                        VersionUtil.getNormalizedVersion(DeviceUtil.getPlatformVer(), 3)));
        buf.append("&").append(
                getParamString(PARAM_APP_VER,
                        VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3)));
        buf.append("&")
                .append(getParamString(PARAM_DEVICE, DeviceUtil.getDevice()));
        buf.append("&")
                .append(getParamString(PARAM_USERHASH, makeUserHash()));
        // When the flag is false the parameter is left out rather than sent as "false".
        if (LineNoticeConfig.isNewly()) {
            buf.append("&").append(getParamString(PARAM_ISNEWLY, "true"));
        }
        return buf.toString();
    }

    /**
     * Plain concatenation, so a null value appears as the text "null".
     */
    private static String getParamString(String name, String value) {
        return name + "=" + value;
    }

    private static final boolean useChinaDomain() {
        return LineNoticeConfig.isChinaDomainEnabled();
    }

    public static String getTermsHost() {
        if (baseUrl != null) {
            return baseUrlOverride();
        }
        String host = DOMAIN_LINE_TERMS_REAL;
        // The default set just above stands for any phase the switch does not list; a null phase
        // makes the switch throw NullPointerException.
        switch (LineNoticeConfig.getPhase()) {
        	case REAL:
        		host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_TERMS_REAL : DOMAIN_LAN3RD_TERMS_REAL;
        		break;
            case BETA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_TERMS_BETA : DOMAIN_LAN3RD_TERMS_BETA;
                break;
            case SANDBOX:
                host = DOMAIN_LAN3RD_TERMS_SANDBOX;
                break;
            case ALPHA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_TERMS_ALPHA : DOMAIN_LAN3RD_TERMS_ALPHA;
                break;
        }
        // The china override ignores the domain. REAL gets the real china host and every other
        // phase, SANDBOX and ALPHA included, gets the beta china host.
        if (useChinaDomain()) {
            switch (LineNoticeConfig.getPhase()) {
            	case REAL:
            		host = DOMAIN_LAN3RD_TERMS_REAL_CHINA;
            		break;
                default:
                    host = DOMAIN_LAN3RD_TERMS_BETA_CHINA;
                    break;
            }
        }
        return PROTOCOL_HTTPS + host;
    }

    /**
     * Same three-step resolution as getTermsHost, using the help host constants.
     */
    public static String getHelpHost() {
        if (baseUrl != null) {
            return baseUrlOverride();
        }
        String host = DOMAIN_LINE_HELP_REAL;
        switch (LineNoticeConfig.getPhase()) {
        	case REAL:
        		host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_HELP_REAL : DOMAIN_LAN3RD_HELP_REAL;
        		break;
            case BETA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_HELP_BETA : DOMAIN_LAN3RD_HELP_BETA;
                break;
            case SANDBOX:
                host = DOMAIN_LAN3RD_HELP_SANDBOX;
                break;
            case ALPHA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_HELP_ALPHA : DOMAIN_LAN3RD_HELP_ALPHA;
                break;
        }
        if (useChinaDomain()) {
            switch (LineNoticeConfig.getPhase()) {
            	case REAL:
            		host = DOMAIN_LAN3RD_HELP_REAL_CHINA;
            		break;
                default:
                    host = DOMAIN_LAN3RD_HELP_BETA_CHINA;
                    break;
            }
        }
        return PROTOCOL_HTTPS + host;
    }

    /**
     * Same three-step resolution as getTermsHost, using the notice host constants.
     */
    public static String getNoticeBoardHost() {
        if (baseUrl != null) {
            return baseUrlOverride();
        }
        String host = DOMAIN_LINE_NOTICE_REAL;
        switch (LineNoticeConfig.getPhase()) {
        	case REAL:
        		host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_NOTICE_REAL : DOMAIN_LAN3RD_NOTICE_REAL;
        		break;
            case BETA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_NOTICE_BETA : DOMAIN_LAN3RD_NOTICE_BETA;
                break;
            // SANDBOX has no notice host constant and falls back to DOMAIN_LAN3RD_SANDBOX, the
            // same host getHost uses for that phase.
            case SANDBOX:
                host = DOMAIN_LAN3RD_SANDBOX;
                break;
            case ALPHA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_NOTICE_ALPHA : DOMAIN_LAN3RD_NOTICE_ALPHA;
                break;
        }
        if (useChinaDomain()) {
            switch (LineNoticeConfig.getPhase()) {
            	case REAL:
            		host = DOMAIN_LAN3RD_NOTICE_REAL_CHINA;
            		break;
                default:
                    host = DOMAIN_LAN3RD_NOTICE_BETA_CHINA;
                    break;
            }
        }
        return PROTOCOL_HTTPS + host;
    }

    /**
     * Resolves the API host used by every JSON endpoint below, following the same order as
     * getTermsHost.
     */
    public static String getHost() {
        if (baseUrl != null) {
            return baseUrlOverride();
        }
        String host = DOMAIN_LINE_REAL;
        switch (LineNoticeConfig.getPhase()) {
        	case REAL:
        		host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_REAL : DOMAIN_LAN3RD_REAL;
        		break;
            case BETA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_BETA : DOMAIN_LAN3RD_BETA;
                break;
            case SANDBOX:
                host = DOMAIN_LAN3RD_SANDBOX;
                break;
            case ALPHA:
                host = LineNoticeConfig.getDomain() == LineNoticeDomain.LINE ? DOMAIN_LINE_ALPHA : DOMAIN_LAN3RD_ALPHA;
                break;
        }
        if (useChinaDomain()) {
            switch (LineNoticeConfig.getPhase()) {
            	case REAL:
            		host = DOMAIN_LAN3RD_REAL_CHINA;
            		break;
                default:
                    host = DOMAIN_LAN3RD_BETA_CHINA;
                    break;
            }
        }
        return PROTOCOL_HTTPS + host;
    }

    public static String getUnifiedApiUrl() {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost()).append(
                String.format(UNIFIED_URL, LineNoticeConfig.getAppId()));
        return buf.toString();
    }

    public static String getNotificationUrl() {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost()).append(
                String.format(NOTIFICATION_URL, LineNoticeConfig.getAppId()));
        return buf.toString();
    }

    /**
     * The argument is inserted as one path segment exactly as given, with no escaping.
     */
    public static String getBoardCountUrl(String lgCategoryAndTimestamp) {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost()).append(
                String.format(BOARD_COUNT_URL, LineNoticeConfig.getAppId(),
                		lgCategoryAndTimestamp));
        return buf.toString();
    }

    /**
     * The category becomes the final path segment after "document".
     */
    public static String getBoardDocumentListUrl(String lgCategory) {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost()).append(
                String.format(BOARD_DOCUMENT_LIST_URL, LineNoticeConfig.getAppId(),
                		lgCategory));
        return buf.toString();
    }

    /**
     * The category and the id fill the second and third slots, so the path ends in
     * "/document/<category>/<id>".
     */
    public static String getBoardDocumentContentUrl(String lgCategory,
            String id) {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost())
                .append(String.format(BOARD_DOCUMENT_CONTENT_URL,
                        LineNoticeConfig.getAppId(), lgCategory, id));
        return buf.toString();
    }

    /**
     * Adds the common query string because this URL is opened as a web page, not called as an API.
     */
    public static String getBoardWebUrl(String linkUrl) {
        StringBuilder buf = new StringBuilder();
        buf.append(getNoticeBoardHost()).append(
                String.format(BOARD_WEB_URL, LineNoticeConfig.getAppId(),
                		linkUrl));
        buf.append(getCommonQueryString());
        return buf.toString();
    }

    /**
     * Unlike the other notification paths this one uses the notice board host, and it adds no
     * query string.
     */
    @Deprecated
    public static String getMarketingEventListUrl(String marketingCategory) {
        StringBuilder buf = new StringBuilder();
        buf.append(getNoticeBoardHost()).append(
                String.format(MARKETING_EVENT_URL, LineNoticeConfig.getAppId(),
                		marketingCategory));
        return buf.toString();
    }

    /**
     * newTerm fills the segment before "/sp", and the common query string follows.
     */
    public static String getBoardWebTermsUrl(String newTerm) {
        StringBuilder buf = new StringBuilder();
        buf.append(getTermsHost()).append(
                String.format(BOARD_WEB_TERMS_URL, LineNoticeConfig.getAppId(),
                		newTerm));
        buf.append(getCommonQueryString());
        return buf.toString();
    }

    /**
     * isPc chooses the "/pc" template over the "/sp" one; both use the help host and the common
     * query string.
     */
    public static String getBoardWebHelpUrl(boolean isPc) {
        StringBuilder buf = new StringBuilder();
        if (isPc) {
            buf.append(getHelpHost()).append(
                    String.format(BOARD_WEB_HELP_PC_URL,
                            LineNoticeConfig.getAppId()));
        } else {
            buf.append(getHelpHost()).append(
                    String.format(BOARD_WEB_HELP_MOBILE_URL,
                            LineNoticeConfig.getAppId()));
        }
        buf.append(getCommonQueryString());
        return buf.toString();
    }

    /**
     * The only template without an app id slot, so it is appended without formatting.
     */
    public static String getErrorLogUrl() {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost()).append(ERROR_LOG_URL);
        return buf.toString();
    }

    public static String getAppInfoUrl() {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost())
                .append(String.format(APPINFO_URL, LineNoticeConfig.getAppId()));
        return buf.toString();
    }

    /**
     * lgId and statId fill the last two segments in that order, after the app id.
     */
    public static String getSendLogUrl(String lgId, String statId) {
        StringBuilder buf = new StringBuilder();
        buf.append(getHost()).append(
                String.format(SEND_LOG_URL, LineNoticeConfig.getAppId(), lgId,
                        statId));
        return buf.toString();
    }

    /**
     * Builds "LAN/<moduleVer> (<appId>; <appVer>; android; <platformVer>; <device>; <marketCode>;
     * <lang>; <country>; <userHash>)". Each version is normalized and then passed through
     * castVersion. If any call throws, the exception is swallowed and the text built so far is
     * returned, which may lack the closing parenthesis.
     */
    public static String getUserAgent() {
        StringBuilder buf = new StringBuilder();
        try {
            buf.append("LAN");
            buf.append("/").append(DeviceUtil.getModuleVer());
            buf.append(" (");
            buf.append(LineNoticeConfig.getAppId()).append("; ")
                    .append(castVersion(VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3))).append("; ")
                    .append("android").append("; ")
                    .append(castVersion(VersionUtil.getNormalizedVersion(DeviceUtil.getPlatformVer(), 3))).append("; ")
                    .append(DeviceUtil.getDevice()).append("; ")
                    .append(LineNoticeConfig.getMarketCode()).append("; ")
                    .append(LineNoticeConfig.getLanguage()).append("; ")
                    .append(LineNoticeConfig.getCountry()).append("; ")
                    .append(makeUserHash());
            buf.append(")");
        } catch (Exception e) {
            // ignore
        }
        return buf.toString();
    }

    /**
     * Returns the result of castVersionTo999 when it is not null, and otherwise the input
     * unchanged, so a version it cannot cast still reaches the User-Agent.
     */
    public static String castVersion(final String version) {
        String normalizedVersion = VersionUtil.castVersionTo999(version);
        return normalizedVersion != null ? normalizedVersion : version;
    }

    /**
     * With a user id, the hash is SHA1.getSHA1 of the user id followed by the app id; for example
     * user "u1" and app "abc" hash "u1abc". With no user id, per StringUtils.isEmpty, it reads the
     * stored "pref_user_hash" preference instead.
     */
    public static String makeUserHash() {
        String appId = LineNoticeConfig.getAppId();
        String userId = LineNoticeConfig.getUserId();
        String userHash = "";
        if (StringUtils.isEmpty(userId)) {
            userHash = NoticePreference.loadString(
                    "pref_user_hash", "");
        } else {
            String hashSource = userId + appId;
            String theDigest = SHA1.getSHA1(hashSource);
            if (theDigest != null)
                userHash = theDigest;
        }
        // A null digest or an empty stored value becomes "unknown", so the userHash parameter and
        // the User-Agent field are never blank.
        return StringUtils.isEmpty(userHash) ? "unknown" : userHash;
    }
}
