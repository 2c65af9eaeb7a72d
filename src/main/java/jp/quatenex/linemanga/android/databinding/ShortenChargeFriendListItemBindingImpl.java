/*
 * Fills the friend row from a FriendDataUIModel and an HTML string. The setters store a value, set
 * its dirty bit and schedule a rebind, and executeBindings later reads both values and writes the
 * title, the send button and the name. Bits 0x1, 0x2 and 0x4 mark friend data, HTML text and full
 * invalidation; higher bits are set inside executeBindings to record which side of the isShared
 * check each view takes. isShared drives the send button's text, color and background, and it
 * decides whether the title shows a fixed string or the parsed HTML.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import jp.quatenex.linemanga.android.R;

public class ShortenChargeFriendListItemBindingImpl extends ShortenChargeFriendListItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 7 hold views found by id; slots 1 to 4 are views the layout binds by
        // expression, and the constructor reads them back by position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.thumbnail, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    public ShortenChargeFriendListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, four bound views and the three id views, with no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ShortenChargeFriendListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the bound views; the root's tag is then
        // replaced by setRootTag.
        this.titleView.setTag(null);
        this.itemLayout.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.sendButton.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass recomputes every view, even while both variables are still
        // null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setFriendData((jp.quatenex.linemanga.android.ui.data.FriendDataUIModel) variable);
        }
        else if (77 == variableId) {
            setHtmlText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFriendData(@Nullable jp.quatenex.linemanga.android.ui.data.FriendDataUIModel FriendData) {
        this.mFriendData = FriendData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public final void setHtmlText(@Nullable java.lang.String HtmlText) {
        this.mHtmlText = HtmlText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.quatenex.linemanga.android.ui.data.FriendDataUIModel friendData = mFriendData;
        java.lang.String htmlText = mHtmlText;
        java.lang.String friendDataNameNew = null;
        android.graphics.drawable.Drawable sendButtonBackground = null;
        boolean friendDataIsShared = false;
        java.lang.String sendButtonPlaceholderText = null;
        int sendButtonTextColor = 0;
        java.lang.CharSequence titleViewText = null;
        android.text.Spanned htmlTextFromHtml = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // A null model counts as not shared, so the row then shows the send text,
                // item_border, black_pure and a null name.
                if (friendData != null) {
                    // read friendData.isShared
                    friendDataIsShared = friendData.isShared();
                }
            // These bits record the chosen branch for the button's background, text and color;
            // only friend data or full invalidation (0x5) can affect them.
            if ((dirtyFlags & 0x5L) != 0) {
                if(friendDataIsShared) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // 0x20 when not shared or 0x40 when shared selects the title source; it is set
            // whenever any input changed because the title depends on both variables.
            if ((dirtyFlags & 0x7L) != 0) {
                if(friendDataIsShared) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Button resources are resolved through the send button's own context and resources.
            if ((dirtyFlags & 0x5L) != 0) {
                // read friendData.isShared ? @drawable/item_border_disable : @drawable/item_border
                sendButtonBackground = AppCompatResources.getDrawable(sendButton.getContext(), friendDataIsShared ? R.drawable.item_border_disable : R.drawable.item_border);
                // read friendData.isShared ? @string/shorten_charge_friend_already_send : @string/shorten_charge_friend_send
                sendButtonPlaceholderText = (friendDataIsShared) ? (sendButton.getResources().getString(R.string.shorten_charge_friend_already_send)) : (sendButton.getResources().getString(R.string.shorten_charge_friend_send));
                // read friendData.isShared ? @color/pinkish_grey_seven : @color/black_pure
                sendButtonTextColor = getColorFromResource(sendButton, friendDataIsShared ? R.color.pinkish_grey_seven : R.color.black_pure);
                // The name is read inside the 0x5 block, so a change to htmlText alone does not
                // refresh nameView.
                if (friendData != null) {
                    // read friendData.name
                    friendDataNameNew = friendData.getName();
                }
            }
        }
        // the HTML text is only needed while the friend has not been shared yet
        if ((dirtyFlags & 0x20L) != 0) {
            // read Html.fromHtml(htmlText)
            htmlTextFromHtml = android.text.Html.fromHtml(htmlText);
        }

        // A shared row ignores htmlText entirely, and htmlTextFromHtml stays null unless bit 0x20
        // was set above.
        if ((dirtyFlags & 0x7L) != 0) {

                // read friendData.isShared ? @string/shorten_charge_friend_already_send_list : Html.fromHtml(htmlText)
                titleViewText = ((friendDataIsShared) ? (titleView.getResources().getString(R.string.shorten_charge_friend_already_send_list)) : (htmlTextFromHtml));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
        // The button and the name are written together, only when friend data changed or
        // everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendButton, sendButtonPlaceholderText);
            this.sendButton.setTextColor(sendButtonTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sendButton, sendButtonBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, friendDataNameNew);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friendData
        flag 1 (0x2L): htmlText
        flag 2 (0x4L): null
    flag mapping end*/
}
