/*
 * Builds TextResource values and resolves them with a Context. A resource is formatted only when
 * format arguments are present.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.content.Context

fun ofResId(resId: Int) = TextResource.Id(resId, null)

fun String.ofText() = TextResource.Raw(this)

fun TextResource.resolveText(context: Context): String = when (this) {
	is TextResource.Id -> formatArgs?.let { context.getString(resId, *formatArgs) }
		?: context.getString(resId)

	is TextResource.Raw -> value
}
