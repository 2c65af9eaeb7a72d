// Stand-in for Firebase Remote Config's real-time update notice (Remote Config is not served here, so none arrives
// from a server): the keys that changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public final class ConfigUpdate {

    private final Set<String> updatedKeys;

    public ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = updatedKeys;
    }

    /** The updated keys. */
    public Set<String> b() {
        return updatedKeys;
    }
}
