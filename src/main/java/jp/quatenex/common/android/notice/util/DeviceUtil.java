package jp.quatenex.common.android.notice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeConsts;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;

public class DeviceUtil {

    /**
     * volatile makes writes visible across threads. There is no lock, so concurrent first calls
     * may each fill the same value.
     */
    private static volatile String platformVer = "";
    private static final LogObject log = LineNoticeConsts.LOG;
    private static volatile String appVer = "";
    private static volatile String device = "";
    private static volatile String moduleVer = "";

    private static final String DEFAULT_APP_VER = "0.0.0.0";

    public static String getAppVer() {
        // The default marks a failed lookup, so it triggers another lookup instead of being cached
        // for good.
        if (StringUtils.isEmpty(DeviceUtil.appVer) || DeviceUtil.appVer.equals(DEFAULT_APP_VER)) {
            setAppVer();
        }
        return appVer;
    }

    public static String getDevice() {
        if (StringUtils.isEmpty(device)) {
            setDevice();
        }
        return device;
    }

    public static String getModuleVer() {
        if (StringUtils.isEmpty(moduleVer)) {
            setModuleVer();
        }
        return moduleVer;
    }

    public static String getPlatformVer() {
        if (StringUtils.isEmpty(platformVer)) {
            setPlatfromVer();
        }
        return platformVer;
    }

    public static void initDeviceInfo() {
        setAppVer();
        setPlatfromVer();
        setDevice();
        setModuleVer();
    }

    private static void setAppVer() {
        try {
            // The outer catch also covers a failure in LineNoticeConfig.getContext(), such as a
            // null context, storing the default version.
            final Context context = LineNoticeConfig.getContext();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                setAppVer(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                setAppVer(DEFAULT_APP_VER);
                log.error("setAppVer", e);
            } catch (Exception e) {
                setAppVer(DEFAULT_APP_VER);
                log.error("setAppVer", e);
            }
        } catch (Exception e) {
            setAppVer(DEFAULT_APP_VER);
            log.error("setAppVer", e);
        }
    }

    private static void setDevice() {
        DeviceUtil.device = android.os.Build.MODEL;
        log.debug("setDevice : " + device);
    }

    public static void setModuleVer() {
        // Fixed module version string; it does not depend on the device.
        DeviceUtil.moduleVer = "1.5.2";
    }

    /**
     * A value set here is kept until it is empty, since the getter refreshes only an empty field.
     */
    public static void setPlatformVer(String platformVer) {
        DeviceUtil.platformVer = platformVer;
        log.debug("setPlatfromVer : " + DeviceUtil.platformVer);
    }

    private static void setPlatfromVer() {
        setPlatformVer(android.os.Build.VERSION.RELEASE);
    }

    public static void setAppVer(String appVer) {
        DeviceUtil.appVer = appVer;
        log.debug("setAppVer : " + DeviceUtil.appVer);
    }

}
