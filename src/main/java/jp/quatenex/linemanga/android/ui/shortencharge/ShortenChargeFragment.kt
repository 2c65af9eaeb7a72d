/*
 * Shows how long remains until a product's charge finishes and lets the user shorten that wait by
 * sharing with a friend chosen from a searchable list. The product arrives as a serialized
 * fragment argument and is handed to ShortenChargeViewModel. Every later product change comes back
 * through a LiveData observer into bindProduct, which redraws the timer header. The friend list,
 * loading state and share and reward outcomes are also view model LiveData, and one
 * ShortenChargeRecyclerAdapter backs both recycler views. The header shrinks as the top list
 * scrolls, and the binding and adapter exist only between onCreateView and onDestroyView.
 */
package jp.quatenex.linemanga.android.ui.shortencharge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.ShortenChargeFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.setting.AppConfig
import android.view.inputmethod.EditorInfo
import jp.quatenex.linemanga.android.ui.data.FriendDataUIModel
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class ShortenChargeFragment : Hilt_ShortenChargeFragment() {
    private val viewModel: ShortenChargeViewModel by viewModels()

    /**
     * Layout position and height of middleLayout, captured by updateHeaderScale the first time
     * both are non-zero and then reused for every scale calculation; zero means not yet measured.
     */
    private var headerTop: Float = 0f
    private var headerHeight: Int = 0

    /**
     * Nullable because it only lives with the view; every use goes through a null check so late
     * callbacks after onDestroyView do nothing.
     */
    var binding: ShortenChargeFragmentBinding? = null
    var adapter: ShortenChargeRecyclerAdapter? = null
    var shortenChargeActivity: ShortenChargeActivity? = null

    private val friendListListener = object :
        ShortenChargeRecyclerAdapter.FriendListListener {
        // Opens the search footer with an empty keyword, so the view model starts a search over
        // all friends.
        override fun onSearchClicked() {
            binding?.run {
                footerLayout.visibility = View.VISIBLE
                searchEdit.setText("")
            }
            viewModel.startSearch("")
        }

        // Does nothing while the view model has no product. When the wait has already run out
        // (left seconds at or below zero), the confirmation message gets an extra first line
        // saying the charge is already done.
        override fun onFriendShareClicked(data: FriendDataUIModel) {
            val product = viewModel.product.value ?: return
            val alreadyCharged = if (product.getWaitingLeftSecond() <= 0) {
                "${getString(jp.quatenex.linemanga.android.R.string.shorten_charge_popup_already_charged)}\n"
            } else {
                ""
            }
            val message = alreadyCharged + getString(jp.quatenex.linemanga.android.R.string.shorten_charge_popup_share_confirm)

            // 共有前に確認ダイアログを表示する
            val builder = CommonDialog.DialogBuilder()
            builder.setMessage(message)
            builder.setNegativeText(getString(jp.quatenex.linemanga.android.R.string.lm_cancel))
            builder.setPositiveTextAndShow(getString(jp.quatenex.linemanga.android.R.string.lm_ok))
            // The share is sent only from the positive button, so cancelling the dialog leaves the
            // friend untouched.
            builder.setPositiveClickListener { shareWithFriend(this@ShortenChargeFragment, data) }
            builder.show(childFragmentManager)
        }

        override fun onVideoSendClicked() {
        }
    }

    /**
     * Redraws the timer header from the product, then recalculates the header scale and pushes
     * shorten-time labels to the adapter. It runs from onCreateView, from the product observer,
     * and again after a successful share or completed reward.
     */
    private fun bindProduct(product: Product?) {
        product ?: return

        // Black stays in place if reading the preference or the theme color throws.
        var descriptionColor = Color.BLACK
        try {
            val dayNightMode = PrefUtils.getInstance(requireContext()).dayNightMode
            // Dark when the saved mode is dark, or when it follows the system and the system is
            // currently dark.
            val isDarkMode =
                dayNightMode == DayNightMode.DARK_MODE.mode || (dayNightMode == DayNightMode.SYSTEM_MODE.mode && Utils.isDarkMode())
            descriptionColor = product.getThemeColorMain(isDarkMode)

        } catch (e: Exception) {
            if (AppConfig.DEBUG) {
                e.printStackTrace()
            }
        }

        binding?.run {
            balanceText.setTextColor(descriptionColor)
            balanceText.text = product.name
            titleText.setTextColor(descriptionColor)
            maskedImage.setImageDrawable(ColorDrawable(descriptionColor))

            // A finished wait shows the charged icon and hides the sector progress; otherwise the
            // remaining time is drawn as a sector and as countdown text.
            if (product.getWaitingLeftSecond() <= 0) {
                maskedImage.setMaskedImageResource(jp.quatenex.linemanga.android.R.drawable.icon_timer_charge_large)
                sectorProgress.visibility = View.GONE
                titleText.setText(jp.quatenex.linemanga.android.R.string.periodic_purchase_charge_finish)
            } else {
                maskedImage.setMaskedImageResource(jp.quatenex.linemanga.android.R.drawable.icon_timer_bg_large)
                sectorProgress.visibility = View.VISIBLE
                // A zero waitingTime would divide by zero, so the sector keeps its previous
                // progress in that case.
                if (product.waitingTime != 0) {
                    var progressPercentage: Float =
                        product.getWaitingLeftSecond() * 100.0f / product.waitingTime
                    // Capped so the sector never draws as full while time remains; for example
                    // 3500 seconds left of 3600 gives 97.2, which is drawn as 95.
                    if (progressPercentage > 95f) {
                        progressPercentage = 95f
                    }
                    sectorProgress.setProgress(progressPercentage)
                    sectorProgress.postInvalidate()
                }
                titleText.text = getString(jp.quatenex.linemanga.android.R.string.periodic_purchase_charge_time_remain,
                    DateFormatUtils.formatCountDownTime(
                        activity,
                        product.getWaitingLeftSecond())
                )
            }
            updateHeaderScale()

            // The background is only set here and never reset, so once applied it stays for the
            // life of this view. Because onCreate always clears enableMovieReward, that part of
            // the condition holds for every product set there.
            if (viewModel.emptyFriendsVisible.value == true && product.enableFriendShare && !product.enableMovieReward) {
                topRecyclerView.setBackgroundColor(resources.getColor(jp.quatenex.linemanga.android.R.color.white_eight))
            }
            val shared = product.friendShareShortenedTime
            // Zero means no share shortening, and the adapter keeps its current label.
            if (shared != 0) {
                adapter?.let { recyclerAdapter ->
                    getShortenTimeString(requireContext(), shared)?.let { timeString ->
                        recyclerAdapter.shareTimeString = timeString
                        recyclerAdapter.notifyDataSetChanged()
                    }
                }
            }

            val movieReward = product.movieRewardShortenTime
            // Same as the share label, but for the video reward shortening and the adapter's
            // movieTimeString.
            if (movieReward != 0) {
                adapter?.let { recyclerAdapter ->
                    getShortenTimeString(requireContext(), movieReward)?.let { timeString ->
                        recyclerAdapter.movieTimeString = timeString
                        recyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun getShortenTimeString(context: Context, seconds: Int) : String? {
        // Integer division, so anything under an hour (for example 3599) returns null. The
        // adapter then keeps whatever string it already had.
        if (seconds / 3600 <= 0) {
            return null
        }
        return context.getString(jp.quatenex.linemanga.android.R.string.shorten_charge_friend_shorten_time, DateFormatUtils.formatDH(context, seconds))
    }

    /**
     * Scales middleLayout by how far the list has scrolled it under the header tab, and shrinks
     * its margin and topLayout's height to match.
     */
    private fun updateHeaderScale() {
        val binding = this.binding ?: return
        activity ?: return

        // Measurement is retried on each call until the layout has reported a non-zero position
        // and height, since before layout both read as zero.
        if (headerTop == 0f || headerHeight == 0) {
            headerTop = binding.middleLayout.y
            headerHeight = binding.middleLayout.height
        }

        if (headerTop != 0f && headerHeight != 0) {
            val headerTabHeight = resources.getDimensionPixelSize(jp.quatenex.linemanga.android.R.dimen.header_tab_height)
            val nowScrollY = binding.topRecyclerView.computeVerticalScrollOffset()
            val nowTop = headerTop - nowScrollY
            val layoutTop = headerTabHeight - nowTop
            // headerHeight is an Int but layoutTop is a Float, so this divides as floats. For
            // example, with headerTop 300, height 400, tab height 100 and a scroll of 300: nowTop
            // is 0, layoutTop is 100, and the scale is 300/400 = 0.75, kept within 0.7 to 1.0.
            val scale = ((headerHeight - layoutTop) / headerHeight).coerceIn(0.7f, 1.0f)

            binding.middleLayout.scaleX = scale
            binding.middleLayout.scaleY = scale

            (binding.middleLayout.layoutParams as LinearLayout.LayoutParams).apply {
                // A negative top margin of half the lost height pulls the shrunken block up so it
                // stays flush; at scale 0.75 and height 400 that is -50.
                topMargin = (-headerHeight * (1 - scale)/2).toInt()
            }.also {
                binding.middleLayout.layoutParams = it
            }

            (binding.topLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                // The top area keeps room for the tab plus the scaled header, for example 100 +
                // 300 = 400.
                this.height = headerTabHeight + (headerHeight * scale).toInt()
            }.also {
                binding.topLayout.layoutParams = it
            }
        }
    }

    /**
     * The fragment leaves its screen when there are no arguments, when the host is not
     * ShortenChargeActivity, or when the product is missing or has an empty id. Only a valid
     * product reaches the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments == null) {
            exitFragment()
            return
        }
        if (activity !is ShortenChargeActivity) {
            exitFragment()
            return;
        }
        shortenChargeActivity = activity as ShortenChargeActivity
        val product = requireArguments().getSerializable("product") as Product?
        if (product != null && !TextUtils.isEmpty(product.id)) {
            // Movie rewards are turned off for every product shown here, before the view model
            // ever sees it.
            product.enableMovieReward = false
            viewModel.setProduct(product)
        } else {
            exitFragment()
        }
    }

    /**
     * A tab host refreshes its tab content instead of closing; any other host activity is
     * finished.
     */
    private fun exitFragment() {
        val activity = requireActivity()
        if (activity is BaseInTabFragment.InTabFragmentListener) {
            activity.refreshTabContent()
        } else {
            activity.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ShortenChargeFragmentBinding.inflate(inflater, container, false)
        binding.headerLayout.headerLeftText.visibility = View.VISIBLE
        binding.headerLayout.headerLeftText.setText(jp.quatenex.linemanga.android.R.string.shorten_charge_friend_header)

        // The adapter reads the view model with the view lifecycle owner, so it must be recreated
        // with each new view.
        adapter = ShortenChargeRecyclerAdapter(viewModel, this.viewLifecycleOwner, friendListListener)
        binding.topRecyclerView.adapter = adapter
        binding.topRecyclerView.layoutManager = LinearLayoutManager(this.requireContext())
        // Assigned before bindProduct, because bindProduct and updateHeaderScale return early or
        // skip work while binding is null.
        this.binding = binding

        bindProduct(viewModel.product.value)
        binding.topRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateHeaderScale()
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // nop
            }
        })

        // The same adapter instance also backs the search results list in the footer.
        binding.bottomRecyclerView.adapter = adapter
        binding.bottomRecyclerView.layoutManager = LinearLayoutManager(this.requireContext())

        // 検索クリアボタンは初期は非表示
        binding.searchClearButton.visibility = View.GONE

        ViewUtils.setClickListener(binding.searchClearButton) { _ -> binding.searchEdit.setText("") }

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit pulls focus back to the field, and the clear button appears only while
                // there is text.
                binding.searchEdit.requestFocus()
                val keyword = binding.searchEdit.text.toString()
                binding.searchClearButton.visibility = if (TextUtils.isEmpty(keyword)) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {
                // Every change, including clearing by the button or by onSearchClicked, starts a
                // new search with the current text.
                viewModel.startSearch(s.toString())
            }
        })

        // The search key and losing focus both close the keyboard; the text watcher above runs the search.
        binding.searchEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v)
                true
            } else false
        }
        binding.searchEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) hideKeyboard(v)
        }
        // Returns the binding just stored above, so it is never null here.
        return this.binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the activity reference kept since onCreate.
        shortenChargeActivity = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared with the view; anything that runs later sees null and skips its view
        // work.
        binding = null
        adapter = null
    }

    /**
     * On each resume, a pending reward is completed for the book id argument (empty if absent).
     * Otherwise the product is refreshed only when the empty-friends flag is exactly false, so a
     * null flag skips both. Friends are reloaded every time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.run {
            val bookId = requireArguments().getString("book_id").orEmpty()
            if (rewardAvailable) {
                completeReward(bookId)
            } else if (emptyFriendsVisible.value == false) {
                updateProduct(false)
            }
        }

        viewModel.loadFriends()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to the view lifecycle, so they stop at onDestroyView together with
        // the binding.
        viewModel.product.observe(this@ShortenChargeFragment.viewLifecycleOwner) { product ->
            bindProduct(product)
        }

        // A loaded friend list, or a load that ended with no friends, shows the list and hides the cover.
        viewModel.friends.observe(this.viewLifecycleOwner) { friends ->
            if (friends.isNotEmpty()) {
                binding?.run {
                    topLayout.visibility = View.VISIBLE
                    coverImage.visibility = View.GONE
                }
            }
        }
        viewModel.emptyFriendsVisible.observe(this.viewLifecycleOwner) { empty ->
            if (empty) {
                binding?.run {
                    topLayout.visibility = View.VISIBLE
                    coverImage.visibility = View.GONE
                }
            }
        }

        // A null result is ignored. Success redraws the header from the current product, and a
        // failure with no message id shows nothing.
        viewModel.shareResult.observe(this.viewLifecycleOwner) { result ->
            result ?: return@observe
            if (result.isSuccess) {
                viewModel.product.value?.let { bindProduct(it) }
            } else if (result.messageId != null) {
                // A failed share shows the repository's message, with its count where it has one.
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(result.messageId, result.arg))
                    .setPositiveButton(jp.quatenex.linemanga.android.R.string.lm_ok, null)
                    .show()
            }
        }

        // Any false value, not only an error, shows the failure dialog.
        viewModel.rewardCompleted.observe(this.viewLifecycleOwner) { completed ->
            if (completed) {
                AlertDialog.Builder(requireContext())
                    .setMessage(jp.quatenex.linemanga.android.R.string.shorten_charge_reward_completed)
                    .setPositiveButton(jp.quatenex.linemanga.android.R.string.lm_ok, null)
                    .show()
                viewModel.product.value?.let { bindProduct(it) }
            } else {
                AlertDialog.Builder(requireContext())
                    .setMessage(jp.quatenex.linemanga.android.R.string.shorten_charge_reward_failed)
                    .setPositiveButton(jp.quatenex.linemanga.android.R.string.lm_ok, null)
                    .show()
            }
        }

        // Uses safe calls because this LiveData can deliver while the binding is being torn down.
        viewModel.loading.observe(this.viewLifecycleOwner) { loading ->
            binding?.loadingProgress?.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * While the search footer is open, back closes it, stops the search and consumes the event;
     * otherwise the base class handles it.
     */
    override fun onBackPressed2(): Boolean {
        if (binding?.footerLayout?.visibility == View.VISIBLE) {

            binding?.footerLayout?.visibility = View.GONE

            viewModel.stopSearch()
            return true
        }
        return super.onBackPressed2()
    }

    /**
     * Does nothing without a view or an attached activity. HIDE_NOT_ALWAYS leaves the keyboard
     * open when it was shown with the forced flag.
     */
    fun hideKeyboard(view: View?) {
        if (view == null || activity == null) return

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {

        /**
         * Lives in the companion, so the fragment is passed in explicitly. As a member of the same
         * class it can still read the private viewModel, and it shares to the friend's mid.
         */
        private fun shareWithFriend(fragment: ShortenChargeFragment, data: FriendDataUIModel) {
            val viewModel = fragment.viewModel
            val friendMid = data.mid

            viewModel.shareToFriend(friendMid)
        }
    }
}
