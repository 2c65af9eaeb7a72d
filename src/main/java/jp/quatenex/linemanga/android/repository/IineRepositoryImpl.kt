/*
 * Forwards create-or-update and delete to IineApi2 through singleEmitOnIOThread, always passing
 * null as the second argument. A null content id is passed on unchanged.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.IineApi2
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class IineRepositoryImpl(private val iineApi: IineApi2) : IineRepository {

    override fun createOrUpdate(contentId: String?): Flow<*> =
        singleEmitOnIOThread { iineApi.createOrUpdate(contentId, null) }

    override fun delete(contentId: String?): Flow<*> =
        singleEmitOnIOThread { iineApi.delete(contentId, null) }
}
