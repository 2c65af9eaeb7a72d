/*
 * Immutable pair that keeps a uuid string and an adjustId string together.
 */
package jp.quatenex.linemanga.android.data

data class UUIdAndAdjustId(val uuid: String, val adjustId: String)
