/*
 * Maps this module's two popup layouts to their binding classes. Layout resource ids become local
 * ids 1 and 2, and the root view's tag is checked before the matching binding is built. Ids and
 * tags from other layouts give null or 0. collectDependencies names two further mappers, from the
 * base adapters library and ui_core. The inner classes hold the reverse tables from binding
 * variable ids to names and from root tags to layouts.
 */
package jp.quatenex.linemanga.android.feature_purchase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.MapperSupport;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.linemanga.android.feature_purchase.databinding.PopupWindowRewardCoinBindingImpl;
import jp.quatenex.linemanga.android.feature_purchase.databinding.PopupWindowRewardCoinGarriFenBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Resource id to local id. SparseIntArray.get returns 0 for an absent key, which getDataBinder
    * reads as a layout that is not in this table.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(2);

   static {
      layoutIds.put(R.layout.popup_window_reward_coin, 1);
      layoutIds.put(R.layout.popup_window_reward_coin_bulk_purchase, 2);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> dependencies = new ArrayList<>(2);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      dependencies.add(new jp.quatenex.linemanga.android.ui_core.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public final String convertBrIdToString(int brId) {
      return DataBinderMapperImpl.InnerBrLookup.brNames.get(brId);
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Example: an id from another module gives 0, skips both branches and falls through to
      // return null.
      int localId = layoutIds.get(layoutId);
      if (localId > 0) {
         Object tag = view.getTag();
         // The tag names the layout variant. Without it the layout cannot be verified, so the call
         // fails.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         if (localId != 1) {
            if (localId == 2) {
               if (!"layout/popup_window_reward_coin_bulk_purchase_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for popup_window_reward_coin_bulk_purchase is invalid. Received: " + tag);
               }

               // Fills four slots with views from the root, using the ids listed in sViewsWithIds.
               // Slot 0 is the root ConstraintLayout, whose tag is cleared once it has been
               // checked.
               Object[] bindings = MapperSupport.mapBindings(component, view, 4, null, PopupWindowRewardCoinGarriFenBindingImpl.sViewsWithIds);
               PopupWindowRewardCoinGarriFenBindingImpl binding = new PopupWindowRewardCoinGarriFenBindingImpl(component, view, 0);
               ((ConstraintLayout)bindings[0]).setTag(null);
               MapperSupport.setRootTag(binding, view);
               // invalidateAll marks every variable dirty, so the first pass binds everything.
               binding.invalidateAll();
               return binding;
            }
         } else {
            if (!"layout/popup_window_reward_coin_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for popup_window_reward_coin is invalid. Received: " + tag);
            }

            Object[] bindings = MapperSupport.mapBindings(component, view, 4, null, PopupWindowRewardCoinBindingImpl.sViewsWithIds);
            // Slot 2 of the mapped views is handed to the binding as its TextView.
            PopupWindowRewardCoinBindingImpl binding = new PopupWindowRewardCoinBindingImpl(component, view, (TextView)bindings[2]);
            ((ConstraintLayout)bindings[0]).setTag(null);
            MapperSupport.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // No binding is built from several root views here. A known id whose first view has no tag
      // throws, and every other case, including a null or empty array, returns null.
      if (views != null && views.length != 0) {
         if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public final int getLayoutId(String tag) {
      // Reverse of layoutIds, keyed by root tag. A null or unknown tag gives 0, the same "not
      // ours" value layoutIds uses.
      if (tag == null) {
         return 0;
      } else {
         Integer layoutId = DataBinderMapperImpl.InnerLayoutIdLookup.layoutIdMap.get(tag);
         return layoutId != null ? layoutId : 0;
      }
   }

   public static class InnerBrLookup {
      /**
       * Indexed by binding variable id. Example: convertBrIdToString(0) gives "_all", and an id of
       * 12 or more gives null.
       */
      public static final SparseArray<String> brNames;

      static {
         SparseArray<String> names = new SparseArray<>(12);
         brNames = names;
         names.put(0, "_all");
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
      /**
       * Keys are the exact root tags that getDataBinder compares against, each ending in _0.
       */
      public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(2);

      static {
         layoutIdMap.put("layout/popup_window_reward_coin_0", R.layout.popup_window_reward_coin);
         layoutIdMap.put("layout/popup_window_reward_coin_bulk_purchase_0", R.layout.popup_window_reward_coin_bulk_purchase);
      }
   }
}
