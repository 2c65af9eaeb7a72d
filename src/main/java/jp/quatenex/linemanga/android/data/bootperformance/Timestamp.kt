/*
 * One named time mark, serialized with kotlinx.serialization, with both fields as strings.
 */
package jp.quatenex.linemanga.android.data.bootperformance

import kotlinx.serialization.Serializable

@Serializable
data class Timestamp(
    val name: String,
    val timestamp: String
)
