/*
 * Contract for text search over a book. Callers register a ResultReceiver, then start a search
 * from a page number with a set of Options. Each outcome comes back through onSearchResult as a
 * Result plus a match location. cancel, reset and release are the other controls it exposes.
 */
package com.talbeza.android.nfbookreader;

import java.util.EventListener;
import java.util.Set;

public interface SearchManager {
    //  テキスト検索のオプション。
    enum Option {
        IGNORE_CASE,        //大文字小文字を区別しない
        IGNORE_KANA_TYPE,   //平仮名カタカナを区別しない
        WRAP,               //コンテンツを折り返しての検索を許可する
        BACKWARD,           //後方に向けて検索する
    }

    // テキストの検索結果。
    enum Result {
        FOUND,      // テキストが見つかった
        NOT_FOUND,  // テキストが見つからなかった
        ERROR,      // 内部エラー
    }

    interface ResultReceiver extends EventListener {
        // search()で開始した検索処理の結果の返却に使用する
        void onSearchResult(Result result, int matchLocation);
    }

    void setResultReceiver(ResultReceiver resultReceiver);

    //  指定されたオプションで、指定されたテキストを検索する。
    void search(String text, int startPageNo, Set<Option> options);

    void reset();

    void cancel();

    void release();
}
