/*
 * Lists the genres of the store or free book ranking as search items in a grid, under a header
 * title chosen from the genre type passed in the arguments. On activity creation it either shows
 * the cached genreItems or fetches the list through a suspend API that is called from Java with a
 * hand-built Continuation. The result is routed through deliver to a DefaultErrorApiCallback,
 * whether it comes back at once or on resumption. That callback turns the genres into
 * SearchGenreWord items and shows them after a short delay. genreApi marks a request in flight: it
 * is set when a request starts and cleared when the request ends.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SearchItemAdapter;
import jp.quatenex.linemanga.android.api.GenreApi;
import jp.quatenex.linemanga.android.api.response.GenreListResponse;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.SearchGenreWord;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.network.Status;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui.data.GenreType;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class GenreKeyWordFragment extends BaseSearchKeyWordListFragment {

    private GridView genreGrid;
    private SearchItemAdapter searchAdapter;


    GenreApi genreApi;

    ArrayList<SearchItem> genreItems;


    /**
     * The type is stored as a Serializable under "genreType". A fragment built without this
     * factory has no arguments, and getGenreType would then fail.
     */
    public static GenreKeyWordFragment newInstance(GenreWord.GenreType type) {
        GenreKeyWordFragment fragment = new GenreKeyWordFragment();
        Bundle args = new Bundle();
        args.putSerializable("genreType", type);
        fragment.setArguments(args);
        return fragment;
    }

    final GenreWord.GenreType getGenreType() {
        return (GenreWord.GenreType) getArguments().getSerializable("genreType");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One adapter is created per fragment instance and reused by every populateGrid call.
        searchAdapter = new SearchItemAdapter(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header title comes from getTitle, so a null type gets the generic search title.
        // progressView is the inherited field that showProgress and hideProgress act on.
        View v = inflater.inflate(R.layout.fragment_search_list, container, false);
        ((TextView) v.findViewById(R.id.header_center_text_title)).setText(getTitle(getActivity(), getGenreType()));
        ((TextView) v.findViewById(R.id.header_center_text_title)).setVisibility(View.VISIBLE);
        progressView = v.findViewById(R.id.progress);
        genreGrid = (GridView)v.findViewById(R.id.search_genre_grid);
        genreGrid.setOnItemClickListener(new SearchWordItemClickListener());
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each type gets its own analytics screen; a null or other type falls through to the
        // generic search list screen.
        if (GenreWord.GenreType.STORE.equals(getGenreType())) {
            AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_search_store_list);
        } else if (GenreWord.GenreType.FREE.equals(getGenreType())) {
            AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_search_free_list);
        } else {
            AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_search_list);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A list that is already loaded is shown again without a request. Only a null genreItems
        // triggers a fetch.
        if (genreItems == null) {
            loadGenre();
        } else {
            showItems(genreItems);
        }
    }

    private void loadGenre() {
        // A non-null genreApi means a request is still running, so a second call does nothing. A
        // missing type also skips the load.
        if (genreApi == null && getGenreType() != null) {
            genreApi = LineManga.createApi(GenreApi.class);
            // The store list is the book ranking's genre list, the free list the free book
            // ranking's.
            GenreType position = null;
            if (getGenreType() == GenreWord.GenreType.STORE) {
                position = GenreType.BOOK_RANKING;
            } else if (getGenreType() == GenreWord.GenreType.FREE) {
                position = GenreType.FREE_BOOK_RANKING;
            }
            // Only STORE and FREE have a genre list. For any other type genreApi is reset so that
            // it does not block a later call.
            if (position == null) {
                genreApi = null;
                return;
            }
            showProgress();
            final DefaultErrorApiCallback callback = new DefaultErrorApiCallback() {
                @Override
                public void success(final ApiResponse response) {
                    final GenreListResponse genreListResponse = (GenreListResponse) response;
                    super.success(genreListResponse);
                    final GenreListResponse.Result result = genreListResponse.getResult();

                    // With no data only the progress is hidden. genreItems stays null, so the next
                    // onActivityCreated fetches again.
                    if (result.hasData()) {
                        final ArrayList<GenreWord> genres = result.getGenres();
                        GenreKeyWordFragment.this.genreItems = new ArrayList<>();
                        for (GenreWord genre : genres) {
                            // Each genre is stamped with this fragment's type before being
                            // wrapped, so later searches from the grid carry STORE or FREE.
                            genre.setGenreType(getGenreType());
                            GenreKeyWordFragment.this.genreItems.add(new SearchGenreWord(genre));
                        }
                        // The items and the progress change are posted 500 ms later on the main
                        // looper. showItems checks isAdded, which covers a detach during that
                        // delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showItems(GenreKeyWordFragment.this.genreItems);
                                hideProgress();
                            }
                        }, 500);
                    } else {
                        hideProgress();
                    }
                    // genreApi is cleared on every success path and on failure, which allows the
                    // next load.
                    genreApi = null;
                }

                @Override
                public void failure(final ApiResponse errorResponse) {
                    super.failure(errorResponse);
                    genreApi = null;
                    hideProgress();
                }
            };
            // The list call is a suspend function; its result is handed to the callback on the
            // main thread.
            Object result = genreApi.getGenreListByType(position.getType(), new Continuation<GenreListResponse>() {
                @Override
                public CoroutineContext getContext() {
                    // With no dispatcher in the context, resumeWith runs on whichever thread
                    // finishes the call, which is why it posts to the main looper.
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(final Object result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(callback, result);
                        }
                    });
                }
            });
            // If the suspend function finished without suspending, its return value is the result
            // and resumeWith is not called, so it is delivered here directly on the calling
            // thread.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                deliver(callback, result);
            }
        }
    }

    /** As with a Call: a valid body is a success; an invalid body or an error is a failure. */
    static void deliver(DefaultErrorApiCallback callback, Object result) {
        // A response is passed to success only if it is a GenreListResponse and isValid. An
        // ApiResponse that fails this goes to failure unchanged, and any other value is replaced
        // by a status "500" response.
        if (result instanceof GenreListResponse && ((GenreListResponse) result).isValid()) {
            callback.success((GenreListResponse) result);
        } else {
            callback.failure(result instanceof ApiResponse ? (ApiResponse) result : new ApiResponse(new Status(null, "500", "Internal Server Error")));
        }
    }

    private void showItems(ArrayList<SearchItem> items) {
        // A late delivery after detach would touch a dead view, so the grid is only filled while
        // the fragment is added.
        if (isAdded()) {
            populateGrid(genreGrid, searchAdapter, items);
        }
    }

    public static String getTitle(Context context, GenreWord.GenreType type) {
        // A null context yields a single space instead of a resource string. A null type or one
        // other than FREE or STORE gets the generic search title.
        if (context == null) {
            return " ";
        } if (GenreWord.GenreType.FREE.equals(type)) {
            return context.getString(R.string.free_genre_title);
        } else if (GenreWord.GenreType.STORE.equals(type)) {
            return context.getString(R.string.store_genre_title);
        } else {
            return context.getString(R.string.search_genre_title);
        }
    }


}
