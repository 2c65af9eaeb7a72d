package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.viewbinding.ViewBinding

@Suppress("FunctionName")
fun <T : ViewBinding, R> T?.mapBinding(block: (T) -> R): R? {
	// A null receiver skips block and returns null.
	return this?.let { block(this) }
}

@Suppress("FunctionName")
fun <T: ViewBinding> T?.useBinding(block: T.() -> Unit) {
	this?.apply(block)
}
