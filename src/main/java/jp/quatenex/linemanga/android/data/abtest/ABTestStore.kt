/*
 * Keeps the current variant of each known experiment, starting at control C; setup replaces a
 * variant only when the dynamic config has its key.
 */
package jp.quatenex.linemanga.android.data.abtest

import jp.quatenex.linemanga.android.data.DynamicConfig

object ABTestStore {
    var increaseDradedexI2I: IncreaseDradedexI2I = IncreaseDradedexI2I.C
        private set
    var cpPersonalMatchingScore: CpPersonalMatchingScore = CpPersonalMatchingScore.C
        private set

    /**
     * Keys not listed here are skipped, and a second call leaves variants for absent keys
     * unchanged.
     */
    fun setup(dynamicConfig: DynamicConfig) {
        for (entry in dynamicConfig.experiments) {
            when (entry.key) {
                IncreaseDradedexI2I.CONFIG_KEY -> {
                    increaseDradedexI2I = IncreaseDradedexI2I.from(entry.value)
                }
                CpPersonalMatchingScore.CONFIG_KEY -> {
                    cpPersonalMatchingScore = CpPersonalMatchingScore.from(entry.value)
                }
            }
        }
    }
}
