/*
 * Re-invokes one of two composables with a Composer: kind 0, set by the first constructor, draws
 * the add-to-bookshelf list view, and kind 1 draws a generic list item. The loosely typed fields
 * are shared by both forms, so in the first form badgeCount, subtitle, thumbnails, count and
 * subtitleStyle hold callbacks and modifier holds the check-interval value. invoke casts each
 * field back to what that form stored. Both branches set bit 0 of the change mask before
 * updateChangedFlags and return Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf;
import jp.quatenex.linemanga.android.data.search.SubtitleTextStyle;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.ListItemKt;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookshelfItemContent implements Function2 {
    public final int kind;
    public final Object data;
    public final Object thumbnails;
    public final Object count;
    public final boolean isVisible;
    public final Object badgeCount;
    public final Object subtitle;
    public final Object subtitleStyle;
    public final Object modifier;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * Form 0: its callbacks go into fields named for the list-item form, and invoke case 0 takes
     * each back out in view argument order.
     */
    public BookshelfItemContent(AddToBookshelf addToBookshelf, Function0 onClick, Function1 onItemAction, Function1 onItemSubAction, Function0 onPrimaryAction, Function0 onSecondaryAction, Function1 onItemChange, boolean enabled, CheckIntervalBoolean checkInterval, int changedFlags) {
        this.kind = 0;
        this.data = addToBookshelf;
        this.onClick = onClick;
        // Example of the reuse: onItemAction is stored here and later cast back to Function1 as
        // the view's third argument.
        this.badgeCount = onItemAction;
        this.subtitle = onItemSubAction;
        this.thumbnails = onPrimaryAction;
        this.count = onSecondaryAction;
        this.subtitleStyle = onItemChange;
        this.isVisible = enabled;
        // The check-interval value shares the modifier field, and case 0 casts it back.
        this.modifier = checkInterval;
        this.changedFlags = changedFlags;
    }

    /**
     * Form 1: each argument lands in its like-named field.
     */
    public BookshelfItemContent(String title, Thumbnails thumbnails, Integer count, boolean isVisible, Integer badgeCount, String subtitle, SubtitleTextStyle subtitleStyle, Modifier modifier, Function0 onClick, int changedFlags) {
        this.kind = 1;
        this.data = title;
        this.thumbnails = thumbnails;
        this.count = count;
        this.isVisible = isVisible;
        this.badgeCount = badgeCount;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.kind;
        switch (i) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CheckIntervalBoolean checkIntervalBoolean = (CheckIntervalBoolean) this.modifier;
                AddToBookshelfListScreenKt.AddToBookshelfListView((AddToBookshelf) this.data, this.onClick, (Function1) this.badgeCount, (Function1) this.subtitle, (Function0) this.thumbnails, (Function0) this.count, (Function1) this.subtitleStyle, this.isVisible, checkIntervalBoolean, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // In this branch modifier really holds a Modifier, since only the second
                // constructor leads here.
                Modifier modifier = (Modifier) this.modifier;
                Function0 onClick = this.onClick;
                ListItemKt.ListItem((String) this.data, (Thumbnails) this.thumbnails, (Integer) this.count, this.isVisible, (Integer) this.badgeCount, (String) this.subtitle, (SubtitleTextStyle) this.subtitleStyle, modifier, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
