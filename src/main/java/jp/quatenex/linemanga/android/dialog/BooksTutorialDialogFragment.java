/*
 * Shows a full-screen tutorial dialog listing the books passed in the BOOK_LIST argument. Tapping
 * a book opens that book's viewer and then closes the dialog. onCreateView checks the list and
 * either builds the views or dismisses at once. initViews wires a list with a header row, its
 * adapter and the close button. onCreateDialog supplies the centered, untitled window and logs
 * back-key releases. Both viewer launchers share intervalGuard, so a tap that falls inside the
 * guard's interval starts nothing.
 */
package jp.quatenex.linemanga.android.dialog;

import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.NoticeListResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.NoticeBook;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity;

public class BooksTutorialDialogFragment extends BaseDialogFragment {
    private ListView bookListView;
    private TextView closeButton;
    /**
     * Filled from the BOOK_LIST argument in onCreateView; the same list instance then backs the
     * adapter.
     */
    private ArrayList<NoticeListResponse.BookItem> bookList;
    /**
     * Shared by openPeriodicView and openProgressiveViewer, so one guard throttles both kinds of
     * launch.
     */
    protected CheckIntervalBoolean intervalGuard = new CheckIntervalBoolean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130903063, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // The cast is unchecked; TutorialUtil.showBooksTutorial stores the list as a
            // serializable ArrayList. With no arguments bookList stays null and the check below
            // fails.
            bookList = (ArrayList<NoticeListResponse.BookItem>) args.getSerializable("BOOK_LIST");
        }

        // exactly three complete books are required
        boolean ok = true;
        // Example: a list of two or four items fails here.
        if (CollectionUtils.isEmpty(bookList) || bookList.size() != 3) {
            ok = false;
        } else {
            // Each item must carry a book, a product and a notice book, plus a non-empty book id
            // and thumbnail; the first failing item stops the scan.
            for (NoticeListResponse.BookItem bookItem : bookList) {
                if (bookItem == null || bookItem.getBook() == null || bookItem.getProduct() == null || bookItem.getNoticeBook() == null) {
                    ok = false;
                    break;
                }

                if (TextUtils.isEmpty(bookItem.getBook().id) || TextUtils.isEmpty(bookItem.getNoticeBook().getThumbnail())) {
                    ok = false;
                    break;
                }
            }
        }

        if (!ok) {
            // On failure the fragment dismisses itself at once, but the inflated view is still
            // returned without being populated.
            dismiss();
        } else {
            initViews(v);
            // The screen is tracked only for a list that passed the check.
            AnalyticsUtils.trackScreenResId(getActivity(), 2131165906);
        }

        return v;
    }

    private void initViews(View v) {
        bookListView = (ListView) v.findViewById(R.id.book_list);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is added before setAdapter, so the list wraps the adapter and every book row
        // sits one position below its index in bookList.
        View header = inflater.inflate(2130903064, null);
        bookListView.addHeaderView(header);
        bookListView.setAdapter(new BooksTutorialListAdapter(getActivity(), bookList));
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header
                if (position != 0) {
                    // getItemAtPosition accounts for the header, so position 1 yields
                    // bookList.get(0) and position 3 yields bookList.get(2).
                    NoticeListResponse.BookItem items = (NoticeListResponse.BookItem) parent.getItemAtPosition(position);
                    if (items != null && items.getBook() != null && items.getProduct() != null) {
                        Book book = items.getBook();
                        // Private-brand products open in the periodic view and all others in the
                        // progressive viewer, both by book id.
                        if (items.getProduct().isPrivateBrand) {
                            openPeriodicView(book.id);
                        } else {
                            openProgressiveViewer(book.id);
                        }

                        String eventNoticeStr = getString(2131165906);
                        String eventCategory = getString(2131165906);
                        // The event action is formatted with the list position, so tapping the
                        // first book logs 1 rather than 0.
                        String eventAction = getString(2131165907, String.valueOf(position));
                        String eventLabel = getString(2131165908);
                        AnalyticsUtils.trackEvent(getActivity(), eventNoticeStr, eventCategory, eventAction, eventLabel);

                        // The dialog closes 200 ms after the viewer is requested rather than
                        // immediately. getDialog is checked again at that point because the
                        // fragment may no longer have a dialog.
                        bookListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getDialog() != null) {
                                    getDialog().dismiss();
                                }
                            }
                        }, 200);
                    } else if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            }
        });
        closeButton = (TextView) v.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button logs the same category, action and label as a back-key release
                // in onCreateDialog, so analytics cannot tell the two apart.
                String eventNoticeStr = getString(2131165906);
                String eventCategory = getString(2131165906);
                String eventAction = getString(2131165862);
                String eventLabel = getString(2131165909);
                AnalyticsUtils.trackEvent(getActivity(), eventNoticeStr, eventCategory, eventAction, eventLabel);

                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog gets its own inflation of the same layout that onCreateView uses.
        View v = getActivity().getLayoutInflater().inflate(2130903063, null, false);

        Dialog newDialog = new Dialog(getActivity(), 2131427548);
        newDialog.setTitle(null);
        newDialog.setContentView(v);
        // Touching outside does not close the dialog, so leaving it takes the close button, a book
        // tap or the back key.
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release is logged, so one press records one event. Returning false
                // leaves the back key's normal handling to the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    String eventNoticeStr = getString(2131165906);
                    String eventCategory = getString(2131165906);
                    String eventAction = getString(2131165862);
                    String eventLabel = getString(2131165909);
                    AnalyticsUtils.trackEvent(getActivity(), eventNoticeStr, eventCategory, eventAction, eventLabel);
                }

                return false;
            }
        });

        Window window = newDialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = Gravity.CENTER;
        window.setAttributes(wmlp);

        return newDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Runs after super.onStart on every start and stretches the window to the full screen
            // in both dimensions.
            dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dlg.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected final void openPeriodicView(String bookId) {
        // A call inside the guard's interval returns without starting an activity.
        if (intervalGuard.isWithinInterval()) {
            return;
        }
        Intent intent = OriginalPeriodicViewActivity.createIntent(getActivity(), bookId, false, 0, null, false);
        startActivity(intent);
    }

    protected final void openProgressiveViewer(String bookId) {
        if (intervalGuard.isWithinInterval()) {
            return;
        }
        Intent intent = LineMangaProgressiveBookViewerActivity.Companion.createIntent(getActivity(), bookId, false, false, null, null);
        startActivity(intent);
    }

    /**
     * Renders each book as its thumbnail and reuses row views through ViewHolder tags.
     */
    public static class BooksTutorialListAdapter extends ArrayAdapter<NoticeListResponse.BookItem> {
        private List<NoticeListResponse.BookItem> books;
        private Context context;

        public BooksTutorialListAdapter(Context context, List<NoticeListResponse.BookItem> books) {
            // Resource id 0 is passed because getView inflates its own row layout instead of
            // relying on the base class.
            super(context, 0, books);
            this.books = books;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A new row is inflated only when no recycled view is offered. Its holder goes into
            // the tag so later reuse skips findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(2130903065, null);

                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.book_img);
                viewHolder.progressView = convertView.findViewById(R.id.image_progress);
                viewHolder.progressCallback = new PicassoLoadingViewHoldCallback(viewHolder.progressView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The bounds check stops an out-of-range position from throwing; such a row is
            // returned as it is.
            if (books != null && position < books.size()) {
                NoticeListResponse.BookItem item = books.get(position);
                Book book = item.getBook();
                Product product = item.getProduct();
                NoticeBook noticeBook = item.getNoticeBook();
                if (book != null && product != null && noticeBook != null) {
                    // An empty thumbnail hides the image but keeps its space, since an INVISIBLE
                    // view still takes part in layout.
                    if (TextUtils.isEmpty(noticeBook.getThumbnail())) {
                        viewHolder.imageView.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        // The loading indicator is shown before the request starts, and the row's
                        // callback is passed along with the load.
                        viewHolder.progressCallback.showLoading();
                        LineManga.getImageLoader().load(noticeBook.getThumbnail()).into(viewHolder.imageView, viewHolder.progressCallback);
                    }
                }
            }

            return convertView;
        }

        /**
         * Holds a row's views and the load callback tied to that row's progress view; one is
         * created per inflated row.
         */
        public static class ViewHolder {
            public ImageView imageView;
            public View progressView;
            public PicassoLoadingViewHoldCallback progressCallback;
        }
    }
}
