/*
 * Maps true to 1 and false to 0.
 */
package jp.quatenex.linemanga.android.data.extensions

fun Boolean.toInt(): Int = if (this) 1 else 0
