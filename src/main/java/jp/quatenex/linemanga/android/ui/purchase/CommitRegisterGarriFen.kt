/*
 * Builds one registration request from the view model's productId, the given list and book count,
 * and getTotalCoins(priceDiff), sends it through the repository and returns the synchronous API
 * result.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.GarriFenBookListItem
import jp.quatenex.linemanga.android.data.RequestBodyRegisterGarriFenList
import jp.quatenex.linemanga.android.network.apiResultSync

internal suspend fun GarriFenViewModelImpl.commitRegisterGarriFen(garriFenList: List<GarriFenBookListItem>, totalBooks: Int) =
        repository.registerGarriFenList(RequestBodyRegisterGarriFenList(productId, garriFenList,
                totalBooks, getTotalCoins(priceDiff))).apiResultSync()
