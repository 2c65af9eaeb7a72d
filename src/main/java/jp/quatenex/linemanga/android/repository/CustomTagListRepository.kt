package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.customtag.CustomTagList
import kotlinx.coroutines.flow.Flow

interface CustomTagListRepository {

    /**
     * keyword is the continuation cursor of the previous page; null asks for the first page.
     */
    fun getCustomTagList(
        tagId: String,
        keyword: String?,
        sorting: String,
        selectedTags: List<String>
    ): Flow<CustomTagList>

}
