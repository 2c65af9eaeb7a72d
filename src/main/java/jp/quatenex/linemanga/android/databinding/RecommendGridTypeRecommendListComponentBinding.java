package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendSectionLabelTextView;

public abstract class RecommendGridTypeRecommendListComponentBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View moreButton;

  @NonNull
  public final ItemRecommendSectionLabelTextView sectionLabel;

  @Bindable
  public String mTitle;

  public RecommendGridTypeRecommendListComponentBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView list, View moreButton, ItemRecommendSectionLabelTextView sectionLabel) {
    super((Object) _bindingComponent, _root, 0);
    this.list = list;
    this.moreButton = moreButton;
    this.sectionLabel = sectionLabel;
  }
  public abstract void setTitle(@Nullable String title);
}
