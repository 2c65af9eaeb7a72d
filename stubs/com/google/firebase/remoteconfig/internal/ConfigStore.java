// Stand-in part of Firebase Remote Config (not served here): holds one ConfigContainer (fetched, activated or
// defaults) in memory. Method names are the ones the app's code uses.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigStore {

    private volatile ConfigContainer container;

    /** The held container, or null when none was put. */
    public Task<ConfigContainer> b() {
        return Tasks.forResult(container);
    }

    /** Replaces the held container. */
    public Task<ConfigContainer> d(ConfigContainer newContainer) {
        container = newContainer;
        return Tasks.forResult(newContainer);
    }

    public ConfigContainer current() {
        return container;
    }
}
