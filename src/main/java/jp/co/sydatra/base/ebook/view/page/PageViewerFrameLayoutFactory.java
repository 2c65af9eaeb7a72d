package jp.co.sydatra.base.ebook.view.page;

import android.content.Context;

import jp.co.sydatra.base.ebook.io.BookProfile;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.drm.common.HBDRMStore;
import jp.co.sydatra.ebook.hybookviewer2sdk.R;

public class PageViewerFrameLayoutFactory {

    /**
     * ページビューワを生成して返す
     * @param context コンテキスト
     * @param reader リーダー
     * @param profile 書籍プロファイル
     * @param listener リスナー
     * @return ページビューワ
     */
    public static PageViewerFrameLayout createPageViewer(Context context,
        HBReader reader, BookProfile profile, PageViewerListener listener) {
        // A new viewer is built on every call. Nothing is cached despite the variable name.
        PageViewerFrameLayout sPageViewer = new PageViewerFrameLayout(context, reader, profile);
        sPageViewer.setListener(listener);
        return sPageViewer;
    }

    
    /**
     * コンテンツの状態クラス
     */
    public class ContentState {
    	
    	/**
    	 * レガシー形式
    	 */
        public static final int LEGACY = 0;
        
        /**
         * プログレシブ形式
         */
        public static final int PROGRESSIVE = 1;

        /**
         * プログレシブ＋ダウンロードウェイト形式
         */
        public static final int PROGRESSIVE_WAIT_DOWNLOAD = 2;

        /**
         * プログレシブ＋epub形式
         */
        public static final int PROGRESSIVE_EPUB = 3;

        /**
         * プログレシブ＋epub＋ダウンロードウェイト形式
         */
        public static final int PROGRESSIVE_EPUB_WAIT_DOWNLOAD = 4;

        /**
         * IBE形式
         */
        public static final int IBE = 5;

        /**
         * 判別できない形式
         */
        public static final int UNKNOWN = 6;
    }

    /**
     * コンテンツの状態を調べる
     * @param context コンテキスト
     * @param contentId コンテンツID
     * @param adjust HBDRMStore に渡すフラグ
     * @return ContentStateで定義しているどれかの値
     */
    public static int getContentState(Context context, String contentId, boolean adjust) {
    	// Returns HBDRMStore's value without any mapping. The ContentState numbers 0 to 6 must
    	// stay in step with what it returns.
    	return HBDRMStore.getContentState(context, contentId, adjust);
    }

    /**
     * バージョン名を返す
     * @param context コンテキスト
     * @return バージョン名
     */
	public static String getVersionName(Context context) {
        return context.getString(R.string.version_name);
	}
	
}
