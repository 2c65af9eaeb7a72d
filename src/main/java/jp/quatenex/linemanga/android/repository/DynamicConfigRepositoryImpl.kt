/*
 * Fetches the remote dynamic config, saves each successful result to the preference store, and
 * falls back to the stored copy when the fetch fails. Each public method wraps its work in
 * singleEmitOnIOThread. The app-launch path reads the stored config before fetching, so it
 * captures the previous launch's experiments before a fresh save overwrites them. One variant also
 * pushes the chosen config into the analytics, IAB and A/B-test globals.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.DynamicConfigApi
import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.DynamicConfigWithPreviousExperiments
import jp.quatenex.linemanga.android.data.IABConfigs
import jp.quatenex.linemanga.android.data.abtest.ABTestStore
import jp.quatenex.linemanga.android.data.toMap
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class DynamicConfigRepositoryImpl(
    private val api: DynamicConfigApi,
    private val preferenceStore: AppSharedPreferenceStore
) : DynamicConfigRepository {

    /**
     * Emits the fetched config. On any failure it emits the stored one instead, which is null if
     * nothing was saved before.
     */
    override fun observeConfig(): Flow<DynamicConfig?> {
        return singleEmitOnIOThread {
            runCatching {
                api.getDynamicConfig().result
            }.fold(
                onSuccess = {
                    preferenceStore.saveDynamicConfig(it)
                    it
                },
                onFailure = {
                    NeloUtil.logWithErrorCode(
                        NeloUtil.NeloDebugLevel.ERROR,
                        it,
                        "3901_0001",
                        "Failed to fetch dynamic config"
                    )

                    // Fall back to the config stored on a previous fetch
                    preferenceStore.getDynamicConfig().first()
                }
            )
        }
    }

    override fun observeExperiments(): Flow<DynamicConfigWithPreviousExperiments> {
        return singleEmitOnIOThread { getDynamicConfigForAppLaunch() }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun observeDynamicConfigWithExperiments(): Flow<DynamicConfigWithPreviousExperiments> {
        return singleEmitOnIOThread {
            // The also block returns the value unchanged and only sets global state as a side
            // effect.
            getDynamicConfigForAppLaunch().also { dynamicConfigWithPreviousExperiments ->
                val previousExperiments = dynamicConfigWithPreviousExperiments.experimentsOnPreviousBoot
                val dynamicConfig = dynamicConfigWithPreviousExperiments.dynamicConfig
                // When neither the fetch nor storage gave a config, dynamicConfig is null and
                // previousExperiments is then an empty map.
                AnalyticsAdditionalInfoUtil.extraParams = if (dynamicConfig != null) {
                    dynamicConfig.experiments.toMap()
                } else {
                    previousExperiments
                }
                // IABConfigs receives the config even when it is null, while ABTestStore is only
                // set up when a config exists.
                IABConfigs.setConfig(dynamicConfig)
                dynamicConfig?.let { ABTestStore.setup(it) }
            }
        }
    }

    private suspend fun getDynamicConfigForAppLaunch(): DynamicConfigWithPreviousExperiments {
        // This must be read before the save below, or experimentsOnPreviousBoot would hold this
        // launch's experiments.
        val dynamicConfigOnPreviousLaunch = preferenceStore.getDynamicConfig().first()

        val dynamicConfigOnThisLaunch = runCatching {
            api.getDynamicConfig().result
        }.onFailure {
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                it,
                "3900_0001",
                "Failed to fetch dynamic config"
            )
        }.getOrNull()

        // Only a successful fetch is saved, so a failed fetch leaves the stored copy intact.
        dynamicConfigOnThisLaunch?.let { preferenceStore.saveDynamicConfig(it) }

        // For example, if the fetch fails and a config is stored, both fields come from the stored
        // config. If nothing is stored and the fetch succeeds, the map is empty and the fresh
        // config is used.
        return DynamicConfigWithPreviousExperiments(
            experimentsOnPreviousBoot = dynamicConfigOnPreviousLaunch?.experiments?.toMap() ?: emptyMap(),
            dynamicConfig = dynamicConfigOnThisLaunch ?: dynamicConfigOnPreviousLaunch
        )
    }
}
