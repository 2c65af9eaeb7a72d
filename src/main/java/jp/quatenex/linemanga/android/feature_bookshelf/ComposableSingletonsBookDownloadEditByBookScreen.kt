package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBookItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.download.DownloadStatus

// Leaves room for the footer tab bar below the last list item.
internal val footerSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
}

// Preview with two sample volumes of one title.
internal val `bookDownloadEditByBookPreview`: @Composable () -> Unit = {
    Surface {
        // The two entries share name, item_category and default_volume_id but differ in
        // content_id, item_id, cat_num and cache_key, so they show as separate volumes of one
        // title. Both use DownloadStatus.NOT_FOUND.
        val bookDownloadEditByBookItemArrayList = arrayListOf(
            BookDownloadEditByBookItem(
                bookShelfItem=BookShelfItem(content_id="B00060027254", series_id = 0, badge_limited = false, name = "のだめカンタービレ", item_category = "E111756", relative_order = 550, image_url = "https://cdn.example/B00060027254/middle", cached = "/data/user/0/jp.quatenex.linemanga.android.debug/files/Images/B00060027254.jpg", cat_num = 4, cache_key = "のだめカンタービレ　（5）", item_id = "E11175614", has_more_like_this = null, is_tate_enabled = null, ended = 0, last_update_time = 1650347457, last_read_time = 1650347457, buy_daily = 1650347459, item_name = "ノダメカンタービレ", is_allow_wide = true, title_officialtype_ids = 2, remain_likes = 0, is_new = false, has_latest_volume = false, bookcase_type = -1, cnt = 3, is_after_ended_free_volume = false, default_volume_id = 9346, thumbnail_aspect_ratio = 1.5403225f),
                downloadStatus=DownloadStatus.NOT_FOUND),
            BookDownloadEditByBookItem(
                bookShelfItem=BookShelfItem(content_id="B00060027255", series_id = 0, badge_limited = false, name = "のだめカンタービレ", item_category = "E111756", relative_order = 550, image_url = "https://cdn.example/B00060027255/middle", cached = "/data/user/0/jp.quatenex.linemanga.android.debug/files/Images/B00060027255.jpg", cat_num = 5, cache_key = "のだめカンタービレ　（6）", item_id = "E11175615", ended = 0, last_update_time = 1650347459, last_read_time = 1650347459, buy_daily = 1650347459, item_name = "ノダメカンタービレ", title_officialtype_ids = 0, remain_likes = 0, is_new = false, has_latest_volume = false, bookcase_type = -1, cnt = 3, is_after_ended_free_volume = false, default_volume_id = 9346, thumbnail_aspect_ratio = 1.5403225f),
                downloadStatus=DownloadStatus.NOT_FOUND)
        )
        // book_total is passed on its own rather than taken from the list size, so here it reads 4
        // while only two rows are listed. With isEditMode false and empty callbacks, taps in the
        // preview change nothing.
        BookDownloadEditByBookView(bookDownloadEditByBook=BookDownloadEditByBook(book_list=bookDownloadEditByBookItemArrayList, book_total=4),
            onVolumeDeleteClick={}, onClickCheckList=
            {}, onClickLazyListItem=
            {}, isEditMode=false,
            onAllSelectClicked={})
    }
}
