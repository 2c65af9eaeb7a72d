/*
 * Shows the author area at the end of a viewer page: author image and linked names, the author
 * comment, like, comment and favorite counters, a one-time favorite popup, and guidance text about
 * where the next or current episode is contained. Each kind of data reaches addData, which updates
 * the binding; clicks are passed to the listener. After layout, the author name line is checked
 * for an ellipsis so hidden authors can be found on click. On each draw in AUTHOR_INFO mode the
 * shown authors are reported, and a flow event removes the draw listener.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.getSpans
import androidx.core.text.toSpannable

import jp.quatenex.linemanga.android.R
import app.callback.CallbackAdapter2
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.databinding.AuthorCommentComponentViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui_core.extensions.clearOnClickListener
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.CustomSpannableManager
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.utils.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

class AuthorCommentComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle), DradeDexPageComponent {
    /**
     * Receives clicks and author reports; it stays null until setListener gets an
     * AuthorCommentComponentListener, and every callback is skipped while it is null.
     */
    var listener: AuthorCommentComponentListener? = null
    val binding: AuthorCommentComponentViewBinding
    /**
     * Main-thread scope used both to collect internalEvents and to emit into it from onViewDraw.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Carries requests to remove drawListener; it is collected once, in init, for the life of the
     * view.
     */
    private val internalEvents = MutableSharedFlow<Int>()
    /**
     * The only value emitted into internalEvents; the collector acts only when the received key
     * equals it.
     */
    private val eventKey = 1
    private val authorSeparator = ", "
    private var favoritePopupAnimation: Animation? = null
    /**
     * Set true the first time the favorite popup is shown and never reset here, so the popup
     * appears at most once per view instance.
     */
    private var favoritePopupShown = false

    /**
     * Added on attach and removed on detach or after an AUTHOR_INFO draw, so the shown authors are
     * reported through onViewDraw.
     */
    private val drawListener = ViewTreeObserver.OnDrawListener { onViewDraw() }

    /**
     * Mode set on the binding: AUTHOR_INFO by default and for AuthorsComment, GUIDANCE or None
     * from GuidanceInfo, which controls whether draws report authors.
     */
    enum class Type {
        AUTHOR_INFO, GUIDANCE, None
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = AuthorCommentComponentViewBinding.inflate(inflater, this, true)
        // In the layout editor no click handlers or type are set; the layout is only inflated.
        if (isInEditMode) {
            inflate(getContext(), R.layout.author_comment_component_view, this)
        } else {
            binding.setType(Type.AUTHOR_INFO)
            // Each button forwards to the listener at click time, so a listener set later still
            // receives clicks.
            binding.likeBtn.setOnClickAction { listener?.onLikeClick() }
            binding.commentButton.setOnClickAction { listener?.onCommentClick() }
            binding.favoriteBtn.setOnClickAction { listener?.onFavoriteClick() }
        }

        scope.launch {
            // The draw listener is removed here in a coroutine on the main dispatcher, not from
            // inside the draw callback itself, since ViewTreeObserver does not allow removing an
            // OnDrawListener while it is dispatching draws.
            internalEvents.collect { eventKey ->
                if (eventKey == this@AuthorCommentComponentView.eventKey) {
                    viewTreeObserver.removeOnDrawListener(drawListener)
                }
            }
        }
    }

    /**
     * Runs on every draw while attached; in AUTHOR_INFO mode it asks for the draw listener to be
     * removed and reports the authors visible before any ellipsis.
     */
    internal fun onViewDraw() {
        if (binding.mType == Type.AUTHOR_INFO) {
            scope.launch {
                internalEvents.emit(eventKey)
            }
            listener?.onAuthorsLoaded(getShownAuthors())
        }
    }

    private fun setAuthorImg(url: String?) {
        // Null or empty URL shows the placeholder drawable and leaves the progress indicator as it
        // is.
        if (url.isNullOrEmpty()) {
            binding.authorImg.setImageResource(R.drawable.viewer_endguideprofilenone)
            return
        }
        // The progress indicator is shown until the loader callback hides it.
        binding.imageProgress.visibility = VISIBLE
        ImageLoader.loadImageFadeWithListener(
            binding.authorImg,
            url
        ) { binding.imageProgress.visibility = GONE }
    }

    /**
     * Needs a non-empty list: first() throws NoSuchElementException on an empty one; the image
     * comes from the first author only.
     */
    private fun setAuthors(authors: List<Author>) {
        setAuthorImg(authors.first().profileImage)
        val builder = CustomSpannableManager()
        // Authors with a null name are skipped, and the separator goes only between appended
        // names, so names "A", null, "B" give "A, B".
        authors.forEach { author ->
            author.name?.let {
                if (builder.builder.length != 0) {
                    builder.append(authorSeparator)
                }
                // Each name becomes a link span bound to its Author; getShownAuthors and
                // getEllipsizedAuthors later query these spans by type.
                builder.appendAuthorLink(it, author, CallbackAdapter2(0, this, author))
            }
        }

        binding.authorName.text = builder.builder
        // LinkMovementMethod is needed for the link spans to receive taps.
        binding.authorName.movementMethod = LinkMovementMethod.getInstance()

        // The ellipsis is known only after layout, so the check waits for one global layout pass
        // and then unregisters itself.
        binding.authorName.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.authorName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // When the first line is ellipsized, an underline is set over the ellipsized
                // range.
                getEllipsisPair(binding.authorName)?.let {
                    binding.authorName.text.toSpannable().setSpan(
                        UnderlineSpan(),
                        it.first,
                        it.first + it.second,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        })
    }

    /**
     * not ellipsized: emptyList
     * ellipsized: the authors within the ellipsized range
     */
    private fun getEllipsizedAuthors(): List<Author> {
        // Uses the first line's ellipsis start and count; for "Alice, Bob" with the ellipsis
        // starting at 5, the comma, startIndex becomes 4 so the span of Alice, ending at 5, is
        // also matched.
        getEllipsisPair(binding.authorName)?.let { (ellipsisStart, length) ->
            var startIndex = ellipsisStart
            val spannable: Spannable = binding.authorName.text.toSpannable()

            // step back when the ellipsis starts at the separator comma
            if (binding.authorName.text[ellipsisStart] == ',') {
                startIndex--
            }

            // getSpans returns every Author span that overlaps the range, so partly hidden names
            // are included.
            return spannable.getSpans<Author>(startIndex, ellipsisStart + length)
                .toList()
        }
        return emptyList()
    }

    /**
     * Returns an empty list before the name view has a layout, which is why onViewDraw can run
     * before text is laid out.
     */
    private fun getShownAuthors(): List<Author> {
        if (binding.authorName.layout == null) {
            return emptyList()
        }
        val lastLine = binding.authorName.lineCount - 1
        // Ellipsis start of the last line; a value of 0 or less is treated as no ellipsis and the
        // whole text is searched.
        var endIndex = binding.authorName.layout.getEllipsisStart(lastLine)
        if (endIndex <= 0) {
            endIndex = binding.authorName.text.length
        }
        // Spans overlapping [0, endIndex) are the authors at least partly shown.
        return binding.authorName.text.toSpannable().getSpans<Author>(0, endIndex)
            .toList()
    }

    /**
     * Returns (ellipsis start, ellipsized char count) for the first line, or null when there is no
     * layout, no lines, or a start of 0, e.g. (12, 5) when chars 12 to 16 are replaced by the
     * ellipsis.
     */
    private fun getEllipsisPair(textView: TextView): Pair<Int, Int>? {
        val layout = textView.layout ?: return null
        if (layout.lineCount == 0) {
            return null
        }
        val ellipsisStart = layout.getEllipsisStart(0)
        if (ellipsisStart == 0) {
            return null
        }
        return ellipsisStart to layout.getEllipsisCount(0)
    }

    /**
     * Entry for the author link spans through onAuthorClicked.
     */
    private fun handleAuthorClick(author: Author) {
        val ellipsizedAuthors = getEllipsizedAuthors()
        // A tap on any author inside the ellipsized range reports the first ellipsized author, so
        // the hidden group resolves to one author; other taps report the tapped author.
        if (ellipsizedAuthors.any { it.id == author.id }) {
            listener?.onAuthorClick(ellipsizedAuthors.first())
        } else {
            listener?.onAuthorClick(author)
        }
    }

    /**
     * Likes and their count are enabled together so both reflect the same state.
     */
    private fun setLikeBtnEnable(enable: Boolean) {
        binding.likeBtn.isEnabled = enable
        binding.likeNum.isEnabled = enable
    }

    private fun setTextTitle(textTitle: String) {
        // An empty title hides the view instead of leaving a blank line.
        if (textTitle.isEmpty()) {
            binding.textTitle.visibility = GONE
        } else {
            binding.textTitle.visibility = VISIBLE
        }

        binding.textTitle.text = textTitle
    }


    /**
     * Handles each data type separately; types not listed are ignored, and every branch but
     * CampaignBannerInfo makes this view visible (GuidanceInfo only when it has a book).
     */
    override fun addData(data: DradeDexComponentData) {
        when (data) {
            is CommentInfo -> {
                with(data) {
                    // The commented flag picks both the icon drawable and the count color, so the
                    // two stay in step.
                    val isCommented: Boolean = isCommented
                    binding.commentImage.setBackgroundResource(
                        if (isCommented) R.drawable.viewer_dradedex_comment_on
                        else R.drawable.viewer_dradedex_comment_off
                    )

                    val text = Utils.formatCount(commentCount)
                    binding.commentNum.text = text
                    binding.commentNum.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (isCommented) R.color.end_guide_text_on
                            else R.color.end_guide_text_off
                        )
                    )
                    visibility = VISIBLE
                }
            }

            is LikeInfo -> {
                with(data) {
                    // The like button and count are enabled first; the liked flag then picks
                    // drawable and color like the comment case.
                    setLikeBtnEnable(isLikeEnabled)
                    val isLiked: Boolean = isLiked
                    binding.likeImg.setBackgroundResource(
                        if (isLiked) R.drawable.viewer_dradedex_heart_on
                        else R.drawable.viewer_dradedex_heart_off
                    )

                    val text = Utils.formatCount(likeCount)
                    binding.likeNum.text = text
                    binding.likeNum.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (isLiked) R.color.end_guide_text_on
                            else R.color.end_guide_text_off
                        )
                    )
                    visibility = VISIBLE
                }
            }

            is SubscribeInfo -> {
                val isSubScribed = data.isSubscribed
                binding.favoriteImg.setBackgroundResource(
                    if (isSubScribed) R.drawable.viewer_dradedex_bookmark_on
                    else R.drawable.viewer_dradedex_bookmark_off
                )

                val color = ContextCompat.getColor(
                    context,
                    if (isSubScribed) R.color.end_guide_text_on
                    else R.color.end_guide_text_off
                )
                binding.favoriteText.setTextColor(
                    color
                )

                // Once subscribed, any pending popup fade is cancelled and the popup hidden right
                // away.
                if (isSubScribed) {
                    favoritePopupAnimation?.let {
                        it.cancel()
                        favoritePopupAnimation = null
                    }
                    binding.dradeDexPopup.run {
                        clearAnimation()
                        visibility = INVISIBLE
                    }
                }
                visibility = VISIBLE
            }

            is FavoritePopupRequest -> {
                val book = data.book
                val product = data.product
                val volume =
                    book.episodeVolume ?: (book.volume + 1)
                // && binds tighter than ||, so this is (not completed && no next book && volume <=
                // 3) || (volume 4 && (next book || not completed)) || (volume 1 && (next book ||
                // not completed)); volume 1 with a next book is true even for a completed product.
                val isFavoriteLastEpisode = !product.isCompleted &&
                        book.nextBook == null &&
                        volume <= 3 ||
                        (volume == 4 && (book.nextBook != null || !product.isCompleted)) ||
                        (volume == 1 && (book.nextBook != null || !product.isCompleted))
                val isFavorited = product.isSubScribed
                // Shown only when the rule holds, the product is not subscribed, and the popup has
                // not yet been shown by this view.
                if (isFavoriteLastEpisode && !isFavorited && !favoritePopupShown) {
                    favoritePopupAnimation?.let {
                        it.cancel()
                        favoritePopupAnimation = null
                    }
                    binding.dradeDexPopup.visibility = VISIBLE
                    // Hides the popup after 2200 ms, which falls after the fade that starts at
                    // 2000 ms.
                    binding.dradeDexPopup.postDelayed({
                        binding.dradeDexPopup.visibility = INVISIBLE
                    }, 2200L)
                    favoritePopupAnimation =
                        AnimationUtils.loadAnimation(context, R.anim.alpha_exit)
                    // The fade begins 2000 ms after start, and with fillAfter false the view does
                    // not keep the faded state; the end callback hides it and clears the
                    // reference.
                    favoritePopupAnimation?.startOffset = 2000L
                    favoritePopupAnimation?.fillAfter = false
                    favoritePopupAnimation?.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            binding.dradeDexPopup.visibility = INVISIBLE
                            favoritePopupAnimation = null
                        }
                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    binding.dradeDexPopup.startAnimation(favoritePopupAnimation)

                    favoritePopupShown = true
                }
                visibility = VISIBLE
            }

            is AuthorsComment -> {
                val authorsComment = data
                // With a following book the bottom padding of the comment bar is removed.
                if (authorsComment.hasNextBook) {
                    clearCommentPadding()
                }

                binding.setType(Type.AUTHOR_INFO)

                val authorComment: String = authorsComment.authorComment
                binding.authorComment.setText(authorComment)

                val authorsList: List<Author> = authorsComment.authors
                setAuthors(authorsList)

                visibility = VISIBLE
                // Applies the type and other binding changes now, before setAuthors' layout
                // listener runs.
                binding.executePendingBindings()
            }

            is GuidanceInfo -> {
                val guidanceInfo = data

                // Disabled guidance switches to None and replaces the container's top padding.
                if (guidanceInfo.enabled) {
                    binding.setType(Type.GUIDANCE)
                } else {
                    binding.setType(Type.None)

                    // set top padding
                    val density = resources.displayMetrics.density
                    // Top padding in dp converted to pixels: 48 dp at density 2.0 gives 96 px;
                    // left, right and bottom come from this view's own padding.
                    val top = if (guidanceInfo.viewerType == ViewerType.VERTICAL_FREE) {
                        48
                    } else {
                        38
                    }
                    binding.authorCommentContainer.setPadding(
                        paddingLeft,
                        (density * top).toInt(),
                        paddingRight,
                        paddingBottom
                    )
                }

                if (guidanceInfo.hasNextBook) {
                    clearCommentPadding()
                }

                guidanceInfo.book?.let { book ->
                    val builder = CustomSpannableManager()
                    val isNextEp = book.nextBook != null
                    // A registered episode means a non-zero volume; a null includeBook or volume
                    // counts as 0, so not registered.
                    val isNextEpAlreadyRegistered = (book.includeBook?.nextEpisodeVolume ?: 0) != 0
                    val isCurrentEpAlreadyRegistered = (book.includeBook?.episodeVolume ?: 0) != 0

                    val containedEpisodeBookVolume = getTenRuleContainedEpisodeBookVolume(
                        isCurrentEpAlreadyRegistered, isNextEpAlreadyRegistered, book
                    )
                    val containingEpisodeBookId = getTenRuleContainingEpisodeBookId(
                        isCurrentEpAlreadyRegistered, isNextEpAlreadyRegistered, book
                    )

                    // A jump is offered only with a containing book id and when the next episode
                    // is registered or exists, or the book is not concluded.
                    val jumpPageListener = if (containingEpisodeBookId != null
                        && (isNextEpAlreadyRegistered || isNextEp || !book.conclusion)) {
                        View.OnClickListener {
                            listener?.onJumpPage(containingEpisodeBookId, containedEpisodeBookVolume)
                        }
                    } else {
                        null
                    }

                    val titleText: String
                    // Three title cases: a next episode exists; no next episode but not concluded
                    // and distributed; otherwise. In each, next-episode info wins over
                    // current-episode info.
                    if (isNextEp) {
                        titleText = context.getString(R.string.please_like_me)
                        if (isNextEpAlreadyRegistered) {
                            appendNextEpisodeInfo(builder, book, jumpPageListener != null)
                        } else if (isCurrentEpAlreadyRegistered) {
                            appendEpisodeInfo(builder, book, jumpPageListener != null)
                        }
                    } else if (!book.conclusion && book.hasDistributed()) {
                        titleText = context.getString(R.string.wait_latest_episode) + "\n" +
                                context.getString(R.string.please_like_me)
                        if (isNextEpAlreadyRegistered) {
                            appendNextEpisodeInfo(builder, book, jumpPageListener != null)
                            builder.append("\n")
                            builder.append(
                                context.getString(R.string.add_favorite_can_get_alert)
                            )
                        } else if (isCurrentEpAlreadyRegistered) {
                            appendEpisodeInfo(builder, book, jumpPageListener != null)
                        }
                    } else {
                        val collectingBook = book.collectingBook
                        // The related-book title is used when there is a collecting book whose
                        // episodeVolume is null or non-zero.
                        titleText = if (collectingBook != null &&
                            (collectingBook.episodeVolume == null || collectingBook.episodeVolume != 0)
                        ) {
                            context.getString(R.string.thank_you_for_subscription) + "\n" +
                                    context.getString(R.string.read_related_book_please)
                        } else {
                            context.getString(R.string.thank_you_for_subscription) + "\n" +
                                    context.getString(R.string.please_like_me)
                        }
                        if (isNextEpAlreadyRegistered) {
                            appendNextEpisodeInfo(builder, book, jumpPageListener != null)
                        } else if (isCurrentEpAlreadyRegistered) {
                            appendEpisodeInfo(builder, book, jumpPageListener != null)
                        }
                    }


                    val text = builder.builder

                    binding.textBody.movementMethod = LinkMovementMethod.getInstance()
                    binding.textBody.text = text
                    // The body is hidden when neither append helper added text.
                    binding.textBody.visibility = if (text.toString().isNotEmpty()) {
                        VISIBLE
                    } else {
                        GONE
                    }

                    // The whole body opens the jump when a listener exists; otherwise any earlier
                    // click handler is cleared, since the view is reused across calls.
                    if (jumpPageListener == null) {
                        binding.textBody.clearOnClickListener()
                    } else {
                        binding.textBody.setOnClickAction(jumpPageListener::onClick)
                    }
                    setTextTitle(titleText)

                    visibility = VISIBLE
                }
                // Executes pending bindings even when the book is null, so the type change above
                // still applies.
                binding.executePendingBindings()
            }

            is CampaignBannerInfo -> {
                // A visible banner also removes the comment bar's bottom padding.
                if (data.isVisible) {
                    clearCommentPadding()
                }
            }
        }
    }


    /**
     * Appends prefix, formatted episode name and suffix only when the included book has a next
     * episode name; the name is a clickable span when a jump exists, plain text otherwise.
     */
    private fun appendNextEpisodeInfo(
        builder: CustomSpannableManager,
        book: Book,
        allowClickableSpan: Boolean
    ) {
        val episodeName = if (book.includeBook?.nextEpisodeVolumeName != null) {
            context.getString(
                R.string.contained_in_book_episode,
                book.includeBook?.nextEpisodeVolumeName!!
            )
        } else {
            ""
        }
        // With a null name the formatted string is "", so nothing, including the prefix and
        // suffix, is appended.
        if (episodeName.isNotBlank()) {
            builder.append(
                context.getString(R.string.next_episode_is_contained_in_book_1)
            )
            if (!allowClickableSpan) {
                builder.append(episodeName)
            } else {
                builder.appendClickable(
                    episodeName,
                    ContextCompat.getColor(context, R.color.real_black),
                    true,
                    null
                )
            }
            builder.append(
                context.getString(R.string.next_episode_is_contained_in_book_2)
            )
        }
    }

    /**
     * Same as appendNextEpisodeInfo but uses the current episode name and its own prefix and
     * suffix strings.
     */
    private fun appendEpisodeInfo(
        builder: CustomSpannableManager,
        book: Book,
        allowClickableSpan: Boolean
    ) {
        val episodeName = if (book.includeBook?.episodeVolumeName != null) {
            context.getString(
                R.string.contained_in_book_episode,
                book.includeBook?.episodeVolumeName!!
            )
        } else {
            ""
        }
        if (episodeName.isNotBlank()) {
            builder.append(
                context.getString(R.string.episode_is_contained_in_book_1)
            )
            if (!allowClickableSpan) {
                builder.append(episodeName)
            } else {
                builder.appendClickable(
                    episodeName,
                    ContextCompat.getColor(context, R.color.real_black),
                    true,
                    null
                )
            }
            builder.append(
                context.getString(R.string.episode_is_contained_in_book_2)
            )
        }
    }

    /**
     * Keeps left, top and right padding and sets only the bottom to 0; it is never restored here.
     */
    private fun clearCommentPadding() {
        binding.commentLikeBarContainer.setPadding(
            binding.commentLikeBarContainer.paddingLeft,
            binding.commentLikeBarContainer.paddingTop,
            binding.commentLikeBarContainer.paddingRight,
            0
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering again on each attach means the shown authors are reported again after
        // reattaching.
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(drawListener)
    }

    override fun setListener(listener: DradeDexPageComponentListener) {
        // Listeners of other types are ignored, and the previous listener, if any, is kept.
        if (listener is AuthorCommentComponentListener) {
            this.listener = listener
        }
    }

    /**
     * Volume of the including book's episode: the next episode's if registered,
     * else the current episode's, else 0.
     */
    private fun getTenRuleContainedEpisodeBookVolume(
        isCurrentEpAlreadyRegistered: Boolean,
        isNextEpAlreadyRegistered: Boolean,
        book: Book
    ): Int? {
        // Because the flags come from non-zero values of the same includeBook fields, a true flag
        // selects a branch that reads a value already checked to be non-zero.
        return if (isNextEpAlreadyRegistered) {
            book.includeBook?.nextEpisodeVolume
        } else if (isCurrentEpAlreadyRegistered) {
            book.includeBook?.episodeVolume
        } else {
            return 0
        }
    }

    /**
     * Id of the book including the next episode if registered,
     * else the one including the current episode.
     */
    private fun getTenRuleContainingEpisodeBookId(
        isCurrentEpAlreadyRegistered: Boolean,
        isNextEpAlreadyRegistered: Boolean,
        book: Book
    ): String? {
        // Returns null when neither episode is registered, which leaves jumpPageListener null in
        // the GuidanceInfo branch.
        return if (isNextEpAlreadyRegistered) {
            book.includeBook?.includingNextEpisodeBookId
        } else if (isCurrentEpAlreadyRegistered) {
            book.includeBook?.includingEpisodeBookId
        } else {
            null
        }
    }

    companion object {
        /** Called by the author link spans of [setAuthors]. */
        @JvmStatic
        fun onAuthorClicked(view: AuthorCommentComponentView, author: Author) {
            // Goes through handleAuthorClick so the ellipsis rule applies to every link tap.
            view.handleAuthorClick(author)
        }
    }
}
