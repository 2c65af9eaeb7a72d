/*
 * Returns the EnvironmentConfig of the EnvironmentConfigType held in current, reading it again on
 * every call.
 */
package jp.quatenex.linemanga.android.debug;

import jp.quatenex.linemanga.android.setting.EnvironmentConfig;
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType;

public final class EndpointSwitcher {

    public static EnvironmentConfig currentConfig() {
        return EnvironmentConfigType.current.getConfig();
    }
}
