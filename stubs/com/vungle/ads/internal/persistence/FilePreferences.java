// Stand-in for an internal class of the Vungle SDK, which is not served here: only the member the app's dispatcher calls; it does nothing.
package com.vungle.ads.internal.persistence;

public class FilePreferences {
    public static void a(FilePreferences preferences, java.util.HashMap<?, ?> values) {
    }
}
