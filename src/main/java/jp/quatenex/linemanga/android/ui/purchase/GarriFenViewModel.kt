/*
 * Sets the contract between the bulk-purchase screens and their view model: paged book lists,
 * selection queried by book ID, sorting and filters, the purchase steps, and one LiveData stream
 * for each UI event. Screens push actions through the plain methods and react by observing the
 * getters. GarriFenActivity uses hasSelectedBooks and cancelPurchase, while BookGarriFenFragment
 * drives selectBook, isBookSelected, getTotalCoins and startPurchase. Loading state, selected
 * count and book lists are plain LiveData rather than wrapped events.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.ui_core.livedata.Event

/**
 * The activity obtains GarriFenViewModelImpl through ViewModelProvider with
 * GarriFenViewModelFactory and keeps it as this interface.
 */
interface GarriFenViewModel {
    fun initialize(context: Context)

    fun refreshBooks()
    fun retryLoad()
    fun stopLoading()

    fun onScreenStart()

    fun onScreenStop()

    fun onViewDestroyed()
    /**
     * getBookList, getBookPagedList and getPagedBooks all expose PagedList<Book>.
     * BookGarriFenFragment.onViewCreated reads getBookList().value and treats null as an empty
     * list.
     */
    fun getBookList(): LiveData<PagedList<Book>>
    fun getBookPagedList(): LiveData<PagedList<Book>>
    /**
     * This is the observable form of the loading flag; the isLoading property below gives the
     * value at call time.
     */
    fun getLoadingState(): LiveData<Boolean>

    /**
     * Most UI events are wrapped in Event. getGarriFenPromotion and
     * getPurchaseButtonLayoutEvent instead expose the UiEvent directly.
     */
    fun getSelectAllEvent(): LiveData<Event<Boolean>>

    /**
     * The reward coin popup has four separate streams: with or without a number, each shown either
     * now or after the viewer opens.
     */
    fun getRewardCoinPopupEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopup>>
    fun getRewardCoinAfterViewerEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopupAfterOpenViewer>>

    fun getRewardCoinPopupWithNumEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopupWithNum>>

    fun getRewardCoinPopupWithNumAfterViewerEvent(): LiveData<Event<UiEvent.ShowRewardCoinPopupWithNumAfterOpenViewer>>

    /**
     * 現在のコイン数ダイアログを表示する
     */
    fun getRewardCoinInfoDialogEvent(): LiveData<Event<UiEvent.ShowCurrentRewardInfoDialog>>

    /**
     * 選択上限エラーを表示する
     */
    fun getSelectionLimitDialogEvent(): LiveData<Event<UiEvent.ShowSelectionLimitDialog>>

    /**
     * コイン不足ダイアログを表示する
     */
    fun getNotEnoughCoinDialogEvent(): LiveData<Event<UiEvent.ShowNotEnoughCoinDialog>>

    /**
     * 購入確認ダイアログを表示する
     */
    fun getPurchaseConfirmDialogEvent(): LiveData<Event<UiEvent.ShowPurchaseConfirmDialog>>

    /**
     * キャンペーンテキスト挿入
     */
    fun getCampaignTextEvent(): LiveData<Event<UiEvent.SetupCampaignText>>

    /**
     * まとめ購入完了トースト表示
     */
    fun getPurchaseCompletedToastEvent(): LiveData<Event<UiEvent.ShowToastPurchaseCompleted>>

    /**
     * データが無い場合のエラー表示処理
     */
    fun getNoDataToastEvent(): LiveData<Event<UiEvent.ShowNoDataErrorToast>>

    /**
     * プロモーション情報取得失敗時
     */
    fun getPromotionErrorEvent(): LiveData<Event<UiEvent.ErrorGetPromotionInfo>>

    /**
     * 購入可能な作品が無い場合のエラー
     */
    fun getNoPurchasableBooksErrorEvent(): LiveData<Event<UiEvent.ErrorGetNoPurchasableBooks>>


    /**
     * 作品挿入
     */
    fun getInsertBookEvent(): LiveData<Event<UiEvent.InsertBookToPurchaseList>>

    /**
     * 一括購入プロモーションの表示制御
     */
    fun getGarriFenPromotion(): LiveData<UiEvent.UpdateGarriFenPromotion>


    /**
     * 進捗ダイアログ表示
     */
    fun getPurchaseProgressDialogEvent(): LiveData<Event<UiEvent.ShowOrUpdatePurchaseProgressDialog>>
    /**
     * Purchase progress uses three streams: show-or-update above, this update for the books being
     * bought, and close below.
     */
    fun getPurchaseProgressUpdateEvent(): LiveData<Event<UiEvent.UpdateProgressPurchasingBooks>>

    fun getPurchaseProgressCloseEvent(): LiveData<Event<UiEvent.ClosePurchaseProgressDialog>>
    /**
     * 一括購入完了後のダウンロード開始
     */
    fun getStartDownloadEvent(): LiveData<Event<UiEvent.StartDownloadPurchasedBooks>>

    /**
     * 購入進捗中エラー表示
     */
    fun getPurchaseErrorEvent(): LiveData<Event<UiEvent.ErrorPurchaseFailedWithError>>
    fun getErrorFinishDialogEvent(): LiveData<Event<UiEvent.ShowErrorFinishPurchaseDialog>>
    fun getRedirectRefreshDialogEvent(): LiveData<Event<UiEvent.ShowRedirectRefreshDialog>>

    /**
     * ビューアを開く
     */
    fun getOpenViewerEvent(): LiveData<Event<UiEvent.OpenViewer>>

    /**
     * レイアウト制御
     */
    fun getPurchaseButtonLayoutEvent(): LiveData<UiEvent.UpdatePurchaseButtonLayout>

    /**
     * 並び替えバー表示
     */
    fun getSortBarEvent(): LiveData<Event<UiEvent.UpdateSortBarLayout>>

    /**
     * 強制終了
     */
    fun getForceFinishEvent() : LiveData<Event<UiEvent.ForceFinish>>

    /**
     * 購入対象チェック
     */
    fun getValidPurchasableEvent() : LiveData<Event<UiEvent.ValidPurchasableBooks>>

    /**
     * Carries a CheckUiEvent rather than a UiEvent subtype.
     */
    fun getCheckUiEvent(): LiveData<Event<CheckUiEvent>>
    fun getMultipleSelectErrorEvent(): LiveData<Event<UiEvent.ErrorSelectMoreThanOneBook>>
    fun getNoPurchasableDialogEvent(): LiveData<Event<UiEvent.ShowNoPurchasableBookDialog>>
    fun getNoServiceRegionDialogEvent(): LiveData<Event<UiEvent.ShowNoServiceRegionDialog>>

    /**
     * Observable selected count; getSelectedBookCount below returns a plain Int at call time.
     */
    fun getSelectedCountLiveData(): LiveData<Int>

    /**
     * 一括購入全選択・解除
     */
    fun toggleSelectAll()

    /**
     * 書籍選択状態の更新
     */
    fun notifyBookChanged(book: Book, isSelected: Boolean)

    /**
     * 選択状態を全て解除
     */
    fun clearSelection()

    /**
     * 選択中の書籍一覧
     */
    fun getSelectedBooks(): LiveData<List<Book>>

    /**
     * Takes an explicit list of books, whereas startPurchase takes only a Context.
     */
    fun purchaseBooks(books: List<Book>)

    /**
     * 選択中の書籍をクリアする
     */
    fun deselectAll()

    /**
     * 選択状態を反映
     */
    fun updateSelectionUi()

    fun getSelectedBookCount(): Int

    /**
     * 一括購入
     */
    fun startPurchase(context: Context)

    /**
     * 複数の書籍データの選択処理を行います。
     */
    fun selectBooksWhere(books: List<Book>?, where: (Int) -> Boolean)

    /**
     * 選択状態を設定
     */
    fun selectBook(book: Book, isSelected: Boolean)

    /**
     * Takes the target state directly, while toggleSelectAll takes none.
     * BookGarriFenFragment.setLoadingState calls toggleSelectAll and then selects each book
     * itself.
     */
    fun setAllSelected(isSelected: Boolean)

    /**
     * 購入可能か判定
     */
    fun isBookPurchasable(bookId: Int): Boolean

    /**
     * 書籍の選択状態判定
     */
    fun isBookSelected(bookId: Int): Boolean
    /**
     * GarriFenActivity.onBackPressed calls cancelPurchase only when this returns true.
     */
    fun hasSelectedBooks(): Boolean

    /**
     * 並び替え絞り込み設定
     */
    fun setSortType(sortType: BookSortType? = null)

    fun setPurchaseCount(continuousSend: Int)

    fun setSelectAllEnabled(enable: Boolean)
    /**
     * BookGarriFenFragment.prepareForReading calls, in this order: resetFilters, clearSelection,
     * deselectAll, setSortType() and reloadBooks.
     */
    fun resetFilters()

    /**
     * BookGarriFenFragment.onCountUpdated passes its count as myCoin and shows the purchase button
     * only when the result is above 0.
     */
    fun getTotalCoins(myCoin: Int): Int
    fun resetViewState()

    /**
     * Called from GarriFenActivity.onBackPressed before the default back handling runs.
     */
    fun cancelPurchase()

    fun reloadBooks()

    fun loadNextPage()

    fun selectSort(index: Int)

    fun setShouldRefresh(shouldRefresh: Boolean)

    fun shouldShowPurchaseButton(canScrollDown: Boolean)

    fun setStandbyCheckedBookPosition(bookId: String, position: Int)

    fun sendClose()

    fun onCampaignTextClicked()

    fun setSortTypeSelectionOpen()

    /**
     * Only this getter's return value can itself be null, so callers must check it before
     * observing.
     */
    fun getPagedBooks(): LiveData<PagedList<Book>>?

    fun setDefaultSortType()

    val isLoading: Boolean

    fun startLoading()
}
