package jp.quatenex.linemanga.android

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListViewModel
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule_ProvideIODispatcherFactory

/**
 * View-model component, built once per view model by ViewModelCBuilder. Only the view models of
 * the start chain are bound here so far; a view model class missing from these maps cannot be
 * created through Hilt.
 */
internal class ViewModelCImpl(
  val singletonCImpl: SingletonCImpl,
  val activityRetainedCImpl: ActivityRetainedCImpl,
  val savedStateHandle: SavedStateHandle?,
) : LineManga_HiltComponents.ViewModelC() {

  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf<Class<*>, Provider<ViewModel>>(
    LineMangaMainViewModel::class.java to SwitchingProvider(singletonCImpl, 0),
    MainLaunchViewModel::class.java to SwitchingProvider(singletonCImpl, 1),
    MainPopupViewModel::class.java to SwitchingProvider(singletonCImpl, 2),
    NoticeViewModel::class.java to SwitchingProvider(singletonCImpl, 5),
  )

  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = mapOf<Class<*>, Any>(
    ReviewListViewModel::class.java to ReviewListViewModelFactoryImpl(SwitchingProvider(singletonCImpl, 3)),
    IndiesRankingListViewModel::class.java to IndiesRankingListViewModelFactoryImpl(SwitchingProvider(singletonCImpl, 4)),
  )

  /**
   * Builds a new view model for its id on every get(). Ids 3 and 4 only carry the singleton
   * component to the assisted factories, which build their view models themselves.
   */
  class SwitchingProvider(
    val singletonImpl: SingletonCImpl,
    val id: Int,
  ) : Provider<ViewModel> {
    override fun get(): ViewModel = when (id) {
      0 -> LineMangaMainViewModel(
        singletonImpl.bootstrapRepositoryProvider.get(),
        singletonImpl.genderContentFilterRepositoryProvider.get(),
        DaggerLineManga_HiltComponents_SingletonCImpl.createBookDetailRepository(singletonImpl),
        singletonImpl.bookShelfRepositoryProvider.get(),
        singletonImpl.giftTicketRepositoryProvider.get(),
        singletonImpl.analyticsRepositoryProvider.get(),
        singletonImpl.dynamicConfigRepositoryProvider.get(),
        singletonImpl.notificationRepositoryProvider.get(),
        singletonImpl.viewerCloseRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        CoroutineDispatcherModule_ProvideIODispatcherFactory.provideIODispatcher(singletonImpl.coroutineDispatcherModule),
        Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)),
      )
      1 -> MainLaunchViewModel(
        singletonImpl.genderContentFilterRepositoryProvider.get(),
        singletonImpl.bootstrapRepositoryProvider.get(),
        singletonImpl.dynamicConfigRepositoryProvider.get(),
        singletonImpl.prefUtilsProvider.get(),
        singletonImpl.splashMediaStateRepositoryProvider.get(),
      )
      2 -> MainPopupViewModel(singletonImpl.recommendPopupRepositoryProvider.get())
      5 -> NoticeViewModel(singletonImpl.noticeRepositoryProvider.get(), singletonImpl.prefUtilsProvider.get())
      else -> throw AssertionError(id)
    }
  }
}
