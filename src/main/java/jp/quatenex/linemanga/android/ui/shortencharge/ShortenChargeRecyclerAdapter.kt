/*
 * Backs the list on the screen for shortening a charge wait: a header row, an optional
 * video-reward row and a search row, followed by one row per friend. While the view model reports
 * searching, the fixed rows are dropped and every row is a friend. Row layout comes from
 * viewModel.searching and product.enableMovieReward, and headerCount, getItemViewType and the
 * friend index in onBindViewHolder all depend on it, so they must change together. Clicks go to
 * FriendListListener, and assigning friends or the time strings does not refresh the list by
 * itself.
 */
package jp.quatenex.linemanga.android.ui.shortencharge

import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.ShortenChargeFriendListItemBinding
import jp.quatenex.linemanga.android.databinding.ShortenChargeHeaderBinding
import jp.quatenex.linemanga.android.databinding.ShortenChargeSearchListItemBinding
import jp.quatenex.linemanga.android.databinding.ShortenChargeVideoListItemBinding
import jp.quatenex.linemanga.android.ui.data.FriendDataUIModel
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.glide.GlideRequests
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

class ShortenChargeRecyclerAdapter(val viewModel: ShortenChargeViewModel, private val lifecycleOwner: LifecycleOwner, private val listener: FriendListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each ordinal is used as the RecyclerView view type, and onCreateViewHolder maps the int back
     * by ordinal.
     */
    enum class ListItemType {
        HEADER_ITEM,
        VIDEO_ITEM,
        FRIEND_ITEM,
        SEARCH_ITEM;

        companion object
    }

    /**
     * Friend rows come from this list in order, placed after the header rows.
     */
    var friends: List<FriendDataUIModel> = listOf()
    var shareTimeString: String = ""
    var movieTimeString: String = ""

    // Rows shown before the friends (header, optional video, search); none while searching
    private val headerCount
        get() = if (viewModel.searching) 0
        else {
            // Header and search rows always count, and the video row adds one: with movie reward
            // and 5 friends, getItemCount is 3 + 5 = 8.
            2 + (if (product?.enableMovieReward == true) 1 else 0)
        }

    /**
     * May be null, and then enableMovieReward is treated as false and the header binds nothing.
     */
    private val product
        get() = viewModel.product.value

    /**
     * Positions must match headerCount, or friend rows would read the wrong index.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewModel.searching) {
            ListItemType.FRIEND_ITEM
        }
        else {
            // Position 2 is the search row when the video row exists, and the first friend row
            // when it does not.
            if (product?.enableMovieReward == true) {
                when (position) {
                    0 -> ListItemType.HEADER_ITEM
                    1 -> ListItemType.VIDEO_ITEM
                    2 -> ListItemType.SEARCH_ITEM
                    else -> ListItemType.FRIEND_ITEM
                }
            }
            else {
                when (position) {
                    0 -> ListItemType.HEADER_ITEM
                    1 -> ListItemType.SEARCH_ITEM
                    else -> ListItemType.FRIEND_ITEM
                }
            }
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).let {
            when (it) {
                is ListHeaderViewHolder -> {
                    product?.let { product ->
                        val intro1View = it.binding.intro1View
                        val intro2View = it.binding.intro2View
                        // A null or true emptyFriendsVisible counts as no friends, and with friend
                        // sharing on, this case wins over the movie-reward texts.
                        if ((viewModel.emptyFriendsVisible.value != false) and product.enableFriendShare) {
                            intro1View.setText(R.string.shorten_charge_no_friend)
                            intro2View.visibility = View.GONE
                        }
                        else if (product.enableMovieReward)
                        {
                            if (!product.enableFriendShare) {
                                intro1View.setText(R.string.shorten_charge_intro_3)
                                intro2View.text = it.binding.root.context.getString(R.string.shorten_charge_intro_4, product.maxEnableMovieReward)
                            }
                            else {
                                intro1View.setText(R.string.shorten_charge_intro_5)
                                intro2View.text = it.binding.root.context.getString(R.string.shorten_charge_intro_6, product.friendShareMax, product.maxEnableMovieReward)
                            }
                            intro2View.visibility = View.VISIBLE
                        }
                        else
                        {
                            intro1View.setText(R.string.shorten_charge_intro_1)
                            intro2View.text = it.binding.root.context.getString(R.string.shorten_charge_intro_2, product.friendShareMax)
                            intro2View.visibility = View.VISIBLE
                        }
                    }
                }
                is VideoItemViewHolder -> {
                    // A null value also highlights the row, the same rule the header uses.
                    val highlighted = viewModel.emptyFriendsVisible.value != false
                    // Only a loaded product with canVideoReward false disables the row, and a null
                    // product leaves it usable.
                    val disabled = product?.canVideoReward == false

                    // Local copies let the click lambda use the values read at bind time.
                    val movieTimeString = movieTimeString
                    val listener = listener
                    with(it.binding) {
                        this.setHighlighted(highlighted)
                        this.setEnabled(disabled)
                        setLabel(movieTimeString)
                        divider.visibility = View.GONE
                        thumbnail.setImageResource(R.drawable.cm_icon)
                        actionButton.setOnClickAction {
                            // Taps on a disabled row are ignored rather than forwarded.
                            if (!disabled) {
                                listener.onVideoSendClicked()
                            }
                        }
                    }
                }
                is FriendItemViewHolder -> {
                    // Subtracts the header rows: with 3 of them, position 3 binds friends[0], and
                    // an out-of-range index leaves the row as it was.
                    friends.getOrNull(position - headerCount)?.let { friend ->
                        val listener = listener
                        val shareTimeString = shareTimeString
                        with(it.binding) {
                            this.setFriendData(friend)
                            this.setHtmlText(shareTimeString)
                            // isEmpty is true for both null and empty URLs, which get the
                            // placeholder image.
                            if (TextUtils.isEmpty(friend.imageUrl)) {
                                progress.visibility = View.GONE
                                thumbnail.setImageResource(R.drawable.share_profile_one)
                            }
                            else {
                                val url = friend.imageUrl + "/large"
                                progress.visibility = View.VISIBLE
                                // The progress indicator stays visible until the load callback
                                // hides it.
                                ImageLoader.load(thumbnail, url) {
                                    progress.visibility = View.GONE
                                }
                            }
                            sendButton.setOnClickAction {
                                // Friends already shared with do not trigger another share.
                                if (!friend.isShared) {
                                    listener.onFriendShareClicked(friend)
                                }
                            }
                        }
                    }
                }
                is SearchItemViewHolder -> {
                    // Passes the observable itself, and setting lifecycleOwner lets the binding
                    // follow later changes.
                    val searchEnabled = viewModel.emptyFriendsVisible
                    val lifecycleOwner = lifecycleOwner
                    val listener = listener
                    with(it.binding) {
                        this.setSearchEnabled(searchEnabled)
                        this.lifecycleOwner = lifecycleOwner
                        searchBox.onClick { listener.onSearchClicked() }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type ordinal makes first() throw NoSuchElementException.
        return ListItemType.values().first { it.ordinal == viewType }.let { type ->
            val inflater = LayoutInflater.from(group.context)

            when (type)
            {
                ListItemType.HEADER_ITEM -> ListHeaderViewHolder(ShortenChargeHeaderBinding.inflate(inflater, group, false))
                ListItemType.VIDEO_ITEM -> VideoItemViewHolder(ShortenChargeVideoListItemBinding.inflate(inflater, group, false))
                ListItemType.FRIEND_ITEM -> FriendItemViewHolder(ShortenChargeFriendListItemBinding.inflate(inflater, group, false))
                ListItemType.SEARCH_ITEM -> SearchItemViewHolder(ShortenChargeSearchListItemBinding.inflate(inflater, group, false))
            }
        }
    }

    /**
     * Clears the thumbnail's Glide request so a recycled friend row does not show a late-arriving
     * image from its old friend.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder).let {
            when (it) {
                is FriendItemViewHolder -> {
                    val context = it.binding.thumbnail.context
                    if (context != null) {
                        (Glide.with(context) as GlideRequests).clear(it.binding.thumbnail)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return headerCount + friends.size
    }

    class ListHeaderViewHolder(val binding: ShortenChargeHeaderBinding) : BindingViewHolder(binding)
    class VideoItemViewHolder(val binding: ShortenChargeVideoListItemBinding) : BindingViewHolder(binding)
    class FriendItemViewHolder(val binding: ShortenChargeFriendListItemBinding) : BindingViewHolder(binding)
    class SearchItemViewHolder(val binding: ShortenChargeSearchListItemBinding) : BindingViewHolder(binding)

    /**
     * Each callback is invoked only from the click handlers set in onBindViewHolder.
     */
    interface FriendListListener {
        fun onVideoSendClicked()

        fun onFriendShareClicked(friend: FriendDataUIModel)

        fun onSearchClicked()
    }
}
