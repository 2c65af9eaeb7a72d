/*
 * Abstract source of paginated content. It hands out sheets by index, lists its indexes, maps an
 * index object to a sheet index, and exposes its progression direction, page numbering and search
 * managers. Progress and changes are reported through the public contentListener field.
 */
package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.PageNoManager;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.SearchManager;

import java.io.Serializable;
import java.util.List;

public abstract class PaginatedContent {

    public interface ContentListener {

        /**
         * コンテンツの準備が完了したことを通知します。
         * @param content 処理中のコンテンツ
         */
        void onContentReady(PaginatedContent content);

        /**
         * コンテンツが変更されたことを通知します。
         */
        void onContentChanged();

        /**
         * エラーが発生したことを通知します。
		 * @param message エラーの詳細を表す文字列
         */
        void onError(String message);

        /**
         * Sheetが追加されたことを通知します。
         * @param content 処理中のコンテンツ
         * @param sheet 追加されたSheet
         */
        void onSheetAdded(PaginatedContent content, Sheet sheet);

        /**
         * Sheetが削除されたことを通知します。
         * @param content 処理中のコンテンツ
         * @param sheet 削除されたSheet
         */
        void onSheetRemoved(PaginatedContent content, Sheet sheet);

        void onCustomViewAdded(CustomViewListener.CustomViewContainer container);
    }

    /**
     * Public and unset by default; whoever assigns it receives the readiness, change, error, sheet
     * and custom view notifications.
     */
    public ContentListener contentListener;

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onPrepare() {
    }

    public abstract Sheet getSheet(int sheetIndex);

    public abstract List<Index> getIndexes();

    public abstract int findSheetIndex(Serializable index);

    public abstract PageProgressionDirection getPageProgressionDirection();

    public abstract PageNoManager getPageNoManager();

    public abstract SearchManager getSearchManager();

}
