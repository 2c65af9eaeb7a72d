/*
 * Holds display text as either a string resource id with optional format arguments or a ready
 * string, turned into text later.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Immutable
sealed class TextResource {
	class Id(
		@StringRes val resId: Int,
		val formatArgs: Array<Any>?
	) : TextResource()

	class Raw(val value: String) : TextResource()
}
