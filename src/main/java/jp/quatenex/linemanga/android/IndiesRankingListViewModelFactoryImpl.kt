/*
 * Creates ranking list view models for a genre chosen at runtime. The indies repository comes from
 * the singleton component, reached through the view model component's switching provider.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListViewModel

internal class IndiesRankingListViewModelFactoryImpl(
  val switchingProvider: ViewModelCImpl.SwitchingProvider,
) : IndiesRankingListViewModel.Factory {
  /**
   * The genre is passed straight to the view model.
   */
  override fun create(genre: RankingGenre): IndiesRankingListViewModel = IndiesRankingListViewModel(genre, switchingProvider.singletonImpl.indiesRepositoryProvider.get())
}
