/*
 * Builds the query that asks how many documents of a category are new. After the base parameters
 * it adds the board's timestamp parameter, its new-term parameter and the LG categories. setParams
 * must be called before makeParams.
 */
package jp.quatenex.common.android.notice.board.control;

import java.util.ArrayList;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.commons.NameValuePairList;

/** Asks how many documents of a board are new since it was last read. */
public class NewDocumentCountGetter<T> extends LineNoticeGetter<T> {
    private String category;
    private ArrayList<String> lgCategorys;

    public void setParams(String category, ArrayList<String> lgCategorys) {
        this.category = category;
        this.lgCategorys = lgCategorys;
    }

    @Override
    public void makeParams(NameValuePairList paramList) {
        super.makeParams(paramList);
        setBoardTimeStampParam(paramList, category, null);
        setBoardNewTermParam(paramList, category, null);
        setLgCategoryParameters(paramList, lgCategorys);
    }
}
