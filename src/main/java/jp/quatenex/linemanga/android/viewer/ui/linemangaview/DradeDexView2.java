/*
 * A LinearLayout that inflates a data-bound layout into itself and sizes its inner dradeDexMain
 * view from the screen dimensions. Each constructor sets viewerType to VERTICAL_FREE and then
 * inflates. When the view is attached, and after every layout pass whose bounds changed,
 * applyLayoutHeight picks longSide in portrait or shortSide otherwise and passes it to
 * setDradeDexLayoutHeight. That method prefers the live screen height and switches to wrap-content
 * in VERTICAL_FREE mode. onLayout caches the two screen sides once, and onConfigurationChanged
 * keeps orientation current.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;
import androidx.databinding.DataBindingUtil;

import jp.quatenex.linemanga.android.databinding.DradeDexView2Binding;
import jp.quatenex.linemanga.android.ui_core.ext.ContextKt;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;

import kotlin.Unit;

public class DradeDexView2 extends LinearLayout implements DradeDexMark {

    public int orientation;
    public int shortSide;
    public int longSide;
    public DradeDexView2Binding binding;
    @NonNull
    public ViewerType viewerType;

    public DradeDexView2(Context context) {
        super(context);
        // Set before inflate() so the attach callback, if it runs at once, reads a non-null type;
        // with this default the main view wraps its content.
        this.viewerType = ViewerType.VERTICAL_FREE;
        inflate();
    }

    public DradeDexView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewerType = ViewerType.VERTICAL_FREE;
        inflate();
    }

    public DradeDexView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewerType = ViewerType.VERTICAL_FREE;
        inflate();
    }

    public final void inflate() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_view2, this, true,
                DataBindingUtil.getDefaultComponent());
        ContextKt.isTablet(getContext());
        // Deferred until attachment; at that point onLayout may not have run yet, so both sides
        // can still be 0 and the height then comes only from the screen-height check.
        ViewKt.doOnAttach(binding.getRoot(), v -> {
            applyLayoutHeight(this);
            return Unit.INSTANCE;
        });
    }

    public ViewGroup getComponentContainerView() {
        return binding.contentContainer;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        requestLayout();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims only ACTION_CANCEL; every other event returns false and keeps flowing to the
        // children.
        return event.getAction() == MotionEvent.ACTION_CANCEL;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Filled only while either side is still 0, so the first pass fixes them: a 1080x2340
        // screen gives shortSide 1080 and longSide 2340, reused by every later pass.
        if (!(shortSide != 0 && longSide != 0)) {
            int width = WindowUtils.getScreenWidth(getContext());
            int height = WindowUtils.getScreenHeight(getContext());
            shortSide = Math.min(width, height);
            longSide = Math.max(width, height);
        }

        // Only ever forces portrait; landscape comes solely from onConfigurationChanged, and the
        // default orientation of 0 selects shortSide.
        if (getWidth() < getHeight()) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }

        if (changed) {
            // Posted so the layout params change after this layout pass ends rather than inside
            // it.
            post(() -> applyLayoutHeight(this));
        }
    }

    public static void applyLayoutHeight(DradeDexView2 view) {
        view.setDradeDexLayoutHeight(view.orientation == Configuration.ORIENTATION_PORTRAIT ? view.longSide : view.shortSide);
    }

    private void setDradeDexLayoutHeight(int height) {
        int windowHeight = WindowUtils.getScreenHeight(getContext());
        // A positive screen height that differs replaces the chosen side, e.g. a chosen 2340 with
        // a screen height of 2200 yields 2200.
        if (windowHeight != height && windowHeight > 0) {
            height = windowHeight;
        }
        ViewGroup.LayoutParams params = binding.dradeDexMain.getLayoutParams();

        boolean isVerticalFree = viewerType == ViewerType.VERTICAL_FREE;

        if (isVerticalFree) {
            // -2 is WRAP_CONTENT, so in VERTICAL_FREE mode the screen sizes are ignored entirely.
            height = -2;
        }
        params.height = height;
        binding.dradeDexMain.setLayoutParams(params);
    }

    /**
     * Null is ignored; the new type reaches the binding at once, but the main view's height
     * changes only on the next attach or changed layout.
     */
    public void setViewerType(@Nullable ViewerType viewerType) {
        if (viewerType == null) {
            return;
        }
        if (binding != null) {
            binding.setViewerType(viewerType);
        }
        this.viewerType = viewerType;
    }
}
