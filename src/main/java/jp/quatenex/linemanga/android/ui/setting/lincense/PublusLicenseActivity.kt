/*
 * Shows a bundled text asset one line per row in a RecyclerView. onCreate inflates the binding,
 * sets up the header and attaches the adapter, then launches loadLicenses on lifecycleScope.
 * loadLicenses reads the asset through loadText on the IO dispatcher and hands the lines to
 * PublusTextAdapter. binding must be assigned before loadLicenses runs, because loadLicenses
 * touches the progress views.
 */
package jp.quatenex.linemanga.android.ui.setting.lincense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.io.InputStreamReader
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PublusLicenseActivityBinding
import jp.quatenex.linemanga.android.databinding.RowPublusLicenseBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.applyWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublusLicenseActivity : BaseFragmentActivity() {

    private lateinit var binding: PublusLicenseActivityBinding

    private val adapter: PublusTextAdapter =
        PublusTextAdapter()

    /**
     * The progress views are only touched on the caller's thread, which is main here. Only the
     * asset read is moved to IO.
     */
    private suspend fun loadLicenses() {
        try {
            binding.contentProgressBinding.progressLayout.visibility = View.VISIBLE

            val text = withContext(Dispatchers.IO) {
                loadText(Companion.LICENSES_FILE_PATH)
            }

            binding.contentProgressBinding.progressLayout.visibility = View.GONE
            adapter.text = text
            // The whole list is replaced at once, so every row is rebound.
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            // loading failures are ignored
        }
    }

    @WorkerThread
    private fun loadText(path: String): List<String> {
        // Any failure to open or read the asset yields an empty list, so the screen shows zero
        // rows.
        return try {
            val assetManager = application.assets
            // The use blocks close both the reader and the stream even if readLines throws. Each
            // element is one line without its terminator, so a three-line file gives three rows.
            assetManager.open(path).use { inputStream ->
                InputStreamReader(inputStream).use { reader ->
                    reader.readLines()
                }
            }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PublusLicenseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // header
        binding.headerBinding.headerLeftText.setText(R.string.publus_license_title)
        // Tapping the header title scrolls the list back to the first line.
        ViewUtils.setClickListener(binding.headerBinding.headerLeftText) {
            binding.recyclerView.smoothScrollToPosition(0)
        }
        binding.headerBinding.headerLeftText.visibility = View.VISIBLE

        binding.recyclerView.adapter = adapter

        applyWindowInsets(this)

        lifecycleScope.launch {
            loadLicenses()
        }
    }

    class PublusTextViewHolder(private val binding: RowPublusLicenseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(text: String) {
            binding.licenseText.text = text
        }
    }

    class PublusTextAdapter() : RecyclerView.Adapter<PublusTextViewHolder>() {
        /**
         * getItemCount reads this list's size, so it stays 0 until loadLicenses assigns the loaded
         * lines.
         */
        var text: List<String> = emptyList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PublusTextViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return PublusTextViewHolder(
                binding = RowPublusLicenseBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount() = text.size

        override fun onBindViewHolder(holder: PublusTextViewHolder, position: Int) {
            holder.bindView(text[position])
        }
    }

    companion object {
        /**
         * This path is relative to the app's assets directory and is opened through AssetManager.
         */
        private const val LICENSES_FILE_PATH = "licenses_publus.txt"
    }
}
