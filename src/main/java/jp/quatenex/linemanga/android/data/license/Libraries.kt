/*
 * Wraps a list of Library entries as one value.
 */
package jp.quatenex.linemanga.android.data.license

data class Libraries(val libraries: List<Library>)
