// Stand-in for Firebase Remote Config's value container (Remote Config is not served here): a set of key -> value
// strings. Builder field and method names are the ones the app's code uses.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public final class ConfigContainer {

    private final JSONObject configs;

    private ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public JSONObject getConfigs() {
        return configs;
    }

    /** A new builder. */
    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {
        /** The key -> value map to hold. */
        public JSONObject a = new JSONObject();

        /** Builds the container. */
        public ConfigContainer a() {
            return new ConfigContainer(a);
        }
    }
}
