/*
 * Member info lookup and nickname update, each exposed as a flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.MyInfo
import kotlinx.coroutines.flow.Flow

interface MemberRepository {

    fun fetchMyInfo(): Flow<MyInfo>

    fun updateNickName(
        nickname: String
    ): Flow<Unit>

}
