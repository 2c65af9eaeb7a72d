package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.api.response.IndiesBookReserveResult;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;

/**
 * Viewer of an indies (user-posted) episode. The episode is reserved with the backend, which
 * answers with its page images; they are shown top to bottom in one scrolling list.
 */
public class IndiesViewActivity extends BaseLineMangaViewActivity {
    public static final int defaultZero = 0;

    public boolean isSample;
    // Set by the report screen's result handler once a report from this viewer was sent.
    public boolean isRestoreRequested;
    public String bannerId;

    private final List<Image> pages = new ArrayList<>();
    private RecyclerView pageList;

    public static Intent createIntent(Context context, String bookId) {
        return createIntent(context, bookId, false);
    }

    public static Intent createIntent(Context context, String bookId, boolean isSample) {
        Intent intent = new Intent(context, IndiesViewActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_is_sample", isSample);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bookId == null) {
            bookId = getIntent().getStringExtra("key_book_id");
        }
        isSample = getIntent().getBooleanExtra("key_is_sample", false);

        pageList = new RecyclerView(this);
        pageList.setLayoutManager(new LinearLayoutManager(this));
        pageList.setAdapter(new PageAdapter());
        setContentView(pageList);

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
                if (isFinishing()) {
                    return;
                }
                if (result.getResult().imageData == null || result.getResult().imageData.images == null) {
                    showLoadError();
                    return;
                }
                pages.clear();
                pages.addAll(result.getResult().imageData.images);
                pageList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void failure(ApiResponse response) {
                if (!isFinishing()) {
                    showLoadError();
                }
            }
        });
    }

    private void showLoadError() {
        Toast.makeText(this, R.string.error_default_message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Product of the given episode for logs, or the current product when the episode names none.
     */
    public String resolveProductId(IndiesBook book) {
        String id = book.getProductId();
        return TextUtils.isEmpty(id) ? productId : id;
    }

    /**
     * Indies episodes are only read by vertical scrolling.
     */
    public String getReadDirectionName() {
        return "vertical";
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(pages.get(position).url).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
