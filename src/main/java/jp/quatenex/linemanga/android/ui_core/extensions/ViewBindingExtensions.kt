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

/** Runs block on the binding when it is set (the view exists); nothing when it is null. */
fun <T : ViewBinding> T?.withBinding(block: T.() -> Unit) = useBinding(block)

operator fun <T : ViewBinding> T?.invoke(block: T.() -> Unit) = useBinding(block)

/** The block's result on the binding, or null when the binding is null. */
fun <T : ViewBinding, R> T?.getOrNull(block: T.() -> R): R? = this?.block()
