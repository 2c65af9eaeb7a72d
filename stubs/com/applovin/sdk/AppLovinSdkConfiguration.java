// Stand-in for the AppLovin SDK, which is not served here: the configuration handed to the init listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
