/*
 * Shows a ShortenChargeFragment for a Product passed in the launching intent. The companion's
 * start method puts the product and an optional book id into the intent as extras and starts this
 * activity for a result. onCreate reads those extras back. If the product is missing or its id is
 * empty, it reports the bad intent and finishes. Otherwise it installs the fragment under a tag,
 * and onBackPressed later uses that tag to give the fragment the first chance to handle back.
 */
package jp.quatenex.linemanga.android.ui.shortencharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui_core.extensions.setupActivity
import jp.quatenex.linemanga.android.ui_core.extensions.handleDayNightMode
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class ShortenChargeActivity : Hilt_ShortenChargeActivity() {

    companion object {
        fun start(activity: Activity, product: Product, bookId: String?) {
            val intent = Intent(activity, ShortenChargeActivity::class.java).apply {
                putExtra("product", product)
                putExtra("book_id", bookId)
            }
            // The caller gets its result through onActivityResult and matches it by request code
            // 101.
            activity.startActivityForResult(intent, 101)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val shortenCharge = run {
            if (intent != null && intent.hasExtra("product")) {
                // The as? cast yields null for a value that is not a Product, which sends it down
                // the rejection branch.
                intent.getSerializableExtra("product") as? Product
            } else {
                null
            }
        }

        if (shortenCharge != null && !TextUtils.isEmpty(shortenCharge.id)) {
            setContentView(R.layout.base_frame_layout_activity)

            val fragment: Fragment = ShortenChargeFragment()
            fragment.arguments = bundleOf(
                "product" to shortenCharge,
                "book_id" to (intent.getStringExtra("book_id") ?: "")
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, fragment, "content_fragment")
                .commitAllowingStateLoss()

            setupActivity(this)
        } else {
            Utils.reportInvalidIntent()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        handleDayNightMode()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("content_fragment")
        // Default back handling runs when the tagged fragment is absent or of another type, or
        // when its onBackPressed2 returns false.
        if (fragment !is ShortenChargeFragment || !fragment.onBackPressed2()) {
            super.onBackPressed()
        }
    }
}
