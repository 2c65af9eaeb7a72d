package app.notice.webview

import android.view.View
import com.telribex.notice.board.WebViewFragmentImpl

// type 0 closes the screen, any other type reloads the page and hides the error view
class WebViewFragmentClickListener(
    private val binding: WebViewFragmentImpl,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Closing the activity ends the whole screen, not just this fragment.
            0 -> binding.fragment.requireActivity().finish()
            else -> {
                // Reload is requested before the non-null assertion, so a null errorView throws
                // after the reload has started.
                binding.webView.reload()
                binding.errorView!!.visibility = View.GONE
            }
        }
    }
}
