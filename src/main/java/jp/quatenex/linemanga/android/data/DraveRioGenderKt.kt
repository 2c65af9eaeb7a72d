/*
 * Gives each DraveRioGender a fixed lowercase log label, with UNKNOWN logged as "all".
 */
@file:JvmName("DraveRioGenderKt")

package jp.quatenex.linemanga.android.data

fun DraveRioGender.logString(): String {
	return when (this) {
		DraveRioGender.MALE -> "male"
		DraveRioGender.FEMALE -> "female"
		DraveRioGender.UNKNOWN -> "all"
	}
}
