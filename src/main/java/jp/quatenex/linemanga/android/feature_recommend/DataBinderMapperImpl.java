/*
 * Resolves data-binding lookups for this module's two layouts, fragment_ranking_tab_2 and
 * ranking_header. It turns a layout id plus a tagged root view into the matching binding object,
 * turns tag strings back into layout ids, and names binding property ids. Three static tables
 * drive it, each filled in a class initialiser: property id to name, tag string to layout id, and
 * layout id to a small internal index that getDataBinder branches on. Layouts of other modules are
 * handled by the mappers returned from collectDependencies.
 */
package jp.quatenex.linemanga.android.feature_recommend;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.linemanga.android.feature_recommend.databinding.FragmentRankingTab2BindingImpl;
import jp.quatenex.linemanga.android.feature_recommend.databinding.RankingHeaderBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to 1 or 2. SparseIntArray.get yields 0 for an unknown id, and
     * getDataBinder treats 0 as a layout that does not belong to this module.
     */
    public static final SparseIntArray viewLayoutIds = new SparseIntArray(2);

    public static class InnerBrLookup {
        /**
         * The index is the property id and the value is its name. Id 0 is "_all", the id that the
         * bindings' onFieldChange checks for as a whole-object change.
         */
        public static final SparseArray<String> brNames;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(13);
            brNames = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "coinBackAmount");
            sparseArray.put(2, "discountMountText");
            sparseArray.put(3, "discountPriceText");
            sparseArray.put(4, "headerLayoutClickHandler");
            sparseArray.put(5, "headerLayoutViewModel");
            sparseArray.put(6, "isProgressing");
            sparseArray.put(7, "isShowCoinBackBalloon");
            sparseArray.put(8, "isShowNotUseCoupon");
            sparseArray.put(9, "isShowPeriodicCoinBackReturnLateText");
            sparseArray.put(10, "item");
            sparseArray.put(11, "sellingPriceText");
            sparseArray.put(12, "titleText");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Keys are root tags of the form "layout/<name>_0", as they appear on inflated root views.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(2);

        static {
            layoutIds.put("layout/fragment_ranking_tab_2_0", Integer.valueOf(R.layout.fragment_ranking_tab_2));
            layoutIds.put("layout/ranking_header_0", Integer.valueOf(R.layout.ranking_header));
        }
    }

    static {
        viewLayoutIds.put(R.layout.fragment_ranking_tab_2, 1);
        viewLayoutIds.put(R.layout.ranking_header, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.quatenex.linemanga.android.notification.DataBinderMapperImpl());
        result.add(new jp.quatenex.linemanga.android.ui_core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int id) {
        return (String) InnerBrLookup.brNames.get(id);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.ranking_header gives 2, so the view's tag must equal
        // "layout/ranking_header_0". Any layout id not in the table gives 0 and falls through to
        // null.
        int tag = viewLayoutIds.get(layoutId);
        if (tag > 0) {
            Object tagObj = view.getTag();
            if (tagObj == null) {
                throw new RuntimeException("view must have a tag");
            } else if (tag == 1) {
                if ("layout/fragment_ranking_tab_2_0".equals(tagObj)) {
                    return new FragmentRankingTab2BindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for fragment_ranking_tab_2 is invalid. Received: " + tagObj);
            } else if (tag == 2) {
                if ("layout/ranking_header_0".equals(tagObj)) {
                    // The two binding classes take their constructor arguments in opposite orders:
                    // FragmentRankingTab2BindingImpl takes the view first, and this one takes the
                    // component first.
                    return new RankingHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ranking_header is invalid. Received: " + tagObj);
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both give 0.
        if (tag == null || (tmpVal = (Integer) InnerLayoutIdLookup.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked. For a layout of this module whose first root view
        // has no tag, the method throws; in every other case it returns null, so no multi-root
        // binding is ever built here.
        if (views == null || views.length == 0 || viewLayoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
