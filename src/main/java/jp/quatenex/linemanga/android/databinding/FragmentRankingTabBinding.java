package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

/**
 * Typed view holder for the ranking tab screen: a looping tab strip, a pager, a progress bar and
 * an included notification footer.
 */
public abstract class FragmentRankingTabBinding extends ViewDataBinding {
    @NonNull
    public final NotificationBottomLayoutBinding bottomLayout;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Observed LiveData that drives the progress bar. It is assigned only through setLoadingState.
     */
    @Bindable
    public LiveData<Boolean> mLoadingState;
    @NonNull
    public final LoopTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    public static final int noneId;

    public abstract void setLoadingState(@Nullable LiveData<Boolean> liveData);

    public FragmentRankingTabBinding(Object obj, View view2, NotificationBottomLayoutBinding notificationBottomLayoutBinding, ProgressBar progressBar2, LoopTabLayout loopTabLayout, ViewPager2 viewPager2) {
        // Two observed slots: the footer binding and the loading LiveData.
        super(obj, view2, 2);
        this.bottomLayout = notificationBottomLayoutBinding;
        this.progressBar = progressBar2;
        this.tabLayout = loopTabLayout;
        this.viewPager = viewPager2;
    }

    static {
        noneId = 0;
    }
}
