// Stand-in for the Firebase Remote Config interop library, which is not served here: only the type the app's code names.
package com.google.firebase.remoteconfig.interop.rollouts;

public class RolloutsState {
}
