/*
 * Builds the comment list view model factory from the activity's viewModelFactory, three intent
 * extras and the comment_length_min resource, as a no-argument function returning
 * ViewModelProvider.Factory.
 */
package jp.quatenex.linemanga.android.ui.comment

import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType

internal class CommentListFactoryProvider(
    private val activity: CommentListActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val factory = activity.viewModelFactory
        // A missing extra, or one that is not an ItemType, gives null; missing itemId or
        // itemVolume strings default to empty strings.
        val itemType = activity.intent.getSerializableExtra("itemType") as? ItemType
        val itemId = activity.intent.getStringExtra("itemId") ?: ""
        val volumeTitle = activity.intent.getStringExtra("itemVolume") ?: ""
        val commentLengthMin = activity.resources.getInteger(R.integer.comment_length_min)
        return CommentListViewModel.provideFactory(factory, itemType, itemId, volumeTitle, commentLengthMin)
    }
}
