/*
 * Runs a text search across an EPUB's chapters one chapter at a time, asking each PaginatedChapter
 * for its matching page numbers through a callback and then stepping through them match by match.
 * search() normalises the query, records the start chapter and asks the chapter under the start
 * page for matches. The callback picks the match nearest the start page or, when none fits, moves
 * on to the adjacent chapter and repeats. cancel() and reset() step forward and backward through
 * the cached matches, crossing into neighbouring chapters at either end. While a lookup is
 * pending, awaitingResults makes these entry points ignore calls, and release() clears all state
 * so that a late callback is dropped.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.SearchManager;

import java.util.Set;

/**
 * {@link SearchManager} の汎用逐次検索アルゴリズム実装を、 {@link PaginatedChapter} のページネーション／レンダリングの
 * 非同期処理、コールバック方式に対応させるクラス。
 */
public final class EPUBSearchManager implements SearchManager {
    // ---- ここから外部公開メソッド ----

    public EPUBSearchManager(ChapterManager cm) {
        chapterManager = cm;
    }

    @Override
    public final void setResultReceiver(ResultReceiver receiver) {
        resultReceiver = receiver;
    }

    @Override
    public final void search(String queryArg, int startPageIndex, Set<Option> options) {
        // The call is dropped, not queued, and the receiver is told nothing.
        if (awaitingResults) {
            // 非同期コールバックの履行中にこのメソッドが呼ばれた場合は何もしない
            return;
        }
        // Clearing first means that a failed chapter lookup below still leaves the manager
        // inactive, so a later cancel() or reset() reports ERROR.
        release();
        PaginatedChapter startChapter = chapterManager.getChapter(startPageIndex);
        if (startChapter == null) {
            notifyError();
            return;
        }

        active = true;
        this.options = options;
        this.startChapter = startChapter;
        currentChapter = startChapter;

        String matchText;
        String query;
        // With IGNORE_CASE, query holds the lower-case form and matchText the upper-case form: for
        // "Abc" they become "abc" and "ABC".
        if (options.contains(Option.IGNORE_CASE)) {
            matchText = queryArg.toUpperCase();
            query = queryArg.toLowerCase();
        } else {
            matchText = query = queryArg;
        }
        if (options.contains(Option.IGNORE_KANA_TYPE)) {
            // query のカタカナはひらがなに、matchText のひらがなはカタカナに変換する
            StringBuilder sb = new StringBuilder(query.length());
            for (int i = 0; i < query.length(); i++) {
                char c = query.charAt(i);
                // Katakana from ァ to ヶ and the iteration marks ヽ and ヾ are shifted down to
                // hiragana; every other character passes through unchanged.
                if (('ァ' <= c && c <= 'ヶ')
                        || ('ヽ' <= c && c <= 'ヾ')) {
                    c -= 'ァ' - 'ぁ'; // カタカナのcharから96を引くとひらがなのcharになる
                }
                sb.append(c);
            }
            query = sb.toString();
            matchText = hiraganaToKatakana(matchText);
        }
        this.query = query;
        this.matchText = matchText;

        // Only the BACKWARD option chooses the direction, and the first chapter is searched
        // relative to startPageIndex itself.
        if (options.contains(Option.BACKWARD)) {
            findMatchesInChapter(startPageIndex, LogicalDirection.BACKWARD);
        } else {
            findMatchesInChapter(startPageIndex, LogicalDirection.FORWARD);
        }
    }

    @Override
    public final void cancel() {
        if (!active) {
            notifyError();
            return;
        }
        if (awaitingResults) {
            // 非同期コールバックの履行中にこのメソッドが呼ばれた場合は何もしない
            return;
        }
        // Moves to the next cached match. When nothing is cached, or the current match is the last
        // one, the following chapter is searched instead: with three matches and matchIndex 2, for
        // example, the next chapter is tried.
        if (matchPageNos == null || matchIndex + 1 >= matchPageNos.length) {
            moveToAdjacentChapter(LogicalDirection.FORWARD);
            return;
        }
        matchIndex++;
        highlightCurrentMatch();
    }

    @Override
    public final void reset() {
        if (!active) {
            notifyError();
            return;
        }
        if (awaitingResults) {
            // 非同期コールバックの履行中にこのメソッドが呼ばれた場合は何もしない
            return;
        }
        // Steps back to the previous match. At index 0, or with nothing cached, the preceding
        // chapter is searched from its end.
        if (matchPageNos == null || matchIndex <= 0) {
            moveToAdjacentChapter(LogicalDirection.BACKWARD);
            return;
        }
        matchIndex--;
        highlightCurrentMatch();
    }

    @Override
    public final void release() {
        // Setting active to false is what makes a callback still in flight return without acting.
        active = false;
        this.matchText = null;
        this.query = null;
        options = null;
        startChapter = null;
        currentChapter = null;
        matchPageNos = null;
        // This runs even when no search was active, because search() calls release() before every
        // new search.
        chapterManager.clear();
    }

    // ---- ここまで外部公開メソッド ----

    /** 検索対象の章を提供するクラス。 */
    public interface ChapterManager {
        PaginatedChapter getChapter(int pageIndex);

        /**
         * chapter の直前／次の章を返す。無い場合は <code>null</code>。 circular が <code>true</code> の場合、
         * 端の章からは反対側の端の章に戻る。
         */
        PaginatedChapter getAdjacentChapter(PaginatedChapter chapter, LogicalDirection when, boolean circular);

        /** 検索状態を解除する時に呼ばれる。 */
        void clear();
    }

    /**
     * Inverse of the loop in search(): hiragana from ぁ to ゖ and the marks ゝ and ゞ move up to
     * katakana, and every other character is copied as is.
     */
    private static String hiraganaToKatakana(String hiragana) {
        StringBuilder sb = new StringBuilder(hiragana.length());
        for (int i = 0; i < hiragana.length(); i++) {
            char c = hiragana.charAt(i);
            if (('ぁ' <= c && c <= 'ゖ')
                    || ('ゝ' <= c && c <= 'ゞ')) {
                c += 'ァ' - 'ぁ'; // ひらがなのcharに96を加えるとカタカナのcharになる
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** 現在の章の中で一致するページを非同期に探す。 */
    private void findMatchesInChapter(final int startPageIndex, final LogicalDirection direction) {
        // Cleared before each lookup, so a chapter with no matches leaves null behind, which
        // cancel() and reset() treat as nothing to step through.
        awaitingResults = true;
        matchPageNos = null;
        currentChapter.findMatches(query, matchText, new MatchPageNosCallback(startPageIndex, direction));
    }

    private void moveToAdjacentChapter(LogicalDirection when) {
        // 章が無いか、開始章まで一周した場合は見つからなかったことにする
        PaginatedChapter chapter = chapterManager.getAdjacentChapter(currentChapter, when,
                options.contains(Option.WRAP));
        // chapter is null at either end of the book when WRAP is off, because the circular flag
        // passed above is then false.
        if (chapter == null || chapter == startChapter) {
            notifyResult(Result.NOT_FOUND, Integer.MIN_VALUE);
            return;
        }
        currentChapter = chapter;
        // Entering a chapter forward passes MIN_VALUE so that its first match qualifies; entering
        // backward passes MAX_VALUE so that its last match qualifies.
        switch (when) {
        case FORWARD:
            findMatchesInChapter(Integer.MIN_VALUE, LogicalDirection.FORWARD);
            break;
        case BACKWARD:
            findMatchesInChapter(Integer.MAX_VALUE, LogicalDirection.BACKWARD);
            break;
        }
    }

    /**
     * Receives one chapter's match page numbers and chooses which of them to show, using the
     * target page and direction the lookup was started with.
     */
    private final class MatchPageNosCallback implements ResultCallback<int[]> {
        private final int targetPage;
        private final LogicalDirection direction;

        public MatchPageNosCallback(int startPageIndex, LogicalDirection direction) {
            targetPage = startPageIndex;
            this.direction = direction;
        }

        @Override
        public final void onResult(int[] matches) {
            awaitingResults = false;
            if (!active) {
                return; // release()済み
            }
            if (matches.length != 0) {
                // 一致が見つかったので、以後は開始章に戻っても一周の終わりとしない
                startChapter = null;
                matchPageNos = matches;
                boolean found = false;
                if (direction == LogicalDirection.BACKWARD) {
                    if (targetPage != Integer.MIN_VALUE) {
                        // Scanning from the end, this takes the highest index whose page is at or
                        // before targetPage: for matches {3, 7, 12} and targetPage 8 it stops at
                        // index 1, which is page 7.
                        for (int i = matches.length - 1; i >= 0; i--) {
                            if (matches[i] <= targetPage) {
                                matchIndex = i;
                                found = true;
                                break;
                            }
                        }
                    } else {
                        // A backward search with MIN_VALUE arrives only from search() with that
                        // start page, and then the first match is taken.
                        matchIndex = 0;
                        found = true;
                    }
                } else {
                    if (targetPage != Integer.MAX_VALUE) {
                        // This takes the lowest index whose page is at or after targetPage: for
                        // {3, 7, 12} and 8 that is index 2, page 12. With 13 nothing qualifies, so
                        // the next chapter is tried.
                        for (int i = 0; i < matches.length; i++) {
                            if (matches[i] >= targetPage) {
                                matchIndex = i;
                                found = true;
                                break;
                            }
                        }
                    } else {
                        matchIndex = matches.length - 1; // 常に最後の結果
                        found = true;
                    }
                }
                if (found) {
                    highlightCurrentMatch();
                    return;
                }
            }
            // Reached both for an empty array and when no match lies on the required side of
            // targetPage.
            moveToAdjacentChapter(direction);
        }
    }

    private void highlightCurrentMatch() {
        // The SearchState stored on the chapter holds both query forms and matchIndex; FOUND then
        // reports that match's page.
        Renderer.SearchState searchState = new Renderer.SearchState(query, matchText, matchIndex);
        currentChapter.searchState = searchState;
        notifyResult(Result.FOUND, matchPageNos[matchIndex]);
    }

    private void notifyError() {
        notifyResult(Result.ERROR, Integer.MIN_VALUE);
    }

    private void notifyResult(Result result, int pageNo) {
        // Read into a local once, so the null check and the call use the same receiver.
        ResultReceiver receiver = resultReceiver;
        if (receiver != null) {
            receiver.onSearchResult(result, pageNo);
        }
    }

    private final ChapterManager chapterManager;
    ResultReceiver        resultReceiver; // may be null

    private String        query;

    private PaginatedChapter startChapter, currentChapter;
    // query の大文字／カタカナ側の表記。
    private String        matchText;
    private int[]         matchPageNos; // may be null
    private Set<Option>   options;
    /**
     * Index into matchPageNos; it is meaningful only while matchPageNos is non-null.
     */
    private int           matchIndex;
    /** 検索中かどうか */
    private boolean       active;
    private boolean       awaitingResults; // 検索結果のコールバックを待っている
}
