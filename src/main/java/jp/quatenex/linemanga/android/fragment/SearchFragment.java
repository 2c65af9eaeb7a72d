/*
 * Runs a search screen that swaps its content area between a keyword list, a suggestion overlay
 * and a result list. The content area first holds a SearchKeyWordListFragment child. Typed text
 * reaches loadSuggestions, which sends one suggestion request at a time and lays the answer over
 * that area as a product section and an author section. Picking a suggestion or a listed keyword
 * calls showSearchResult, which puts a SearchResultListFragment on the child back stack and
 * reports the word to the host listener. currentWord and hasSearchResult are shared by the request
 * callback, the click handlers and the lifecycle methods, and they decide whether a request is
 * sent and whether the overlay is attached.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SuggestListAdapter;
import jp.quatenex.linemanga.android.adapter.SuggestListAdapterItem;
import jp.quatenex.linemanga.android.api.SearchApi;
import jp.quatenex.linemanga.android.api.SuggestListResponse;
import jp.quatenex.linemanga.android.data.SearchFreeKeyword;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.SearchWord;
import jp.quatenex.linemanga.android.data.SearchWordSuggestAuthor;
import jp.quatenex.linemanga.android.data.SearchWordSuggestProduct;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.data.utils.StringUtil;

import retrofit2.Call;

public class SearchFragment extends BaseFadeAnimationInTabFragment implements BaseSearchKeyWordListFragment.SearchKeyWordListListener, BaseSearchListTouchDetectFragment.OnListTouchListener {

    /**
     * Host that receives chosen words and list touches, resolved in onAttach; later code calls it
     * without a null check.
     */
    private SearchFragmentListener search;
    private SuggestListAdapter suggestAdapter;
    private ListView suggestList;
    private RelativeLayout suggestContainer;
    private View suggestView;
    /**
     * True only while suggestView is attached to suggestContainer: the success callback sets it
     * and hideSuggestions clears it.
     */
    private boolean hasSearchResult;
    /**
     * Records across a view rebuild that the overlay was attached, so onCreateView can fetch the
     * suggestions again.
     */
    private boolean pendingSuggest;
    /**
     * The latest suggestion request, cancelled before a new keyword is sent or when the text is
     * emptied.
     */
    private Call<SuggestListResponse> suggestCall;
    private boolean isRestricted18;
    /**
     * Last keyword requested or chosen. loadSuggestions sends nothing for an equal keyword, and
     * clearSuggestions resets it to null so the next keyword is always sent.
     */
    private String currentWord;
    private SearchApi searchApi = LineManga.createApi(SearchApi.class);

    public interface SearchFragmentListener {
        void onSearchWord(SearchWord searchWord);

        void onListTouched();
    }

    /**
     * Looks for the listener on the target fragment, then the parent fragment, then the activity,
     * and fails the attach if none of them implements it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() != null && getTargetFragment() instanceof SearchFragmentListener) {
            search = (SearchFragmentListener) getTargetFragment();
        } else if (getParentFragment() != null && getParentFragment() instanceof SearchFragmentListener) {
            search = (SearchFragmentListener) getParentFragment();
        } else if (getActivity() instanceof SearchFragmentListener) {
            search = (SearchFragmentListener) getActivity();
        } else {
            throw new ClassCastException("must implement SearchFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logCurrentMethod();
        // Read on every creation, as a restored fragment gets its arguments back. Only the adult
        // store code switches this screen to restricted suggestions and results.
        isRestricted18 = getArguments() != null && getArguments().getInt("KEY_SEARCH_KEYWORD_TYPE") == SearchKeyWordListFragment.SearchKeyWordType.ADULT_STORE.code;
        // Only on first creation; on a restore the child fragment manager brings back whatever
        // child was showing.
        if (savedInstanceState == null) {
            Fragment f = new SearchKeyWordListFragment();
            if (getArguments() != null && getArguments().containsKey("KEY_SEARCH_KEYWORD_TYPE")) {
                // The keyword type is passed to the child unchanged.
                Bundle b = new Bundle();
                b.putInt("KEY_SEARCH_KEYWORD_TYPE", getArguments().getInt("KEY_SEARCH_KEYWORD_TYPE"));
                f.setArguments(b);
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.serach_content, f, SearchKeyWordListFragment.class.getSimpleName());
            ft.commit();
        }
        // Created in onCreate rather than onCreateView, so loaded suggestions outlive a view
        // rebuild.
        suggestAdapter = new SuggestListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search, container, false);
        suggestContainer = (RelativeLayout) view.findViewById(R.id.serach_content);
        // Inflated without a parent, so it gets no layout params from a root and they are set by
        // hand; it is attached to the content area only when suggestions arrive.
        suggestView = inflater.inflate(R.layout.search_suggest_layout, null, false);
        suggestView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        suggestList = (ListView) suggestView.findViewById(R.id.suggest_list);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                try {
                    SuggestListAdapterItem item = (SuggestListAdapterItem) suggestAdapter.getItem(position);
                    // Section headers are not clickable words; only real rows start a search.
                    if (item != null && !item.isHeader) {
                        SearchWord word = new SearchWord(item.word);
                        word.searchWordType = item.searchWordType;
                        showSearchResult(word);
                        clearSuggestions();
                        hideSuggestions();
                        // Set after the clear calls because clearSuggestions resets it to null; a
                        // later loadSuggestions call with the same text then sends no request.
                        currentWord = item.word;
                        search.onSearchWord(word);
                    }
                } catch (Exception e) {
                    // Any failure while handling the tap is swallowed, and only debug builds print
                    // it.
                    if (AppConfig.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        });
        suggestList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search.onListTouched();
                // Returning false leaves the event to the list, so it still scrolls while the host
                // is told about the touch.
                return false;
            }
        });

        // Suggestions were showing when the view was destroyed: load them again
        if (!TextUtils.isEmpty(currentWord) && pendingSuggest) {
            String keyword = currentWord;
            // Reset first, because loadSuggestions skips a keyword equal to currentWord and would
            // otherwise send nothing.
            currentWord = null;
            loadSuggestions(keyword);
            pendingSuggest = false;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRestricted18) {
            AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_adult_search);
        } else {
            AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_search);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must read the flag before hideSuggestions, which clears it.
        pendingSuggest = hasSearchResult;
        hideSuggestions();
    }

    /**
     * Sends a request only while the overlay is detached, and resets currentWord so even a
     * repeated keyword is fetched again.
     */
    public final synchronized void suggestFor(String keyword) {
        if (!hasSearchResult) {
            currentWord = null;
            loadSuggestions(keyword);
        }
    }

    /**
     * Empty text cancels and hides everything. New text replaces the request in flight. Text equal
     * to currentWord is ignored, so repeated calls with the same word send nothing.
     */
    public final synchronized void loadSuggestions(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            if (suggestCall != null) {
                suggestCall.cancel();
            }
            clearSuggestions();
            hideSuggestions();
            // Stores the empty or null keyword itself, so currentWord never holds stale text here.
            currentWord = keyword;
        } else if (!keyword.equals(currentWord)) {
            currentWord = keyword;
            if (suggestCall != null) {
                suggestCall.cancel();
            }
            // The restricted flag picks the adult or the common suggestion set for the request.
            suggestCall = searchApi.getSuggestList(keyword, isRestricted18 ? API.Restricted18.ADULT.getType() : API.Restricted18.COMMON.getType());
            suggestCall.enqueue(new ApiCallback() {
                @Override
                public void success(ApiResponse response) {
                    SuggestListResponse suggestResponse = (SuggestListResponse) response;
                    super.success(suggestResponse);
                    if (suggestResponse != null && suggestResponse.getResult().hasData()) {
                        // The overlay is attached once per showing. Later answers only refill the
                        // adapter.
                        if (suggestView != null && suggestContainer != null && !hasSearchResult) {
                            // addView throws if the view still has a parent, so it is detached
                            // from any earlier container first.
                            if (suggestView.getParent() != null) {
                                ((ViewGroup) suggestView.getParent()).removeView(suggestView);
                            }
                            suggestContainer.addView(suggestView);
                            hasSearchResult = true;
                        }

                        if (suggestAdapter != null) {
                            suggestAdapter.clear();
                        } else {
                            // The adapter is created in onCreate, so this exit is taken only if
                            // the answer arrives before that.
                            return;
                        }

                        List<SuggestListAdapterItem> suggestItems = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(suggestResponse.getResult().getProducts())) {
                            suggestItems.add(SuggestListAdapterItem.createHeader(getString(R.string.search_suggest_product_title)));
                            int i = 0;
                            for (String item : suggestResponse.getResult().getProducts()) {
                                if (!TextUtils.isEmpty(item)) {
                                    // Product rows use type 1. The last-row flag compares the raw
                                    // index with the list size, so for products [a, b] only b gets
                                    // it; if the final entry is empty, no added row gets it.
                                    suggestItems.add(SuggestListAdapterItem.createItem(item, highlightMatch(keyword, item), 1, isRestricted18, i == suggestResponse.getResult().getProducts().size() - 1));
                                }
                                i++;
                            }
                        }
                        if (CollectionUtils.isNotEmpty(suggestResponse.getResult().getAuthors())) {
                            suggestItems.add(SuggestListAdapterItem.createHeader(getString(R.string.search_suggest_author_title)));
                            int i = 0;
                            for (String item : suggestResponse.getResult().getAuthors()) {
                                if (!TextUtils.isEmpty(item)) {
                                    // Author rows use type 2, so a tap searches by author rather
                                    // than by product.
                                    suggestItems.add(SuggestListAdapterItem.createItem(item, highlightMatch(keyword, item), 2, isRestricted18, i == suggestResponse.getResult().getAuthors().size() - 1));
                                }
                                i++;
                            }
                        }
                        suggestAdapter.addAll(suggestItems);
                    } else {
                        // An answer with no data removes the old overlay instead of leaving stale
                        // suggestions up.
                        clearSuggestions();
                        hideSuggestions();
                    }
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);
                    // A failed request clears and hides the overlay, and because currentWord
                    // becomes null the same keyword can be requested again.
                    clearSuggestions();
                    hideSuggestions();
                }
            });
        }
    }

    // Colors every occurrence of the keyword's space-separated parts in the suggestion
    private Spanned highlightMatch(String keyword, String string) {
        Spanned string1;
        try {
            // With nothing to match, the text is returned through Html.fromHtml without
            // highlighting.
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(keyword)) {
                return Html.fromHtml(string);
            }
            // Both texts are normalized and lower-cased, so the matching ignores case and whatever
            // StringUtil folds.
            keyword = StringUtil.toComparable(StringUtil.normalize(keyword)).toLowerCase();
            String shortString = StringUtil.toComparable(StringUtil.normalize(string)).toLowerCase();
            // ASCII spaces become ideographic spaces so that both kinds of space split the
            // keyword. Runs of spaces give empty parts, which are skipped.
            keyword = keyword.replace(" ", "　");
            String[] keywords = keyword.split("　");
            // Spans go on the original text at indexes found in the normalized copy. If a span
            // falls outside the text, the catch returns the text without highlighting.
            Spannable html = new SpannableString(string);
            for (String subString : keywords) {
                if (TextUtils.isEmpty(subString) || "　".equals(subString)) {
                    continue;
                }
                List<Integer> indexs = new ArrayList<>();
                // Finds matches that do not overlap: in a normalized "aaaa" the part "aa" is found
                // at 0, the search resumes at 2 and finds 2, and then i reaches 4 and the loop
                // ends.
                for (int i = 0, index; i < shortString.length(); i = index + subString.length()) {
                    index = shortString.indexOf(subString, i);
                    if (index == -1) {
                        break;
                    }
                    indexs.add(index);
                }
                if (CollectionUtils.isNotEmpty(indexs)) {
                    for (int index : indexs) {
                        html.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manga_green)), index, index + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            string1 = html;
        } catch (Exception e) {
            if (AppConfig.isDebug) {
                e.printStackTrace();
            }
            // Any failure in the matching gives the text without highlighting rather than an
            // error.
            string1 = Html.fromHtml(string);
        }
        return string1;
    }

    /**
     * Also resets currentWord, which lets the next loadSuggestions call request even the same
     * keyword.
     */
    private void clearSuggestions() {
        if (suggestAdapter != null) {
            suggestAdapter.clear();
            currentWord = null;
        }
    }

    /**
     * Removing a view that is not in the container does nothing, so this is safe to call
     * repeatedly.
     */
    private void hideSuggestions() {
        if (suggestView != null && suggestContainer != null) {
            suggestContainer.removeView(suggestView);
            hasSearchResult = false;
        }
    }

    /**
     * Drops any earlier result and its back-stack entries before adding the new one, so the stack
     * holds at most the entry added here.
     */
    final void showSearchResult(SearchWord searchWord) {
        removeSearchResult();
        clearSuggestions();
        hideSuggestions();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A back press pops this entry and brings back the keyword list that the replace removed.
        ft.addToBackStack(null);
        // Suggested products and authors get their own item types, and any other type is searched
        // as free text.
        SearchItem searchItem = searchWord.searchWordType == SearchWord.SEARCH_WORD_TYPE_SUGGEST_PRODUCT ? new SearchWordSuggestProduct(searchWord.word)
                : searchWord.searchWordType == SearchWord.SEARCH_WORD_TYPE_SUGGEST_AUTHOR ? new SearchWordSuggestAuthor(searchWord.word)
                : new SearchFreeKeyword(searchWord.word);
        SearchResultListFragment f = SearchResultListFragment.newInstance(searchItem, isRestricted18);
        ft.replace(R.id.serach_content, f, SearchResultListFragment.class.getSimpleName());
        ft.commit();
    }

    /** The host's back press comes in here. */
    @Override
    public boolean onBackPressed2() {
        return onBackPressed();
    }

    /**
     * Pops the child stack if it has entries and the host can take a transaction. Otherwise the
     * press goes to the base class handling.
     */
    public final boolean onBackPressed() {
        boolean result;
        // Pops only while the host is resumed, while the tab activity's state is not saved.
        // The press is reported as handled even if the pop throws.
        if (getChildFragmentManager().getBackStackEntryCount() > 0 && (getActivity() instanceof LineMangaBaseTabActivity ? !getActivity().getSupportFragmentManager().isStateSaved() : isResumed())) {
            try {
                getChildFragmentManager().popBackStack();
                hideSuggestions();
            } catch (Exception e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            }
            result = true;
        } else {
            result = super.onBackPressed2();
        }
        return result;
    }

    /**
     * Returns true only if a result fragment was found. The removal runs even after the state is
     * saved, and the back stack is then emptied.
     */
    public final boolean removeSearchResult() {
        FragmentManager fm = getChildFragmentManager();
        SearchResultListFragment f = (SearchResultListFragment) fm.findFragmentByTag(SearchResultListFragment.class.getSimpleName());
        boolean result;
        if (f != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(f);
            ft.commitAllowingStateLoss();
            try {
                if (fm.getBackStackEntryCount() > 0) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which puts the
                    // keyword list back.
                    fm.popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
                if (AppConfig.isDebug) {
                    e.printStackTrace();
                }
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Called by the keyword list child. The result is always shown, but the word is recorded and
     * reported only once a host listener is set.
     */
    @Override
    public final void onWordSelected(SearchWord searchWord) {
        if (searchWord != null) {
            showSearchResult(searchWord);
            if (search != null) {
                currentWord = searchWord.word;
                search.onSearchWord(searchWord);
            }
        }
    }

    /**
     * Forwards touches from the keyword list child to the host.
     */
    @Override
    public final void onListTouch() {
        search.onListTouched();
    }

}
