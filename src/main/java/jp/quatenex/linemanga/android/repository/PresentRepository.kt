package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

/**
 * Every flow here is Flow<*>, so collectors must cast the collected values.
 */
interface PresentRepository {

    fun getPresentPage(selectedTab: Int) : Flow<*>

    fun getPresentBoxes() : Flow<*>

    fun getPresentDetail(productId: String) : Flow<*>

}
