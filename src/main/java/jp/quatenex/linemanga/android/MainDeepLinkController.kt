/*
 * Sends deep-link URIs to tabs and fragments of the main activity. openTab reads the
 * "in_current_tab" and "persistent" query flags by exact comparison with "true". It switches the
 * tab when that flag is not "true" and the tab is not current, and it resets the tab unless
 * persistent is "true". It then shows the factory's fragment when allowed. openProductDetail runs
 * openTab for STORE with no factory, then posts the detail fragment through the main looper.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListFragment
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.main.TabDelegator
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.utils.OpenViewerSchemaUtil

class MainDeepLinkController(
    val activity: LineMangaMainActivity,
    val prefUtils: PrefUtils,
    val openViewerSchemaUtil: OpenViewerSchemaUtil
) {
    /**
     * スキーム等の外部Intentから作品詳細へ遷移する
     * @param uri     スキームのuri
     * @param id      指定された書籍のID
     */
    fun openProductDetail(uri: Uri, id: String) {
        // The Book exists only to carry the id, and its product name is left blank.
        val book = Book()
        book.productName = ""
        book.id = id
        AnalyticsAdditionalInfoUtil.trackSchemeReferrer("description_common")
        // With a null factory, openTab only switches and resets the tab, and the detail fragment
        // is posted afterwards.
        openTab(uri, TabType.STORE, null)
        showFragment(ProductDetailFragment.newInstanceForBookId(book.id))
    }

    /**
     * 指定のタブを開きます。
     * @param uri     スキームのuri
     * @param type    タブの種類
     */
    fun openTab(
        uri: Uri,
        type: TabType,
        fragmentFactory: SubFragmentFactory?
    ) {
        val tabDelegator: TabDelegator = activity.tabDelegator
        // 選択中のタブが指定タブと異なるかどうか
        val isNotCurrentTab = tabDelegator.currentTabType != type
        // The comparison is case-sensitive: "?in_current_tab=true" keeps the current tab, but
        // "TRUE" or a missing value does not.
        if (java.lang.Boolean.TRUE.toString() != uri.getQueryParameter("in_current_tab") && isNotCurrentTab) {
            // WEEKLY is selected in a task posted to the activity handler, so it runs after the
            // rest of this method, including resetTab and showFragment. Other tabs switch right
            // away.
            if (type == TabType.WEEKLY) {
                val onAfterMove: () -> Unit = {}
                activity.handler.post {
                    tabDelegator.selectTab(TabType.WEEKLY, false)
                    onAfterMove()
                }
            } else {
                tabDelegator.selectTab(type, false)
            }
        }

        // クエリにpersistentが指定されていない場合、タブを初期化する
        if (java.lang.Boolean.TRUE.toString() != uri.getQueryParameter("persistent")) {
            // In the direct case, this runs after the tab switch, so it resets the tab that was
            // just selected.
            activity.resetTab()
        }

        // クエリにpersistentが指定されていない場合、
        // または in_current_tab が指定されておらず指定タブが選択中のタブでない場合
        val shouldLaunchFragment = (java.lang.Boolean.TRUE.toString() != uri.getQueryParameter(
            "persistent"
        )
                || java.lang.Boolean.TRUE.toString() != uri.getQueryParameter("in_current_tab")
                && isNotCurrentTab)
        if (!shouldLaunchFragment || fragmentFactory == null) {
            return
        }

        // Unlike showFragment, this shows the fragment at once, not through a posted task.
        activity.showFragment(fragmentFactory.invoke())
    }

    fun showFragment(f: Fragment) {
        // メインスレッドのHandler経由で表示する
        Handler(Looper.getMainLooper()).post {
            activity.showFragment(f)
        }
    }

    /**
     * 特定のタブに遷移した後に特定のFragmentを指定することができる
     */
    object FragmentFactory {
        /**
         * 指定のタグで検索したFragmentを生成する
         * @param tag   タグ
         */
        fun createIndiesTagFragment(tag: String): IndiesCustomTagListFragment {
            // Only this factory method records a scheme referrer.
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(BasePeriodicListFragment.TYPE.INDIES_TAG.screenName)
            return IndiesCustomTagListFragment.newInstance(tag, "")
        }

        /**
         * 指定のタグで検索したFragmentを生成する
         * @param tag   タグ
         */
        fun createCustomTagFragment(tag: String): CustomTagListFragment {
            return CustomTagListFragment.newInstance(tag, "schema", null)
        }

        /**
         * 指定のタグで検索したFragmentを生成する
         * @param tag   タグ
         */
        fun createSchemaCustomTagFragment(tag: String?): CustomTagListFragment {
            // Same as createCustomTagFragment, but a null tag becomes an empty one.
            return CustomTagListFragment.newInstance(tag.orEmpty(), "schema", null)
        }
    }

    /**
     * As a fun interface, it lets a caller pass a lambda that builds the fragment.
     */
    fun interface SubFragmentFactory {
        fun invoke(): Fragment
    }
}
