// Stand-in for Firebase Performance, which is not served here: only the constant the app's code names.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
