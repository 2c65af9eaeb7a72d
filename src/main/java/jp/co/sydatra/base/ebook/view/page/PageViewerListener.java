package jp.co.sydatra.base.ebook.view.page;

import android.content.Intent;

import jp.co.sydatra.ebook.core.common.HBPageViewException;

/**
 * ページビューワのリスナー
 */
public interface PageViewerListener {
    /**
     * 最終ページイベント種別
     */
    public enum LastPageEventType {
        /**
         * Passed to onPageViewerLastPage. A listener that switches on this type must handle every
         * constant, including any added later.
         */
        STEP, JUMP, OPEN
    }

    /**
     * ブライトネス変更イベント
     * @param pageViewer ビューワ
     * @param brightness ブライトネス
     * @param useSystem システムと連動
     */
    void onPageViewerBrightnessChanged(PageViewer pageViewer, int brightness, boolean useSystem);

    /**
     * ナビゲートキャンセルイベント
     * @param pageViewer ビューワ
     */
    void onPageViewerCancelNavigateForDownloading(PageViewer pageViewer);

    /**
     * 戻る（最初のページ）イベント
     * @param pageViewer ビューワ
     */
    boolean onPageViewerRewindOver(PageViewer pageViewer);

    /**
     * 進む（読み込みされていないページ）イベント
     * @param pageViewer ビューワ
     */
    boolean onPageViewerLoadingOver(PageViewer pageViewer);

    /**
     * 進む（最後のページ）イベント
     * @param pageViewer ビューワ
     */
    boolean onPageViewerForwardOver(PageViewer pageViewer);
    
    /**
     * ビューワ終了イベント
     * @param pageViewer ビューワ
     */
    void onPageViewerFinish(PageViewer pageViewer);

    /**
     * 回転イベント
     * @param pageViewer ビューワ
     * @param requestedOrientation 画面縦横
     */
    void onPageViewerRequestedOrientation(PageViewer pageViewer, int requestedOrientation);

    /**
     * 表示イベント
     * @param pageViewer ビューワ
     */
    void onPageViewerShowUI(PageViewer pageViewer);

    /**
     * 非表示イベント
     * @param pageViewer ビューワ
     */
    void onPageViewerHideUI(PageViewer pageViewer);

    /**
     * 最終ページイベント
     * @param pageViewer ビューワ
     * @param lastPageEventType 種別
     */
    void onPageViewerLastPage(PageViewer pageViewer, LastPageEventType lastPageEventType);

    /**
     * 開始イベント
     * @param pageViewer ビューワ
     * @param intent インテント
     */
    void onPageViewerStartActivity(PageViewer pageViewer, Intent intent);

    /**
     * 開始＆リザルトイベント
     * @param pageViewer ビューワ
     * @param intent インテント
     * @param requestCode リクエストコード
     */
    void onPageViewerStartActivityForResult(PageViewer pageViewer, Intent intent, int requestCode);

    /**
     * 例外イベント
     * @param pageViewerException 例外
     */
    void onPageViewerException(HBPageViewException pageViewerException);

}
