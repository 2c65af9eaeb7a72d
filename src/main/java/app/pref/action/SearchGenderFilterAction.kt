/*
 * Id 0 stores the target as the new search gender filter in a preferences copy; any other id
 * writes the target's log value into a WebtoonParamBuilder.
 */
package app.pref.action

import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.SearchGenderFilterPref
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class SearchGenderFilterAction(
  @JvmField val id: Int,
  @JvmField val target: SearchGenderFilter
) : (Any) -> Any {
  override operator fun invoke(receiver: Any): Any = when (id) {

    0 -> (receiver as AppSharedPreferences).copy(
      searchGenderFilterPref = SearchGenderFilterPref(
        genderFilter = target,
      ),
    )

    else -> (receiver as WebtoonParamBuilder).run {
      // The log value goes under the key tab, and the branch yields Unit.
      putParam(target.logValue, "tab")
      Unit
    }
  }
}
