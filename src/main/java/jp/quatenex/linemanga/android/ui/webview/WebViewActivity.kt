/*
 * Puts a WebViewFragment for the intent's url into content_container and drives the header from a
 * WebViewViewModelImpl. Every createIntent variant writes the same four extras and differs only in
 * the reward and full screen flags. The header's first button finishes the activity; its second
 * does nothing.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.WebviewActivityBinding
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler

/**
 * Shows one url in a WebViewFragment under the app header. The intent extras choose the title,
 * whether the page is a reward offer wall and whether it starts full screen.
 */
class WebViewActivity : BaseFragmentActivity(), HeaderLayoutClickHandler {

    /**
     * The hosted page, tagged "ContentFragment" in content_container.
     */
    val content: WebViewFragment?
        get() = supportFragmentManager.findFragmentByTag("ContentFragment") as? WebViewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider keeps one instance for this activity across recreation, so the factory
        // runs only when none exists yet.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                WebViewViewModelImpl(0) as T
        })[WebViewViewModelImpl::class.java]
        // A missing title extra sets the header title to null.
        viewModel.headerTitle.value = intent.getStringExtra(EXTRA_TITLE)
        // The lifecycle owner lets the bindings observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.headerLayout.setViewModel(viewModel)
        binding.headerLayout.setClickHandler(this)

        // Full screen both sets the window flag that hides the status bar and asks the view model
        // to hide the toolbar.
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            viewModel.hideToolbar()
        }

        // The fragment manager restores the page itself after recreation.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL)
            // With no url extra, or an empty one, no fragment is added and the container stays
            // empty.
            if (!url.isNullOrEmpty()) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content_container, WebViewFragment.newUrlInstance(url), "ContentFragment")
                    .commit()
            }
        }
    }

    override fun onHeaderFirstClick() {
        finish()
    }

    override fun onHeaderSecondClick() {
    }

    /**
     * These keys must match between createIntent and onCreate, or the extras read back as null or
     * false.
     */
    companion object {
        private const val EXTRA_TITLE = "Title"
        private const val EXTRA_URL = "Url"
        private const val EXTRA_REWARD = "Reward"
        private const val EXTRA_FULL_SCREEN = "FullScreen"

        /**
         * A plain page: neither reward nor full screen.
         */
        @JvmStatic
        fun createIntent(context: Context?, title: String?, url: String?): Intent =
            createIntent(context, title, url, false, false)

        /**
         * Every extra is written, even a null one, so getStringExtra in onCreate returns null for
         * a null title or url.
         */
        @JvmStatic
        fun createIntent(context: Context?, title: String?, url: String?, isReward: Boolean, isFullScreen: Boolean): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_REWARD, isReward)
                .putExtra(EXTRA_FULL_SCREEN, isFullScreen)

        @JvmStatic
        fun createRewardIntent(context: Context?, title: String?, url: String?): Intent =
            createIntent(context, title, url, true, false)

        @JvmStatic
        fun createFullScreenIntent(context: Context?, title: String?, url: String?): Intent =
            createIntent(context, title, url, false, true)
    }
}
