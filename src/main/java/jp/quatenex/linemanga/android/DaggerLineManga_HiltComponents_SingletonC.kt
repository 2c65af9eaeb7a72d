/*
 * Fragment-level dependency wiring. FragmentCImpl receives each Hilt-managed fragment through an
 * inject override and forwards it to a private helper. The helper fills the fragment's fields
 * through that fragment's MembersInjector static setters, or, for LoginFragment2, through a direct
 * property write. Values come from three sources: providers held by the singleton component
 * SingletonCImpl, objects built with a constructor call on every injection, and two cached
 * ViewModel factories. The nested SwitchingProvider builds those factories from an integer id and
 * defers repository lookups until a ViewModel is actually created, while ViewModel factory setup
 * as a whole is delegated to the activity component.
 */
package jp.quatenex.linemanga.android

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.internal.Provider
import dagger.internal.SingleCheck
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToAuth
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_auth.LoginFragment2
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListFragment
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookFragment
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductFragment
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdFragment
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshFragment
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListFragment2
import jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListFragment2_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoFragment
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryFragment2
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryFragment2_MembersInjector
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListViewModel
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoFragment
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment_MembersInjector
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreFragment2
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreFragment2_MembersInjector
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2_MembersInjector
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment_MembersInjector
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule_ProvideDefaultDispatcherFactory
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment_MembersInjector
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment_MembersInjector
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment_MembersInjector
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment_MembersInjector
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.FullScreenMessageDialogFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.FullScreenMessageDialogFragment_MembersInjector
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment_MembersInjector

/**
 * Serves only as the enclosing scope for FragmentCImpl and declares no state or methods of its
 * own.
 */
internal class DaggerLineManga_HiltComponents_SingletonC {

    /**
     * One instance backs one fragment component. singletonC supplies every app-wide provider the
     * helpers read, and activityCImpl is kept so ViewModel factory lookups can be answered by the
     * activity component.
     */
    internal class FragmentCImpl(
        val singletonC: SingletonCImpl,
        activityRetainedCImpl: ActivityRetainedCImpl,
        val activityCImpl: ActivityCImpl
    ) : LineManga_HiltComponents.FragmentC() {

        /**
         * Backed by SwitchingProvider id 0. SingleCheck keeps the first factory it gets, so every
         * IndiesProductListFragment injected through this FragmentCImpl receives the same factory
         * object rather than a new one per fragment.
         */
        val indiesProductListViewModelFactoryProvider: Provider<IndiesProductListViewModel.Factory> = SingleCheck.provider(SwitchingProvider(singletonC, 0))

        /**
         * Backed by SwitchingProvider id 1 and cached the same way. RankingFragment and
         * RankingListFragment both read this field, so within one component they hold the very
         * same factory instance.
         */
        val rankingListViewModelFactoryProvider: Provider<RankingListViewModel.Factory> = SingleCheck.provider(
      SwitchingProvider(singletonC, 1))

        /**
         * Returns the activity component's factory-factory instead of building one here. Fragments
         * injected through this component therefore create their Hilt ViewModels with the same
         * setup as their host activity.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return activityCImpl.getHiltInternalFactoryFactory()
        }

        /**
         * Each override below takes its name and parameter type from the FragmentC contract and
         * forwards to a private helper that sets the fields. The helper returns the instance, but
         * callers here ignore that value.
         */
        override fun inject(indiesProductListFragment: IndiesProductListFragment) {
            injectIndiesProductListFragment2(indiesProductListFragment)
        }

        /**
         * The contract already names this override injectLoginFragment2, so the helper has to use
         * a different name. A helper called injectLoginFragment2 taking a LoginFragment2 would
         * have the same signature and clash with this override.
         */
        override fun injectLoginFragment2(loginFragment2: LoginFragment2) {
            injectLoginFragment22(loginFragment2)
        }

        /**
         * Three distinct contract names, inject, injectFragment and injectMembers, are overloaded
         * across many fragment types. Kotlin picks the override by parameter type, so the argument
         * type alone decides which helper runs.
         */
        override fun inject(bookDownloadEditByBookFragment: BookDownloadEditByBookFragment) {
            injectBookDownloadEditByBookFragment2(bookDownloadEditByBookFragment)
        }

        /**
         * ProductDetailBookListFragment only receives a preference store; see its helper below.
         */
        override fun injectFragment(productDetailBookListFragment: ProductDetailBookListFragment) {
            injectProductDetailBookListFragment2(productDetailBookListFragment)
        }

        /**
         * No helper exists for StickerHistoryFragment, and the call returns without touching the
         * instance.
         */
        override fun injectStickerHistoryFragment(stickerHistoryFragment: StickerHistoryFragment) {}

        override fun inject(indiesCustomTagListFragment: IndiesCustomTagListFragment) {
            injectIndiesCustomTagListFragment2(indiesCustomTagListFragment)
        }

        /**
         * Helper names are inject plus the class name plus 2, which is why a class that already
         * ends in 2, such as CoinHistoryFragment2, gets a doubled 2.
         */
        override fun injectFragment(coinHistoryFragment2: CoinHistoryFragment2) {
            injectCoinHistoryFragment22(coinHistoryFragment2)
        }

        override fun inject(bookDetailFragment: BookDetailFragment) {
            injectBookDetailFragment2(bookDetailFragment)
        }

        override fun injectNotificationListFragment(notificationListFragment: NotificationListFragment) {
            injectNotificationListFragment2(notificationListFragment)
        }

        override fun injectMyPostNotificationFragment(myPostNotificationFragment: MyPostNotificationFragment) {
            injectMyPostNotificationFragment2(myPostNotificationFragment)
        }

        /**
         * RankingFragment and RankingListFragment below draw on the same cached ranking factory
         * field.
         */
        override fun injectFragment(rankingFragment: RankingFragment) {
            injectRankingFragment2(rankingFragment)
        }

        override fun injectFragment(purchasedByIntegratedIdFragment: PurchasedByIntegratedIdFragment) {
            injectPurchasedByIntegratedIdFragment2(purchasedByIntegratedIdFragment)
        }

        /**
         * The contract method names vary per fragment, for example injectProductFragment,
         * injectListFragment and injectDownloadFragment. An override must keep the exact contract
         * name even when the helper naming differs.
         */
        override fun injectProductFragment(addToBookshelfByProductFragment: AddToBookshelfByProductFragment) {
            injectAddToBookshelfByProductFragment2(addToBookshelfByProductFragment)
        }

        override fun injectStickerFragment(stickerFragment: StickerFragment) {
            injectStickerFragment2(stickerFragment)
        }

        override fun injectFragment(rankingListFragment: RankingListFragment) {
            injectRankingListFragment2(rankingListFragment)
        }

        override fun inject(bookDownloadEditByProductFragment: BookDownloadEditByProductFragment) {
            injectBookDownloadEditByProductFragment2(bookDownloadEditByProductFragment)
        }

        override fun injectListFragment(addToBookshelfListFragment: AddToBookshelfListFragment) {
            injectAddToBookshelfListFragment2(addToBookshelfListFragment)
        }

        override fun injectListDownloadFragment(addToBookshelfListDownloadFragment: AddToBookshelfListDownloadFragment) {
            injectAddToBookshelfListDownloadFragment2(addToBookshelfListDownloadFragment)
        }

        override fun injectFreeBookRecommendListFragment(freeBookRecommendListFragment: FreeBookRecommendListFragment) {
            injectFreeBookRecommendListFragment2(freeBookRecommendListFragment)
        }

        /**
         * FullScreenMessageDialogFragment is a dialog, not a plain fragment, yet it is injected
         * through this same fragment component.
         */
        override fun injectMembers(fullScreenMessageDialogFragment: FullScreenMessageDialogFragment) {
            injectFullScreenMessageDialogFragment2(fullScreenMessageDialogFragment)
        }

        override fun injectFragment(indiesTopFragment: IndiesTopFragment) {
            injectIndiesTopFragment2(indiesTopFragment)
        }

        override fun injectProductDetailFragment(productDetailFragment: ProductDetailFragment) {
            injectProductDetailFragment2(productDetailFragment)
        }

        override fun inject(webViewFragment: WebViewFragment) {
            injectWebViewFragment2(webViewFragment)
        }

        override fun injectHomeRecommendFragment(homeRecommendFragment: HomeRecommendFragment) {
            injectHomeRecommendFragment2(homeRecommendFragment)
        }

        override fun injectFragment(zeroPassMoreFragment: ZeroPassMoreFragment) {
            injectZeroPassMoreFragment2(zeroPassMoreFragment)
        }

        override fun inject(tagListFragment: TagListFragment) {
            injectTagListFragment2(tagListFragment)
        }

        override fun inject(chargeBoostItemUseDialogFragment: ChargeBoostItemUseDialogFragment) {
            injectChargeBoostItemUseDialogFragment2(chargeBoostItemUseDialogFragment)
        }

        override fun inject(integratedProductInfoFragment: IntegratedProductInfoFragment) {
            injectIntegratedProductInfoFragment2(integratedProductInfoFragment)
        }

        override fun injectSearchHomeFragment(searchHomeFragment: SearchHomeFragment) {
            injectSearchHomeFragment2(searchHomeFragment)
        }

        /**
         * BasePeriodicListFragment's helper sets only the network stater; see below.
         */
        override fun injectMembers(basePeriodicListFragment: BasePeriodicListFragment) {
            injectBasePeriodicListFragment2(basePeriodicListFragment)
        }

        override fun injectFragment(bookshelfRefreshFragment: BookshelfRefreshFragment) {
            injectBookshelfRefreshFragment2(bookshelfRefreshFragment)
        }

        override fun injectReviewFragment2(reviewFragment2: ReviewFragment2) {
            injectReviewFragment22(reviewFragment2)
        }

        override fun injectHomeFragment(homeRecommendFragment2: HomeRecommendFragment2) {
            injectHomeRecommendFragment22(homeRecommendFragment2)
        }

        override fun injectPushSettingFragment(pushSettingFragment: PushSettingFragment) {
            injectPushSettingFragment2(pushSettingFragment)
        }

        /**
         * Like StickerHistoryFragment, this fragment gets no helper and nothing is assigned.
         */
        override fun injectBookPurchaseHistoryFragment(bookPurchaseHistoryFragment: BookPurchaseHistoryFragment) {}

        override fun injectCustomTagListFragment(customTagListFragment: CustomTagListFragment) {
            injectCustomTagListFragment2(customTagListFragment)
        }

        override fun injectDownloadFragment(addToBookshelfByProductDownloadFragment: AddToBookshelfByProductDownloadFragment) {
            injectAddToBookshelfByProductDownloadFragment2(addToBookshelfByProductDownloadFragment)
        }

        override fun injectMyMenuFragment(myMenuFragment: MyMenuFragment) {
            injectMyMenuFragment2(myMenuFragment)
        }

        /**
         * The helper name again doubles the 2 of SeriesProductListFragment2.
         */
        override fun injectFragment(seriesProductListFragment2: SeriesProductListFragment2) {
            injectSeriesProductListFragment22(seriesProductListFragment2)
        }

        override fun inject(newProductListFragment: NewProductListFragment) {
            injectNewProductListFragment2(newProductListFragment)
        }

        override fun injectRecommendFragment(recommendListFragment: RecommendListFragment) {
            injectRecommendListFragment2(recommendListFragment)
        }

        override fun injectSearchTagResultFragment(searchTagResultFragment: SearchTagResultFragment) {
            injectSearchTagResultFragment2(searchTagResultFragment)
        }

        override fun inject(draveRioFragment: DraveRioFragment) {
            injectDraveRioFragment2(draveRioFragment)
        }

        override fun injectBookStoreFragment2(bookStoreFragment2: BookStoreFragment2) {
            injectBookStoreFragment22(bookStoreFragment2)
        }

        override fun injectModalWebViewFragment(modalWebViewFragment: ModalWebViewFragment) {
            injectModalWebViewFragment2(modalWebViewFragment)
        }

        override fun injectFragment(u2IRecommendListFragment: U2IRecommendListFragment) {
            injectU2IRecommendListFragment2(u2IRecommendListFragment)
        }

        override fun inject(storeTagListFragment: StoreTagListFragment) {
            injectStoreTagListFragment2(storeTagListFragment)
        }

        override fun injectPresentFragment(presentFragment: PresentFragment) {
            injectPresentFragment2(presentFragment)
        }

        override fun inject(bookshelfFragment2: BookshelfFragment2) {
            injectBookshelfFragment22(bookshelfFragment2)
        }

        override fun injectAppInfoFragment(appInfoFragment: AppInfoFragment) {
            injectAppInfoFragment2(appInfoFragment)
        }

        /**
         * Returns the same instance it was given after mutating it, which lets a caller chain the
         * result if needed.
         */
        private fun injectLoginFragment22(instance: LoginFragment2): LoginFragment2 {
            // This is the only helper that assigns a property directly instead of calling a
            // MembersInjector. A fresh DefaultAppProviderToAuth is built for every LoginFragment2
            // injected.
            instance.appProviderToAuth = DefaultAppProviderToAuth()
            return instance
        }

        private fun injectIndiesProductListFragment2(instance: IndiesProductListFragment): IndiesProductListFragment {
            // The first get() on this component runs SwitchingProvider id 0 and caches the
            // factory. For example, a second IndiesProductListFragment injected later through the
            // same component receives the factory built the first time, and the switch is not
            // evaluated again.
            IndiesProductListFragment_MembersInjector.injectViewModelFactory(
                instance, indiesProductListViewModelFactoryProvider.get())
            return instance
        }

        private fun injectBookDownloadEditByBookFragment2(instance: BookDownloadEditByBookFragment): BookDownloadEditByBookFragment {
            // Only the broadcast manager is set, passed exactly as singletonC's provider returns
            // it. BookDownloadEditByProductFragment below is wired identically.
            BookDownloadEditByBookFragment_MembersInjector.injectLocalBroadcastManager(
                instance, singletonC.localBroadcastManagerProvider.get())
            return instance
        }

        private fun injectProductDetailBookListFragment2(instance: ProductDetailBookListFragment): ProductDetailBookListFragment {
            // The preference store comes from the same singletonC provider that
            // ProductDetailFragment and MyMenuFragment read.
            ProductDetailBookListFragment_MembersInjector.injectPreferenceStore(
                instance, singletonC.appSharedPreferenceStoreProvider.get())
            return instance
        }

        private fun injectIndiesCustomTagListFragment2(instance: IndiesCustomTagListFragment): IndiesCustomTagListFragment {
            // The app provider here comes from singletonC's defaultAppProviderToOriginalProvider.
            IndiesCustomTagListFragment_MembersInjector.injectAppProvider(
                instance, singletonC.defaultAppProviderToOriginalProvider.get())
            return instance
        }

        private fun injectCoinHistoryFragment22(instance: CoinHistoryFragment2): CoinHistoryFragment2 {
            // A new DefaultAppProviderToMyMenu is constructed on every call. Seven helpers each
            // build their own this way: CoinHistory, NotificationList, MyPostNotification,
            // Sticker, PushSetting, Present and AppInfo. As a result, no two of these fragments
            // share one instance.
            CoinHistoryFragment2_MembersInjector.injectMenu(
                instance, DefaultAppProviderToMyMenu())
            return instance
        }

        private fun injectBookDetailFragment2(instance: BookDetailFragment): BookDetailFragment {
            // DefaultScreenRouter takes no arguments and is constructed anew for each injection,
            // so fragments never share a router object through this component.
            BookDetailFragment_MembersInjector.injectScreenRouter(instance,
                DefaultScreenRouter())
            // DefaultAppProviderToTankobon wraps the bookshelf repository fetched at injection
            // time. BookStoreFragment2 and StoreTagListFragment are wired the same way, each with
            // its own wrapper around whatever the provider returns.
            BookDetailFragment_MembersInjector.injectAppProviderToTankobon(instance,
                DefaultAppProviderToTankobon(singletonC.bookShelfRepositoryProvider.get()))
            return instance
        }

        private fun injectNotificationListFragment2(instance: NotificationListFragment): NotificationListFragment {
            // Same single-member pattern as CoinHistoryFragment2: only the MyMenu provider is set.
            NotificationListFragment_MembersInjector.injectMenu(
                instance, DefaultAppProviderToMyMenu())
            return instance
        }

        private fun injectMyPostNotificationFragment2(instance: MyPostNotificationFragment): MyPostNotificationFragment {
            MyPostNotificationFragment_MembersInjector.injectMenu(
                instance, DefaultAppProviderToMyMenu())
            return instance
        }

        private fun injectRankingFragment2(instance: RankingFragment): RankingFragment {
            // Router first, then the ranking factory. The two setters touch separate members, so
            // each value is resolved independently.
            RankingFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            // If RankingFragment is injected before RankingListFragment, this get() builds the
            // factory through id 1. The later RankingListFragment then receives the cached object
            // instead of a second build.
            RankingFragment_MembersInjector.injectFactory(instance,
                rankingListViewModelFactoryProvider.get())
            return instance
        }

        private fun injectPurchasedByIntegratedIdFragment2(instance: PurchasedByIntegratedIdFragment): PurchasedByIntegratedIdFragment {
            // This MembersInjector exposes set-prefixed methods rather than inject-prefixed ones,
            // so calls must use these names. Two of the four values come from singletonC, and the
            // screen router and bookshelf provider are built fresh.
            PurchasedByIntegratedIdFragment_MembersInjector.setPrefUtils(instance,
                singletonC.prefUtilsProvider.get())
            PurchasedByIntegratedIdFragment_MembersInjector.setBroadcastManager(
                instance, singletonC.localBroadcastManagerProvider.get())
            PurchasedByIntegratedIdFragment_MembersInjector.setScreenRouter(instance,
                DefaultScreenRouter())
            // A new DefaultAppProviderToBookshelf is made here, as in BookshelfRefreshFragment and
            // BookshelfFragment2, with no arguments passed.
            PurchasedByIntegratedIdFragment_MembersInjector.setBookshelf(instance,
                DefaultAppProviderToBookshelf())
            return instance
        }

        private fun injectAddToBookshelfByProductFragment2(instance: AddToBookshelfByProductFragment): AddToBookshelfByProductFragment {
            // Only preference utilities are set for the by-product variant. Its download
            // counterpart further down also receives a broadcast manager.
            AddToBookshelfByProductFragment_MembersInjector.injectPrefUtils(
                instance, singletonC.prefUtilsProvider.get())
            return instance
        }

        private fun injectStickerFragment2(instance: StickerFragment): StickerFragment {
            // Same fresh MyMenu provider pattern as the other my-menu fragments.
            StickerFragment_MembersInjector.injectMenu(instance,
                DefaultAppProviderToMyMenu())
            return instance
        }

        private fun injectRankingListFragment2(instance: RankingListFragment): RankingListFragment {
            // RankingListFragment gets a router, a fresh recommend provider and the shared ranking
            // factory. This is one more member than RankingFragment receives.
            RankingListFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            RankingListFragment_MembersInjector.injectRecommend(instance,
                DefaultAppProviderToRecommend())
            RankingListFragment_MembersInjector.injectFactory(instance,
                rankingListViewModelFactoryProvider.get())
            // PrefUtils is resolved here but handed to no member
            singletonC.prefUtilsProvider.get()
            return instance
        }

        private fun injectBookDownloadEditByProductFragment2(instance: BookDownloadEditByProductFragment): BookDownloadEditByProductFragment {
            // Mirrors the by-book edit fragment: only the broadcast manager from singletonC is
            // set.
            BookDownloadEditByProductFragment_MembersInjector.injectLocalBroadcastManager(
                instance, singletonC.localBroadcastManagerProvider.get())
            return instance
        }

        private fun injectAddToBookshelfListFragment2(instance: AddToBookshelfListFragment): AddToBookshelfListFragment {
            // The list fragment takes preference utilities and a router. Its download variant
            // below adds the broadcast manager on top of these two.
            AddToBookshelfListFragment_MembersInjector.injectPrefUtils(
                instance, singletonC.prefUtilsProvider.get())
            AddToBookshelfListFragment_MembersInjector.injectDefaultScreenRouter(
                instance, DefaultScreenRouter())
            return instance
        }

        private fun injectAddToBookshelfListDownloadFragment2(instance: AddToBookshelfListDownloadFragment): AddToBookshelfListDownloadFragment {
            // Three members in total, two from singletonC and a freshly built router.
            AddToBookshelfListDownloadFragment_MembersInjector.injectLocalBroadcastManager(
                instance, singletonC.localBroadcastManagerProvider.get())
            AddToBookshelfListDownloadFragment_MembersInjector.injectPrefUtils(
                instance, singletonC.prefUtilsProvider.get())
            AddToBookshelfListDownloadFragment_MembersInjector.injectDefaultScreenRouter(
                instance, DefaultScreenRouter())
            return instance
        }

        private fun injectFreeBookRecommendListFragment2(instance: FreeBookRecommendListFragment): FreeBookRecommendListFragment {
            // DefaultAppProviderToBookList wraps the bookshelf repository fetched at injection
            // time. TagListFragment and CustomTagListFragment receive their own wrappers built the
            // same way.
            FreeBookRecommendListFragment_MembersInjector.injectAppProvider(
                instance,
                DefaultAppProviderToBookList(singletonC.bookShelfRepositoryProvider.get()))
            return instance
        }

        private fun injectFullScreenMessageDialogFragment2(instance: FullScreenMessageDialogFragment): FullScreenMessageDialogFragment {
            // createUiCoreProvider is a method call on singletonC, not a cached field, and it runs
            // once per injection. WebViewFragment below calls it too.
            FullScreenMessageDialogFragment_MembersInjector.injectCore(
                instance, singletonC.createUiCoreProvider())
            return instance
        }

        private fun injectIndiesTopFragment2(instance: IndiesTopFragment): IndiesTopFragment {
            // PrefUtils is resolved here but handed to no member
            singletonC.prefUtilsProvider.get()
            return instance
        }

        private fun injectProductDetailFragment2(instance: ProductDetailFragment): ProductDetailFragment {
            // All four values for ProductDetailFragment come from singletonC providers: preference
            // utilities, shared preference store, broadcast manager and open-viewer scheme
            // repository.
            ProductDetailFragment_MembersInjector.injectPrefUtils(
                instance, singletonC.prefUtilsProvider.get())
            ProductDetailFragment_MembersInjector.injectAppSharedPreferenceStore(
                instance, singletonC.appSharedPreferenceStoreProvider.get())
            ProductDetailFragment_MembersInjector.injectLocalBroadcastManager(
                instance, singletonC.localBroadcastManagerProvider.get())
            ProductDetailFragment_MembersInjector.injectOpenViewerSchemeRepository(
                instance,
                singletonC.openViewerSchemeRepositoryProvider.get())
            return instance
        }

        private fun injectWebViewFragment2(instance: WebViewFragment): WebViewFragment {
            // Uses the same createUiCoreProvider call as the full-screen message dialog, invoked
            // once per WebViewFragment.
            WebViewFragment_MembersInjector.injectProvider(instance,
                singletonC.createUiCoreProvider())
            return instance
        }

        private fun injectHomeRecommendFragment2(instance: HomeRecommendFragment): HomeRecommendFragment {
            // The older HomeRecommendFragment receives only preference utilities.
            // HomeRecommendFragment2 below gets a router and recommend provider instead, so the
            // two are not interchangeable in what they expect.
            HomeRecommendFragment_MembersInjector.injectPrefUtils(instance,
                singletonC.prefUtilsProvider.get())
            return instance
        }

        private fun injectZeroPassMoreFragment2(instance: ZeroPassMoreFragment): ZeroPassMoreFragment {
            // A fresh DefaultAppProviderToRecommend, as also built for RankingListFragment,
            // HomeRecommendFragment2 and U2IRecommendListFragment.
            ZeroPassMoreFragment_MembersInjector.injectRecommend(instance,
                DefaultAppProviderToRecommend())
            return instance
        }

        private fun injectTagListFragment2(instance: TagListFragment): TagListFragment {
            // Same BookList wrapper construction as FreeBookRecommendListFragment, done
            // independently here.
            TagListFragment_MembersInjector.injectDefaultAppProvider(
                instance,
                DefaultAppProviderToBookList(singletonC.bookShelfRepositoryProvider.get()))
            return instance
        }

        private fun injectChargeBoostItemUseDialogFragment2(instance: ChargeBoostItemUseDialogFragment): ChargeBoostItemUseDialogFragment {
            // The dialog and IntegratedProductInfoFragment below both read
            // defaultAppProviderToProductDetailProvider from singletonC.
            ChargeBoostItemUseDialogFragment_MembersInjector.injectDetail(
                instance, singletonC.defaultAppProviderToProductDetailProvider.get())
            return instance
        }

        private fun injectIntegratedProductInfoFragment2(instance: IntegratedProductInfoFragment): IntegratedProductInfoFragment {
            // Router built fresh. The product-detail app provider comes from singletonC, the same
            // source the charge boost dialog uses.
            IntegratedProductInfoFragment_MembersInjector.injectScreenRouter(
                instance, DefaultScreenRouter())
            IntegratedProductInfoFragment_MembersInjector.injectAppProvider(
                instance,
                singletonC.defaultAppProviderToProductDetailProvider.get())
            return instance
        }

        private fun injectSearchHomeFragment2(instance: SearchHomeFragment): SearchHomeFragment {
            // The search provider comes from singletonC, while the router is new for each
            // SearchHomeFragment.
            SearchHomeFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            SearchHomeFragment_MembersInjector.injectSearchProvider(
                instance, singletonC.defaultAppProviderToSearchProvider.get())
            return instance
        }

        private fun injectBasePeriodicListFragment2(instance: BasePeriodicListFragment): BasePeriodicListFragment {
            // BasePeriodicListFragment is injected through the injectMembers contract name. Its
            // network stater comes from singletonC's networkStaterProvider.
            BasePeriodicListFragment_MembersInjector.injectNetworkStater(
                instance, singletonC.networkStaterProvider.get())
            return instance
        }

        private fun injectBookshelfRefreshFragment2(instance: BookshelfRefreshFragment): BookshelfRefreshFragment {
            // Only a newly constructed bookshelf provider is set for the refresh fragment.
            BookshelfRefreshFragment_MembersInjector.injectAppProviderToBookshelf(instance,
                DefaultAppProviderToBookshelf())
            return instance
        }

        private fun injectReviewFragment22(instance: ReviewFragment2): ReviewFragment2 {
            // The user-post app provider is taken from singletonC; this is the only place in this
            // component that reads defaultAppProviderToUserPostProvider.
            ReviewFragment2_MembersInjector.injectAppProvider(
                instance,
                singletonC.defaultAppProviderToUserPostProvider.get())
            return instance
        }

        private fun injectHomeRecommendFragment22(instance: HomeRecommendFragment2): HomeRecommendFragment2 {
            // Two fresh objects, a router and a recommend provider, with nothing taken from
            // singletonC.
            HomeRecommendFragment2_MembersInjector.injectScreenRouter(
                instance, DefaultScreenRouter())
            HomeRecommendFragment2_MembersInjector.injectAppProvider(
                instance, DefaultAppProviderToRecommend())
            return instance
        }

        private fun injectPushSettingFragment2(instance: PushSettingFragment): PushSettingFragment {
            PushSettingFragment_MembersInjector.injectMenu(instance,
                DefaultAppProviderToMyMenu())
            return instance
        }

        private fun injectCustomTagListFragment2(instance: CustomTagListFragment): CustomTagListFragment {
            // The router and the BookList wrapper are both built here. The wrapper captures the
            // bookshelf repository returned at this moment.
            CustomTagListFragment_MembersInjector.injectScreenRouter(instance,
                DefaultScreenRouter())
            CustomTagListFragment_MembersInjector.injectAppProvider(
                instance,
                DefaultAppProviderToBookList(singletonC.bookShelfRepositoryProvider.get()))
            return instance
        }

        private fun injectAddToBookshelfByProductDownloadFragment2(instance: AddToBookshelfByProductDownloadFragment): AddToBookshelfByProductDownloadFragment {
            // Preference utilities and the broadcast manager, both from singletonC. This is the
            // download counterpart of AddToBookshelfByProductFragment, which gets only the first.
            AddToBookshelfByProductDownloadFragment_MembersInjector.injectPrefUtils(
                instance, singletonC.prefUtilsProvider.get())
            AddToBookshelfByProductDownloadFragment_MembersInjector.injectLocalBroadcastManager(
                instance, singletonC.localBroadcastManagerProvider.get())
            return instance
        }

        private fun injectMyMenuFragment2(instance: MyMenuFragment): MyMenuFragment {
            // PrefUtils is resolved here but handed to no member
            singletonC.prefUtilsProvider.get()
            // MyMenuFragment receives the shared preference store, the same provider
            // ProductDetailFragment and ProductDetailBookListFragment read.
            MyMenuFragment_MembersInjector.injectAppSharedPreferenceStore(
                instance, singletonC.appSharedPreferenceStoreProvider.get())
            return instance
        }

        private fun injectSeriesProductListFragment22(instance: SeriesProductListFragment2): SeriesProductListFragment2 {
            // SeriesProductListFragment2, NewProductListFragment, RecommendListFragment and
            // SearchTagResultFragment each receive only a fresh DefaultScreenRouter.
            SeriesProductListFragment2_MembersInjector.injectRouter(
                instance, DefaultScreenRouter())
            return instance
        }

        private fun injectNewProductListFragment2(instance: NewProductListFragment): NewProductListFragment {
            NewProductListFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            return instance
        }

        private fun injectRecommendListFragment2(instance: RecommendListFragment): RecommendListFragment {
            RecommendListFragment_MembersInjector.injectScreenRouter(instance,
                DefaultScreenRouter())
            return instance
        }

        private fun injectSearchTagResultFragment2(instance: SearchTagResultFragment): SearchTagResultFragment {
            SearchTagResultFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            return instance
        }

        private fun injectDraveRioFragment2(instance: DraveRioFragment): DraveRioFragment {
            DraveRioFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            // DraveRioFragment and IndiesCustomTagListFragment both read
            // defaultAppProviderToOriginalProvider from singletonC.
            DraveRioFragment_MembersInjector.injectOriginal(instance,
                singletonC.defaultAppProviderToOriginalProvider.get())
            return instance
        }

        private fun injectBookStoreFragment22(instance: BookStoreFragment2): BookStoreFragment2 {
            // The Tankobon provider is set before the router. Each injector call is independent,
            // so both members end up assigned either way.
            BookStoreFragment2_MembersInjector.injectTankobonProvider(instance,
                DefaultAppProviderToTankobon(singletonC.bookShelfRepositoryProvider.get()))
            BookStoreFragment2_MembersInjector.injectScreenRouter(instance,
                DefaultScreenRouter())
            return instance
        }

        private fun injectModalWebViewFragment2(instance: ModalWebViewFragment): ModalWebViewFragment {
            // PrefUtils is resolved here but handed to no member
            singletonC.prefUtilsProvider.get()
            return instance
        }

        private fun injectU2IRecommendListFragment2(instance: U2IRecommendListFragment): U2IRecommendListFragment {
            // Router plus a new recommend provider, the same pair HomeRecommendFragment2 receives
            // under different setter names.
            U2IRecommendListFragment_MembersInjector.injectRouter(instance,
                DefaultScreenRouter())
            U2IRecommendListFragment_MembersInjector.injectRecommend(instance,
                DefaultAppProviderToRecommend())
            return instance
        }

        private fun injectStoreTagListFragment2(instance: StoreTagListFragment): StoreTagListFragment {
            // StoreTagListFragment gets only the Tankobon wrapper, with no router, unlike
            // BookDetailFragment and BookStoreFragment2.
            StoreTagListFragment_MembersInjector.injectAppProvider(instance,
                DefaultAppProviderToTankobon(singletonC.bookShelfRepositoryProvider.get()))
            return instance
        }

        private fun injectPresentFragment2(instance: PresentFragment): PresentFragment {
            // Another per-injection DefaultAppProviderToMyMenu, the sixth of the seven built in
            // this component.
            PresentFragment_MembersInjector.injectMenu(instance,
                DefaultAppProviderToMyMenu())
            return instance
        }

        private fun injectBookshelfFragment22(instance: BookshelfFragment2): BookshelfFragment2 {
            // BookshelfFragment2 combines a fresh router, preference utilities from singletonC and
            // a fresh bookshelf provider.
            BookshelfFragment2_MembersInjector.injectScreenRouter(instance,
                DefaultScreenRouter())
            BookshelfFragment2_MembersInjector.injectPrefUtils(
                instance, singletonC.prefUtilsProvider.get())
            BookshelfFragment2_MembersInjector.injectDefaultAppProvider(instance,
                DefaultAppProviderToBookshelf())
            return instance
        }

        private fun injectAppInfoFragment2(instance: AppInfoFragment): AppInfoFragment {
            // The last of the seven MyMenu provider constructions, here under the
            // injectAppProviderToMyMenu setter name.
            AppInfoFragment_MembersInjector.injectAppProviderToMyMenu(instance,
                DefaultAppProviderToMyMenu())
            return instance
        }

        /**
         * One class serves both ViewModel factory fields. The id chosen at construction decides
         * what get() builds, and singletonC is kept so the built factories can reach repositories
         * later, at ViewModel creation time.
         */
        class SwitchingProvider<T>(
            val singletonC: SingletonCImpl,
            val id: Int
        ) : Provider<T> {
            /**
             * Builds a new factory object on every call; caching comes only from the SingleCheck
             * wrapper around each instance, not from this method.
             */
            override fun get(): T {
                return when (id) {
                    // Id 0 must stay paired with the Provider<IndiesProductListViewModel.Factory>
                    // field, because the result is cast to T without a check.
                    0 -> {
                        // The anonymous factory captures only singletonC. It holds no repository,
                        // so a factory built early does not pin a repository value.
                        val factory = object : IndiesProductListViewModel.Factory {
                            override fun create(
                                listType: IndiesListType,
                            ): IndiesProductListViewModel {
                                // The repository is requested inside create, so each new
                                // IndiesProductListViewModel gets whatever singletonC's provider
                                // returns at that moment. The listType is passed straight through.
                                return IndiesProductListViewModel(
                                    listType,
                                    singletonC.indiesRepositoryProvider.get()
                                )
                            }
                        }
                        // Under erasure this cast succeeds at runtime for any T. A wrong
                        // id-to-field pairing would only fail later, as a ClassCastException where
                        // the caller uses the value.
                        factory as T
                    }
                    // Id 1 must stay paired with the Provider<RankingListViewModel.Factory> field
                    // for the same unchecked-cast reason.
                    1 -> {
                        // The four create arguments come from the caller at runtime. The remaining
                        // three dependencies are looked up from singletonC inside create.
                        val factory = object : RankingListViewModel.Factory {
                            override fun create(
                                category: Category,
                                isOnlyAdult: Boolean,
                                sessionId: Int,
                                filters: GenderContentFilters,
                            ): RankingListViewModel {
                                // Argument order is category, isOnlyAdult, sessionId, filters,
                                // then ranking repository, gender filter repository and
                                // dispatcher. For example, create(category, false, 3, filters)
                                // forwards false and 3 unchanged into those positions.
                                return RankingListViewModel(
                                    category,
                                    isOnlyAdult,
                                    sessionId,
                                    filters,
                                    singletonC.rankingListRepositoryProvider.get(),

                                    singletonC.genderContentFilterRepositoryProvider.get(),

                                    CoroutineDispatcherModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(
                                        singletonC.coroutineDispatcherModule)
                                )
                            }
                        }
                        // Same unchecked cast as id 0, valid only because the ranking factory
                        // field asks for id 1.
                        factory as T
                    }
                    else -> throw AssertionError(id)
                }
            }
        }
    }
}
