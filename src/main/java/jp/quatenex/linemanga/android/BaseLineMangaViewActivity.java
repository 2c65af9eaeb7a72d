package jp.quatenex.linemanga.android;

import android.os.Bundle;

import javax.inject.Inject;

import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;

/**
 * Base of the old page viewers (webtoon, periodic, indies): holds the book and product being read
 * and keeps them across a re-creation of the activity.
 */
public abstract class BaseLineMangaViewActivity extends Hilt_BaseLineMangaViewActivity {
    public static final int DEFAULT_VALUE = 0;

    @Inject
    public NetworkStater networkStater;

    public String bookId;
    public String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("key_book_id", bookId);
            productId = savedInstanceState.getString("key_product_id", productId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_book_id", bookId);
        outState.putString("key_product_id", productId);
    }

    /** Page count of the open book, used by viewer logs; 0 until a viewer sets it. */
    public int totalPageCount;

    /** Page adapter of these viewers; dradeDexView is the end-guide view shown after the last page. */
    public abstract static class LayoutAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        public android.view.View dradeDexView;
    }
}
