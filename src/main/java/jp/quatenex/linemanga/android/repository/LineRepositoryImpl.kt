/*
 * Wraps LINE account calls from three API clients in cold flows, so each network call starts only
 * when the flow is collected and runs on Dispatchers.IO through flowOn.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.LineApi
import jp.quatenex.linemanga.android.api.LineApi2
import jp.quatenex.linemanga.android.api.MyMenuApi2
import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult
import jp.quatenex.linemanga.android.data.api.response.LineProfileResult
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LineRepositoryImpl(
    private val lineApi1: LineApi,
    private val lineApi2: LineApi2,
    private val myMenuApi: MyMenuApi2,
) : LineRepository {
    override fun observeAddOfficialLineFriendResult(): Flow<AddOfficialLineFriendResult> = flow {
        val response = lineApi2.getLineOfficialAccountStatus()
        // Any status other than no-relation skips the add call: the menu's account URL is emitted
        // so the user can add the account through the app, and a null menu response throws
        // NullPointerException.
        if (!response.result.status.isNoRelation) {
            val lineUrl: String = myMenuApi.getMyMenuInfo()!!.result.lineOfficialAccountUrl
            emit(AddOfficialLineFriendResult.AddByThroughApp(lineOfficialAccountUrl = lineUrl))
            return@flow
        }
        // Reached only when no relation exists; CompleteByApi is emitted only if this request
        // returns without throwing.
        lineApi2.addLineOfficialAccount()
        emit(AddOfficialLineFriendResult.CompleteByApi)
    }.flowOn(Dispatchers.IO)

    override fun observeLineProfile(): Flow<LineProfileResult?> = flow {
        emit(lineApi1.getLineProfile())
    }.flowOn(Dispatchers.IO)

    override fun getLineOfficialAccountStatus(): Flow<LineOfficialAccountStatusResult.Status> {
        return singleEmitOnIOThread {
            lineApi2.getLineOfficialAccountStatus().result.status
        }
    }
}
