package jp.quatenex.linemanga.android.feature_recommend.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

/**
 * Binding for fragment_ranking_tab_2, which includes ranking_header and
 * notification_bottom_layout.
 */
public abstract class FragmentRankingTab2Binding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View borderTabs;
    @NonNull
    public final FrameLayout contentFrame;
    @Bindable
    public LiveData<Boolean> mProgressing;
    @NonNull
    public final NotificationBottomLayoutBinding notificationBottomLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RankingHeaderBinding rankingHeader;
    @NonNull
    public final LoopTabLayout tabs;
    @NonNull
    public final ViewPager2 viewPager;

    public abstract void setProgressing(@Nullable LiveData<Boolean> liveData);

    public FragmentRankingTab2Binding(DataBindingComponent _bindingComponent, View _root, View borderTabs2, NotificationBottomLayoutBinding notificationBottomLayout2, RankingHeaderBinding rankingHeader2, FrameLayout contentFrame2, ProgressBar progressBar2, LoopTabLayout tabs2, ViewPager2 viewPager2) {
        // Three observed local fields: the header binding is 0, the notification binding is 1, and
        // the progressing LiveData is 2. onFieldChange relies on this numbering.
        super(_bindingComponent, _root, 3);
        this.borderTabs = borderTabs2;
        this.notificationBottomLayout = notificationBottomLayout2;
        this.rankingHeader = rankingHeader2;
        this.contentFrame = contentFrame2;
        this.progressBar = progressBar2;
        this.tabs = tabs2;
        this.viewPager = viewPager2;
    }
}
