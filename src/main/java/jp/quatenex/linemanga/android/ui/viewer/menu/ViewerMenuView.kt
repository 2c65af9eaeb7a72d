/*
 * Drives the overlay menu of a reading screen. It has a header and footer that slide in and out,
 * two seek bars, previous/next volume buttons, and like, comment, bookmark and font controls. Host
 * code configures it through setters and opens or closes it with showMenu and closeMenu; seek
 * events go back through the listener field, and button clicks go to ViewerMenuActionHandler
 * objects created in init. Shared flags tie the methods together: isMenuShowing and isAnimating
 * gate showing and closing, isVertical picks which seek bar the progress accessors use, and
 * isScrollSeekbarShown records whether the scroll bar has been slid in. Prev/next text and enabled
 * state are cached so a direction change can reapply them swapped or unswapped.
 */
package jp.quatenex.linemanga.android.ui.viewer.menu

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.ViewerMenuBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.hideStatusBarCompat
import jp.quatenex.linemanga.android.ui_core.widget.DirectionChangeableSeekBar
import jp.quatenex.linemanga.android.utils.Utils
import viewermenu.ViewerMenuActionHandler

/**
 * A FrameLayout that inflates the menu layout into itself; all child views are reached through
 * binding or findViewById on its root.
 */
class ViewerMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    val binding: ViewerMenuBinding
    /**
     * Receives seek bar callbacks; while null they are dropped, because every call is made through
     * a null check or a safe call.
     */
    @JvmField
    var listener: ViewerMenuListener? = null
    /**
     * Runs from 0 to 1 over the platform short animation time and invalidates this view on every
     * frame; this class only configures it.
     */
    val animator: ValueAnimator
    /**
     * currentPage and totalPages are stored by setPageInfo and compared again in updatePageHint.
     */
    private var currentPage = 0
    private var totalPages = 0
    /**
     * True from the start of a show or close animation until the header's animation ends; while
     * true, showMenu and closeMenu do nothing unless called with fast.
     */
    private var isAnimating = false
    /**
     * closeMenu clears this at once, but showMenu sets it only inside its 100 ms delayed block, so
     * it lags the show request.
     */
    var isMenuShowing: Boolean = false
        private set
    /**
     * Last orientation applied, so onConfigurationChanged re-lays out only when the orientation
     * really changes.
     */
    private var orientation: Int = 0
    /**
     * Set only by applySeekBarDirection; it chooses which seek bar seekBarOfCurrentDirection
     * returns and which bar showMenu reveals.
     */
    var isVertical: Boolean = false
        private set
    /**
     * Tracks whether the scroll bar has been animated in, so exit and enter slides run only on a
     * real change of state.
     */
    private var isScrollSeekbarShown: Boolean = false
    private var isPrevNextReversed: Boolean = false
    private var isPrevNextVertical: Boolean = false
    /**
     * The last values passed to setPrevNextText and setPrevNextEnabled, in logical prev/next
     * order; null until those setters are first called.
     */
    private var prevText: String? = null
    private var nextText: String? = null
    private var prevEnabled: Boolean? = null
    private var nextEnabled: Boolean? = null
    /**
     * Vertical reading uses scrollSeekbar and horizontal uses pageSeekbar; every progress read,
     * progress write and visibility change goes through this choice.
     */
    private val seekBarOfCurrentDirection: DirectionChangeableSeekBar
        get() = if (isVertical) binding.scrollSeekbar else binding.pageSeekbar

    /**
     * Makes the scroll bar visible once its slide-in ends.
     */
    private val enterScrollListener = object : AnimationListenerAdapter() {
        override fun onAnimationEnd(animation: Animation) {
            binding.scrollSeekbar.visibility = View.VISIBLE
        }
    }
    /**
     * Makes the scroll bar invisible once its slide-out ends, so the bar is not left at its start
     * position.
     */
    private val exitScrollListener = object : AnimationListenerAdapter() {
        override fun onAnimationEnd(animation: Animation) {
            binding.scrollSeekbar.visibility = View.INVISIBLE
        }
    }

    val seekBarProgress: Int
        get() = seekBarOfCurrentDirection.progress

    fun setSeekBarProgress(progress: Int) {
        seekBarOfCurrentDirection.progress = progress
    }

    val readDirectionBtnVisibility: Int
        get() = binding.readDirectionBtn.visibility

    /**
     * Any value other than VISIBLE, including INVISIBLE, also dismisses the direction-change pop.
     */
    fun setReadDirectionBtnVisibility(visibility: Int) {
        binding.readDirectionBtn.visibility = visibility
        if (visibility != View.VISIBLE) {//閲覧方向変更ポップ表示削除
            hideReadDirectionChangePop()
        }
    }

    /**
     * Swapping applies only to the horizontal layout. For example, reversed with horizontal gives
     * true, but reversed with vertical gives false, so vertical buttons keep their logical order.
     */
    val isPrevNextSwapped: Boolean
        get() = !isPrevNextVertical && isPrevNextReversed

    init {
        // Only sets up the animator; it does nothing until something starts it.
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.addUpdateListener { invalidate() }

        // LayoutInflaterを取得
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout to this view, so no separate addView is
        // needed.
        binding = ViewerMenuBinding.inflate(inflater, this, true)
        // Each button gets its own handler carrying this view and a fixed integer code; the codes
        // are not interpreted here.
        ViewUtils.setOnClickAction(
            binding.nextBook,
            ViewerMenuActionHandler(this, 3)
        )
        ViewUtils.setOnClickAction(
            binding.prevBook,
            ViewerMenuActionHandler(this, 5)
        )
        ViewUtils.setOnClickAction(
            binding.closeBtn,
            ViewerMenuActionHandler(this, 6)
        )
        ViewUtils.setOnClickAction(
            binding.likeBtn,
            ViewerMenuActionHandler(this, 7)
        )
        ViewUtils.setOnClickAction(
            binding.commentBtn,
            ViewerMenuActionHandler(this, 8)
        )
        ViewUtils.setOnClickAction(
            binding.bookmarkBtn,
            ViewerMenuActionHandler(this, 9)
        )
        ViewUtils.setOnClickAction(
            binding.bookmarkListBtn,
            ViewerMenuActionHandler(this, 10)
        )
        ViewUtils.setOnClickAction(
            binding.fontSettingBtn,
            ViewerMenuActionHandler(this, 0)
        )
        ViewUtils.setOnClickAction(
            binding.shareBtn,
            ViewerMenuActionHandler(this, 1)
        )
        ViewUtils.setOnClickAction(
            binding.userReportBtn,
            ViewerMenuActionHandler(this, 2)
        )
        ViewUtils.setOnClickAction(
            binding.readDirectionBtn,
            ViewerMenuActionHandler(this, 4)
        )

        // The progress value arrives in the parameter named currentPage and is passed on
        // unchanged, together with whether it came from touch.
        binding.pageSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                currentPage: Int,
                fromTouch: Boolean
            ) {
                listener?.onSeekBarProgressChanged(currentPage, fromTouch)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (listener != null) {
                    val progress = seekBar.progress
                    listener!!.onSeekBarStartTracking()
                }
            }

            // Reports the position where the user let go, which is the value to jump to.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onSeekBarStopTracking(seekBar.progress)
            }
        })

        // Wired the same way as the page bar, so the listener receives identical callbacks from
        // either bar and cannot tell them apart.
        binding.scrollSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                currentPage: Int,
                fromTouch: Boolean
            ) {
                listener?.onSeekBarProgressChanged(currentPage, fromTouch)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (listener != null) {
                    val progress = seekBar.progress
                    listener!!.onSeekBarStartTracking()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onSeekBarStopTracking(seekBar.progress)
            }
        })
        visibility = View.VISIBLE

        // Records the starting orientation so the first configuration change is compared against
        // it.
        orientation = resources.configuration.orientation
    }

    private fun getPixelDimen(@DimenRes resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    /**
     * Returns true when a close was started and false when the menu was not showing or an
     * animation is running and fast is false. fast does not shorten the animation; it only skips
     * the isAnimating check.
     */
    fun closeMenu(activity: Activity, fast: Boolean): Boolean {
        // menu状態の場合は閉じる
        if (isMenuShowing && (!isAnimating || fast)) {
            isAnimating = true
            val animDown =
                AnimationUtils.loadAnimation(context, R.anim.exit_to_bottom)
            val animUp =
                AnimationUtils.loadAnimation(context, R.anim.exit_to_top)
            // All cleanup waits for the header's exit animation to end: it hides the status bar
            // and hides the header, footer, page hint and scroll bar.
            animUp.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    isAnimating = false
                    activity.hideStatusBarCompat()
                    binding.header.clearAnimation()
                    binding.footer.clearAnimation()
                    binding.header.visibility = INVISIBLE
                    binding.footer.visibility = INVISIBLE
                    // ページシークバー吹き出し表示削除
                    binding.pageNumLayout.visibility = INVISIBLE
                    binding.scrollSeekbar.clearAnimation()
                    binding.scrollSeekbar.visibility = INVISIBLE
                }
            })
            binding.footer.startAnimation(animDown)
            binding.header.startAnimation(animUp)
            // The scroll bar slides out only if it was recorded as shown; the flag is cleared
            // first so later calls do not slide it out again.
            if (this.isScrollSeekbarShown) {
                this.isScrollSeekbarShown = false
                val animRight =
                    AnimationUtils.loadAnimation(context, R.anim.exit_to_right)
                animRight.setAnimationListener(exitScrollListener)
                binding.scrollSeekbar.startAnimation(animRight)
            }
            // Cleared before the animation finishes. A showMenu call during the exit passes the
            // isMenuShowing check but is still stopped by isAnimating unless fast.
            isMenuShowing = false
            return true
        } else {
            return false
        }
    }

    fun hidePageHint() {
        binding.pageNumLayout.clearAnimation()
        binding.pageNumLayout.setVisibility(INVISIBLE)
    }

    fun hideReadDirectionChangePop() {
        binding.readDirectionChangePop.clearAnimation()
        binding.readDirectionChangePop.visibility = View.GONE
    }

    /**
     * The icon reflects whether comments are enabled, and the label is the count as formatted by
     * Utils.formatCount.
     */
    fun setCommentCount(commentCount: Int, isCommentEnable: Boolean) {
        val commentIconDrawableResId: Int
        if (isCommentEnable) {
            commentIconDrawableResId = R.drawable.viewer_comment_on
        } else {
            commentIconDrawableResId = R.drawable.viewer_comment_off
        }
        // The drawable goes in the left compound slot with its own intrinsic size, replacing any
        // icon already there.
        val commentDrawable: Drawable? =
            ContextCompat.getDrawable(binding.commentBtn.context, commentIconDrawableResId)
        binding.commentBtn.setCompoundDrawablesWithIntrinsicBounds(commentDrawable, null, null, null)
        binding.commentBtn.text = Utils.formatCount(commentCount)
    }

    fun setLikeBtnEnable(isLikeEnabled: Boolean) {
        binding.likeBtn.isEnabled = isLikeEnabled
    }

    /**
     * The flag chooses the heart icon and the text color together, so the label and the icon
     * always change as a pair.
     */
    fun setLikeCount(likeCount: Int, isLikeVisible: Boolean) {
        val heartResId: Int
        val textColorResId: Int
        if (isLikeVisible) {
            heartResId = R.drawable.viewer_heart_on
            textColorResId = R.color.manga_text_14
        } else {
            heartResId = R.drawable.viewer_heart_off
            textColorResId = R.color.manga_text_12
        }
        val textColor: Int = ContextCompat.getColor(context, textColorResId)
        val heartDrawable: Drawable? =
            ContextCompat.getDrawable(binding.likeBtn.context, heartResId)
        binding.likeBtn.setCompoundDrawablesWithIntrinsicBounds(heartDrawable, null, null, null)
        binding.likeBtn.text = Utils.formatCount(likeCount)
        binding.likeBtn.setTextColor(textColor)
    }

    /**
     * Sets the flag only; nothing is animated, so the header and footer keep whatever visibility
     * they already have.
     */
    fun setMenuShowing(menuShowing: Boolean) {
        isMenuShowing = menuShowing
    }

    fun setOnWebtoonMenuListener(menuListener: ViewerMenuListener) {
        this.listener = menuListener
    }

    /**
     * Both values are stored before the check so updatePageHint can use them later. A current
     * value above the total, such as 5 of 4, hides the hint and pop and leaves the old numbers; 4
     * of 4 is still shown.
     */
    fun setPageInfo(current: Int, total: Int) {
        this.currentPage = current
        totalPages = total

        if (current > total) {
            hidePageHint()
            hideReadDirectionChangePop()
            return
        }
        binding.root.findViewById<TextView>(R.id.page_num).text = current.toString()
        binding.root.findViewById<TextView>(R.id.total_num).text = totalPages.toString()
    }

    /**
     * The next icon goes in the left slot of nextBook and the prev icon in the right slot of
     * prev_book, whichever direction is chosen.
     */
    fun setPrevNextButtonDirection(isVertical: Boolean) {
        this.isPrevNextVertical = isVertical

        val nextBtnDrawable = ContextCompat.getDrawable(
            context,
            if (isVertical)
                R.drawable.viewer_menu_vertical_next_volume
            else
                R.drawable.viewer_menu_horizontal_next_volume
        )
        val prevBtnDrawable = ContextCompat.getDrawable(
            context,
            if (isVertical)
                R.drawable.viewer_menu_vertical_prev_volume
            else
                R.drawable.viewer_menu_horizontal_prev_volume
        )

        binding.nextBook.setCompoundDrawablesWithIntrinsicBounds(nextBtnDrawable, null, null, null)
        binding.root.findViewById<TextView>(R.id.prev_book).setCompoundDrawablesWithIntrinsicBounds(null, null, prevBtnDrawable, null)

        // When the reversed flag is set, text and enabled state are reapplied through their
        // setters, so the swap follows the new direction. Without a cache, the buttons' current
        // text is used, which is still in unswapped order because setPrevNextText was never
        // called.
        if (isPrevNextReversed) {
            val prevText =
                if (this.prevText == null) binding.root.findViewById<TextView>(R.id.prev_book).text!!.toString() else this.prevText!!
            val nextText =
                if (this.nextText == null) binding.nextBook.text!!.toString() else this.nextText!!
            setPrevNextText(prevText, nextText)

            // Enabled state is restored only after setPrevNextEnabled has cached both values.
            if (prevEnabled != null && nextEnabled != null) {
                setPrevNextEnabled(prevEnabled!!, nextEnabled!!)
            }
        }
    }

    /**
     * Only records the flag; it takes effect on the next call to setPrevNextText,
     * setPrevNextEnabled or setPrevNextButtonDirection.
     */
    fun setPrevNextButtonHorizontalReversed(isReverse: Boolean) {
        isPrevNextReversed = isReverse
    }

    /**
     * Callers pass logical values, and the swap maps them to buttons. For example, when swapped,
     * prevEnable=true and nextEnable=false leave prevBook disabled and nextBook enabled.
     */
    fun setPrevNextEnabled(prevEnable: Boolean, nextEnable: Boolean) {
        prevEnabled = prevEnable
        nextEnabled = nextEnable

        if (isPrevNextSwapped) {
            binding.prevBook.isEnabled = nextEnable
            binding.nextBook.isEnabled = prevEnable
        } else {
            binding.prevBook.isEnabled = prevEnable
            binding.nextBook.isEnabled = nextEnable
        }
    }

    /**
     * The cache keeps logical order, so a later direction change can swap or unswap without
     * knowing what the buttons currently show.
     */
    fun setPrevNextText(prevText: String, nextText: String) {
        this.prevText = prevText
        this.nextText = nextText

        if (isPrevNextSwapped) {
            binding.root.findViewById<TextView>(R.id.prev_book).text = nextText
            binding.nextBook.text = prevText
        } else {
            binding.root.findViewById<TextView>(R.id.prev_book).text = prevText
            binding.nextBook.text = nextText
        }
    }

    /**
     * Sets the direction icon and the pop text, which offers the opposite direction, then updates
     * the prev/next buttons and then the seek bars.
     */
    fun setReadDirection(vertical: Boolean, verticalReverse: Boolean) {
        binding.readDirectionBtn.setImageResource(
            if (vertical)
                R.drawable.viewer_direction_btn2_v2
            else
                R.drawable.viewer_direction_btn1_v2
        )
        binding.readDirectionChangePop.setText(
            if (vertical)
                R.string.viewer_switch_to_horizontal
            else
                R.string.viewer_switch_to_vertical
        )

        setPrevNextButtonDirection(vertical)
        applySeekBarDirection(vertical, verticalReverse)
    }

    fun setReadDirectionChangePopVisibility(visibility: Int) {
        binding.readDirectionChangePop.visibility = visibility
    }

    /**
     * 閲覧方向に従って表示スシークバを表示
     *
     * @param vertical        :true:縦 false:横
     * @param verticalReverse:true:反転
     */
    fun applySeekBarDirection(vertical: Boolean, verticalReverse: Boolean) {
        // Progress is read before isVertical changes, so it comes from the previously active bar
        // and is written into the new one at the end. For example, page bar at 12 followed by a
        // switch to vertical sets the scroll bar to 12.
        val seekPosition = seekBarProgress
        this.isVertical = vertical
        // With verticalReverse true, neither bar is wanted: the page bar becomes GONE and a shown
        // scroll bar slides out.
        val shouldShowPageSeek = !verticalReverse && !vertical
        val shouldShowScroll = !verticalReverse && vertical
        binding.scrollSeekbar.clearAnimation()
        // The page bar changes visibility at once, while the scroll bar is slid in or out below.
        binding.pageSeekbar.visibility = if (shouldShowPageSeek) VISIBLE else View.GONE
        if (isScrollSeekbarShown && !shouldShowScroll) {
            isScrollSeekbarShown = false
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.exit_to_right)
            animation.setAnimationListener(exitScrollListener)
            binding.scrollSeekbar.startAnimation(animation)
        } else if (!isScrollSeekbarShown && shouldShowScroll) {
            isScrollSeekbarShown = true
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.enter_from_right)
            animation.setAnimationListener(enterScrollListener)
            binding.scrollSeekbar.startAnimation(animation)
        }
        setSeekBarProgress(seekPosition)
    }

    /**
     * ページシークバーの方向を設定
     *
     * @param isRtl :true:右から左　false:左から右
     */
    fun setSeekBarDirection(isRtl: Boolean) {
        if (isRtl) {
            binding.pageSeekbar.setDirection(DirectionChangeableSeekBar.SeekBarDirection.RIGHT_TO_LEFT)
        } else {
            binding.pageSeekbar.setDirection(DirectionChangeableSeekBar.SeekBarDirection.LEFT_TO_RIGHT)
        }
    }

    /**
     * Both bars get the same maximum, which lets applySeekBarDirection carry a position from one
     * bar to the other unchanged.
     */
    fun setSeekBarMax(maxSeekValue: Int) {
        binding.pageSeekbar.max = maxSeekValue
        binding.scrollSeekbar.max = maxSeekValue
    }

    /**
     * Set the seekbar's visibility
     *
     * @param visibility One of [View.VISIBLE], [View.INVISIBLE], or
     * [View.GONE].
     */
    fun setSeekBarVisibility(visibility: Int) {
        // Affects only the bar for the current direction; the other bar keeps its visibility.
        seekBarOfCurrentDirection.visibility = visibility
    }

    /**
     * Passing a null episode number takes the no-episode branch, which hides the chapter view.
     */
    fun setTitle(mangaTitle: String?) {
        setTitleAndEpisodeNo(null, mangaTitle)
    }

    /**
     * With an episode number, the title is cut at the end so the number after it stays readable.
     * Without one, including any negative number, the title is cut in the middle and the chapter
     * view is GONE.
     */
    fun setTitleAndEpisodeNo(episodeNo: Int?, mangaTitle: String?) {
        binding.titleText.text = mangaTitle
        val roundingCornerHeaderTitleView: TextView = binding.titleText
        val episodeNoTextView: TextView = binding.root.findViewById(R.id.chapter)

        if (episodeNo != null && episodeNo >= 0) {   // show episodeNo after the title
            roundingCornerHeaderTitleView.ellipsize = TextUtils.TruncateAt.END
            episodeNoTextView.text =
                context.getString(R.string.episode_no_parentheses, episodeNo)
            episodeNoTextView.visibility = VISIBLE
        } else {
            roundingCornerHeaderTitleView.ellipsize = TextUtils.TruncateAt.MIDDLE
            episodeNoTextView.text = null
            episodeNoTextView.visibility = GONE
        }
    }

    /**
     * The view is made visible, then faded out. fillAfter keeps the faded end state, and the
     * listener also sets INVISIBLE when the fade ends.
     */
    fun showPageSeekHint() {
        binding.pageNumLayout.visibility = VISIBLE

        val animation =
            AnimationUtils.loadAnimation(context, R.anim.alpha_exit_delay)
        if (animation != null) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    binding.pageNumLayout.visibility = INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            animation.fillAfter = true
            binding.pageNumLayout.startAnimation(animation)
        }
    }

    /**
     * メニューの表示
     *
     * @param fast     早送りする場合
     */
    fun showMenu(activity: Activity, fast: Boolean) {
        if (fast) {
            binding.pageSeekbar.visibility = View.GONE
            binding.scrollSeekbar.visibility = View.GONE
        } else {
            if (isVertical) {
                binding.scrollSeekbar.visibility = View.VISIBLE
            } else {
                binding.pageSeekbar.visibility = View.VISIBLE
            }
        }

        // Opens only when the menu is closed and no animation is running, unless fast skips the
        // animation check.
        if (!isMenuShowing && (!isAnimating || fast)) {
            isAnimating = true

            val animDown =
                AnimationUtils.loadAnimation(context, R.anim.enter_from_bottom)
            val animUp =
                AnimationUtils.loadAnimation(context, R.anim.enter_from_top)

            animUp.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    isAnimating = false
                    // Requests one more redraw 50 ms after the header has entered.
                    val viewerMenuView: ViewerMenuView = this@ViewerMenuView
                    viewerMenuView.postInvalidateDelayed(50)
                }
            })
            // The status bar is shown immediately, while the header and footer follow 100 ms later
            // in the posted block.
            if (activity.window != null) {
                val mainWindow = activity.window
                val decorView = mainWindow.decorView
                val windowInsetsController = WindowInsetsControllerCompat(
                    mainWindow, decorView
                )
                windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
            }
            // Visibility is set to VISIBLE before the enter animations start, so the bars are
            // drawn while they slide in.
            postDelayed({
                binding.header.visibility = VISIBLE
                binding.footer.visibility = VISIBLE
                binding.header.startAnimation(animUp)
                binding.footer.startAnimation(animDown)
                // The scroll bar slides in only for vertical reading; fast leaves both bars hidden.
                if (isVertical && !fast) {
                    isScrollSeekbarShown = true
                    val animLeft = AnimationUtils.loadAnimation(context, R.anim.enter_from_right)
                    animLeft.setAnimationListener(enterScrollListener)
                    binding.scrollSeekbar.startAnimation(animLeft)
                }
                isMenuShowing = true
            }, 100)
        }
    }

    /**
     * Unlike the page hint, fillAfter is off and the end listener sets GONE, so the pop disappears
     * from layout after fading.
     */
    fun showReadDirectionChangePop() {
        val animation =
            AnimationUtils.loadAnimation(context, R.anim.alpha_exit_delay)
        animation.fillAfter = false
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                binding.readDirectionChangePop.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })

        // Clearing first restarts the fade from the beginning if the pop is already fading.
        binding.readDirectionChangePop.clearAnimation()
        binding.readDirectionChangePop.visibility = View.VISIBLE
        binding.readDirectionChangePop.startAnimation(animation)
    }

    /**
     * Uses the values stored by setPageInfo. The fade has no end listener here, so the hint stays
     * VISIBLE and only fillAfter keeps it looking hidden.
     */
    fun updatePageHint() {
        if (currentPage > totalPages) {
            hidePageHint()
            hideReadDirectionChangePop()
            return
        }
        binding.pageNumLayout.clearAnimation()
        binding.pageNumLayout.visibility = VISIBLE

        val animation =
            AnimationUtils.loadAnimation(context, R.anim.alpha_exit_delay)
        animation.fillAfter = true
        binding.pageNumLayout.startAnimation(animation)
    }

    /**
     * A null configuration gives orientation 0, which is neither landscape nor portrait, so
     * nothing is re-laid out. Only a real change to landscape or portrait reapplies the spacing.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        val newOrientation: Int = newConfig?.orientation ?: 0

        if (newOrientation != this.orientation) {
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE || newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                this.orientation = newConfig?.orientation ?: 0

                // Each value is read again from resources, so whatever dimensions the resources
                // now give are applied; sides that are not replaced keep their current values.
                binding.header.setPadding(
                    getPixelDimen(R.dimen.menu_header_padding_side),
                    binding.header.paddingTop,
                    getPixelDimen(R.dimen.menu_header_padding_side),
                    binding.header.paddingBottom
                )

                var layoutParams: ViewGroup.LayoutParams = binding.footerLeftSpace.layoutParams
                layoutParams.width =
                    getPixelDimen(R.dimen.menu_footer_space_side)
                binding.footerLeftSpace.layoutParams = layoutParams

                layoutParams = binding.footerRightSpace.layoutParams
                layoutParams.width =
                    getPixelDimen(R.dimen.menu_footer_space_side)
                binding.footerRightSpace.layoutParams = layoutParams

                // The cast requires the button's layout params to be margin params and fails
                // otherwise. Only the left margin is replaced.
                layoutParams = binding.commentBtn.layoutParams
                (layoutParams as MarginLayoutParams).setMargins(
                    getPixelDimen(R.dimen.menu_footer_button_horizontal_spacing),
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                binding.commentBtn.layoutParams = layoutParams

                layoutParams = binding.bookmarkListBtn.layoutParams
                (layoutParams as MarginLayoutParams).setMargins(
                    getPixelDimen(R.dimen.menu_footer_button_horizontal_spacing),
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                binding.bookmarkListBtn.layoutParams = layoutParams

                layoutParams = binding.fontSettingBtn.layoutParams
                (layoutParams as MarginLayoutParams).setMargins(
                    getPixelDimen(R.dimen.menu_footer_button_horizontal_spacing),
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                binding.fontSettingBtn.layoutParams = layoutParams

                binding.readDirectionBtn.setPadding(
                    getPixelDimen(R.dimen.menu_footer_middle_button_padding_side),
                    binding.readDirectionBtn.paddingTop,
                    getPixelDimen(R.dimen.menu_footer_middle_button_padding_side),
                    binding.readDirectionBtn.paddingBottom
                )

                binding.userReportBtn.setPadding(
                    getPixelDimen(R.dimen.menu_footer_middle_button_padding_side),
                    binding.userReportBtn.paddingTop,
                    getPixelDimen(R.dimen.menu_footer_middle_button_padding_side),
                    binding.userReportBtn.paddingBottom
                )

                // Only nextBook's right padding and prevBook's left padding change; the other
                // sides keep their current values.
                binding.nextBook.setPadding(
                    binding.nextBook.paddingLeft,
                    binding.nextBook.paddingTop,
                    getPixelDimen(R.dimen.menu_footer_change_book_button_padding_between),
                    binding.nextBook.paddingBottom
                )

                binding.prevBook.setPadding(
                    getPixelDimen(R.dimen.menu_footer_change_book_button_padding_between),
                    binding.prevBook.paddingTop,
                    binding.prevBook.paddingRight,
                    binding.prevBook.paddingBottom
                )

                // Uses relative padding, so start and end follow the layout direction.
                binding.pageSeekbar.setPaddingRelative(
                    getPixelDimen(R.dimen.menu_seekbar_horizontal_padding),
                    binding.pageSeekbar.paddingTop,
                    getPixelDimen(R.dimen.menu_seekbar_horizontal_padding),
                    binding.pageSeekbar.paddingBottom
                )
            }
        }
    }

    /**
     * Sets whether the bookmark button is clickable or not.
     * When disabled, no click events are sent.
     *
     * @param clickable :true to enable, false to disable
     */
    fun setBookMarkButtonClickable(clickable: Boolean) {
        // Unlike setBookmarkButtonEnabled, this leaves the enabled look of the button unchanged.
        binding.bookmarkBtn.isClickable = clickable
    }

    /**
     * ブックマークボタンの状態を設定
     *
     * @param checked true:オン false:オフ
     */
    fun setBookmarkButtonChecked(checked: Boolean) {
        binding.bookmarkBtn.isChecked = checked
    }

    /**
     * ブックマークボタンの有効化
     */
    fun setBookmarkButtonEnabled(enabled: Boolean) {
        binding.bookmarkBtn.isEnabled = enabled
    }

    /**
     * ブックマークボタンの表示
     *
     * @param visibility :View.VISIBLE :View.GONE :View.INVISIBLE
     */
    fun setBookmarkButtonVisibility(visibility: Int) {
        binding.bookmarkBtn.visibility = visibility
    }

    /**
     * ブックマーク一覧ボタンの有効化
     *
     * @param enabled :true:有効　false 無効
     */
    fun setBookmarkListButtonEnabled(enabled: Boolean) {
        binding.bookmarkListBtn.isEnabled = enabled
    }

    /**
     * フォント設定ボタンの状態を設定
     */
    fun setFontSettingsButtonChecked(checked: Boolean) {
        binding.fontSettingBtn.isChecked = checked
    }

    fun setFontSettingsButtonVisibility(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden button gives its space to its neighbours.
        binding.fontSettingBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * フッターのメニューモードを設定
     *
     * @param mode：フッターモード
     */
    fun setFooterMenuMode(mode: FooterMenuMode) {
        // The two modes show disjoint button sets: like and comment, or bookmark, bookmark list
        // and font settings. The hidden set is GONE.
        when (mode) {
            FooterMenuMode.Default -> {
                binding.likeBtn.visibility = View.VISIBLE
                binding.commentBtn.visibility = View.VISIBLE

                binding.bookmarkBtn.visibility = View.GONE
                binding.bookmarkListBtn.visibility = View.GONE
                binding.fontSettingBtn.visibility = View.GONE
            }

            FooterMenuMode.InfocityNonPeriodic -> {
                binding.likeBtn.visibility = View.GONE
                binding.commentBtn.visibility = View.GONE

                binding.bookmarkBtn.visibility = View.VISIBLE
                binding.bookmarkListBtn.visibility = View.VISIBLE
                binding.fontSettingBtn.visibility = View.VISIBLE
            }
        }
    }

    fun setUserReportButtonVisible(visible: Boolean) {
        // GONE removes the button from the footer layout, not just from view.
        binding.userReportBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The trial flag hides the previous and next volume buttons, which a trial book cannot use.
     */
    fun updateViewerTypeMenu(isVertical: Boolean, isTrialBook: Boolean) {
        // verticalReverse is always false here, so one seek bar is always chosen for the given
        // direction.
        setReadDirection(isVertical, false)
        binding.nextBook.visibility = if (isTrialBook) View.GONE else View.VISIBLE
        binding.prevBook.visibility = if (isTrialBook) View.GONE else View.VISIBLE
    }

    /**
     * Shows the bookmark notice and fades it out like the page hint.
     */
    fun showBookmarkAddedHint() {
        // Returns without effect if the layout has no bookmark notice view.
        val notify = binding.root.findViewById<View>(R.id.bookmark_notify) ?: return
        notify.clearAnimation()
        notify.visibility = VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.alpha_exit_delay)
        // fillAfter keeps the faded end state; the view itself stays VISIBLE.
        animation.fillAfter = true
        notify.startAnimation(animation)
    }

    /**
     * アニメーション用クラス
     */
    abstract class AnimationListenerAdapter :
        Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    /**
     * Picks which set of footer buttons setFooterMenuMode shows.
     */
    enum class FooterMenuMode {
        Default,
        InfocityNonPeriodic
    }
}
