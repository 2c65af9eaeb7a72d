/*
 * Binds three inputs onto a list row: an enabled flag, a highlighted flag and a label string,
 * shown through the title text, the action button and the info layout. Each setter stores its
 * value, ORs its own bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits, then rewrites only the views whose inputs
 * changed. Bit 1 is enabled, 2 is highlighted, 4 is label and 8 is the full refresh set by
 * invalidateAll, which the constructor calls so the first pass writes every view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class ShortenChargeVideoListItemBindingImpl extends ShortenChargeVideoListItemBinding {

    /**
     * Gives the views found by id their slots, 5 to 9, in the ten-entry array that mapBindings
     * returns. The constructor reads the tagged views from slots 0 to 4 and the id views from
     * slots 5 and 8.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.header_text, 7);
        sViewsWithIds.put(R.id.thumbnail, 8);
        sViewsWithIds.put(R.id.user_name, 9);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 8 before
     * any binding pass can run.
     */
    public long mDirtyFlags = -1L;

    public ShortenChargeVideoListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
    }

    private ShortenChargeVideoListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (RelativeLayout) bindings[1], (View) bindings[5], (TextView) bindings[3], (ImageMaskedImageView) bindings[8], (LinearLayout) bindings[4]);
        // These views were found through the binding tags, so the tags are cleared once mapping
        // has used them.
        this.titleText.setTag(null);
        this.itemLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        this.infoLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the title, button and info
        // layout.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override
    public final void setHighlighted(boolean highlighted) {
        this.mHighlighted = highlighted;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public final void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        int colorFromResource  = 0;
        int subtitleColor  = 0;
        String actionText = null;
        long dirtyFlags;
        boolean enabled;
        boolean highlight;
        String label;
        Drawable actionBg = null;
        // The flags are copied and zeroed under the same lock the setters use, so a setter that
        // runs after this block leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        enabled = this.mEnabled;
        highlight = this.mHighlighted;
        label = this.mLabel;
        // 13 is enabled, label and full refresh (1|4|8), which are the inputs to the title. The
        // inner mask 9 (1|8) covers the button inputs.
        if ((dirtyFlags & 13) != 0) {
            if ((dirtyFlags & 9) != 0) {
                if (enabled) {
                    // Bits 16 and above record which branch was taken. Of these, only 1024, the
                    // disabled branch, is read again below, where it picks the HTML label as the
                    // title.
                    dirtyFlags |= 32 | 128;
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 16 | 64;
                    dirtyFlags |= 256;
                }
            }
            // When this block runs, bit 1024 is set if the row is disabled and bit 2048 if it is
            // enabled, so exactly one title source is chosen.
            if ((dirtyFlags & 13) != 0) {
                if (enabled) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            // Enabled selects the shorten_charge_cm_btn_watched text, the pinkish_grey_seven color
            // and the item_border_disable drawable. Disabled selects btn_watch, black_pure and
            // item_border.
            if ((dirtyFlags & 9) != 0) {
                if (enabled) {
                    actionText = this.actionButton.getResources().getString(R.string.shorten_charge_cm_btn_watched);
                } else {
                    actionText = this.actionButton.getResources().getString(R.string.shorten_charge_cm_btn_watch);
                }
            }
            if ((dirtyFlags & 9) != 0) {
                if (enabled) {
                    actionBg = AppCompatResources.getDrawable(this.actionButton.getContext(), R.drawable.item_border_disable);
                } else {
                    actionBg = AppCompatResources.getDrawable(this.actionButton.getContext(), R.drawable.item_border);
                }
            }
            if ((dirtyFlags & 9) != 0) {
                if (enabled) {
                    colorFromResource = ViewDataBinding.getColorFromResource(this.actionButton, R.color.pinkish_grey_seven);
                } else {
                    colorFromResource = ViewDataBinding.getColorFromResource(this.actionButton, R.color.black_pure);
                }
            }
            if ((dirtyFlags & 9) != 0) {
                // The chosen color is used as the button's text color.
                subtitleColor = colorFromResource;
            }
        }
        boolean expanded = false;
        // 10 is highlighted plus full refresh (2|8). When neither bit is set, expanded stays
        // false, but it is then never applied.
        if ((dirtyFlags & 10) != 0) {
            expanded = !highlight;
        }
        CharSequence title = null;
        // Example: the row is disabled and setLabel alone gives flags 4. Mask 13 matches, the
        // disabled branch sets 1024, and the title becomes Html.fromHtml(label). If the row were
        // enabled, 2048 would be set instead and the title would come from the watched string
        // below.
        if ((dirtyFlags & 1024) != 0) {
            title = Html.fromHtml(label);
        }
        if ((dirtyFlags & 13) != 0) {
            if (enabled) {
                title = this.titleText.getResources().getString(R.string.shorten_charge_cm_title_watched);
            }
            // The title is written whenever bit 1, 4 or 8 is dirty, so it always reflects both the
            // enabled state and the label.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.actionButton.setTextColor(subtitleColor);
            ViewBindingAdapter.setBackground(this.actionButton, actionBg);
        }
        if ((dirtyFlags & 10) != 0) {
            // The info layout receives the negation of highlighted, so a highlighted row passes
            // false.
            CommonBindingAdapterKt.setVisible(this.infoLayout, expanded);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        if (60 == variableId) {
            setEnabled((Boolean) value);
        } else if (46 == variableId) {
            setHighlighted((Boolean) value);
        } else if (66 == variableId) {
            setLabel((String) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }
}
