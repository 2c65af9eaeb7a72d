/*
 * Builds the query for one page of a board category's documents. The page size and the body flag
 * come from that category's BoardInfo, and paging continues from nextSeq. setParams must be called
 * before makeParams, which adds its entries after the base class's parameters.
 */
package jp.quatenex.common.android.notice.board.control;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.commons.NameValuePairList;

/** Asks for one page of a board's documents. */
public class DocumentListGetter<T> extends LineNoticeGetter<T> {
    private String category;
    private long nextSeq;
    private ArrayList<String> lgCategorys;

    public void setParams(String category, long nextSeq, ArrayList<String> lgCategorys) {
        this.category = category;
        this.nextSeq = nextSeq;
        this.lgCategorys = lgCategorys;
    }

    @Override
    public void makeParams(NameValuePairList paramList) {
        // The base parameters are added first, so the board parameters follow them in the list's
        // order.
        super.makeParams(paramList);
        BoardInfo info = BoardManager.getBoardInfo(category);
        paramList.add("size", String.valueOf(info.listSize));
        // A nextSeq of 0 or below leaves the parameter out; for example, nextSeq 120 adds
        // nextSeq=120 to fetch the page that starts there.
        if (nextSeq > 0) {
            paramList.add("nextSeq", String.valueOf(nextSeq));
        }
        paramList.add("includeBody", String.valueOf(info.includeBody));
        setBoardNewTermParam(paramList, category);
        setLgCategoryParameters(paramList, lgCategorys);
    }
}
