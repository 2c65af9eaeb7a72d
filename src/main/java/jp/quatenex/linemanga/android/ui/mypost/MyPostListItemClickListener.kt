/*
 * Declares the row callbacks that MyPostListRecyclerAdapter invokes on MyPostListFragmentOld.
 */
package jp.quatenex.linemanga.android.ui.mypost

import jp.quatenex.linemanga.android.data.MyComment

interface MyPostListItemClickListener {
    fun onItemClick(comment: MyComment)
    fun onDeleteClick(comment: MyComment)
    fun onReportClick(comment: MyComment)
}
