/*
 * Drops clicked-banner records whose expiry is not past the threshold and returns a preferences
 * copy holding the filtered list.
 */
package app.pref.action

import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences

class ClickedBannerPruner(@JvmField val validThreshold: Long) : (AppSharedPreferences) -> AppSharedPreferences {
    override operator fun invoke(appSharedPreferences: AppSharedPreferences): AppSharedPreferences {
        val clickedBannerPref = appSharedPreferences.recommendTabClickedBannerPref
        val prunedBanners = clickedBannerPref.clickedBannerList.filterTo(ArrayList()) {
            // The comparison is strict, so a record expiring exactly at the threshold is removed.
            it.expiredTimestamp > validThreshold
        }
        return appSharedPreferences.copy(recommendTabClickedBannerPref = clickedBannerPref.copy(clickedBannerList = prunedBanners))
    }
}
