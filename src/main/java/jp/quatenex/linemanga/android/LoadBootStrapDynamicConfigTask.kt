package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.DynamicConfig
import kotlinx.coroutines.flow.t

class LoadBootStrapDynamicConfigTask(
    private val viewModel: LineMangaMainViewModel
) {
    /**
     * Returns whatever the config flow yields through t(); the result may be null.
     */
    suspend fun run(): DynamicConfig? {
        return viewModel.dynamicConfigRepository.observeConfig().t()
    }
}
