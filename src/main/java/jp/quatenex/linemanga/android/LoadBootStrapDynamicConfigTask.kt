package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.DynamicConfig
import kotlinx.coroutines.flow.firstOrNull

class LoadBootStrapDynamicConfigTask(
    private val viewModel: LineMangaMainViewModel
) {
    /**
     * Returns the first value the config flow yields; the result may be null.
     */
    suspend fun run(): DynamicConfig? {
        return viewModel.dynamicConfigRepository.observeConfig().firstOrNull() as DynamicConfig?
    }
}
