/*
 * Shows an indies episode's pages as a vertical list. onCreate reads the book id and sample flag
 * from the intent, then wires the pager, its adapter and listeners, and the menu. loadPages then
 * asks the backend to reserve the episode. On success the page list shared with PageAdapter is
 * refilled, the page count and seek bar are set, and the adapter redraws. On a failed call or a
 * result without images a toast is shown and the viewer closes. Each bound page loads its image
 * with Glide, while a spinner and a screen trace run until the load ends.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.callbacks2.HolderHideAction;
import app.callbacks2.PageChangeListener2;
import app.callbacks2.ViewHolderTraceAttributes;
import app.callbacks2.ViewerRunnable;
import app.callbacks2.ViewerScrollDismissListener;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener;
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace;

/**
 * Viewer of an indies (user-posted) episode. The episode is reserved with the backend, which
 * answers with its page images; they are shown top to bottom in the base's pager, whose page
 * changes (PageChangeListener2) keep the menu's page number and seek bar.
 */
public class IndiesViewActivity extends BaseLineMangaViewActivity {
    public static final int defaultZero = 0;

    /**
     * Read from key_is_sample in onCreate; false when the extra is absent.
     */
    public boolean isSample;
    // Set by the report screen's result handler once a report from this viewer was sent.
    public boolean isRestoreRequested;
    public String bannerId;

    /**
     * PageAdapter's constructor hands this same list to the base adapter as its images, and
     * getItemCount reads it. Refilling it therefore needs the notifyDataSetChanged call that
     * success makes.
     */
    private final List<Image> pages = new ArrayList<>();

    /**
     * Intent for a full read, with the sample flag false.
     */
    public static Intent createIntent(Context context, String bookId) {
        return createIntent(context, bookId, false);
    }

    /**
     * Both extras are read back in onCreate under the same keys.
     */
    public static Intent createIntent(Context context, String bookId, boolean isSample) {
        Intent intent = new Intent(context, IndiesViewActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_is_sample", isSample);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a null bookId is filled from the intent, so a value already set before this point
        // is kept.
        if (bookId == null) {
            bookId = getIntent().getStringExtra("key_book_id");
        }
        isSample = getIntent().getBooleanExtra("key_is_sample", false);

        setContentView(R.layout.epub_viewer_activity);
        recyclerViewPager = findViewById(R.id.list);
        recyclerViewPager.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPager.setViewerType(viewerType);
        recyclerViewPager.setAdapter(new PageAdapter());
        recyclerViewPager.addOnPageChangedListener(new PageChangeListener2(this, 0));
        recyclerViewPager.setOnScrolledListener(new ViewerScrollDismissListener(this));
        viewerMenuView = findViewById(R.id.webtoon_menu);
        viewerMenuView.setOnWebtoonMenuListener(new IndiesViewerMenuListener());
        overlayView = findViewById(R.id.read_mode);

        // A null or empty id cannot be reserved, so the viewer closes without a request. The views
        // above are already wired by then.
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }
        loadPages();
    }

    private void loadPages() {
        // ApiCallback attaches the HTTP response that the result's validity check reads
        LineManga.createApi(IndiesApi.class).reserve(bookId).enqueue(new ApiCallback<IndiesBookReserveResult>() {
            @Override
            public void success(IndiesBookReserveResult result) {
                // The answer can arrive after the user has left the viewer, and a finishing
                // activity is not updated.
                if (isFinishing()) {
                    return;
                }
                // A result with no image data, or with data but no image list, is treated the same
                // as a failed call.
                if (result.getResult().imageData == null || result.getResult().imageData.images == null) {
                    showLoadError();
                    return;
                }
                // Clearing before addAll makes a repeated load replace the pages rather than
                // append to them.
                pages.clear();
                pages.addAll(result.getResult().imageData.images);
                // The seek bar is 0-based while the shown page is 1-based. With 12 images the
                // bar's max is 11 and the menu reads page 1 of 12.
                totalPageCount = pages.size();
                viewerMenuView.setSeekBarMax(totalPageCount - 1);
                viewerMenuView.setPageInfo(1, totalPageCount);
                recyclerViewPager.getAdapter().notifyDataSetChanged();
                // The menu shows the page number at first and hides after the exposure time.
                mainHandler.post(new ViewerRunnable(IndiesViewActivity.this, 1));
                // The delay is the viewer_popups_exposure_time integer resource.
                // onSeekBarStartTracking removes this same runnable, so the menu stays while the
                // user drags.
                mainHandler.postDelayed(hideControlsRunnable, getResources().getInteger(R.integer.viewer_popups_exposure_time));
            }

            @Override
            public void failure(ApiResponse response) {
                if (!isFinishing()) {
                    showLoadError();
                }
            }
        });
    }

    /**
     * Shared by both failure paths of loadPages: shows the default error text, then closes the
     * viewer.
     */
    private void showLoadError() {
        Toast.makeText(this, R.string.error_default_message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Product of the given episode for logs, or the current product when the episode names none.
     */
    public String resolveProductId(IndiesBook book) {
        // A null or empty product id on the episode falls back to the activity's productId field.
        String id = book.getProductId();
        return TextUtils.isEmpty(id) ? productId : id;
    }

    /**
     * Indies episodes are only read by vertical scrolling.
     */
    public String getReadDirectionName() {
        return "vertical";
    }

    /** The menu's close button closes the viewer; its seek bar moves to the chosen page. */
    private final class IndiesViewerMenuListener implements ViewerMenuListener {
        @Override
        public void onShareClick() {
            finish();
        }

        @Override
        public void onSeekBarProgressChanged(int page, boolean fromUser) {
            // The flag follows the source of the change: true for a user drag, false for
            // programmatic updates. onSeekBarStopTracking resets it.
            dradeDexScrollLocked = fromUser;
            if (fromUser) {
                // Progress is 0-based, so progress 4 shows page 5.
                viewerMenuView.setPageInfo(page + 1, totalPageCount);
                recyclerViewPager.scrollToPositionAligned(page, false, true);
            }
        }

        @Override
        public void onSeekBarStartTracking() {
            mainHandler.removeCallbacks(hideControlsRunnable);
        }

        @Override public void onBackClick() {}
        @Override public void onEpisodeListClick() {}
        @Override public void onCommentClick() {}
        @Override public void onNextEpisodeClick() {}
        @Override public void onPreviousEpisodeClick() {}
        @Override public void onReadDirectionChange() {}
        @Override public void onBookmarkClick() {}
        @Override public void onSettingsClick() {}
        @Override public void onBrightnessClick() {}
        @Override public void onHelpClick() {}

        @Override
        public void onSeekBarStopTracking(int progress) {
            // Clears the flag that a user drag set in onSeekBarProgressChanged.
            dradeDexScrollLocked = false;
        }
    }

    private final class PageAdapter extends LayoutAdapter {
        /**
         * The base adapter's fields point at this activity and at the pages list itself, not at a
         * copy. Later refills of pages are therefore seen by the adapter.
         */
        PageAdapter() {
            activity = IndiesViewActivity.this;
            viewerType = IndiesViewActivity.this.viewerType;
            images = pages;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a full-width frame. Its first child is the image, which
            // onBindViewHolder loads into, and a centred spinner sits on top.
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView view = new ImageView(parent.getContext());
            // Adjusting view bounds with a wrap-content height lets each page's height follow the
            // image's aspect ratio at full width.
            view.setAdjustViewBounds(true);
            layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progress = new ProgressBar(parent.getContext());
            layout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // A tap on a page shows or hides the menu.
            layout.setOnClickListener(v -> {
                if (viewerMenuView.isMenuShowing()) {
                    hideViewerMenu(true);
                } else {
                    updateMenuVisibility(false, false);
                }
            });
            return new SimpleViewHolder(layout, this, progress);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SimpleViewHolder page = (SimpleViewHolder) holder;
            // The page's load is traced; trace and progress stop once the image is there (or failed).
            ScreenTrace trace = ScreenTrace.Companion.newPageTrace(ScreenTrace.ViewerIdentifier.VIEWER_INDIES, new ViewHolderTraceAttributes(page, position, 0));
            trace.start();
            page.progressView.setVisibility(View.VISIBLE);
            // The target is the frame's first child, the ImageView added in onCreateViewHolder.
            Glide.with(holder.itemView).load(pages.get(position).url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    // HolderHideAction gets 1 on failure and 0 on success. Returning false in both
                    // callbacks lets Glide go on with its normal handling of the target.
                    new HolderHideAction(page, trace, 1).invoke();
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    new HolderHideAction(page, trace, 0).invoke();
                    return false;
                }
            }).into((ImageView) ((FrameLayout) holder.itemView).getChildAt(0));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
