/*
 * Binds the header_layout_line_notice views: four passed in by the caller, plus a left image and a
 * centre title found by id on the root. Its single inflate overload always attaches the inflated
 * view to the given LinearLayout. bind instead attaches a binding to a view that is already
 * inflated.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.R;

public abstract class HeaderLayoutLineNoticeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View childView;
    @androidx.annotation.NonNull
    public final android.widget.TextView headerCenterTextTitle;
    @androidx.annotation.NonNull
    public final android.widget.ImageView headerLeftImage;

    /**
     * The two id lookups run on the root after the parent constructor has finished. findViewById
     * returns null when no descendant carries the id, so either field holds null if the layout
     * lacks that id.
     */
    public HeaderLayoutLineNoticeBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, TextView textView, ImageView imageView, View view2) {
        super((Object) dataBindingComponent, view, 0);
        this.headerLeftImage = view.findViewById(R.id.header_left_image);
        this.headerCenterTextTitle = view.findViewById(R.id.header_center_text_title);
        this.constraintLayout = constraintLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.childView = view2;
    }

    @NonNull
    public static HeaderLayoutLineNoticeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable LinearLayout linearLayout) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // attachToRoot is fixed to true. When linearLayout is null, LayoutInflater ignores the
        // flag and the view is returned without a parent.
        return (HeaderLayoutLineNoticeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.header_layout_line_notice, linearLayout, true, defaultComponent);
    }

  public static HeaderLayoutLineNoticeBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HeaderLayoutLineNoticeBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderLayoutLineNoticeBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_layout_line_notice);
  }
}
