package jp.quatenex.linemanga.android.repository.datastore.pref.model

import java.util.function.Predicate

/**
 * Which clicked-banner entries to drop from a list. Kind 1: entries for the same banner as the
 * new entry ([captured] is a ClickedBannerPref). Kind 0: entries whose banner id is among the given
 * ids ([captured] is a list of ids).
 */
class ClickedBannerRemovalPredicate(private val captured: Any?, private val kind: Int) : Predicate<ClickedBannerPref> {
    override fun test(pref: ClickedBannerPref): Boolean = when (kind) {
        1 -> pref.bannerId == (captured as ClickedBannerPref).bannerId
        else -> (captured as List<*>).contains(pref.bannerId)
    }
}
