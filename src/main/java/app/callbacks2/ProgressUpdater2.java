/*
 * Turns per-step progress increments into one overall percentage on UpdateViewModel.progress. Each
 * code other than 1 owns one running counter in the view model and one slice of 0..100. It scales
 * that counter against primaryTotal or secondaryTotal and posts the result. Code 1 passes the
 * increment to onProgress instead. The counters live in the view model, so increments from
 * repeated invocations add up.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.UpdateViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressUpdater2 implements Function1 {

    public final int type;

    public final UpdateViewModel updateViewModel;

    public ProgressUpdater2(UpdateViewModel updateViewModel, int type) {
        this.type = type;
        this.updateViewModel = updateViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        // The argument must be a non-null Integer; null or any other class fails here, before any
        // branch runs.
        int intValue = ((Integer) obj).intValue();
        UpdateViewModel updateViewModel = this.updateViewModel;
        switch (type) {
            case 0: {
                // Second primary step covers the 40..95 range
                int total = updateViewModel.primaryTotal;
                // A zero total would make the float division infinite or NaN, so nothing is posted
                // then; a zero increment is skipped because it leaves the counter unchanged.
                if (total != 0 && intValue != 0) {
                    updateViewModel.primarySecondProgress += intValue;
                    // With a total of 200 and a counter of 100 after this step: 100/200*55 = 27.5,
                    // truncated to 27, plus 40 posts 67.
                    updateViewModel.progress.postValue(Integer.valueOf(((int) ((float) updateViewModel.primarySecondProgress / total * 55)) + 40));
                }
                break;
            }
            case 1:
                updateViewModel.onProgress(intValue);
                break;
            case 2: {
                // First secondary step covers the 0..50 range
                int total = updateViewModel.secondaryTotal;
                if (total != 0 && intValue != 0) {
                    updateViewModel.secondaryFirstProgress += intValue;
                    // With a total of 10 and a counter of 3: 3/10*50 = 15, which is posted. The
                    // counter is not capped, so going past the total posts values above 50.
                    updateViewModel.progress.postValue(Integer.valueOf((int) ((float) updateViewModel.secondaryFirstProgress / total * 50)));
                }
                break;
            }
            case 3: {
                // Second secondary step covers the 50..100 range
                int total = updateViewModel.secondaryTotal;
                if (total != 0 && intValue != 0) {
                    updateViewModel.secondarySecondProgress += intValue;
                    updateViewModel.progress.postValue(Integer.valueOf(((int) ((float) updateViewModel.secondarySecondProgress / total * 50)) + 50));
                }
                break;
            }
            default: {
                // First primary step covers the 0..40 range
                int total = updateViewModel.primaryTotal;
                if (total != 0 && intValue != 0) {
                    updateViewModel.primaryFirstProgress += intValue;
                    updateViewModel.progress.postValue(Integer.valueOf((int) ((float) updateViewModel.primaryFirstProgress / total * 40)));
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
