/*
 * Maps this module's layout resources to their data binding classes for the data binding library.
 * getDataBinder looks up the layout id in layoutIds, checks the root view's tag and builds the
 * matching binding. getLayoutId maps a tag string back to a layout id. collectDependencies
 * supplies the mappers of the base adapters and ui_core modules. One layout is registered here,
 * under local index 1.
 */
package jp.quatenex.linemanga.android.notification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.linemanga.android.notification.databinding.ZeropassDialogSingleLineBtnLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local index starting at 1; SparseIntArray.get returns 0 for
     * unknown ids, and getDataBinder then returns null.
     */
    public static final SparseIntArray layoutIds;
    static {
        SparseIntArray sparseArray = new SparseIntArray(1);
        layoutIds = sparseArray;
        sparseArray.put(R.layout.zeropass_dialog_single_line_btn_layout, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.quatenex.linemanga.android.ui_core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the dialog layout id yields 1 and reaches the tag check; any other id yields 0
        // and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag identifies which layout variant was inflated, so a registered layout whose
            // root has no tag throws.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                if(localizedLayoutId == 1) {
                    // Only the "_0" tag is accepted; any other tag for this layout throws
                    // IllegalArgumentException with the tag received.
                    if("layout/zeropass_dialog_single_line_btn_layout_0".equals(tag)) {
                        return new ZeropassDialogSingleLineBtnLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for zeropass_dialog_single_line_btn_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // Null and unknown tags both give 0, meaning no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIdByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns null for ids outside 0 to 11.
        String tmpVal = InnerBrLookup.brIdToName.get(localId);
        return tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root variant builds nothing for any layout here: an empty array or an unknown
        // id returns null, a tagless first root throws, and otherwise it also returns null.
        if(views == null || views.length == 0) {
            return null;
        } else {
            int localizedLayoutId = layoutIds.get(layoutId);
            if(localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }
    public static class InnerBrLookup {
        /**
         * Binding variable ids to names, with index 0 reserved for "_all"; sized for the 12
         * entries below.
         */
        public static final SparseArray<String> brIdToName;
        static {
            SparseArray<String> sparseArray = new SparseArray<String>(12);
            brIdToName = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "coinBackAmount");
            sparseArray.put(2, "discountMountText");
            sparseArray.put(3, "discountPriceText");
            sparseArray.put(4, "headerLayoutClickHandler");
            sparseArray.put(5, "headerLayoutViewModel");
            sparseArray.put(6, "isShowCoinBackBalloon");
            sparseArray.put(7, "isShowNotUseCoupon");
            sparseArray.put(8, "isShowPeriodicCoinBackReturnLateText");
            sparseArray.put(9, "item");
            sparseArray.put(10, "sellingPriceText");
            sparseArray.put(11, "titleText");
        }
    }
    public static class InnerLayoutIdLookup {
        /**
         * Reverse of layoutIds, keyed by the root tag string and giving the layout resource id.
         */
        public static final HashMap<String, Integer> layoutIdByName;
        static {
            HashMap<String, Integer> tmpVal = new HashMap<String, Integer>(1);
            layoutIdByName = tmpVal;
            tmpVal.put("layout/zeropass_dialog_single_line_btn_layout_0", R.layout.zeropass_dialog_single_line_btn_layout);
        }
    }
}
