package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.flow.FlowCollector

/** Opens every emitted URL with the default handler. */
class OpenUrlDefaultCollector(
    private val activity: LineMangaMainActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Each emission is opened as-is, with no check or deduplication.
        Utils.openUrlDefault(activity, value)
    }
}
