/*
 * Keeps the bonus gacha animation flag the inverse of popup visibility; a null flow returns at
 * once.
 */
package jp.quatenex.linemanga.android.feature_recommend.home

import kotlinx.coroutines.flow.Flow

internal suspend fun HomeRecommendViewModel2.observerIsPopupShowing(popupShowingFlow: Flow<Boolean>?) =
    popupShowingFlow?.collect {
        mutableBonusGachaAnimationFlag.value = !it
    }
