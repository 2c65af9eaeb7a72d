/*
 * Runs the comment list screen: a ViewPager2 with one comment tab per sort type, plus a comment
 * input that can be expanded or collapsed. The intent extras itemType, itemId and itemVolume feed
 * both the view model factory and the pager adapter, so the activity should be started with an
 * intent built by a companion factory. onCreate sends each view-model event to a
 * CommentListCallback picked by an integer. Touch, focus and IME-back events collapse, refocus or
 * hide the input. saveInstanceState holds one guideline-link flag: while it is set, onStop skips
 * collapsing, and onWindowFocusChanged clears it and refocuses the input.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.CommentListActivityBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.util.CustomSpannableManager
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.ui_core.widget.GraphemeLengthInputFilter
import jp.quatenex.linemanga.android.widget.BackEventDetectionEditText
import jp.quatenex.linemanga.android.R
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class CommentListActivity : Hilt_CommentListActivity() {

    companion object {
        /**
         * Zero. finish compares ownCommentDelta against it to mean "no change", and
         * collapseCommentInput uses it as the vertical padding.
         */
        internal const val DEFAULT_FLAG = 0

        /**
         * The volume may be null. It is then stored as a null String extra, which the view model
         * factory reads back as an empty string through orEmpty; a volume of 3 is stored as "3".
         */
        fun createIntent(context: AppCompatActivity, bookId: String, itemVolume: Int?): Intent {
            return Intent(context, CommentListActivity::class.java).apply {
                putExtra("itemType", ItemType.BOOK)
                putExtra("itemId", bookId)
                putExtra("itemVolume", itemVolume?.toString())
            }
        }

        @JvmStatic
        fun createIndiesBookIntent(context: FragmentActivity, bookId: String, itemVolume: Int): Intent {
            return Intent(context, CommentListActivity::class.java).apply {
                putExtra("itemType", ItemType.INDIES_BOOK)
                putExtra("itemId", bookId)
                putExtra("itemVolume", itemVolume.toString())
            }
        }
    }

    lateinit var binding: CommentListActivityBinding

    @Inject
    lateinit var viewModelFactory: CommentListViewModel.Factory

    lateinit var pagerAdapter: CommentListViewPagerAdapter

    /**
     * Lazy, so the extras and the minimum-length resource are read only on first access, which
     * setViewModel in onCreate triggers. A missing itemType extra yields null instead of failing
     * the nullable cast.
     */
    val viewModelDelegate: Lazy<CommentListViewModel> = viewModels {
        CommentListViewModel.provideFactory(
            viewModelFactory,
            intent.getSerializableExtra("itemType") as ItemType?,
            intent.getStringExtra("itemId").orEmpty(),
            intent.getStringExtra("itemVolume").orEmpty(),
            resources.getInteger(R.integer.comment_length_min)
        )
    }
    val viewModel: CommentListViewModel by viewModelDelegate

    /**
     * onCreate overwrites this from R.integer.comment_length_max before the input filter is built,
     * so the filter limit comes from the resource.
     */
    var commentLengthMax: Int = 200
    /**
     * Tab order: position 0 is IINE and position 1 is POST. The pager adapter maps each page
     * position through this list.
     */
    val sortTypes = listOf(SortType.IINE, SortType.POST)

    val checkInterval = CheckIntervalBoolean()

    var saveInstanceState: CommentListActivitySaveInstanceState =
        CommentListActivitySaveInstanceState()
    /**
     * Registered in a property initializer, before the activity starts, as ActivityResultRegistry
     * requires. Results go to NicknameResultCallback.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        NicknameResultCallback(
            this
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOrientationForScreenSize()

        // 基礎処理
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.comment_list_activity
        )
        binding.lifecycleOwner = this@CommentListActivity
        binding.setViewModel(viewModel)

        // Android 9 未満のSamsungデバイス対策
        if (Build.MANUFACTURER == "samsung" && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.editText.setOnLongClickListener(FocusLongClickListener())
        }

        // Must run before the GraphemeLengthInputFilter below is created, which captures this
        // value.
        commentLengthMax = resources.getInteger(R.integer.comment_length_max)

        // Bundle復元
        savedInstanceState?.run {
            // Restoring the flag before collapseCommentInput keeps the guideline-link round trip
            // working after the activity is recreated.
            saveInstanceState = getParcelable<CommentListActivitySaveInstanceState>("saveInstanceState")
                ?: CommentListActivitySaveInstanceState() //nullの場合は初期状態とみなす
        }

        // コメントinputViewを初期状態に
        collapseCommentInput()

        // 一覧タブ
        binding.viewPager.apply {
            // Keeps one page on each side alive, so with two tabs both fragments stay created
            // while switching.
            offscreenPageLimit = 1
            pagerAdapter = CommentListViewPagerAdapter(
                this@CommentListActivity,
                sortTypes,
                intent.getSerializableExtra("itemType") as ItemType?,
                intent.getStringExtra("itemId").orEmpty()
            )
            adapter = pagerAdapter
        }.also {
            // Attached only after the adapter is set, because TabLayoutMediator needs an adapter
            // when attach is called.
            TabLayoutMediator(
                binding.tabLayout,
                it,
                CommentListTabConfigurator(this@CommentListActivity)
            ).attach()
        }

        // アクティブコメントinputView
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Posts typed text to the view model only when it differs from the current value.
            // postValue delivers later on the main thread, so commentText.value can briefly lag
            // behind the EditText.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val updatedCommentText = s.toString()
                with(viewModel) {
                    // 同じ内容なら更新しない
                    if (commentText.value != updatedCommentText) {
                        commentText.postValue(updatedCommentText)
                    }
                }
            }
        })

        binding.editText.onFocusChangeListener = CommentListActivityFocusListener(this@CommentListActivity)

        // The back key while the IME is open only clears focus here. The focus listener set just
        // above handles what follows.
        binding.editText.setOnImeBackListener(object : BackEventDetectionEditText.ImeBackListener {
            override fun onBack() {
                binding.editText.clearFocus()
            }
        })

        // コメントinputviewへの文字入力制限
        binding.editText.filters = arrayOf<InputFilter>(GraphemeLengthInputFilter(commentLengthMax))

        // 初回表示ガイドライン
        val greenColor = ContextCompat.getColor(this, R.color.manga_text_03)
        val blueColor = ContextCompat.getColor(this, R.color.manga_text_06)
        // Guideline text: a clickable span in blue followed by green plain text. The click target
        // is a CommentListTabConfigurator.
        val spannableManager = CustomSpannableManager()
        spannableManager
            .appendClickable(
                getString(R.string.comment_guideline_2),
                blueColor,
                false,
                CommentListTabConfigurator(this)
            )
        spannableManager
            .appendColored(
                greenColor,
                getString(R.string.comment_guideline_3)
            )
        // Without LinkMovementMethod, the clickable span built above would not respond to taps.
        binding.firstTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.firstTextView.text = spannableManager.builder

        ViewUtils.setOnClickAction(binding.thirdTextView, CommentListCallback(this, 0))

        // ActionEvent
        ViewUtils.setOnClickAction(binding.imageView, CommentListCallback(this, 6))
        // Each one-shot view-model event goes through EventObserver to a CommentListCallback that
        // differs only by its integer argument.
        viewModel.retryInputEvent.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    1
                )
            )
        )
        viewModel.emptyInputEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    7
                )
            )
        )
        viewModel.postDeniedEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    8
                )
            )
        )
        viewModel.nicknameEmptyEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    9
                )
            )
        )
        viewModel.postIsDoneEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    10
                )
            )
        )
        viewModel.deleteEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    11
                )
            )
        )
        viewModel.deleteDoneEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    2
                )
            )
        )
        viewModel.errorCloseEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    3
                )
            )
        )
        // Unlike the event streams, commentText uses a plain Observer, so every value reaches the
        // callback, not just unhandled events.
        viewModel.commentText.observe(this, Observer(CommentListCallback(this, 4)))
        viewModel.errorEventView.observe(
            this, EventObserver(
                CommentListCallback(
                    this,
                    5
                )
            )
        )
    }

    override fun onDestroy() {
        // Hides the keyboard before super.onDestroy, while the binding and window are still in
        // place.
        hideKeyboard()
        super.onDestroy()
    }

    override fun finish() {
        // A nonzero delta returns RESULT_OK with the delta and hasComment, so a delta of -1 sends
        // commentCountDiff -1. A delta of 0 returns RESULT_CANCELED with no data.
        if (viewModel.ownCommentDelta != DEFAULT_FLAG) {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("commentCountDiff", viewModel.ownCommentDelta)
                    putExtra("hasComment", viewModel.hasOwnComment)
                })
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super into the same bundle that onCreate reads back.
        outState.putParcelable("saveInstanceState", saveInstanceState)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only DOWN and UP are examined. A touch inside linearLayout's visible rect focuses the
        // input on UP, posted so it runs after this dispatch. A DOWN outside the rect hides the
        // keyboard. Every event still goes to super, so child views receive it.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            val rect = Rect()
            binding.linearLayout.getGlobalVisibleRect(rect)
            // コメント入力UIの文中Touch判定
            val isCommentInputTouch =
                rect.contains(event.rawX.toInt(), event.rawY.toInt())
            if (isCommentInputTouch && event.action == MotionEvent.ACTION_UP) {
                binding.editText.post(CommentInputFocusRunnable(this))
            } else if (!isCommentInputTouch && event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onStop() {
        super.onStop()
        // コメントガイドラインリンクをクリックした場合を除き、入力Viewを初期状態にする
        if (saveInstanceState.isClickedCommentGuidelineLink.not()) {
            collapseCommentInput()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // ガイドラインリンクから戻った場合、キーボード表示
        if (hasFocus && saveInstanceState.isClickedCommentGuidelineLink) {
            // The flag is reset before refocusing, so the input is refocused once per link visit
            // and later focus gains do nothing.
            saveInstanceState = CommentListActivitySaveInstanceState()
            binding.editText.post(CommentInputFocusRunnable(this))
        }
    }

    /**
     * Collapses the input to a single vertically centered line with no vertical padding, clears
     * its focus, then hides both panels. If either panel is not VISIBLE, the input counts as
     * collapsed and nothing changes.
     */
    fun collapseCommentInput() {
        with(binding) {
            // すでに折りたたまれていれば何もしない
            if (isInputExpanded().not()) return

            editText.apply {
                // editTextの上下padding削除
                setPadding(paddingLeft, DEFAULT_FLAG, paddingRight, DEFAULT_FLAG)
                setMinLines(1)
                setMaxLines(1)
                gravity = Gravity.CENTER_VERTICAL
                clearFocus()
            }
            // コメント入力Viewを非表示に
            firstConstraintLayout.visibility = View.GONE
            relativeLayout.visibility = View.GONE
        }
    }

    /**
     * True only when both panels are VISIBLE. INVISIBLE or GONE on either one counts as collapsed.
     */
    fun isInputExpanded() =
        binding.firstConstraintLayout.visibility == View.VISIBLE && binding.relativeLayout.visibility == View.VISIBLE

    /**
     * Also clears focus, so the EditText does not keep focus after the keyboard closes.
     */
    fun hideKeyboard() {
        WindowUtils.hideKeyboard(this)
        binding.editText.clearFocus()
    }

    /**
     * A single flag that defaults to false. A fresh default instance is how onWindowFocusChanged
     * clears it.
     */
    @Parcelize
    data class CommentListActivitySaveInstanceState(
        val isClickedCommentGuidelineLink: Boolean = false
    ) : Parcelable

    /**
     * Builds one CommentListFragment per SortType. Its arguments carry that type's sortType value,
     * the item type's id (null when there is no item type) and the item id.
     */
    class CommentListViewPagerAdapter(
        internal val fragmentActivity: CommentListActivity,
        private val pages: List<SortType>,
        private val itemType: ItemType?,
        private val itemId: String?
    ) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment {
            return CommentListFragment().apply {
                this.arguments = bundleOf(
                    "KEY_SORT_TYPE" to pages[position].sortType,
                    "KEY_ITEM_TYPE" to itemType?.id,
                    "KEY_ITEM_ID" to itemId
                )
            }
        }
    }
}
