/*
 * Callback contract through which item views report taps on banners, books and other items; in the
 * genre pager, a cell tap reaches onItemClick with a null gaParam.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;

public interface CustomItemViewClickListener {
    void onBannerClick(int position, CommonBannerPager.BannerItemType itemType, BannerData bannerData);

    void onBookClick(BookDTO bookDTO, View view, CustomItemContentsType contentsType);

    void onItemClick(int position, CustomItemContentsType contentsType, Object tag, @Nullable String gaParam);
}
