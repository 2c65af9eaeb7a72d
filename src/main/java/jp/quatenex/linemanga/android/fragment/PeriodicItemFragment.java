/*
 * Abstract detail screen for a periodic item, made of a header, optional text rows, action
 * buttons, an explanation, a stamp campaign section, two book grids and a share button.
 * onCreateView inflates the layout, caches each view in a field and hides most sections.
 * Subclasses then fill and reveal sections through the final setters, override the empty hooks and
 * must implement onSubscribeConfirmed. Dialogs go on the child fragment manager under string tags,
 * and onDialogClick and onDialogCancel route their results back by tag. The needsRefresh flag, set
 * by the share and comment actions, makes the next onStart call refreshContent once.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.api.SubscriptionApi;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.dialog.ShareDialog;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.ShareUtil;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Implements AlertDialogInterface so that the dialogs shown here can report clicks and cancels to
 * the tag-based callbacks near the end of the class.
 */
public abstract class PeriodicItemFragment extends BaseInTabContentAndProgressFragment implements
        AlertDialogFragment.AlertDialogInterface {

    private TextView headerTitle;
    private ImageView topImage;
    private TextView productTitle;
    private TextView description;
    private TextView author;
    /**
     * magazine, publisher and genre are package-visible and hidden in onCreateView; this class has
     * no setter for them.
     */
    TextView magazine;
    TextView publisher;
    TextView genre;
    private TextView iineCount;
    /**
     * Null-checked before use in setStampCampaign, so findViewById may return null for it without
     * failing.
     */
    private View stampOptionBadge;

    /**
     * メイン部分グループ
     */
    private View listGroup;
    private View emptyGroup;
    protected ViewGroup stampCampaignGroup;
    protected TextView stampCampaignExplanation;
    protected ImageView stampCampaignStamp;

    private View detailTopButtonArea;
    private Button continueReadingButton;
    private View readLatestCommentButton;
    private TextView subscribeButton;

    private View viewAllChapterArea;

    private View explanationGroup;
    private TextView explanation;
    private View noDistributionGroup;
    private TextView noDistributionExplanation;

    private View booksOnSaleGroup;
    private GridView booksOnSaleList;
    private ItemListAdapter booksOnSaleAdapter;
    private View recommendedBooksGroup;
    private GridView recommendedBooksList;
    private ItemListAdapter recommendedBooksAdapter;

    /**
     * Checked by shareItem; it stays false until a subclass calls setShareable(true), so by
     * default the share button only shows the not-shareable message.
     */
    private boolean shareable;
    private ImageView headerRightButton;

    /**
     * When true, onSubscribeButtonClick skips the one-time favourite tip and subscribes at once.
     */
    protected boolean isPreview;
    /**
     * Set by shareItem and by the latest-comment button; onStart then calls refreshContent once
     * and clears it.
     */
    boolean needsRefresh;
    /**
     * itemType and itemId are read by the share listener when an option is tapped, so they must
     * describe the current item before shareItem runs.
     */
    ItemType itemType;
    String itemId;
    String itemName;
    protected boolean isSubscribed;

    /**
     * Created when the fragment object is constructed, so it is usable before any lifecycle
     * callback.
     */
    protected SubscriptionApi subscriptionApi = LineManga.createApi(SubscriptionApi.class);

    /**
     * The adapters are created here and not in onCreateView, so they outlive a rebuilt view and
     * get attached to the new grids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        booksOnSaleAdapter = new ItemListAdapter(getActivity(), R.layout.list_item_horizontal_horizontal_icon_layout, 512);
        recommendedBooksAdapter = new ItemListAdapter(getActivity(), R.layout.list_item_horizontal_horizontal_icon_layout,
                512);
    }

    /**
     * Every setter below uses the fields assigned here, so setters must only be called after this
     * has run. Sections left GONE appear only when a subclass calls the matching setter or show
     * method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_periodic_item, container, false);
        initContentViews(view);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setText(R.string.item_type_subscription_short);

        topImage = (ImageView) view.findViewById(R.id.top_image);
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top image gets a listener whose body calls the empty doNothing, so a tap on
                // it has no effect.
                PeriodicItemFragment.doNothing();
            }
        });

        productTitle = (TextView) view.findViewById(R.id.product_title);
        description = (TextView) view.findViewById(R.id.description);
        author = (TextView) view.findViewById(R.id.author);
        magazine = (TextView) view.findViewById(R.id.magazine);
        publisher = (TextView) view.findViewById(R.id.publisher);
        genre = (TextView) view.findViewById(R.id.genre);
        // These optional rows start hidden; setDescription and setAuthor show theirs only for
        // non-empty text.
        description.setVisibility(View.GONE);
        author.setVisibility(View.GONE);
        magazine.setVisibility(View.GONE);
        publisher.setVisibility(View.GONE);
        genre.setVisibility(View.GONE);
        iineCount = (TextView) view.findViewById(R.id.iine_count);
        stampOptionBadge = view.findViewById(R.id.stamp_option_badge);

        listGroup = view.findViewById(R.id.periodic_item_list_and_list_menu_and_explanation_group);
        emptyGroup = view.findViewById(R.id.periodic_item_list_and_list_menu_and_explanation_empty_group);

        detailTopButtonArea = view.findViewById(R.id.periodic_detail_top_btn_area);
        // 「購読する」ボタン、「続きから読む」ボタン
        continueReadingButton = (Button) view.findViewById(R.id.continue_reading_button);
        continueReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueReadingClick();
            }
        });
        subscribeButton = (TextView) view.findViewById(R.id.subscribe_button);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped while the inherited checkInterval reports that it is within
                // its interval. The same guard wraps the comment and share buttons.
                if (!PeriodicItemFragment.this.checkInterval.isWithinInterval()) {
                    onSubscribeButtonClick();
                }
            }
        });
        readLatestCommentButton = view.findViewById(R.id.read_latest_item_comment_button);
        readLatestCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PeriodicItemFragment.this.checkInterval.isWithinInterval()) {
                    onReadLatestCommentClick();
                    // Makes the next onStart call refreshContent.
                    needsRefresh = true;
                }
            }
        });
        viewAllChapterArea = view.findViewById(R.id.view_all_chapter_area);
        viewAllChapterArea.findViewById(R.id.view_all_chapter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewAllChaptersClick();
            }
        });
        // These stay hidden until setContinueReadingState, showDetailTopButton and
        // showViewAllChapters reveal them.
        continueReadingButton.setVisibility(View.GONE);
        detailTopButtonArea.setVisibility(View.GONE);
        viewAllChapterArea.setVisibility(View.GONE);

        explanationGroup = view.findViewById(R.id.explanation_group);
        explanation = (TextView) view.findViewById(R.id.explanation);
        noDistributionGroup = view.findViewById(R.id.no_distribution_explanation_group);
        noDistributionExplanation = (TextView) view.findViewById(R.id.no_distribution_explanation);

        stampCampaignGroup = (ViewGroup) view.findViewById(R.id.periodic_item_stamp_campaign_group);
        stampCampaignExplanation = (TextView) view.findViewById(R.id.stamp_campaign_explanation);
        stampCampaignStamp = (ImageView) view.findViewById(R.id.stamp_campaign_stamp);
        // もっとみるボタン
        view.findViewById(R.id.stamp_campaign_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new jp.quatenex.linemanga.android.feature_mymenu.StickerFragment());
            }
        });
        // Only setStampCampaign makes this section visible.
        stampCampaignGroup.setVisibility(View.GONE);

        booksOnSaleGroup = view.findViewById(R.id.books_on_sale_group);
        //btnShowMoreBooksOnSale
        view.findViewById(R.id.show_more_books_on_sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowMoreBooksOnSale();
            }
        });
        booksOnSaleList = (GridView) view.findViewById(R.id.books_on_sale_list);
        booksOnSaleList.setFocusableInTouchMode(false);
        booksOnSaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                ItemListAdapter.AdapterItem item = (ItemListAdapter.AdapterItem) adapterView.getAdapter().getItem(pos);
                // Only BOOK entries open a screen, and other types are ignored. The Book object
                // carries nothing but the id into newInstance, which gets false as its second
                // argument.
                if (ItemType.BOOK.equals(item.type)) {
                    Book book = new Book();
                    book.id = item.id;
                    pushFragment(BookDetailFragment.newInstance(book.id, false));
                }
            }
        });
        // The column count also caps how many items setBooksOnSale and setRecommendedBooks add, so
        // each grid holds at most one row.
        booksOnSaleList.setNumColumns(Utils.getGridColumnCount(getActivity()));
        booksOnSaleList.setAdapter(booksOnSaleAdapter);

        recommendedBooksGroup = view.findViewById(R.id.recommended_books_group);
        recommendedBooksList = (GridView) view.findViewById(R.id.recommended_books_list);
        recommendedBooksList.setFocusableInTouchMode(false);
        recommendedBooksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                ItemListAdapter.AdapterItem item = (ItemListAdapter.AdapterItem) adapterView.getAdapter().getItem(pos);
                // PRODUCT opens the product screen and WEBTOONS opens the webtoon screen. The
                // analytics event below fires on every tap, including for types that open nothing.
                if (ItemType.PRODUCT.equals(item.type)) {
                    Product product = new Product();
                    product.id = item.id;
                    pushFragment(PeriodicProductFragment.newInstance(product));
                } else if (ItemType.WEBTOONS.equals(item.type)) {
                    Webtoon webtoon = new Webtoon();
                    webtoon.id = item.id;
                    pushFragment(PeriodicWebtoonsFragment.newInstance(webtoon));
                }
                AnalyticsUtils.trackEvent(PeriodicItemFragment.this.getActivity(), null, null, getString(R.string.ga_action_item_related_book), null);
            }
        });
        recommendedBooksList.setNumColumns(Utils.getGridColumnCount(getActivity()));
        recommendedBooksList.setAdapter(recommendedBooksAdapter);

        headerRightButton = (ImageView) view.findViewById(R.id.header_right_button);
        // The share button starts hidden and is shown only by showHeaderRightButton; even then
        // shareItem checks shareable. The tap passes 0 as the share text resource id.
        headerRightButton.setImageResource(R.drawable.detail_share_button);
        headerRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PeriodicItemFragment.this.checkInterval.isWithinInterval()) {
                    shareItem(0);
                }
            }
        });
        headerRightButton.setVisibility(View.GONE);

        return view;
    }

    /**
     * refreshContent runs only when needsRefresh was set, for example by a share or comment
     * action. The flag is then cleared, so each setting leads to one refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (needsRefresh) {
            refreshContent();
        }
        needsRefresh = false;
    }

    /**
     * Empty hook called from onStart; subclasses override it to reload their data.
     */
    protected void refreshContent() {
    }

    /**
     * The argument is unboxed, so it must not be null.
     */
    protected final void setShareable(Boolean shareable) {
        this.shareable = shareable;
    }

    /**
     * Swaps the main list group and the empty placeholder, so exactly one of them is visible after
     * each call.
     */
    protected final void setListVisible(boolean visible) {
        if (visible) {
            listGroup.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
        } else {
            listGroup.setVisibility(View.GONE);
            emptyGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null imageUrl leaves the current image untouched, while the title and count are still set.
     * The count is shown through Utils.formatCount.
     */
    protected final void setProductHeader(final String imageUrl, String title, int iineCount) {
        if (imageUrl != null) {
            LineManga.getImageLoader().load(imageUrl).into(topImage, new PicassoLoadingViewHoldCallback(topImage));
        }
        productTitle.setText(title);

        this.iineCount.setText(Utils.formatCount(iineCount));
    }

    /**
     * Null or empty text hides the row; otherwise the text is set and the row is shown.
     */
    protected final void setDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            this.description.setVisibility(View.GONE);
        } else {
            this.description.setText(description);
            this.description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty name hides the row. With a name but no id, the plain name is shown. With an id, the
     * name is underlined via HTML and a tap calls onAuthorClick with both values.
     */
    protected final void setAuthor(final String authorName, final String authorId) {
        if (TextUtils.isEmpty(authorName)) {
            this.author.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(authorId)) {
                this.author.setText(authorName);
            } else {
                Spanned spanedAuthor = Html.fromHtml("<u>" + authorName + "</u>");
                this.author.setText(spanedAuthor);
                this.author.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PeriodicItemFragment.this.onAuthorClick(authorName, authorId);
                    }
                });
            }
            author.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook, reached only through an author row that setAuthor built with a non-empty id.
     */
    protected void onAuthorClick(String authorName, String authorId) {
    }

    /**
     * true shows the continue-reading label and false shows the read-cancel label. In both cases
     * the button becomes visible.
     */
    protected final void setContinueReadingState(boolean doContinueReading) {
        continueReadingButton.setText(doContinueReading ? R.string.button_continue_reading
                : R.string.button_read_cancel);
        continueReadingButton.setVisibility(View.VISIBLE);
    }

    protected final void showDetailTopButton() {
        detailTopButtonArea.setVisibility(View.VISIBLE);
    }

    protected final void setSubscribeButtonText(int textResId) {
        subscribeButton.setText(textResId);
    }

    /**
     * A num above 0 replaces the button text with the formatted string, so 12 fills
     * view_all_chapters with 12. A num of 0 or less keeps the text already there. isTateyomi can
     * only show the label; false does not hide a label shown by an earlier call.
     */
    protected final void showViewAllChapters(int num, boolean isTateyomi) {
        if (num > 0) {
            ((Button) viewAllChapterArea.findViewById(R.id.view_all_chapter_btn)).setText(getString(
                    R.string.view_all_chapters, Integer.valueOf(num)));
        }
        if (isTateyomi) {
            viewAllChapterArea.findViewById(R.id.view_all_chapter_label).setVisibility(View.VISIBLE);
        }
        viewAllChapterArea.setVisibility(View.VISIBLE);
    }

    /**
     * The explanation and no-distribution groups are shown or hidden together and get the same
     * text. The no-distribution views are null-checked, so they may be absent from the layout.
     * Null or empty text hides both.
     */
    protected final void setExplanation(String explanationText) {
        if (TextUtils.isEmpty(explanationText)) {
            explanationGroup.setVisibility(View.GONE);
            if (noDistributionGroup != null) {
                noDistributionGroup.setVisibility(View.GONE);
            }
        } else {
            explanationGroup.setVisibility(View.VISIBLE);
            if (noDistributionGroup != null) {
                noDistributionGroup.setVisibility(View.VISIBLE);
            }

            explanation.setText(explanationText);
            if (noDistributionExplanation != null) {
                noDistributionExplanation.setText(explanationText);
            }
        }
    }

    /**
     * missionSticker must not be null. The description is always set. An empty key visual URL
     * hides the stamp image; otherwise the image loads, with the campaign's progress view handed
     * to the callback. The group and, if present, the option badge become visible in both cases.
     */
    protected final void setStampCampaign(MissionSticker missionSticker) {
        stampCampaignExplanation.setText(missionSticker.description);
        if (TextUtils.isEmpty(missionSticker.key_visual_url)) {
            stampCampaignStamp.setVisibility(View.GONE);
        } else {
            LineManga.getImageLoader().load(missionSticker.key_visual_url).into(
                    stampCampaignStamp,
                    new PicassoLoadingViewHoldCallback(stampCampaignGroup
                            .findViewById(R.id.stamp_campaign_image_progress)));

            stampCampaignStamp.setVisibility(View.VISIBLE);
        }
        stampCampaignGroup.setVisibility(View.VISIBLE);
        if (stampOptionBadge != null) {
            stampOptionBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * items must not be null. With 4 columns and 6 items, the loop adds 4 and stops, and because 6
     * > 4 the show-more button appears. With exactly 4 items the button stays hidden. An empty
     * list still shows the group, with no cells.
     */
    protected final void setBooksOnSale(List<BookDTO> items) {
        booksOnSaleAdapter.clear();
        for (BookDTO dto : items) {
            booksOnSaleAdapter.addFromDto(dto);
            // The check runs after each add, so for a positive column count the adapter reaches
            // the cap exactly and never goes past it.
            if (booksOnSaleAdapter.getCount() >= Utils.getGridColumnCount(getActivity())) {
                break;
            }
        }
        booksOnSaleGroup.setVisibility(View.VISIBLE);
        if (items.size() > Utils.getGridColumnCount(getActivity())) {
            booksOnSaleGroup.findViewById(R.id.show_more_books_on_sale).setVisibility(View.VISIBLE);
        } else {
            booksOnSaleGroup.findViewById(R.id.show_more_books_on_sale).setVisibility(View.GONE);
        }
    }

    protected final void hideBooksOnSale() {
        booksOnSaleGroup.setVisibility(View.GONE);
    }

    /**
     * Uses the same column cap as setBooksOnSale, but there is no show-more button, so items past
     * the cap are simply not shown.
     */
    protected final void setRecommendedBooks(List<BookDTO> items) {
        recommendedBooksAdapter.clear();
        for (BookDTO dto : items) {
            recommendedBooksAdapter.addFromDto(dto);
            if (recommendedBooksAdapter.getCount() >= Utils.getGridColumnCount(getActivity())) {
                break;
            }
        }
        recommendedBooksGroup.setVisibility(View.VISIBLE);
    }

    protected final void hideRecommendedBooks() {
        recommendedBooksGroup.setVisibility(View.GONE);
    }

    /**
     * ヘッダー右のボタンを表示する
     */
    protected final void showHeaderRightButton() {
        // Does nothing when called before onCreateView has assigned the field.
        if (headerRightButton != null) {
            headerRightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * listviewの高さをfitする
     *
     * @param listview 対象のListView
     */
    protected static void fitListHeight(AbsListView listview) {
        // Sets the list's height to its padding plus every item's measured height. With no adapter
        // the height is left as it is. The list must already be measured, since its measured width
        // sets each item's width.
        ListAdapter adapter = listview.getAdapter();
        if (adapter != null) {
            int listWidth = listview.getMeasuredWidth();
            listWidth = listWidth - listview.getPaddingLeft() - listview.getPaddingRight();

            // Example: top and bottom padding of 8 each, and a ListView with 3 items of 50 and a
            // divider of 1, give 16 + 150 + 2 = 168.
            int height = listview.getPaddingTop() + listview.getPaddingBottom();
            // パディングとリストの項目数×項目の高さだけ表示高さを作成
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing a null convertView builds a fresh view for each item, used here only for
                // measuring.
                View v = adapter.getView(i, null, listview);
                // 項目がViewGroupなら幅をMATCH_PARENTにしておく
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    // Item roots get MATCH_PARENT width, so they lay out to the list's inner width
                    // while being measured.
                    vg.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }
                // The width is exact at the inner list width. A height spec of 0 is UNSPECIFIED,
                // so each item reports its natural height.
                v.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY), 0);
                height += v.getMeasuredHeight();
                // ListViewなら区切り線も加算しておく
                if (listview instanceof ListView && i > 0) {
                    height += ((ListView) listview).getDividerHeight();
                }
            }
            // The list must already have layout params, since the new height is written into them.
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = height;
            listview.setLayoutParams(params);
        }
    }

    protected static void doNothing() {
    }

    /**
     * Empty hook called by AdditionalInfoClickListener; onSecondaryInfoClick below is its
     * counterpart for SecondaryInfoClickListener.
     */
    protected void onAdditionalInfoClick(String label, String id) {
    }

    protected void onSecondaryInfoClick(String label, String id) {
    }

    /**
     * Outside preview, the first subscribe tap shows a one-time tip instead of subscribing.
     * Closing the tip by button or cancel marks the flag and subscribes through
     * onFavoriteTipClosed. Once the flag is set, or in preview, onSubscribeConfirmed runs at once.
     * A preview tap never marks the flag.
     */
    protected final void onSubscribeButtonClick() {
        if (!PrefUtils.getInstance(getActivity()).getFlag("hasPeriodicItemFavoriteTipShown") && !isPreview) {

            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
            builder.setNoTitle();
            builder.setMessage(R.string.periodic_item_favorite_tip);
            builder.setPositiveButton(android.R.string.ok);
            DialogFragment dialog = builder.create();
            // The dialog callbacks recognise this dialog only by the "favoriteTip" tag, so the tag
            // must match them.
            dialog.show(getChildFragmentManager(), "favoriteTip");
        } else {
            onSubscribeConfirmed();
        }
    }

    /**
     * Subscribe action of the subclass, reached directly or after the tip closes.
     */
    protected abstract void onSubscribeConfirmed();

    protected void onContinueReadingClick() {
    }

    protected void onReadLatestCommentClick() {
    }

    protected void onViewAllChaptersClick() {
    }

    /**
     * The flag is marked before subscribing, so later subscribe taps skip the tip.
     */
    private void onFavoriteTipClosed() {
        PrefUtils.getInstance(getActivity()).markFlag("hasPeriodicItemFavoriteTipShown");
        onSubscribeConfirmed();
    }

    protected void onShowMoreBooksOnSale() {
    }

    /**
     * Maps the share dialog's four options, in order, to ShareUtil's LINE talk, LINE timeline,
     * Twitter and Facebook methods. Each call uses the current itemType and itemId and the
     * fragment manager.
     */
    private class PeriodicItemShareListener
            implements ShareDialog.Listener 
    {
        @Override
        public final void onOptionOne() {
            new ShareUtil(getActivity())
                    .shareToLineTalk(itemType, itemId,
                            getFragmentManager());
        }

        @Override
        public final void onOptionTwo() {
            new ShareUtil(getActivity())
                    .shareToLineTimeline(itemType, itemId,
                            getFragmentManager());
        }

        @Override
        public final void onOptionThree() {
            new ShareUtil(getActivity())
                    .shareToTwitter(itemType, itemId,
                            getFragmentManager());
        }

        @Override
        public final void onOptionFour() {
            new ShareUtil(getActivity())
                    .shareToFacebook(itemType, itemId,
                            getFragmentManager());
        }
    }

    /**
     * Without shareable, shows the not-shareable message and returns, leaving needsRefresh
     * unchanged. Otherwise it opens a ShareDialog wired to the listener above with the given text
     * resource id.
     */
    final void shareItem(int toastTextResId) {
        if (!shareable) {
            Utils.showNotShareableMessage(getActivity());
            return;
        }

        ShareDialog shareDialog = new ShareDialog(this.getActivity());
        shareDialog.listener = new PeriodicItemShareListener();
        shareDialog.shareTextResId = toastTextResId;
        shareDialog.show();
        // Set as soon as the dialog opens, whether or not a share then happens.
        needsRefresh = true;
    }

    /**
     * Any button or a cancel on this dialog calls finish, through its tag in the dialog callbacks.
     */
    protected final void showNoServiceRegionDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
        //サービス対象外地域
        builder.setMessage(R.string.no_service_region_message);
        builder.setPositiveButton(android.R.string.ok);
        DialogFragment dialog = builder.create();
        dialog.show(getChildFragmentManager(), "dialog_tag_no_service_region_message");
    }

    /**
     * Like the region dialog, closing this one by any button or by cancel calls finish.
     */
    protected final void showNotDistributedDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
        builder.setMessage(R.string.no_distribution_explanation);
        builder.setPositiveButton(android.R.string.ok);
        DialogFragment dialog = builder.create();
        dialog.show(getChildFragmentManager(), "dialog_not_distributed_error_message");
    }

    /**
     * 既読完了でエラーが出た場合のダイアログを表示する。
     */
    protected final void showContinueReadingErrorDialog() {
        // Exceptions here and in the posted task are swallowed and printed only when
        // AppConfig.DEBUG is set, so none reach the caller.
        try {
            // 同じポップアップを２重表示させないための対応
            if (getChildFragmentManager().findFragmentByTag("dialogErrorFinishFromContinueReadingButton") != null) {
                return;
            }

            final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
            builder.setMessage(R.string.error_finishing_reading_message);
            builder.setPositiveButton(R.string.show_all_chapters_button);
            builder.setNegativeButton(R.string.cancel);

            final DialogFragment dialog = builder.create();

            // メインスレッドで呼び出すのを保証するためHandlerに投げる
            Handler handler = new Handler(Looper.getMainLooper());
            // The builder runs on the calling thread; only the tag check, the show and the tracking
            // are posted to the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Catches a dialog that an earlier posted task showed after this call's
                        // first check.
                        if (getChildFragmentManager().findFragmentByTag("dialogErrorFinishFromContinueReadingButton") != null) {
                            return;
                        }
                        // showNow commits at once, so the tag check in the next queued task
                        // already finds this dialog.
                        dialog.showNow(getChildFragmentManager(), "dialogErrorFinishFromContinueReadingButton");

                        // ダイアログの表示回数の追跡
                        AnalyticsUtils.trackEvent(getActivity(), null, null, getString(R.string.ga_action_dialog_finishing_reading_error), null);
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Favourite tip: any button subscribes. Region and not-distributed dialogs: any button
     * finishes. Reading-error dialog: only the positive button opens the chapter list, and the
     * negative button does nothing.
     */
    @Override
    public final void onDialogClick(AlertDialogFragment dialog, int buttonId, boolean checked) {
        if ("favoriteTip".equals(dialog.getTag())) {
            onFavoriteTipClosed();
        } else if ("dialog_tag_no_service_region_message".equals(dialog.getTag())) {
            finish();
        } else if ("dialog_not_distributed_error_message".equals(dialog.getTag())) {
            finish();
        } else if ("dialogErrorFinishFromContinueReadingButton".equals(dialog.getTag())
                && buttonId == DialogInterface.BUTTON_POSITIVE) {

            //すべてのチャプターのリストを表示する
            onViewAllChaptersClick();
        }
    }

    /**
     * Cancel is routed like a click, except that a cancel on the reading-error dialog does
     * nothing.
     */
    @Override
    public final void onDialogCancel(AlertDialogFragment dialog) {
        if ("favoriteTip".equals(dialog.getTag())) {
            onFavoriteTipClosed();
        } else if ("dialog_tag_no_service_region_message".equals(dialog.getTag())) {
            finish();
        } else if ("dialog_not_distributed_error_message".equals(dialog.getTag())) {
            finish();
        }
    }

    /**
     * Extra key shared by putErrorFinishExtra and hasErrorFinishExtra.
     */
    private static final String EXTRA_ERROR_FINISH_FROM_CONTINUE_READING_BUTTON = "errorFinishFromContinueReadingButton";

    /**
     * 続きから読むボタンからのエラー終了フラグを追加する
     * @param targetIntent 対象のIntent
     */
    public static Intent putErrorFinishExtra(Intent targetIntent) {
        // A null intent is replaced by a new Intent, so the result is never null. A non-null
        // intent is changed in place and then returned.
        Intent intent = targetIntent != null ? targetIntent : new Intent();
        intent.putExtra(EXTRA_ERROR_FINISH_FROM_CONTINUE_READING_BUTTON, true);
        return intent;
    }

    /**
     * 続きから読むボタンからのエラー終了フラグを持っているかどうか
     * @param intent 対象のIntent
     */
    public static boolean hasErrorFinishExtra(Intent intent) {
        // Yields false for a null intent or for one without the extra.
        return intent != null && intent.getBooleanExtra(EXTRA_ERROR_FINISH_FROM_CONTINUE_READING_BUTTON, false);
    }
}
