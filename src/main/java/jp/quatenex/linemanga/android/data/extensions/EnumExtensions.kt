package jp.quatenex.linemanga.android.data.extensions

import kotlin.enums.EnumEntries

/**
 * Enum クラスの名前の一覧を取得する
 */
fun <T : Enum<T>> EnumEntries<T>.names(): List<String> = map { it.name }
