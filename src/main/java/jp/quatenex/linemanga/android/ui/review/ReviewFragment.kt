/*
 * Shows a book's reviews in a two-page ViewPager2, with one page per sort type, each page a
 * ReviewListFragment created by the nested adapter. newInstance stores the book id, an optional
 * starting tab and a portrait-lock flag as arguments, and onCreate reads them before any view
 * exists. onCreateView builds the pager and adds a create-review button straight to the activity's
 * content view, so onDestroyView must remove that button again. onViewCreated sends page changes
 * to the view model and observes its LiveData to update the title, the button, toasts and
 * navigation. Results from the review input screen come back through onActivityResult.
 */
package jp.quatenex.linemanga.android.ui.review

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.HashMap

import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ReviewInputActivity
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.databinding.CreateReviewButtonLayoutBinding
import jp.quatenex.linemanga.android.databinding.ReviewFragmentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.utils.InAppReviewTriggerType
import jp.quatenex.linemanga.android.utils.InAppReviewUtils
import jp.quatenex.linemanga.android.utils.SortType
import jp.quatenex.linemanga.android.utils.Utils

@AndroidEntryPoint
class ReviewFragment : Hilt_ReviewFragment(), TabBarHidable {
    override fun getScreenName(): String = "review_list"
    private val viewModel by viewModels<ReviewViewModel>()

    /**
     * The binding fields are set in onCreateView and nulled in onDestroyView, and every use goes
     * through a safe call, so they do nothing while no view exists.
     */
    private var reviewBinding: ReviewFragmentBinding? = null
    private var createReviewButtonBinding: CreateReviewButtonLayoutBinding? = null
    private var pagerAdapter: ListViewPagerAdapter? = null
    /**
     * The list order fixes the page positions: position 0 is IINE and position 1 is POST.
     * onPageSelected, setCurrentItem and the adapter all index into this list.
     */
    private val sortTypes = listOf(SortType.IINE, SortType.POST)
    /**
     * Read from the arguments in onCreate and checked again by updateOrientation on every
     * configuration change.
     */
    private var fixedRotation: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        val activity = activity ?: return

        // A successful review input reloads the reviews on the main thread after a 500 ms delay.
        if (requestCode == REQUEST_CODE_REVIEW_INPUT && resultCode == Activity.RESULT_OK) {
            Handler(Looper.getMainLooper()).postDelayed(
                { viewModel.forceRefresh() },
                DELAY_FOR_RELOAD_REVIEW
            )
        }

        // This check runs for any request code and result, so only the value of the extra decides
        // whether the in-app review request is attempted.
        if (intent?.getBooleanExtra("EXTRA_REVIEWED_5_STAR", false) == true) {
            InAppReviewUtils.requestReviewIfNeeded(
                activity = activity,
                triggerType = InAppReviewTriggerType.RATE_5_STAR
            )
        }

        if (requestCode == REQUEST_CODE_REVIEW_INPUT && resultCode == Activity.RESULT_CANCELED) {
            val canceledByGate = intent?.getBooleanExtra("key_reject_by_gate", false) == true

            // A cancel flagged with key_reject_by_gate refreshes the tab content and, inside
            // LineMangaMainActivity, switches to the STORE tab.
            if (canceledByGate) {
                refreshTabContent()

                if (activity is LineMangaMainActivity) {
                    activity.selectTab(LineMangaBaseTabActivity.TabType.STORE)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if no arguments were set. newInstance always sets them.
        fixedRotation = requireArguments().getBoolean(KEY_FIXED_ROTATION)
        updateOrientation()

        // A missing id becomes an empty string, and an empty id keeps the create-review button
        // invisible.
        viewModel.bookId = requireArguments().getString(KEY_ITEM_ID) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The adapter is kept in a field so scrollListToTop can reach the page fragments it
        // created.
        pagerAdapter = ListViewPagerAdapter(this, sortTypes)

        reviewBinding = ReviewFragmentBinding.inflate(inflater, container, false).apply {
            listViewPager.adapter = pagerAdapter
            header.headerRightButton.visibility = View.GONE

            // Attaching the mediator keeps the selected tab and the pager position in step.
            TabLayoutMediator(tabLayout, listViewPager, TabConfigurator(this@ReviewFragment)).attach()
        }

        // The button is inflated with no parent because it is added to the activity's content
        // view, not to this layout. It stays invisible until reviews arrive for a non-empty book
        // id.
        createReviewButtonBinding = CreateReviewButtonLayoutBinding.inflate(
            inflater, null, false
        ).apply {
            createReview.onClick { openReviewInput() }
            root.visibility = View.INVISIBLE
        }

        rootViewGroup.addView(createReviewButtonBinding?.root)

        return reviewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The button lives in the activity's view tree, so without this removal it would stay on
        // screen after this fragment's view is gone.
        rootViewGroup.removeView(createReviewButtonBinding?.root)

        reviewBinding = null
        createReviewButtonBinding = null
        pagerAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reviewBinding?.listViewPager?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The position picks the sort type from sortTypes. Analytics receives "post"
                    // for POST and "iine" for any other type.
                    viewModel.selectSortType(sortTypes[position])
                    val params = HashMap<String, String>()
                    params["order_by"] = if (sortTypes[position] == SortType.POST) "post" else "iine"
                    LineAnalyticsUtil.sendEvent("review_list", params)
                }
            })

        viewModel.reviews.observe(viewLifecycleOwner) {
            // A null list is counted as 0 reviews.
            updateTitle(it?.size ?: 0)
            createReviewButtonBinding?.root?.visibility =
                if (viewModel.bookId.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }

        viewModel.iineHandler.event.observe(viewLifecycleOwner) {
            if (it is Event.ShowToast) {
                ToastHelper.show(requireContext(), getString(R.string.review_got_iine))
            }
        }

        viewModel.reviewMenuHandler.event.observe(viewLifecycleOwner) {
            if (it is Event.OpenMyReviewActivity) {
                requireContext().startActivity(
                    MyReviewActivity.getIntent(
                        context = requireContext(),
                        bookId = viewModel.bookId,
                        title = "",
                        authors = "",
                        imageUrl = "",
                        itemType = ItemType.BOOK,
                        writingStatusLabel = ""
                    )
                )
            }
        }

        viewModel.toastEvent.observe(viewLifecycleOwner) { event ->
            if (event is Event.ShowToast) {
                ToastHelper.show(context, event.message)
            }
        }

        viewModel.myReviewEvent.observe(viewLifecycleOwner) { event ->
            if (event is Event.OpenMyReviewActivity) {
                context?.let {
                    startActivity(
                        MyReviewActivity.getIntent(
                            context = requireContext(),
                            bookId = event.bookId,
                            title = "",
                            authors = "",
                            imageUrl = "",
                            itemType = ItemType.BOOK,
                            writingStatusLabel = ""
                        )
                    )
                }
            }
        }

        // The starting tab is applied only while the view model holds no reviews. The tab comes
        // from the KEY_OPEN_TAB argument and falls back to IINE. Passing false to setCurrentItem
        // jumps to the page without animating.
        if (viewModel.reviews.value == null) {
            val defaultType = SortType.valueOf(
                requireArguments().getInt(KEY_OPEN_TAB, SortType.IINE.ordinal)
            ) ?: SortType.IINE
            viewModel.selectSortType(defaultType)
            reviewBinding?.listViewPager?.setCurrentItem(sortTypes.indexOf(defaultType), false)
        }
    }

    /**
     * When the host is LineMangaMainActivity, the activity starts the input screen. Otherwise the
     * fragment starts it, and the result arrives in this class's onActivityResult.
     */
    fun openReviewInput() {
        if (activity != null) {
            val reviewInputIntent = Intent(activity, ReviewInputActivity::class.java)
            reviewInputIntent.putExtra("book_id", viewModel.bookId)
            if (activity is LineMangaMainActivity) {
                activity?.startActivityForResult(reviewInputIntent, REQUEST_CODE_REVIEW_INPUT)
            } else {
                startActivityForResult(reviewInputIntent, REQUEST_CODE_REVIEW_INPUT)
            }
        }
    }

    fun scrollListToTop() {
        // Returns early when there is no view. A page the adapter has not created yet leaves a
        // null slot, and then nothing scrolls.
        val viewPagerPosition: Int = reviewBinding?.listViewPager?.currentItem ?: return

        val currentFragment = pagerAdapter?.fragments?.get(viewPagerPosition)
        currentFragment?.binding?.list?.smoothScrollToPosition(0)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun updateOrientation() {
        val activity = activity ?: return

        when {
            // Portrait is locked only when fixedRotation is set and the device is not a tablet. In
            // every other case the activity takes the orientation of the activity beneath it.
            fixedRotation && !Utils.isTablet() -> activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
    }

    /**
     * The activity's content view is looked up on every access. requireActivity throws when the
     * fragment is detached.
     */
    private val rootViewGroup
        get() = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)

    private fun updateTitle(reviewCount: Int) {
        reviewBinding?.headerLayout?.headerCenterTextTitle?.apply {
            visibility = View.VISIBLE
            text = getString(
                R.string.review_with_no,
                if (reviewCount >= REVIEW_COUNT_MAX) REVIEW_COUNT_DISPLAY_OVER else reviewCount.toString()
            )

            // Tapping the title scrolls the visible list to the top. The click listener is set
            // again on each update.
            onClick { scrollListToTop() }
        }
    }

    class ListViewPagerAdapter(fragment: Fragment, private val sortTypes: List<SortType>) :
        FragmentStateAdapter(fragment) {
        /**
         * Holds one slot per page, indexed by position. createFragment fills a slot each time it
         * builds that page.
         */
        val fragments = arrayListOf(null, null) as ArrayList<ReviewListFragment?>

        override fun createFragment(position: Int): Fragment =
            ReviewListFragment().apply {
                arguments = bundleOf("key_type" to sortTypes[position].sortType)
            }.also {
                fragments[position] = it
            }

        override fun getItemCount() = sortTypes.size
    }

    /**
     * Always hides the tab bar while this screen is shown.
     */
    override val isTabBarHidden: Boolean
        get() = true

    companion object {
        private const val KEY_ITEM_TYPE = "key_item_type"
        private const val KEY_ITEM_ID = "key_item_id"
        private const val KEY_FIXED_ROTATION = "key_fixed_rotation"
        private const val KEY_OPEN_TAB = "key_open_tab"
        private const val REQUEST_CODE_REVIEW_INPUT = 10005
        private const val DELAY_FOR_RELOAD_REVIEW = 500L
        private const val REVIEW_COUNT_MAX = 10000
        private const val REVIEW_COUNT_DISPLAY_OVER = "9999+"

        /**
         * The item type is always BOOK. KEY_OPEN_TAB is stored only for a non-null sortType,
         * otherwise onViewCreated falls back to IINE.
         */
        fun newInstance(
            itemId: String, sortType: SortType?, fixedRotation: Boolean = false
        ) = ReviewFragment().apply {
            arguments = bundleOf(
                KEY_ITEM_TYPE to ItemType.BOOK,
                KEY_ITEM_ID to itemId,
                KEY_FIXED_ROTATION to fixedRotation
            ).also {
                sortType?.let { st -> it.putInt(KEY_OPEN_TAB, st.sortType) }
            }
        }
    }
}
