/*
 * Reads a properties resource through the class loader and copies its values into AppConfig.
 * initAppConfig() chains load() and initAppConfig(Properties). load(String) never returns null:
 * when the resource cannot be read it returns an empty Properties, so a missing file leaves debug
 * off and nstat sending on.
 */
package jp.quatenex.android.commons;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jp.quatenex.android.commons.lang.Phase;

public final class AppConfigLoader {

    /**
     * app-config.properties を読み込んで、アプリケーションの各種情報(開発版かリリース版か等)を読み込む。
     */
    public static void initAppConfig() {
        Properties config = load();
        initAppConfig(config);
    }

    /**
     * A null argument leaves every AppConfig value unchanged. Otherwise debug is on only for a
     * case-insensitive "true", so a missing key turns it off.
     */
    public static void initAppConfig(Properties config) {
        if (config == null) {
            return;
        }

        // app-config.properties の値を読み込む
        AppConfig.setDebug("true".equalsIgnoreCase(config.getProperty(KEY_DEBUG)));
        AppConfig.setPhase(Phase.getInstance(config.getProperty(KEY_PHASE)));
        AppConfig.setNstatPhase(Phase.getInstance(config.getProperty(KEY_NSTAT_PHASE)));
        // Sending is the opt-out case: only "false", in any letter case, disables it, while a
        // missing key or any other value such as "no" keeps it on.
        if ("false".equalsIgnoreCase(config.getProperty(KEY_NSTAT_SENDABLE))) {
            AppConfig.setNstatSendable(false);
        } else {
            AppConfig.setNstatSendable(true);
        }
        if (AppConfig.isDebug()) {
            PrivateConst.COMMONS_CORE_LOG_OBJECT.verbose("[AppConfigLoader] initAppConfig() : phase = " + AppConfig.getPhase() + ", nStat sendable : " + AppConfig.isNstatSendable() + ", nStat phase : " + AppConfig.getNstatPhase());
        }
    }

    public static Properties load() {
        return load(DEFAULT_CONFIG_FILE_NAME);
    }

    public static Properties load(String configFileName) {
        Properties config = new Properties();
        InputStream in = null;
        try {
            in = AppConfigLoader.class.getClassLoader().getResourceAsStream(configFileName);
            // If the resource is absent the stream is null and Properties.load throws
            // NullPointerException, which the catch logs before the still-empty config is
            // returned.
            config.load(in);
        } catch (Exception e) {
            // 読み込みに失敗した時はログを出すだけ
            PrivateConst.COMMONS_CORE_LOG_OBJECT.info(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    PrivateConst.COMMONS_CORE_LOG_OBJECT.info(e);
                }
            }
        }

        return config;
    }

    /** app-config.propertiesのファイル名 */
    public static final String DEFAULT_CONFIG_FILE_NAME = "app-config.properties";

    public static final String KEY_DEBUG          = "debug";

    public static final String KEY_PHASE          = "phase";

    public static final String KEY_NSTAT_SENDABLE = "nstat.sendable";

    public static final String KEY_NSTAT_PHASE    = "nstat.phase";

    private AppConfigLoader(){}
}
