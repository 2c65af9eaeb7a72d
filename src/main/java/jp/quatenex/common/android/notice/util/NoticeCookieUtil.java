package jp.quatenex.common.android.notice.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;

/** Values put into the board's cookies. */
public final class NoticeCookieUtil {
    private NoticeCookieUtil() {
    }

    /** The user's info for the support form: app id, user hash, device, versions, language and country, Base64. */
    public static String getLanUserInfo() {
        String info = LineNoticeConfig.getAppId() + "\t" + ApiHelper.makeUserHash() + "\t" + DeviceUtil.getDevice()
                + "\t" + DeviceUtil.getAppVer() + "\t" + DeviceUtil.getPlatformVer()
                + "\t" + LineNoticeConfig.getLanguage() + "\t" + LineNoticeConfig.getCountry();
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
