/*
 * Fetches a mission sticker campaign through MissionStickerApi2 and emits only the campaign taken
 * from the response's result, in one cold flow run on Dispatchers.IO.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.MissionStickerApi2
import jp.quatenex.linemanga.android.data.MissionStickerCampaign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MissionStickerRepositoryImpl(
    private val missionStickerApi2: MissionStickerApi2
) : MissionStickerRepository {
    override fun getMissionStickerCampaignList(missionStickerCampaignId: Int): Flow<MissionStickerCampaign> {
        return flow {
            // Emits once, and any exception from the API call propagates to the collector.
            emit(missionStickerApi2.getMissionStickerCampaignList(missionStickerCampaignId).result.missionStickerCampaign)
        }.flowOn(Dispatchers.IO)
    }

}
