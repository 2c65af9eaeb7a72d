// withBinding(binding) { }: the call form of T?.withBinding (kept apart: same JVM signature as the extension).
package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> withBinding(binding: T?, block: T.() -> Unit) = binding.useBinding(block)
