/*
 * Builds a two-tab host whose tabs both hold MangaTabRootFragment, telling each instance what to
 * show through a Tab enum argument, and hands tab switches to DraveRioTabListener. The fragment is
 * retained across configuration changes, so it drops its resetCallback whenever its view goes
 * away.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.fragment.BaseMangaTabFragment
import jp.quatenex.linemanga.android.fragment.MangaTabRootFragment
import jp.quatenex.linemanga.android.fragment.getCurrentPageName
import app.draverio.DraveRioTabListener

internal class DraveRioTabFragment : BaseMangaTabFragment() {
    /**
     * Defaults to a no-op, so callers can invoke it without a null check.
     */
    var resetCallback: () -> Unit = {}
    override fun setupTabs(inflater: LayoutInflater, tabHost: TabHost) {
        // オリジナル
        val weekTitle = getString(R.string.original)
        // Gravity END on the first tab and START on the second puts both labels toward the shared
        // middle in a left-to-right layout.
        val weekLayout = (inflater.inflate(R.layout.home_tab, null, false) as RelativeLayout).apply {
            gravity = Gravity.END
            findViewById<TextView>(R.id.tab_text).text = weekTitle
        }

        // The tab tag is the enum name, and the Bundle key key_tab_type carries the enum itself to
        // the hosted fragment.
        this.tabHost.newTabSpec(MangaTabRootFragment.Tab.WEEK.name).let { tabSpec ->
            tabSpec.setIndicator(weekLayout)
            val weekTab = MangaTabRootFragment.Tab.WEEK
            this.tabHost.addTab(tabSpec, MangaTabRootFragment::class.java, Bundle().apply {
                putSerializable("key_tab_type", weekTab)
            })
        }

        // インディーズ
        val indiesTitle = getString(R.string.indies)
        val indiesLayout = (inflater.inflate(R.layout.home_tab, null, false) as RelativeLayout).apply {
            gravity = Gravity.START
            findViewById<TextView>(R.id.tab_text).text = indiesTitle
        }

        this.tabHost.newTabSpec(MangaTabRootFragment.Tab.INDIES.name).let { tabSpec ->
            tabSpec.setIndicator(indiesLayout)
            val indiesTab = MangaTabRootFragment.Tab.INDIES
            this.tabHost.addTab(tabSpec, MangaTabRootFragment::class.java, Bundle().apply {
                putSerializable("key_tab_type", indiesTab)
            })
        }

        this.tabHost.setOnTabChangedListener(DraveRioTabListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replaces any callback set earlier, so the retained instance keeps nothing tied to the
        // destroyed view.
        resetCallback = { }
    }

    override fun getTabTitle(): String {
        // Falls back to an empty string when there is no current page name.
        return getCurrentPageName().orEmpty()
    }
}
