/*
 * Contract for fetching one mission sticker campaign by id as a flow.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.MissionStickerCampaign
import kotlinx.coroutines.flow.Flow

interface MissionStickerRepository {
    fun getMissionStickerCampaignList(missionStickerCampaignId: Int): Flow<MissionStickerCampaign>
}
