/*
 * Suspends until the dynamic config flow emits, and returns that first value.
 */
package jp.quatenex.linemanga.android

import kotlinx.coroutines.flow.first

class DynamicConfigFetcher(
    private val model: UpdateViewModel,
) {

    suspend fun run() = model.dynamicConfigRepository.observeDynamicConfigWithExperiments().first()
}
