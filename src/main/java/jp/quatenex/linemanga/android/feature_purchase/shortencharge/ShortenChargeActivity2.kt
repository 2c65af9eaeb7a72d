/*
 * Shows a Compose purchase screen for one product, backed by a Hilt-provided view model. start
 * puts the product into the intent under "key_product" and launches this activity for a result
 * with request code 101. onCreate reads that product back and shows an error snackbar when it is
 * missing or has no id, but it still builds the screen in either case. Back presses are sent to
 * the view model, and the activity closes only through the screen's last callback.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Surface
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks4.ActivityMessageInvoker
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

@AndroidEntryPoint
class ShortenChargeActivity2 : Hilt_ShortenChargeActivity2() {

    private val viewModel by viewModels<ShortenChargeViewModel2>()

    companion object {
        // The caller gets the outcome in its onActivityResult under request code 101, and the
        // extra key must match the one onCreate reads.
        fun start(activity: FragmentActivity, product: Product) {
            Intent(activity, ShortenChargeActivity2::class.java).apply {
                putExtra("key_product", product)
            }.run {
                activity.startActivityForResult(this, 101)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this callback enabled, the system no longer finishes the activity on back, so the
        // view model handles every back press.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
        // The safe cast gives null when the extra is absent or is not a Product.
        val product = intent.getSerializableExtra("key_product") as? Product?
        if (product == null || product.id.isNullOrEmpty()) {
            val errorMessage = getString(R.string.error_default_message)
            showSnackBar(errorMessage)
        }
        setOrientationForScreenSize()
        setContent {
            MangaTheme(false) {
                Surface {
                    ShortenChargeScreen(
                        viewModel,
                        ActivityMessageInvoker(this, 0),
                        ActivityMessageInvoker(this, 1),
                        {
                            // Errors raised inside the screen are passed to the shared throwable
                            // handler.
                            handleThrowable(it)
                        },
                        {
                            // This is the only place the activity finishes itself.
                            finish()
                        }
                    )
                }
            }
        }
    }
}
