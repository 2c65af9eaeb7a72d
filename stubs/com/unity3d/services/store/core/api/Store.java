// Stand-in for the Unity Ads SDK, which is not served here: only the member the app's dispatcher calls; it does nothing.
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(Integer id, String value) {
    }
}
