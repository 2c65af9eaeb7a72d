/*
 * Serves MemberRepository through MemberApi, with each call in a cold flow run on Dispatchers.IO.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MemberApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class MemberRepositoryImpl(
    private val memberApi: MemberApi
) : MemberRepository {

    override fun fetchMyInfo() = flow {
        // A null getMyInfo response throws NullPointerException.
        emit(memberApi.getMyInfo()!!.result)
    }.flowOn(Dispatchers.IO)

    override fun updateNickName(nickname: String) = flow {
        memberApi.updateNickName(nickname)
        // Unit is emitted only after the update call returns without throwing.
        emit(Unit)
    }.flowOn(Dispatchers.IO)

}
