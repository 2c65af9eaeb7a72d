/*
 * Configures the weekly view model's tab set when invoked. It hands the impression log sender
 * every tab type except the excluded ones, then tells the view model to exclude those same types.
 * Variant 1 leaves out NEW and COMPLETE, while variant 0 and every other variant leave out only
 * COMPLETE.
 */
package app.draverio.notification;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioProductImpressionLogSender;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DraveRioTabActions implements Function0 {

    // Selects which tab types are left out.
    public final int variant;

    public final DraveRioViewModel viewModel;

    public DraveRioTabActions(DraveRioViewModel draveRioViewModel, int i) {
        this.variant = i;
        this.viewModel = draveRioViewModel;
    }

    @Override
    public final Object invoke() {
        // Each branch calls initTabTypes before excludeTabTypes, so the log sender is given the
        // kept tabs before the view model drops the others.
        switch (this.variant) {
            case 0:
                DraveRioViewModel model = this.viewModel;
                Iterable<DraveRioTabType> entries = DraveRioTabType.getEntries();
                ArrayList arrayList = new ArrayList();
                // The filter keeps the order of DraveRioTabType.getEntries(), so the log sender
                // receives the remaining types in declaration order.
                for (DraveRioTabType draveRioTabType : entries) {
                    if (draveRioTabType != DraveRioTabType.COMPLETE) {
                        arrayList.add(draveRioTabType);
                    }
                }
                model.productImpressionLogSender.initTabTypes(arrayList);
                model.excludeTabTypes(DraveRioTabType.COMPLETE);
                return Unit.INSTANCE;
            case 1:
                DraveRioViewModel model2 = this.viewModel;
                DraveRioProductImpressionLogSender draveRioProductImpressionLogSender = model2.productImpressionLogSender;
                Iterable<DraveRioTabType> entries2 = DraveRioTabType.getEntries();
                ArrayList arrayList2 = new ArrayList();
                for (DraveRioTabType draveRioTabType2 : entries2) {
                    // A type is kept only when it is neither NEW nor COMPLETE; a NEW entry, for
                    // example, is skipped here and passed to excludeTabTypes below instead.
                    if (!(draveRioTabType2 == DraveRioTabType.NEW || draveRioTabType2 == DraveRioTabType.COMPLETE)) {
                        arrayList2.add(draveRioTabType2);
                    }
                }
                draveRioProductImpressionLogSender.initTabTypes(arrayList2);
                model2.excludeTabTypes(DraveRioTabType.NEW, DraveRioTabType.COMPLETE);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 behaves exactly like variant 0.
            default:
                DraveRioViewModel model3 = this.viewModel;
                DraveRioProductImpressionLogSender draveRioProductImpressionLogSender2 = model3.productImpressionLogSender;
                Iterable<DraveRioTabType> entries3 = DraveRioTabType.getEntries();
                ArrayList arrayList3 = new ArrayList();
                for (DraveRioTabType draveRioTabType3 : entries3) {
                    if (draveRioTabType3 != DraveRioTabType.COMPLETE) {
                        arrayList3.add(draveRioTabType3);
                    }
                }
                draveRioProductImpressionLogSender2.initTabTypes(arrayList3);
                model3.excludeTabTypes(DraveRioTabType.COMPLETE);
                return Unit.INSTANCE;
        }
    }
}
