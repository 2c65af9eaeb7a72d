/*
 * Pairs the experiment string map from the previous boot with a DynamicConfig that may be null.
 */
package jp.quatenex.linemanga.android.data

data class DynamicConfigWithPreviousExperiments(
    val experimentsOnPreviousBoot: Map<String, String>,
    val dynamicConfig: DynamicConfig?
)
