// Stand-in for the Firebase Remote Config interop library, which is not served here: only the member the app's code calls.
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(RolloutsState rolloutsState);
}
