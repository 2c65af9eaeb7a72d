/*
 * Fetches a share message through ShareContentApi in a cold flow that emits once per collection.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.ShareContentApi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ShareContentRepositoryImpl(
    private val shareContentApi: ShareContentApi
) : ShareContentRepository {

    override fun getShareContent(type: String, id: String, previewMode: Boolean): Flow<String> {
        return flow {
            // id goes before type here. A null response or result throws NullPointerException into
            // the flow, and with no flowOn the call runs in the collector's context.
            emit(shareContentApi.getShareContent(id, type, previewMode)!!.result!!.message)
        }
    }
}
