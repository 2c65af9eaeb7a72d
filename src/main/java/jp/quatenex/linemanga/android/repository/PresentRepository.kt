package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.PresentList
import kotlinx.coroutines.flow.Flow

interface PresentRepository {

    /** One page of presents. */
    fun getPresentPage(pageIndex: Int) : Flow<PresentList>

    /** Whether new presents have arrived. */
    fun getPresentBoxes() : Flow<Boolean>

    /** Receives the present with this key; emits once done. */
    fun getPresentDetail(receiveKey: String) : Flow<Unit>

}
