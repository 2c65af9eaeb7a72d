/*
 * Defers FragmentTabHost's tab-change handling until setInitialTab runs. Until then, onTabChanged
 * does nothing. setInitialTab then selects the requested index, or fires onTabChanged by hand when
 * that index is already current. Exceptions thrown while attaching to the window are logged as
 * warnings rather than rethrown.
 */
package jp.quatenex.linemanga.android.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentTabHost
import jp.quatenex.linemanga.android.tracking.NeloUtil

/**
 * タブ切り替え時のonTabChangedが最初に呼ばれるタイミングを任意で指定できるtabHost
 */
@Deprecated("")
@StabilityInferred(parameters = 0)
class LazyFragmentTabHost : FragmentTabHost {
    private var initialized = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * defStyleAttr is accepted but not passed on; only context and attrs reach FragmentTabHost.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs
    )

    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
        } catch (e: Exception) {
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.WARN,
                e,
                "FragmentTabHost onAttachedToWindow crash!"
            )
        }
    }

    override fun onTabChanged(tabId: String?) {
        if (!initialized) return
        super.onTabChanged(tabId)
    }

    /**
     * 初期状態でタブを表示するようにタブインデックスを決めるメソッド
     */
    fun setInitialTab(tabIndex: Int) {
        initialized = true
        // Setting currentTab to the index it already has raises no change event, so this branch
        // calls onTabChanged directly.
        if (currentTab == tabIndex) {
            // インデックスが変わらない時は手動でonTabChangedを実行
            onTabChanged(currentTabTag)
        } else {
            currentTab = tabIndex
        }
    }
}
