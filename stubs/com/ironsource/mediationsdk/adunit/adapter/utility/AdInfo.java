// Stand-in for a class of the ironSource LevelPlay SDK, which is not served here: only the members the app's dispatchers call; they do nothing.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
