// Stand-in part of Firebase Remote Config (not served here): a fetch brings nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class ConfigFetchHandler {
    public Task<Object> b(Task<?> task, long minimumFetchIntervalInSeconds, Map<?, ?> customHttpHeaders) {
        return Tasks.forResult(null);
    }
}
