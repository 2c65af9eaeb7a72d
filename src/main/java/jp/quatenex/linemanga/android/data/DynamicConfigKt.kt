/*
 * Turns experiment entries into a map, where a later duplicate key overwrites earlier ones.
 */
@file:JvmName("DynamicConfigKt")

package jp.quatenex.linemanga.android.data

fun List<DynamicConfig.ExperimentsEntry>.toMap(): Map<String, String> =
    filterNotNull().associate { it.key to it.value }
