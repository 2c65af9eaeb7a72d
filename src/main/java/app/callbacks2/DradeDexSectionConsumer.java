/*
 * Turns each section of a DradeDex section list into content on the activity's DradeDexPageHolder.
 * A section is used only when the list has a section order and that order accepts the section's
 * type for the current orientation. An ad section starts an ad load. Tag list, I2I and
 * next-episode-remind sections are wrapped in component data objects and added to the holder. Any
 * other section type, and any section the order rejects, is dropped without effect. The activity,
 * list and refresh flag are fixed at construction, so one instance serves every section of one
 * list.
 */
package app.callbacks2;

import java.util.List;
import java.util.function.Consumer;

import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection;
import jp.quatenex.linemanga.android.data.viewer.DradeDexI2ISection;
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection;
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct;
import jp.quatenex.linemanga.android.data.viewer.DradeDexSection;
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList;
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionOrder;
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType;
import jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection;
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder;
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindInfo;
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IInfo;
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListInfo;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;

import org.apache.commons.lang3.StringUtils;

public final class DradeDexSectionConsumer implements Consumer {
    public final OriginalPeriodicViewActivity activity;
    public final DradeDexSectionList sectionList;
    /**
     * Passed unchanged to both ad loading calls, loadAds and loadLapAd.
     */
    public final boolean isRefreshable;

    public DradeDexSectionConsumer(OriginalPeriodicViewActivity activity, DradeDexSectionList sectionList, boolean isRefreshable) {
        this.activity = activity;
        this.sectionList = sectionList;
        this.isRefreshable = isRefreshable;
    }

    @Override
    public final void accept(Object obj) {
        // The consumer accepts only DradeDexSection objects; any other input throws
        // ClassCastException at this cast.
        DradeDexSection dradeDexSectionComponentData = (DradeDexSection) obj;
        int i = OriginalPeriodicViewActivity.DEFAULT_INDEX;
        OriginalPeriodicViewActivity activity = this.activity;
        activity.getClass();
        DradeDexSectionList dradeDexSectionList = this.sectionList;
        // With no section order, every section is ignored and the holder receives nothing from
        // this list.
        if (dradeDexSectionList.getSectionOrder() != null) {
            DradeDexSectionOrder sectionOrder = dradeDexSectionList.getSectionOrder();
            // True only for ViewerType.VERTICAL_FREE. Every other viewer type counts as the
            // non-vertical case here, in the tag list value and in the inventory key choice below.
            boolean z = activity.getViewerType() == ViewerType.VERTICAL_FREE;
            DradeDexSectionType sectionType = dradeDexSectionComponentData.getSectionType();
            if (sectionOrder.isSectionOrdered(z, sectionType)) {
                boolean z2 = dradeDexSectionComponentData instanceof DradeDexAdDisplaySection;
                DradeDexPageHolder dradeDexPageHolder = activity.dradeDexPageHolder;
                if (z2) {
                    DradeDexAdDisplaySection dradeDexAdDisplaySection = (DradeDexAdDisplaySection) dradeDexSectionComponentData;
                    // isNotBlank treats null, empty and whitespace-only ids as absent, so an id of
                    // " " takes the lap ad branch.
                    if (StringUtils.isNotBlank(dradeDexAdDisplaySection.getAdUnitId())) {
                        // Passes the activity's product, book and publisher ids and the viewer
                        // type, plus two PeriodicViewEndAdTracker instances built on the same
                        // activity with modes 0 and 1.
                        dradeDexPageHolder.loadAds(activity, this.isRefreshable, dradeDexAdDisplaySection.getAdUnitId(), activity.getProductId(), activity.getBookId(), activity.getProduct().publisher_id, activity.getViewerType(), new PeriodicViewEndAdTracker(activity, 0), new PeriodicViewEndAdTracker(activity, 1));
                    } else {
                        // No ad unit id: fall back to the inventory key for the current orientation
                        String inventoryKeyVertical;
                        if (activity.getViewerType() == ViewerType.VERTICAL_FREE) {
                            inventoryKeyVertical = dradeDexAdDisplaySection.getInventoryKeyVertical();
                            // A null key becomes an empty string, so loadLapAd is never given null
                            // for either orientation.
                            if (inventoryKeyVertical == null) {
                                inventoryKeyVertical = "";
                            }
                        } else {
                            inventoryKeyVertical = dradeDexAdDisplaySection.getInventoryKeyHorizontal();
                            if (inventoryKeyVertical == null) {
                                inventoryKeyVertical = "";
                            }
                        }
                        dradeDexPageHolder.loadLapAd(activity, inventoryKeyVertical, activity.getBookId(), this.isRefreshable);
                    }
                } else if (dradeDexSectionComponentData instanceof DradeDexTagListSection) {
                    // TagListInfo receives 3 in VERTICAL_FREE and 2 in any other viewer type.
                    dradeDexPageHolder.addComponentData(new TagListInfo((DradeDexTagListSection) dradeDexSectionComponentData, activity.getViewerType() == ViewerType.VERTICAL_FREE ? 3 : 2));
                } else if (dradeDexSectionComponentData instanceof DradeDexI2ISection) {
                    List<DradeDexProduct> items = ((DradeDexI2ISection) dradeDexSectionComponentData).getItems();
                    Product product = activity.getProduct();
                    // The I2I section is skipped unless both the product and the items list are
                    // non-null. A null product name is replaced with "".
                    if (product != null) {
                        if (items != null) {
                            String str = product.name;
                            if (str == null) {
                                str = "";
                            }
                            // The clicked flag is read from the view model at this moment, so a
                            // later click does not change the object already added.
                            dradeDexPageHolder.addComponentData(new RecommendI2IInfo(str, items, activity.shouldHideNextRemind, activity.getDradeDexExperimentOption(), activity.getViewerType(), activity.viewModel.isRecommendButtonClicked()));
                        }
                    }
                } else if ((dradeDexSectionComponentData instanceof DradeDexNextEpisodeRemindSection) && ((DradeDexNextEpisodeRemindSection) dradeDexSectionComponentData).getItems() != null) {
                    // The remind section is added only when its items are non-null; getItems is
                    // called twice, once for the check and once for the value.
                    dradeDexPageHolder.addComponentData(new NextRemindInfo(((DradeDexNextEpisodeRemindSection) dradeDexSectionComponentData).getItems(), activity.getDradeDexExperimentOption(), activity.getViewerType(), activity.viewModel.isNextRemindButtonClicked()));
                }
            }
        }
    }
}
