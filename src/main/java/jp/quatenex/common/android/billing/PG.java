package jp.quatenex.common.android.billing;

import jp.quatenex.common.android.billing.control.BillingManagerPlugin;

/** Payment gateways; each has the plugin that runs its purchases. DEFAULT uses Google's. */
public enum PG {
    GOOGLE,
    DEFAULT;

    private volatile BillingManagerPlugin plugin;

    public BillingManagerPlugin getPlugin() {
        return this == DEFAULT && plugin == null ? GOOGLE.plugin : plugin;
    }

    public void setPlugin(BillingManagerPlugin plugin) {
        this.plugin = plugin;
    }
}
