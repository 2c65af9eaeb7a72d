// Stand-in for Firebase Remote Config's exception (Remote Config is not served here); N is its error code.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {

    public final int N;

    public FirebaseRemoteConfigException(String message, int code) {
        super(message);
        N = code;
    }
}
