/*
 * Concrete binding for the viewer menu layout, which holds many views but no variables or
 * expressions. The constructor passes each resolved view straight to ViewerMenuBinding, and
 * viewIdMap records the binding slot of each id in the layout. dirtyFlags carries a single bit,
 * 0x1: invalidateAll sets it and executeBindings clears it. A pass therefore changes no view, and
 * hasPendingBindings only reports whether such a pass is due.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui_core.widget.DirectionChangeableSeekBar;

public class ViewerMenuBindingImpl extends ViewerMenuBinding {

    /**
     * Slots run from 1 to 29 with no gaps, and slot 0 is not in the map. A new id added here takes
     * the next free slot, 30.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Only bit 0x1 is used; zero means no pass is waiting.
     */
    public long dirtyFlags;

    public ViewerMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull CheckableImageView bookmarkBtn,
                                 @NonNull CheckableImageView bookmarkListBtn, @NonNull ImageView closeBtn,
                                 @NonNull TextView commentBtn, @NonNull ImageView contentDimmedCover,
                                 @NonNull TextView episodeTitle, @NonNull ConstraintLayout footer,
                                 @NonNull View footerLeftSpace,
                                 @NonNull CheckableImageView fontSettingBtn, @NonNull ConstraintLayout footerLayout,
                                 @NonNull Space footerLeftSpaceTwo, @NonNull Space footerRightSpace,
                                 @NonNull ConstraintLayout header, @NonNull TextView likeBtn,
                                 @NonNull TextView likeCountLayout, @NonNull TextView nextBook,
                                 @NonNull ConstraintLayout pageNumLayout, @NonNull DirectionChangeableSeekBar pageSeekbar,
                                 @NonNull TextView pageTextDivider, @NonNull TextView prevBook,
                                 @NonNull TextView readDirectionChangePop, @NonNull DirectionChangeableSeekBar scrollSeekbar,
                                 @NonNull ImageView shareBtn, @NonNull TextView tAndC,
                                 @NonNull TextView titleText, @NonNull ImageView userReportBtn) {
        super(bindingComponent, root, bookmarkBtn, bookmarkListBtn, closeBtn, commentBtn, contentDimmedCover, episodeTitle, footer,
                footerLeftSpace, fontSettingBtn, footerLayout, footerLeftSpaceTwo,
                footerRightSpace, header, likeBtn, likeCountLayout, nextBook, pageNumLayout,
                pageSeekbar, pageTextDivider, prevBook,
                readDirectionChangePop, scrollSeekbar, shareBtn,
                tAndC, titleText, userReportBtn);
    }

    static {
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.content_dimmed_cover, 1);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.header, 2);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.close_btn, 3);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.title, 4);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.chapter, 5);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.share_btn, 6);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.page_num_layout, 7);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.page_divider, 8);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.page_num_boundary, 9);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.page_num, 10);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.total_num_boundary, 11);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.total_num, 12);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.scroll_seekbar, 13);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.footer, 14);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.page_seekbar, 15);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.footer_left_space, 16);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.like_btn, 17);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.comment_btn, 18);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.bookmark_btn, 19);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.bookmark_list_btn, 20);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.font_settings_btn, 21);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.read_direction_btn, 22);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.user_report_btn, 23);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.next_book, 24);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.prev_book, 25);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.footer_right_space, 26);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.read_direction_change_pop, 27);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.like_layout, 28);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.bookmark_notify, 29);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed in, because 0x1 is the only bit there is.
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so the id and value are ignored and true comes back
        // for any id.
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to apply. Clearing the bit is the whole pass and makes
            // hasPendingBindings false again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observers are registered, so no field change reaches this binding.
        return false;
    }

}
