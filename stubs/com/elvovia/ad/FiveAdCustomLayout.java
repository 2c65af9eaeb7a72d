// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: a custom layout ad view. loadAdAsync
// answers onFiveAdLoadError(NO_AD) on the main thread; the view stays empty.
package com.elvovia.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface, NoFill.Target {

    private final String slotId;
    private FiveAdState state = FiveAdState.NOT_LOADED;
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean soundEnabled;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public CreativeType getCreativeType() {
        // Fixed at UNKNOWN in this stub, where the FiveAd SDK reports the loaded creative's type.
        return CreativeType.UNKNOWN;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public void setState(FiveAdState state) {
        this.state = state;
    }

    @Override
    public FiveAdLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        this.eventListener = listener;
    }

    public void enableSound(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public void loadAdAsync() {
        NoFill.load(this);
    }

    public void registerFriendlyObstructionView(View view) {
    }
}
