/*
 * Binds an item index and two captured objects into a no-argument click action, so that a list or
 * pager can hand out one Function0 per item. invoke switches on caseId, casts argA to the receiver
 * that case expects, usually a Function2 or a handler, and passes argB and the index to it. One
 * case instead tests a text offset for an annotation, and one also sends a log entry.
 */
package app.compose.wrappers;

import androidx.compose.ui.text.AnnotatedString;

import app.layout.modifier.BigBannerLogAction;
import app.layout.modifier.RecommendItemActionHandler;


import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus;
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem;
import jp.quatenex.linemanga.android.data.search.SearchResultTag;
import jp.quatenex.linemanga.android.data.search.Tag;
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem;
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PickUpAdImagePagerAdapter;
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType;
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function0 that captures an index and two values and forwards them to one of
 * several callbacks; {@link #caseId} picks the callback.
 */
public final class ItemClickCallback implements Function0 {
    public final int caseId;
    public final Object argA;
    public final int index;
    public final Object argB;

    /**
     * The two constructors store the same fields and differ only in where index sits among the
     * parameters, so callers can pass either order.
     */
    public ItemClickCallback(Object a, int index, Object b, int caseId) {
        this.caseId = caseId;
        this.argA = a;
        this.index = index;
        this.argB = b;
    }

    public ItemClickCallback(Object a, Object b, int index, int caseId) {
        this.caseId = caseId;
        this.argA = a;
        this.argB = b;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Object captured1 = this.argB;
        Object captured0 = this.argA;
        int idx = this.index;
        switch (caseId) {
            case 0: {
                // The index is boxed because the handler takes Object parameters.
                Integer i = idx;
                ((BigBannerLogAction) captured0).invoke((BannerData) captured1, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Integer i = idx;
                ((RecommendItemActionHandler) captured0).invoke((PickUpAdImagePageItem.ProductPage) captured1, i);
                return Unit.INSTANCE;
            }
            case 2: {
                Integer i = idx;
                ((RecommendItemActionHandler) captured0).invoke((PickUpAdImagePageItem.ImagePage) captured1, i);
                return Unit.INSTANCE;
            }
            case 3: {
                // Runs the action only when the tapped offset carries a string annotation.
                if ((AnnotatedString.Range<String>) CollectionsKt.firstOrNull(((AnnotatedString) captured0).getStringAnnotations(idx, idx)) != null) {
                    ((Function0) captured1).invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                PickUpAdImagePageItem item = (PickUpAdImagePageItem) captured1;
                ((PickUpAdImagePagerAdapter) captured0).getOnClickItem().invoke(item, idx);
                return Unit.INSTANCE;
            }
            case 5: {
                // The index doubles as the tag id: it becomes a string once for the callback and
                // again as the logged tag_id value, so index 12 sends "12" to both.
                String tagId = String.valueOf(idx);
                ((Function1) captured0).invoke(tagId);
                boolean isPeriodic = ((TabsStatus) captured1).isPeriodicTabSelected();
                // The description key is chosen from whether the periodic tab is selected, so the
                // log entry follows the tab state at click time.
                String desc = IntegratedProductDetailLogSender.descriptionKey(isPeriodic);
                BottomComponentType type = BottomComponentType.CUSTOM_TAG;
                String positionStr = String.valueOf(idx);
                Pair pair = new Pair("tag_id", positionStr);
                IntegratedProductDetailLogSender.logBottomComponentClick(desc, type, "list", MapsKt.mapOf(pair));
                return Unit.INSTANCE;
            }
            case 6: {
                Integer i = idx;
                ((Function2) captured0).invoke((StoreTopItem.BannerItem) captured1, i);
                return Unit.INSTANCE;
            }
            case 7: {
                Integer i = idx;
                ((Function2) captured0).invoke((SearchResultTag) captured1, i);
                return Unit.INSTANCE;
            }
            default: {
                // Unlike the other cases, the index goes first and the captured Tag second; this
                // branch also catches any caseId outside 0 to 7.
                Integer i = idx;
                ((Function2) captured0).invoke(i, (Tag) captured1);
                return Unit.INSTANCE;
            }
        }
    }
}
