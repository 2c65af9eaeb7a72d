/*
 * Shows a paged grid of books whose source depends on a TYPE read from the fragment arguments:
 * rankings, tag lists, indies lists, read history or recommendations. loadNextPage picks the API
 * for that type and requests page + 1. The response goes to one of four callbacks, which update
 * page and hasNextPage, append books and clear isLoading. isLoading keeps a second request from
 * starting while one is pending. Recommendations page by a cursor kept in category, and a hide
 * event resets that cursor on the next onResume. Analytics parameters come from the genre or tag
 * in the arguments.
 */
package jp.quatenex.linemanga.android.fragment

import app.ui.callbacks.ActionDispatcher
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Nullable
import app.callbacks2.DialogDismissListener2
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.IndiesApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.RecommendApi
import jp.quatenex.linemanga.android.api.TagApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.api.response.IndiesProductListResult
import jp.quatenex.linemanga.android.api.response.PeriodicBookListResponse
import jp.quatenex.linemanga.android.api.response.RecommendPeriodicResponse
import jp.quatenex.linemanga.android.api.response.TagItemListResponse
import jp.quatenex.linemanga.android.api.util.ParameterUtil
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import timber.log.Timber

class PeriodicListFragment : BasePeriodicListFragment() {
    /**
     * Each API client is created once, when the fragment is constructed.
     */
    val indiesApi = LegacyApi.createApi(IndiesApi::class.java)
    val periodicApi = LegacyApi.createApi(PeriodicApi::class.java)
    val tagApi = LegacyApi.createApi(TagApi::class.java)
    val recommendApi = LegacyApi.createApi(RecommendApi::class.java)
    /**
     * This is set by the hide event and consumed by onResume, which then reloads the
     * recommendations from the start.
     */
    var recommendHidden = false
    /**
     * This becomes true after any recommendation response, success or failure. onResume uses it to
     * tell "nothing loaded yet" apart from "loaded but empty".
     */
    var recommendLoaded = false

    /**
     * This callback handles PERIODIC_RANKING and READ_HISTORY pages.
     */
    val periodicBookCallback: ApiCallback<PeriodicBookListResponse> = object : ApiCallback<PeriodicBookListResponse>() {
        override fun success(response: PeriodicBookListResponse?) {
            super.success(response)
            if (!isAdded || activity == null) return
            // isLoading is cleared before the binding check. If the view is gone, loading can
            // still restart, but the page counter does not advance.
            isLoading = false
            gridBinding?.let {
                hideProgress()
                // This re-checks the attachment after hideProgress and before touching the
                // arguments or the adapter.
                if (!isAdded || activity == null) return
                page = response!!.result.page
                hasNextPage = response.result.isHasNext
                appendBooks(response.result.items)
            }
        }

        override fun failure(response: ApiResponse) {
            super.failure(response)
            // isLoading is cleared only when the fragment is ready. Otherwise it stays true after
            // a failure.
            if (isFragmentReady(this@PeriodicListFragment)) {
                val message = getString(ApiCallback.errorStringIdByStatus(response.status))
                this@PeriodicListFragment.showSnackBarForFragment(message, null, null, null)
                isLoading = false
                hideProgress()
            }
        }
    }

    /**
     * This callback serves every indies list type except INDIES_TAG. Each product is converted to
     * a BookDTO before it is appended.
     */
    val indiesProductCallback: ApiCallback<IndiesProductListResult> = object : ApiCallback<IndiesProductListResult>() {
        override fun success(response: IndiesProductListResult?) {
            super.success(response)
            if (!isAdded || activity == null) return
            isLoading = false
            gridBinding?.let {
                hideProgress()
                if (!isAdded || activity == null) return
                page = response!!.result.page
                hasNextPage = response.result.isHasNext
                val products = response.result.products
                val books = ArrayList<BookDTO>()

                for (product in products) {
                    books.add(BookDTO.getBookDTO(product))
                }

                appendBooks(books)
            }
        }

        override fun failure(response: ApiResponse) {
            if (isFragmentReady(this@PeriodicListFragment)) {
                val message = getString(ApiCallback.errorStringIdByStatus(response.status))
                this@PeriodicListFragment.showSnackBarForFragment(message)
                isLoading = false
                hideProgress()
            }
        }
    }

    /**
     * This callback serves both tag types and also refreshes the header title and the banner from
     * the tag in the response.
     */
    val tagItemCallback: ApiCallback<TagItemListResponse> = object : ApiCallback<TagItemListResponse>() {
        override fun success(response: TagItemListResponse?) {
            super.success(response)
            if (!isAdded || activity == null) return
            isLoading = false
            gridBinding?.let {
                hideProgress()
                if (!(isAdded && activity != null)) return
                page = response!!.result.page
                hasNextPage = response.result.isHasNext
                val tagName = response.result.tag?.name

                if (!TextUtils.isEmpty(tagName)) {
                    // The name is written back into the arguments, so titleText and later
                    // loadNextPage calls show the name from the server.
                    arguments!!.putString("tag_name", tagName)
                    gridBinding?.let {
                        it.headerBinding!!.textView.text = tagName
                    }
                }

                val tag = response.result.tag

                if (tag != null) {
                    // bannerTag is only replaced when the tag has a banner URL. Otherwise any
                    // earlier value is kept.
                    if (!tag.bannerImageUrl.isNullOrEmpty()) {
                        bannerTag = tag
                    }
                }

                appendBooks(response.result.items)
            }
        }

        override fun failure(response: ApiResponse?) {
            // isLoading is cleared even when the fragment is detached.
            isLoading = false

            if (!isAdded || activity == null) return
            hideProgress()
            response?.let {
                // A response without an error code ends here silently, with no message or dialog.
                val errorCode = it.error?.errorCode ?: return
                val errorType = CommonErrorType.valueOfCode(errorCode)

                // An expired period gets its own dialog. Every other error code falls back to the
                // base failure handling.
                if (errorType == CommonErrorType.PERIOD_HAS_EXPIRED) {
                    if (!isAdded) return
                    val builder = CommonDialog.DialogBuilder()
                    val message = getString(R.string.period_has_expired_error_message)
                    builder.setMessage(message)
                    builder.setPositiveTextAndShow(getString(R.string.lm_ok))
                    builder.setDismissListener(DialogDismissListener2(this@PeriodicListFragment, 2))
                    builder.show(childFragmentManager)
                } else {
                    super.failure(it)
                }
            }
        }
    }

    val recommendCallback: ApiCallback<RecommendPeriodicResponse> = object : ApiCallback<RecommendPeriodicResponse>() {
        override fun success(response: RecommendPeriodicResponse?) {
            super.success(response)
            if (!isAdded || activity == null) return
            isLoading = false
            gridBinding?.let {
                // This is set before the null-result check, so an empty response still counts as
                // loaded.
                recommendLoaded = true
                hideProgress()
                if (!isAdded || activity == null) return
                // A null result leaves page and category unchanged.
                val result = response!!.result ?: return
                page = result.page
                hasNextPage = result.isHasNext

                val books = ArrayList<BookDTO>()
                // The empty state is shown only for the very first load: page 1, no cursor yet and
                // no items.
                if (page == 1 && category == null && result.items.isEmpty()) {
                    gridBinding?.let {
                        with(it) {
                            emptyTextView.visibility = View.VISIBLE
                            gridView.visibility = View.GONE
                        }
                    }
                }
                for (book in result.items) {
                    books.add(BookDTO.getBookDTO(book))
                }
                appendBooks(books)
                if (books.isNotEmpty()) {
                    // The cursor of the last book becomes the next request's category. For
                    // example, if the first call sends page 1 with no cursor and the last item's
                    // cursor is X, the next call sends (1, X).
                    category = books[books.size - 1].cursor
                }
            }
        }

        // This marks the list as loaded even on failure, so onResume can show the empty state.
        override fun failure(response: ApiResponse) {
            super.failure(response)
            if (isFragmentReady(this@PeriodicListFragment)) {
                val message = getString(ApiCallback.errorStringIdByStatus(response.status))
                this@PeriodicListFragment.showSnackBarForFragment(message, null, null, null)
                recommendLoaded = true
                hideProgress()
                isLoading = false
            }
        }
    }

    override fun getMenuName(): String? = type?.listMenuName

    /**
     * The tag types read tag_name from the arguments, which tagItemCallback may have overwritten
     * with the server's name.
     */
    override val titleText: String?
        get() = type?.let {
            when (it) {
                TYPE.PERIODIC_RANKING,
                TYPE.INDIES_RANKING -> getString(R.string.ranking)
                TYPE.PERIODIC_TAG,
                TYPE.INDIES_TAG -> arguments!!.getString("tag_name")
                TYPE.INDIES_HEATING_UP -> getString(R.string.heatingup_order)
                TYPE.INDIES_RECENT -> getString(R.string.new_arrival)
                TYPE.INDIES_UPDATE -> getString(R.string.update_order)
                TYPE.READ_HISTORY ->  getString(R.string.periodic_read_history)
                else -> null
            }
        }

    @Nullable
    override fun getTabTitle(): String? = type?.screenName

    /**
     * This is true only for the two ranking types, and the next two flags follow the same rule.
     */
    override fun isTopBooksEnabled(): Boolean = when (type) {
            TYPE.PERIODIC_RANKING,
            TYPE.INDIES_RANKING -> true
            else -> false
        }

    override fun isRankingHeaderEnabled(): Boolean = when (type) {
            TYPE.PERIODIC_RANKING,
            TYPE.INDIES_RANKING -> true
            else -> false
        }

    override fun shouldShowTabSpace(): Boolean = when (type) {
            TYPE.PERIODIC_RANKING,
            TYPE.INDIES_RANKING -> true
            else -> false
        }

    /**
     * page starts at 0, so the first call requests page 1. Each successful response sets page to
     * the page the server returned.
     */
    override fun loadNextPage() {
        val type = type ?: return

        if (isLoading) return
        // This is set before the request is sent and cleared by the callback that receives the
        // response.
        isLoading = true
        gridBinding?.progressBar?.visibility = View.VISIBLE
        val nextPage = page + 1

        when (type) {
            TYPE.PERIODIC_TAG -> {
                val tagId = arguments!!.getString("tag_id")
                val tagName = arguments!!.getString("tag_name")
                gridBinding?.let { it.headerBinding!!.textView.text = tagName }
                tagApi.getPeriodicProductList(tagId, nextPage).enqueue(tagItemCallback)
            }
            TYPE.PERIODIC_RANKING -> {
                // The genre is read as a RankingGenre stored under "genre". Without it, nothing is
                // requested.
                val genre = arguments!!.getSerializable("genre") as RankingGenre?
                genre ?: return
                periodicApi.getDailyRankingList(nextPage, genre.id).enqueue(periodicBookCallback)
            }
            TYPE.INDIES_HEATING_UP -> {
                indiesApi.getProductHeatingUpRankingList(nextPage).enqueue(indiesProductCallback)
            }
            TYPE.INDIES_RECENT -> {
                indiesApi.getProductRecentList(nextPage).enqueue(indiesProductCallback)
            }
            TYPE.INDIES_UPDATE -> {
                indiesApi.getProductUpdateList(nextPage).enqueue(indiesProductCallback)
            }
            TYPE.INDIES_TAG -> {
                val tagId = arguments!!.getString("tag_id")
                val tagName = arguments!!.getString("tag_name")
                gridBinding?.let { it.headerBinding!!.textView.text = tagName }
                tagApi.getIndiesProductList(tagId, nextPage).enqueue(tagItemCallback)
            }
            TYPE.INDIES_RANKING -> {
                val indiesGenre = arguments!!.getSerializable("genre") as RankingGenre?
                indiesGenre ?: return
                indiesApi.getProductRanking(indiesGenre.id, nextPage).enqueue(indiesProductCallback)
            }
            TYPE.READ_HISTORY -> {
                periodicApi.getPeriodicVisitHistory(ParameterUtil.createAccessHistoryQueryMap(nextPage, true)).enqueue(periodicBookCallback)
            }
            TYPE.PERIODIC_RECOMMEND -> {
                // Recommendations are always shown as free-only.
                freeOnly = true
                val nextCategory = category
                // The page number is only sent while no cursor is held; with a cursor, page 1 is requested
                recommendApi.getRecommendList(if (nextCategory == null) nextPage else 1, nextCategory).enqueue(recommendCallback)
            }
            else -> {}
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // The type is stored by name in the factory methods below. A missing key throws
            // NullPointerException, and an unknown name throws IllegalArgumentException.
            type = TYPE.valueOf(args.getString("type")!!)
        }
        // The isRegistered check keeps the fragment from being registered twice. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event only sets a flag, and only for the recommendation type. The reload itself happens
     * in onResume.
     */
    fun onEvent(event: HiddenRecommendPeriodicChanged?) {
        if (type == TYPE.PERIODIC_RECOMMEND) {
            recommendHidden = true
        }
    }

    override fun onResume() {
        super.onResume()
        val type = type
        // For recommendations, the header shows the tag name, and its second text view becomes the
        // undo-hide button.
        if (type == TYPE.PERIODIC_RECOMMEND) {
            showPrice = true
            val args = arguments
            if (args != null) {
                val tagName = args.getString("tag_name")
                gridBinding?.let { it.headerBinding!!.textView.text = tagName }
            }
            gridBinding!!.headerBinding!!.secondTextView.visibility = View.VISIBLE
            gridBinding!!.headerBinding!!.secondTextView.text = getString(R.string.undo_hide_button_title)
            ViewUtils.setOnClickAction(gridBinding!!.headerBinding!!.secondTextView, ActionDispatcher(this, 13))
        }

        // Reload from the first page after recommended items were hidden
        if (recommendHidden) {
            // Clearing both the cursor and the page makes the next request start over at page 1
            // with no cursor.
            recommendHidden = false
            category = null
            page = 0
            periodicAdapter?.clear()
            gridBinding!!.gridView.setSelection(0)
            // The selection is set again after the view is posted, so the scroll reset also holds
            // once the cleared grid has been laid out.
            gridBinding!!.gridView.post {
                gridBinding?.let {
                    it.gridView.setSelection(0)
                }
            }
            loadNextPage()
        } else if (recommendLoaded && periodicAdapter == null) {
            gridBinding!!.emptyTextView.visibility = View.VISIBLE
            gridBinding!!.gridView.visibility = View.GONE
        }

        // The screen and the page view are logged only for non-ranking types, because the ranking
        // header is enabled exactly for the ranking types.
        if (!isRankingHeaderEnabled()) {
            val screenSource = ScreenSource.Fragment(this)
            LineAnalyticsUtil.logScreen(type!!.screenName,
                createParamBuilder().params,
                screenSource
            )

            // The lambda fills the builder through ActionHandler's last branch, which adds the
            // same genre or tag as createWebtoonParamBuilder.
            WebtoonAnalytics.logPageView(type.screenName,
                screenSource) { ActionHandler(this@PeriodicListFragment, 2)(this) }
        }
    }

    /**
     * This adds genre_id for the ranking types and the tag id for the tag types. Any other type
     * gets an empty builder.
     */
    override fun createParamBuilder(): LineAnalyticsUtil.ParamBuilder {
        val builder = LineAnalyticsUtil.ParamBuilder()
        if (type != null && arguments != null) {
            try {
                when (type) {
                    TYPE.PERIODIC_RANKING, TYPE.INDIES_RANKING -> {
                        // A missing or wrong-typed genre throws here. The catch logs it and
                        // returns the builder without that value.
                        val genre = arguments!!.getSerializable("genre") as RankingGenre
                        builder.putValue("genre_id", genre.id)
                    }
                    TYPE.PERIODIC_TAG, TYPE.INDIES_TAG -> {
                        builder.setTagId(arguments!!.getString("tag_id", null))
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return builder
    }

    /**
     * This mirrors createParamBuilder for WebtoonAnalytics, with the same keys and the same
     * exception handling.
     */
    override fun createWebtoonParamBuilder(): WebtoonParamBuilder {
        val builder = WebtoonParamBuilder()
        if (type != null && arguments != null) {
            try {
                when (type) {
                    TYPE.PERIODIC_RANKING, TYPE.INDIES_RANKING -> {
                        val genre = arguments!!.getSerializable("genre") as RankingGenre
                        builder.putParam(genre.id, "genre_id")
                    }
                    TYPE.PERIODIC_TAG, TYPE.INDIES_TAG -> {
                        builder.tagId(arguments!!.getString("tag_id", null))
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return builder
    }

    companion object {
        /**
         * The read history type needs only the type name in its arguments.
         */
        fun newReadHistoryInstance(): PeriodicListFragment {
            val periodicFragment = PeriodicListFragment()
            val args = Bundle()
            args.putString("type", TYPE.READ_HISTORY.name)
            periodicFragment.arguments = args
            return periodicFragment
        }
        /**
         * tag_name is used only as the header text, and the request carries no tag id.
         */
        fun newRecommendInstance(tagName: String?): PeriodicListFragment {
            val periodicFragment = PeriodicListFragment()
            val args = Bundle()
            args.putString("type", TYPE.PERIODIC_RECOMMEND.name)
            args.putString("tag_name", tagName)
            periodicFragment.arguments = args
            return periodicFragment
        }
        fun newPeriodicTagInstance(tagId: String?, tagName: String?): PeriodicListFragment =
            newTagInstance(TYPE.PERIODIC_TAG, tagId, tagName)
        fun newIndiesTagInstance(tagId: String?, tagName: String?): PeriodicListFragment =
            newTagInstance(TYPE.INDIES_TAG, tagId, tagName)
        /**
         * Both tag types share these arguments. loadNextPage reads tag_id, and titleText reads
         * tag_name.
         */
        private fun newTagInstance(type: TYPE, tagId: String?, tagName: String?): PeriodicListFragment {
            val periodicFragment = PeriodicListFragment()
            val args = Bundle()
            args.putString("type", type.name)
            args.putString("tag_id", tagId)
            args.putString("tag_name", tagName)
            periodicFragment.arguments = args
            return periodicFragment
        }
    }
}
