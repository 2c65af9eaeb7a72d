/*
 * Immutable value pairing an isQueryForm flag with the report reason text.
 */
package jp.quatenex.linemanga.android.data

data class UserReport (val isQueryForm: Boolean, val reportReason: String)
