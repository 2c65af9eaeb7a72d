/*
 * Data binding mapper for this module that holds no bindings of its own: both getDataBinder
 * overloads return null and layout lookup yields 0. It only translates binding property ids to
 * names and lists two other mappers in collectDependencies.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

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
  public static final SparseIntArray tagRequirements;
  static {
    // Empty, so get returns the SparseIntArray default 0 for every layout id and the tag checks
    // below never throw.
    tagRequirements = new SparseIntArray(0);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // checking tag
    int tagId = tagRequirements.get(layoutId);
    if (tagId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty view array returns null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    // checking tag
    int tagId = tagRequirements.get(layoutId);
    if (tagId > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag yields 0; since layoutIds is empty, every other tag does too.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 11; for example 9 returns "item".
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; the base adapters mapper comes first.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.ui_core.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Capacity 12 matches the entries put below, ids 0 through 11.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(12);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "coinBackAmount");
      brNames.put(2, "discountMountText");
      brNames.put(3, "discountPriceText");
      brNames.put(4, "headerLayoutClickHandler");
      brNames.put(5, "headerLayoutViewModel");
      brNames.put(6, "isShowCoinBackBalloon");
      brNames.put(7, "isShowNotUseCoupon");
      brNames.put(8, "isShowPeriodicCoinBackReturnLateText");
      brNames.put(9, "item");
      brNames.put(10, "sellingPriceText");
      brNames.put(11, "titleText");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
