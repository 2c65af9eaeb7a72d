package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface CustomTagListRepository {

    /**
     * The flow carries no data; hiddenTagIdList may contain null ids.
     */
    fun getCustomTagList(
        customTagId: String,
        subComicGenreMasterId: String?,
        sortType: String,
        hiddenTagIdList: List<String?>
    ): Flow<Unit>

}
