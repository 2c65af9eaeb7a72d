/*
 * Abstract base for a titled horizontal row of items. The constructor inflates a shared layout
 * holding a ViewPager, a looping pager, an empty view, a header with a show-all link, and
 * dividers. It then precomputes spacing and item widths from the screen width. Subclasses supply
 * getViewHeight and fill the pager, usually through the nested BaseItemPagerAdapter. Page
 * selections go to an optional OnPageSelectedListener and header taps to a PagerClickHandler
 * holding this pager. With swipeEnabled false, the two touch overrides take horizontal drags for
 * this view so the pager does not scroll.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.LoopStoreViewPager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.callbacks2.PagerClickHandler;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.Utils;

public abstract class BaseItemPager<T> extends FrameLayout {
    public final LoopStoreViewPager loopPager;
    public final ViewPager pager;
    public final View emptyView;
    public final View headerView;
    public final TextView title;
    public final Context context;
    public final View showAllView;
    public String additionalId;
    public final View topDivider;
    public final View topDividerLine;
    public final View bottomDivider;
    public final float commonSideMargin;
    public final float bannerPagerMargin;
    public final float contentWidth;
    public final float itemSpacing;
    public final float itemWidth;
    /**
     * X of the last ACTION_DOWN seen while swiping is off; the && in the touch overrides
     * short-circuits, so it is not updated while swipeEnabled is true.
     */
    public float touchStartX = 0;
    public OnPageSelectedListener onPageSelectedListener;
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
    public View.OnClickListener onShowAllClickListener;
    public CustomItemViewClickListener customItemViewClickListener;
    public CustomItemContentsType customItemContentsType;
    public boolean swipeEnabled;

    public abstract int getViewHeight();

    /**
     * Returns false only for an ACTION_MOVE more than 1 px left or right of touchStartX; down
     * events record the start, and every other action returns true. Example: start 100, move to
     * 101.5 gives 1.5, so false; move to 100.8 gives true.
     */
    public final boolean shouldInterceptTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX();
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                if (Math.abs(ev.getX() - touchStartX) > 1) {
                    return false;
                }
            } catch (Exception ignored) {
            }

        }
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // A false from shouldInterceptTouch makes this view intercept, so the move is taken from
        // the pager; otherwise the normal FrameLayout decision applies.
        return (!swipeEnabled && !shouldInterceptTouch(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Claims the same drifting moves once this view owns the gesture, so they are consumed
        // here and not passed up to the parent.
        return (!swipeEnabled && !shouldInterceptTouch(ev)) || super.onTouchEvent(ev);
    }

    public BaseItemPager(@NonNull Context context) {
        super(context);

        this.context = context;
        inflate(this.context, R.layout.common_banner_pager, this);

        pager = findViewById(R.id.pager);
        loopPager = findViewById(R.id.loop_pager);
        emptyView = findViewById(R.id.empty);
        // The page gap uses the pixel-rounded size of the same dimen that bannerPagerMargin below
        // reads as a float.
        pager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.banner_view_pager_margin));
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }
        });
        headerView = findViewById(R.id.header);
        title = findViewById(R.id.title);
        showAllView = findViewById(R.id.show_all);

        TextView show_all_text = findViewById(R.id.show_all_text);

        ImageMaskedImageView show_all_arrow = findViewById(R.id.show_all_arrow);
        show_all_arrow.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.black_pure)));

        // The header starts with a handler built with 1; setOnShowAllClickListener later swaps it
        // for one built with 0 or removes it.
        ViewUtils.setOnClickAction(headerView, new PagerClickHandler(BaseItemPager.this, 1));

        topDivider = findViewById(R.id.top_divider);
        topDividerLine = findViewById(R.id.top_divider_line);
        bottomDivider = findViewById(R.id.bottom_divider);

        commonSideMargin = getResources().getDimension(R.dimen.common_side_margin);
        bannerPagerMargin =getResources().getDimension(R.dimen.banner_view_pager_margin);
        contentWidth = WindowUtils.getScreenWidth(context) - (commonSideMargin * 2);
        // Example: screen 1080, side margin 40 and pager margin 20 give contentWidth 1000 and
        // itemSpacing 40 + (1000 - 100) / 6 + 20 = 210.
        itemSpacing = commonSideMargin + ((contentWidth - (bannerPagerMargin * 5)) / 6.0f) + bannerPagerMargin;

        // item_width = (GridContainer.width - (pagerMargin * (CountPutInRow - 1))) / CountPutInRow
        int countPutInRow = Utils.isTabletDevice(context) ? 5 : 3;
        // With the same numbers a phone gets (1000 - 40) / 3 = 320 and a tablet (1000 - 80) / 5 =
        // 184.
        itemWidth = (contentWidth - (bannerPagerMargin * (countPutInRow - 1))) / countPutInRow;
        swipeEnabled = true;
    }

    public void setOnShowAllClickListener(View.OnClickListener listener) {
        if (headerView == null) {
            return;
        }

        onShowAllClickListener = listener;
        // Passing null removes every click action on the header, including the one set in the
        // constructor.
        if (listener == null) {
            ViewUtils.clearOnClickListener(headerView);
        } else {
            ViewUtils.setOnClickAction(headerView, new PagerClickHandler(BaseItemPager.this, 0));
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        onPageSelectedListener = listener;
    }

    public void setAdditionalId(String adittionlId) {
        additionalId =  adittionlId;
    }

    public void setShowAllVisibility(int visibility) {
        if (showAllView != null) {
            showAllView.setVisibility(visibility);
        }
    }

    public void setTopDividerColor(@ColorRes int resourceColor) {
        topDividerLine.setBackgroundColor(getResources().getColor(resourceColor));
    }

    public void setBottomDividerColor(@ColorRes int resourceColor) {
        bottomDivider.setBackgroundColor(getResources().getColor(resourceColor));
    }

    public void setCustomItemContentsType(CustomItemContentsType type) {
        this.customItemContentsType = type;
    }

    public void setCustomItemViewClickListener(CustomItemViewClickListener listener) {
        this.customItemViewClickListener = listener;
    }

    public void setPagerPosition(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    public void setTitle(String title) {
        headerView.setVisibility(VISIBLE);
        this.title.setHeight((int) context.getResources().getDimension(R.dimen.indies_top_title_height_size));
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // being scaled a second time as sp.
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.indies_top_title_text_size));

        // The title's parent must be a LinearLayout or the cast throws; below API 33 the bottom
        // margin is 0, and from API 33 it is 8 raw pixels, not dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.title.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
            this.title.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.title.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 8);
            this.title.setLayoutParams(params);
        }

        this.title.setText(title);
    }

    /**
     * ViewPager用アダプターの基底クラスです。
     * 汎用的な実装をするためにGenericsやLayoutInflaterなどを実装しています。
     */
    public static abstract class BaseItemPagerAdapter<T> extends PagerAdapter {

        public Context context;
        public LayoutInflater inflater;

        /**
         * 表示アイテムのリスト
         */
        public ArrayList<? extends T> items;

        public BaseItemPagerAdapter() {}

        /**
         * Keeps the caller's list itself, not a copy, so later changes to it show up after
         * notifyDataSetChanged.
         */
        public BaseItemPagerAdapter(Context context, ArrayList<? extends T> items) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own View, so instantiateItem in a subclass must return the
            // view it added to the container; destroyItem relies on the same cast.
            return view.equals(object);
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }
    }
}
