/*
 * Data binding mapper for the user-post module: it maps binding variable ids to names and layout
 * names to ids, and leaves other lookups to the base adapters mapper and the ui_core mapper that
 * collectDependencies returns. The layout tables are built empty here, so the getDataBinder
 * overloads return null after their tag check.
 */
package jp.quatenex.linemanga.android.feature_user_post;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredViewTypes = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.ui_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids 0 through 11 resolve to the names below; any other id gives null from SparseArray.get.
    return InnerBrLookup.bindingNames.get(localId);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an id with no entry, so the tag check only fires for layouts listed with a
    // positive value.
    if (tagRequiredViewTypes.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String key) {
    // Null and unknown keys both map to 0, rather than throwing or unboxing null.
    if (key == null) {
      return 0;
    }
    Integer result = InnerLayoutIdLookup.layoutIds.get(key);
    return result == null ? 0 : result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input gives null before views[0] is read, which would otherwise throw.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredViewTypes.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds;

    static {
      layoutIds = new HashMap<>(0);
    }
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> bindingNames;

    static {
      bindingNames = new SparseArray<>(12);
      bindingNames.put(0, "_all");
      bindingNames.put(1, "coinBackAmount");
      bindingNames.put(2, "discountMountText");
      bindingNames.put(3, "discountPriceText");
      bindingNames.put(4, "headerLayoutClickHandler");
      bindingNames.put(5, "headerLayoutViewModel");
      bindingNames.put(6, "isShowCoinBackBalloon");
      bindingNames.put(7, "isShowNotUseCoupon");
      bindingNames.put(8, "isShowPeriodicCoinBackReturnLateText");
      bindingNames.put(9, "item");
      bindingNames.put(10, "sellingPriceText");
      bindingNames.put(11, "titleText");
    }
  }
}
