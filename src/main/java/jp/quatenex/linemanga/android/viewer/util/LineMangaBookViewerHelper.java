/*
 * Runs a viewer activity's end screen and the start of its book load. It reads the book and mode
 * flags from the launching intent into the activity, starts the content load task and, for a
 * non-sample book, fetches the latest detail to record the next volume on the shelf and refresh
 * the screen. State lives on the activity, so loadIntentExtras must run before loadBook, and
 * inflateView before updateView, which the detail callback also calls.
 */
package jp.quatenex.linemanga.android.viewer.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

import jp.quatenex.linemanga.android.GarriFenActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.LineApi;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.LineOfficialAccountStatusResult;
import jp.quatenex.linemanga.android.epub.EpubReadingManager;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity$1;

public class LineMangaBookViewerHelper {

    /**
     * Each API interface is created through LineManga.create when the helper is built.
     */
    private BookApi bookApi = LineManga.create(BookApi.class);
    private LineApi lineApi = LineManga.create(LineApi.class);

    BaseViewerActivity activity;
    private View defaultLayout;
    private View lastBookLayout;
    private ImageView thumbnailView;
    private View garriFenView;
    private TextView centerButton;
    /**
     * Set while a LINE official account status request is in flight, so a second one is not
     * started.
     */
    boolean lineStatusChecking;
    /**
     * Set while a book detail request is in flight; loadBook starts no new request while it is
     * true.
     */
    private boolean bookLoading;

    public LineMangaBookViewerHelper(BaseViewerActivity activity) {
        this.activity = activity;
    }

    public final void loadIntentExtras() {
        Intent intent = activity.getIntent();
        // A missing BOOK extra leaves the book null, and both flags default to false.
        activity.book = (Book) intent.getSerializableExtra("BOOK");
        activity.sample = intent.getBooleanExtra("SAMPLE", false);
        activity.streamMode = intent.getBooleanExtra("STREAM_MODE", false);
    }

    public final void loadBook() {
        Intent intent = activity.getIntent();
        String bookUrl = null;
        // Outside stream mode the content path comes from the intent data; stream mode leaves
        // bookUrl null.
        if (!activity.streamMode) {
            Uri uri = intent.getData();
            // Without data there is nothing to open, so an error is shown and the activity is
            // closed.
            if (uri == null) {
                Utils.showNoDataError(activity);
                activity.finish();
                return;
            }
            bookUrl = uri.getPath();
        }

        String bookId = null;
        if (activity.book != null) {
            bookId = activity.book.id;
        }
        // The detail request is skipped for samples, for books without an id, and while an earlier
        // request is pending.
        if (!TextUtils.isEmpty(bookId) && !activity.sample && !bookLoading) {
            activity.recommendShown = PrefUtils.getInstance(activity).isRecommendShownBookId(bookId);
            bookLoading = true;
            bookApi.getLatestUniqueBookDetail(bookId).enqueue(new ApiCallback<BookDetailResult>() {
                @Override
                public void success(BookDetailResult response) {
                    super.success(response);
                    if (response.hasResult()) {
                        Book book = response.getResult().getBook();
                        // The response's book replaces the current one only when it has a
                        // non-empty id.
                        if (book != null && !TextUtils.isEmpty(book.id)) {
                            BookShelfManager bookShelfManager = BookShelfManager.getInstance();
                            // Store the latest next book in the shelf entry of this book
                            if (!TextUtils.isEmpty(book.id) && activity != null) {
                                Realm realm = null;
                                try {
                                    realm = bookShelfManager.getRealm(activity);
                                    // Looks up the shelf entry whose id matches and stores the
                                    // converted next book inside a write transaction; a missing
                                    // entry is left alone.
                                    BookShelfData data = (BookShelfData) BookShelfManager.queryBookShelf(realm).getShelfItems().where()
                                            .equalTo("id", book.id).findFirst();
                                    if (data != null) {
                                        realm.beginTransaction();
                                        data.setNextBook(BookShelfData.convertNextBook(book.nextBook));
                                        realm.commitTransaction();
                                    }
                                } catch (Exception e) {
                                    if (AppConfig.DEBUG) {
                                        e.printStackTrace();
                                    }
                                } finally {
                                    if (realm != null) {
                                        realm.close();
                                    }
                                }
                            }
                            activity.book = book;
                            updateView();

                            // LINE account status is fetched only for a last volume that is
                            // neither periodic nor age-restricted, and only if no such request is
                            // running.
                            if (!hasNextBook() && !book.is_periodic && !book.isRestricted18()) {
                                if (!lineStatusChecking) {
                                    lineStatusChecking = true;
                                    lineApi.getLineOfficialAccountStatus().enqueue(new ApiCallback<LineOfficialAccountStatusResult>() {
                                        @Override
                                        public void success(LineOfficialAccountStatusResult response) {
                                            super.success(response);
                                            // The flag is cleared on both outcomes so a later
                                            // loadBook can ask again.
                                            lineStatusChecking = false;
                                            if (activity != null) {
                                                activity.showLineStatus(response.getResult().getStatus());
                                            }
                                        }

                                        @Override
                                        public void failure(ApiResponse response) {
                                            super.failure(response);
                                            lineStatusChecking = false;
                                        }
                                    });
                                }
                            }
                        }
                        bookLoading = false;
                    }
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);
                    bookLoading = false;
                }
            });
        }
        // The paid-book tutorial flag is refreshed on every call, whatever happened above.
        activity.paidBookTutorialShown = PrefUtils.getInstance(activity).isPaidBookTutorialShown();
        // The content load task is built with the book id and path only when the activity reports
        // no loaded book.
        if (!activity.isBookLoaded()) {
            activity.loadTask = new BaseViewerActivity$1(activity, bookId, bookUrl, bookId, bookUrl);
            // Up to API 10 execute() is used; later versions pass the thread pool executor so the
            // task runs in parallel rather than on the serial default executor.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                activity.loadTask.execute(new Void[0]);
            } else {
                activity.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * Inflates the end screen without attaching it to the container and caches the views that
     * updateView toggles.
     */
    public final View inflateView(ViewGroup container) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.viewer_end, container, false);

        defaultLayout = view.findViewById(R.id.default_layout);
        lastBookLayout = view.findViewById(R.id.last_book_layout);
        thumbnailView = (ImageView) view.findViewById(R.id.image);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.share();
            }
        });
        view.findViewById(R.id.last_book_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.share();
            }
        });

        garriFenView = view.findViewById(R.id.bulk_purchase);
        garriFenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bulk purchase screen for the book's product id and age restriction,
                // then closes the viewer.
                activity.startActivity(GarriFenActivity.newIntent(activity, activity.book.productId, activity.book.isRestricted18));
                activity.finish();
            }
        });

        centerButton = (TextView) view.findViewById(R.id.center_button);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sample opens the current book again; otherwise the next volume's saved page
                // index is reset to 0 so it opens at its first page.
                if (activity.sample) {
                    activity.openBook(activity.book);
                } else {
                    EpubReadingManager.create(activity.book.getNextBook().id).savePageIndex(activity, 0);
                    activity.openBook(activity.book.getNextBook());
                }
            }
        });
        return view;
    }

    public final void updateView() {
        // All three sections are hidden first so that only the branch below decides what shows.
        defaultLayout.setVisibility(View.GONE);
        lastBookLayout.setVisibility(View.GONE);
        garriFenView.setVisibility(View.GONE);
        // A full book with no next volume gets the last-book panel; a sample always gets the
        // default panel, even with no next volume.
        if (!hasNextBook() && !activity.sample) {
            lastBookLayout.setVisibility(View.VISIBLE);
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
            garriFenView.setVisibility(View.VISIBLE);
            boolean noImage;
            String thumbnail;
            String text;

            Book bookToDisplay = activity.book;
            // A sample shows its own cover, with a label that depends on whether its unique id is
            // already on the shelf; a full book shows the next volume's cover and purchase label.
            if (activity.sample) {
                noImage = bookToDisplay.isNoImage;
                thumbnail = bookToDisplay.thumbnail;
                if (!TextUtils.isEmpty(bookToDisplay.book_unique_id) && BookShelfManager
                        .getInstance().contains(activity, bookToDisplay.book_unique_id)) {
                    text = activity.getResources().getString(R.string.viewer_end_button_next_book_purchased_long_text);
                } else {
                    text = activity.getResources().getString(R.string.viewer_end_button_sample_to_purchase);
                }
            } else {
                noImage = bookToDisplay.nextBook.isNoImage;
                thumbnail = bookToDisplay.nextBook.thumbnail;
                text = activity.getResources().getString(R.string.viewer_end_button_next_book_purchase);
            }

            // Books flagged as having no image get the placeholder drawable; otherwise the
            // thumbnail string goes to the shared Picasso instance with a
            // PicassoLoadingViewHoldCallback on the image view.
            if (noImage) {
                thumbnailView.setImageResource(R.drawable.viewer_noimage_big);
            } else {
                LineManga.getPicasso().a(thumbnail).a().a(thumbnailView, new PicassoLoadingViewHoldCallback(thumbnailView));
            }

            centerButton.setText(text);
        }
    }

    /**
     * A next volume counts only when it exists and has a non-empty unique id; activity.book must
     * be non-null here.
     */
    private boolean hasNextBook() {
        return activity.book.nextBook != null && !TextUtils.isEmpty(activity.book.nextBook.book_unique_id);
    }
}
