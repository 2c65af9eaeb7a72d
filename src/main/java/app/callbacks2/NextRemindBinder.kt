/*
 * One callback class handles three jobs, and the constructor used to build it decides which one by
 * fixing mode and storing its arguments in shared generic fields. Modes 0 and 1 fill a
 * WebtoonParamBuilder with viewer parameters. Mode 0 takes the total page count from an activity
 * and turns a toggle number into a label, while mode 1 uses the page numbers it was given. Mode 2
 * ignores its argument. It expands a NextRemindComponentView by adding a range of next-episode
 * books, then switches the view's footer to the expanded state.
 */
package app.callbacks2

import android.view.LayoutInflater
import android.view.View
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.BaseLineMangaViewActivity
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

class NextRemindBinder : (Any?) -> Unit {
    // The meaning of the fields below depends on the constructor that set [mode]
    private val mode: Int
    /**
     * In mode 2, firstNumber and secondNumber form a half-open index range into the list. In modes
     * 0 and 1 they hold the toggle type, current page or total page.
     */
    private val firstNumber: Int
    private val secondNumber: Int
    private val firstArg: Any?
    private val secondArg: Any?
    private val thirdArg: Any?

    constructor(
        startIndex: Int,
        endIndex: Int,
        list: List<*>?,
        view: NextRemindComponentView?,
        inflater: LayoutInflater?
    ) {
        mode = 2
        firstNumber = startIndex
        secondNumber = endIndex
        thirdArg = list
        firstArg = view
        secondArg = inflater
    }

    constructor(
        productType: String?,
        currentPage: Int,
        totalPage: Int,
        productId: String?,
        bookId: String?
    ) {
        mode = 1
        firstArg = productType
        firstNumber = currentPage
        secondNumber = totalPage
        secondArg = productId
        thirdArg = bookId
    }

    constructor(
        activity: BaseLineMangaViewActivity?,
        bookId: String?,
        productId: String?,
        toggleType: Int,
        currentPage: Int
    ) {
        mode = 0
        thirdArg = activity
        firstArg = bookId
        secondArg = productId
        firstNumber = toggleType
        secondNumber = currentPage
    }

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val builder = o as WebtoonParamBuilder
                val activity = thirdArg as BaseLineMangaViewActivity
                builder.putParam("periodic", "product_type")
                builder.putParam(firstArg as String, "book_id")
                builder.putParam(secondArg as String, "product_id")
                // Only a toggle type of exactly 1 gives vertical, and every other value, including
                // 0, is logged as horizontal.
                val toggle =
                    if (firstNumber == 1) "vertical" else "horizontal"
                builder.putParam(toggle, "toggle_type")
                builder.putParam(activity.totalPageCount.toString(), "total_page")
                a_2.n(secondNumber, "current_page", "name", builder, "current_page")
            }
            1 -> {
                val builder = o as WebtoonParamBuilder
                builder.putParam(firstArg as String, "product_type")
                a_2.n(firstNumber, "current_page", "name", builder, "current_page")
                a_2.n(secondNumber, "total_page", "name", builder, "total_page")
                builder.productId(secondArg as String)
                builder.bookId(thirdArg as String)
            }
            else -> {
                val target = firstArg as NextRemindComponentView
                var index = firstNumber
                // Adds items from startIndex up to endIndex, exclusive. For example, 3 and 6 add
                // items 3, 4 and 5, and only item 5 gets true as its last-item flag. If startIndex
                // is not below endIndex, nothing is added, but the view is still marked expanded.
                // An endIndex past the list size throws.
                while (index < secondNumber) {
                    val book = (thirdArg as List<*>)[index] as DradeDexNextEpisodeBook
                    target.addBookItem(secondArg as LayoutInflater, book, index == secondNumber - 1)
                    ++index
                }
                target.binding.nextRemindMoreButton.setVisibility(View.GONE)
                ViewUtils.clearOnClickListener(target.binding.nextRemindMoreButton)
                target.binding.listBottomSpace.setVisibility(View.VISIBLE)
                target.listener?.onRemindDismiss()
                target.isExpanded = true
            }
        }

    }

}
