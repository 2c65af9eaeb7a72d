/*
 * Adds (id 0) or removes (any other id) one tag in the saved purchased-bookshelf tag list,
 * returning a preferences copy, or the same instance when nothing changes.
 */
package app.pref.action

import java.util.ArrayList

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.SavedPurchasedBookshelfTagPref

class PurchasedBookshelfTagAction(
  @JvmField val tag: PurchasedBookshelfTag,

  @JvmField val id: Int
) : (Any) -> Any {
  override operator fun invoke(receiver: Any): Any = when (id) {

    0 -> (receiver as AppSharedPreferences).run {
      // Membership uses equals, so adding an equal tag again returns the receiver unchanged.
      if (tag in savedPurchasedBookshelfTagPref.savedTagList) {
        this
      } else {
        copy(
          savedPurchasedBookshelfTagPref = SavedPurchasedBookshelfTagPref(
            savedPurchasedBookshelfTagPref.savedTagList + tag,
          ),
        )
      }
    }

    else -> (receiver as AppSharedPreferences).run {
      if (tag in savedPurchasedBookshelfTagPref.savedTagList) {
        // The filter compares by reference with !==, while the check above uses equals.
        copy(
          savedPurchasedBookshelfTagPref = SavedPurchasedBookshelfTagPref(
            savedPurchasedBookshelfTagPref.savedTagList.filterTo(ArrayList()) { it !== tag },
          ),
        )
      } else {
        this
      }
    }

  }
}
