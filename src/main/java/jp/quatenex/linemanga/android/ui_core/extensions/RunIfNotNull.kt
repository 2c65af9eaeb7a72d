package jp.quatenex.linemanga.android.ui_core.extensions

/**
 * Runs the block only when the value is not null, with the value both as receiver and as argument.
 */
inline fun <T : Any> T?.runIfNotNull(block: T.(T) -> Unit) {
    if (this != null) block(this, this)
}
