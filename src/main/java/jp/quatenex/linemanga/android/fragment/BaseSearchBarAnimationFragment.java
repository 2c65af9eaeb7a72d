/*
 * Base for in-tab fragments whose header switches between a title bar and a search bar by sliding
 * both horizontally across the display width. Subclasses hand over their views through the
 * setters, which attach click, text, editor-action and focus listeners that report to the abstract
 * search hooks. currentAnimation serves as a busy marker: show and hide set it, and it is cleared
 * when the animation ends or in onResume. isSearchBarVisible survives state saving and drives how
 * updateSearchBarState rebuilds the header. The file also keeps the last three search terms in
 * preferences and opens a SearchFragment in a back-stack transaction.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.ui.search.SearchFragment;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseSearchBarAnimationFragment extends BaseInTabFragment {

	public View titleBar;

	public View searchBar;

	public EditText searchInput;

	public View searchButton;

	public View cancelButton;

	public View clearButton;

	public boolean showTitleBar;

	public boolean isSearchBarVisible;

	/**
	 * With Right, the search bar enters from the right edge while the title bar leaves to the
	 * left; Left mirrors both directions.
	 */
	public Position slideDirection = Position.Right;

	/**
	 * A non-null value means a show or hide animation is running; isAnimating reads only this.
	 */
	public TranslateAnimation currentAnimation = null;

	public static final int DEFAULT_STATE = 0;

	public abstract void onSearchClosed();

	public abstract void onSearchTextChanged(final String text);

	public abstract void onSearchSubmitted(String committedText);

	public abstract void prepareSearch();

	public abstract void onSearchStart();

	public abstract void onSearchCancelled();

	private void hideKeyboard(View view) {
		if (view == null) {
			return;
		}

		// This needs an attached activity to reach the input method service.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Empty text hides the clear button and shows the search button. Non-empty text shows the
	 * clear button but leaves the search button as it is, since submitting hides it.
	 */
	public final void updateSearchButtons() {
		if (searchInput == null) return;

		if (TextUtils.isEmpty(searchInput.getText().toString())) {
			if (clearButton != null) {
				clearButton.setVisibility(View.GONE);
			}
			if (searchButton != null) {
				searchButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (clearButton != null) {
				clearButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setSearchButton(View searchButton) {
		this.searchButton = searchButton;
		// Each button gets its own integer code, which SearchBarClickListener receives with this
		// fragment: search 0, clear 1, cancel 2.
		ViewUtils.setOnClickListener(searchButton, new SearchBarClickListener(this, 0));
	}

	public final void setClearButton(View clearButton) {
		this.clearButton = clearButton;
		ViewUtils.setOnClickListener(clearButton, new SearchBarClickListener(this, 1));
	}

	public final void setSearchInput(EditText searchInput) {
		// The EditText must be non-null, because it is dereferenced right away to register its
		// listeners.
		this.searchInput = searchInput;
		this.searchInput.addTextChangedListener(new SearchWordWatcher());
		this.searchInput.setOnEditorActionListener(new SearchEditTextEditorActionListener());
		this.searchInput.setOnFocusChangeListener(new SearchEditTextOnFocusChangeListener());
	}

	public final void setCancelButton(View cancelButton) {
		this.cancelButton = cancelButton;
		ViewUtils.setOnClickListener(cancelButton, new SearchBarClickListener(this, 2));
	}

	public final void setSearchText(String text) {
		if (searchInput != null) {
			searchInput.setText(text);
		}
	}

	/**
	 *  タイトルバー及び検索バーの初期化
	 */
	public final void updateSearchBarState() {
		// The method does nothing until these views are set. The branches below also use
		// searchButton, so it must be set by then.
		if (titleBar == null || searchBar == null || cancelButton == null) return;

		// Everything is hidden first, then exactly one layout is shown again. showTitleBar forces
		// the title bar; otherwise isSearchBarVisible chooses between the search bar and the title
		// bar with its cancel button.
		titleBar.setVisibility(View.GONE);
		searchBar.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		updateSearchButtons();
		if (showTitleBar) {
			titleBar.setVisibility(View.VISIBLE);
		} else if(isSearchBarVisible) {
			searchBar.setVisibility(View.VISIBLE);
			searchButton.setEnabled(true);
		} else {
			titleBar.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			searchButton.setEnabled(false);
		}
	}

	/**
	 * アニメーションを始める
	 */
	public final boolean showSearchBar() {

		// The method refuses while another animation runs and returns false, so callers can tell
		// nothing happened.
		if (isAnimating()) {
			return false;
		}

		final int width = Utils.getDisplayWidth(getActivity());

		if (slideDirection == Position.Right) {
			// With a width of 1080 and Right, the search bar moves from x=1080 to 0 while the
			// title bar moves from 0 to -1080, both over 300 ms. Fill-after keeps the search bar
			// in place, and the end listener hides the title bar.
			currentAnimation = new TranslateAnimation(width, 0, 0, 0);
		} else {
			currentAnimation = new TranslateAnimation(-width, 0, 0, 0);
		}
		currentAnimation.setDuration(300);
		currentAnimation.setFillAfter(true);
		currentAnimation.setAnimationListener(new ShowSearchBarAnimationListener());

		Animation titleAnimation = null;

		if (slideDirection == Position.Right) {
			titleAnimation = new TranslateAnimation(0, -width, 0, 0);
		} else {
			titleAnimation = new TranslateAnimation(0, width, 0, 0);
		}
		titleAnimation.setDuration(300);
		titleAnimation.setFillAfter(false);

		searchBar.startAnimation(currentAnimation);
		titleBar.startAnimation(titleAnimation);

		// The flag flips as soon as the animation starts, not when it ends.
		isSearchBarVisible = true;

		return true;
	}

	public final void clearSearchText() {
		if (searchInput != null) {
			searchInput.setText("");
		}
	}

	/**
	 * アニメーションを始める
	 */
	public final void hideSearchBar() {

		final int width = Utils.getDisplayWidth(getActivity());

		if (slideDirection == Position.Right) {
			// This reverses showSearchBar: the search bar slides out toward the side it came from,
			// and the title bar slides back in from the opposite side with fill-after.
			currentAnimation = new TranslateAnimation(0, width, 0, 0);
		} else {
			currentAnimation = new TranslateAnimation(0, -width, 0, 0);
		}
		currentAnimation.setDuration(300);
		currentAnimation.setFillAfter(false);
		currentAnimation.setAnimationListener(new HideSearchBarAnimationListener());

		Animation titleAnimation = null;

		if (slideDirection == Position.Right) {
			titleAnimation = new TranslateAnimation(-width, 0, 0, 0);
		} else {
			titleAnimation = new TranslateAnimation(width, 0, 0, 0);
		}
		titleAnimation.setDuration(300);
		titleAnimation.setFillAfter(true);

		searchBar.startAnimation(currentAnimation);
		titleBar.startAnimation(titleAnimation);

		isSearchBarVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The header is rebuilt from the flags first. Then any unfinished animation is dropped
		// with its listener detached, so its end callback cannot change views later.
		updateSearchBarState();
		if (currentAnimation != null) {
			currentAnimation.setAnimationListener(null);
			currentAnimation = null;
		}
	}

	@Override
	public void onSaveInstanceState( Bundle outState) {
		super.onSaveInstanceState(outState);
		// The same key is read back in onViewStateRestored.
		outState.putBoolean("is_search_bar_visible", isSearchBarVisible);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if(savedInstanceState != null) {
			isSearchBarVisible = savedInstanceState.getBoolean("is_search_bar_visible");
		}
	}

	public static class SearchHistoryDelegate {

		/**
		 * The history is kept most-recent-first and without duplicates. For example, [a, b, c]
		 * saved with "b" becomes [b, a, c], and saving "d" then gives [d, b, a, c], trimmed to [d,
		 * b, a].
		 */
		public final void saveSearchHistory(@NonNull String text) {
			if (StringUtils.isEmpty(text))
				return;

			Context context = LineManga.getInstance().getApplicationContext();
			List<String> history = PrefUtils.getInstance(context).getSearchHistory();
			// 堆栈处理
			// 搜索过的搜索词，此次搜索时反映在最前
			if (history.indexOf(text) >= 0) {
				history.remove(text);
			}
			history.add(0, text);
			// 显示为3件为上限
			while (history.size() > 3) {
				history.remove(history.size() - 1);
			}
			PrefUtils.getInstance(context).setSearchHistory(history);
		}
	}

	public final void openSearchFragment(@NonNull final FragmentManager fragmentManager, @IdRes int id, SearchHistoryDelegate delegate) {

		// 如果检索界面已经画面转换时，请忽略它
		if (fragmentManager.getBackStackEntryCount() > 0) return;

		// The back-stack change caused by this transaction itself finds the fragment present, so
		// only its later removal clicks the search button. The listener removes itself only when
		// searchButton is non-null.
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public final void onBackStackChanged() {
				if (fragmentManager.findFragmentByTag("SearchFragment") == null) {
					// 没有显示检索弹窗的情况下检查后可以标记被删除了（注销处理）
					if (searchButton != null) {
						searchButton.performClick();
						fragmentManager.removeOnBackStackChangedListener(this);
					}
				}
			}
		});

		final FragmentTransaction transaction = fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.alpha_enter, R.anim.alpha_exit)
				.addToBackStack(null);

		SearchFragment fragment = new SearchFragment();
		fragment.setHistoryDelegate(delegate);

		// The tag must match the lookup in the back-stack listener above.
		transaction.replace(id, fragment, "SearchFragment");

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// commitAllowingStateLoss lets the transaction commit even after state has been saved, at
		// the cost of it possibly not being restored.
		transaction.commitAllowingStateLoss();
	}

	public final void dismissKeyboard() {
		hideKeyboard(searchInput);
	}

	public boolean isAnimating() {
		return currentAnimation != null;
	}

	/**
	 * 检索文字变化时通知并更新按钮
	 *
	 */
	public class SearchWordWatcher implements TextWatcher {

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			// 编辑中保持焦点
			searchInput.requestFocus();
		}

		@Override
		public final void afterTextChanged(final Editable s) {
			// The subclass is notified of the new text before the buttons are updated.
			onSearchTextChanged(s.toString());
			updateSearchButtons();
		}
	}

	/**
	 * 检索文字不为空时通知检索
	 *
	 */
	public class SearchEditTextEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
			// 检查检索实施的KEY事件
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return false;
			}

			// 检索文字空白时弹出软盘不作任何事
			if (TextUtils.isEmpty(searchInput != null ? searchInput.getText().toString() : null)) {
				// Empty text still consumes the action, so the keyboard's action does nothing
				// further.
				return true;
			}

			onSearchSubmitted(searchInput != null ? searchInput.getText().toString() : null);

			if (searchButton != null) {
				// The search button stays hidden after a submit until updateSearchButtons sees the
				// text become empty again.
				searchButton.setVisibility(View.GONE);
			}

			return true;
		}
	}

	public class SearchEditTextOnFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public final void onFocusChange(final View v, final boolean hasFocus) {
			// 因为移动焦点不想使用告诉SearchEditText的软盘
			if (!hasFocus) {
				hideKeyboard(v);
			}
		}
	}


	public class ShowSearchBarAnimationListener implements Animation.AnimationListener {

		@Override
		public final void onAnimationStart(Animation animation) {
			// prepareSearch runs before onSearchStart. The search bar becomes visible at the start
			// so it can be seen sliding in. The cancel button is always disabled but is hidden
			// here only for Right.
			prepareSearch();
			onSearchStart();
			if (slideDirection == Position.Right) {
				cancelButton.setVisibility(View.GONE);
			}
			cancelButton.setEnabled(false);
			searchBar.setVisibility(View.VISIBLE);
		}

		@Override
		public final void onAnimationEnd(final Animation animation) {
			// Clearing currentAnimation ends the busy state, so the next show can start.
			currentAnimation.setAnimationListener(null);
			currentAnimation = null;
			cancelButton.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
			searchButton.setEnabled(true);
			if (searchInput != null) {
				// Focus is requested before showSoftInput so that the keyboard attaches to the
				// search input.
				searchInput.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchInput, 0);
			}
		}

		@Override
		public final void onAnimationRepeat(final Animation animation) {}
	}

	public class HideSearchBarAnimationListener implements Animation.AnimationListener {

		@Override
		public final void onAnimationStart(Animation animation) {
			// The title bar and cancel button reappear as the slide begins, so the title is
			// visible while it moves back in.
			titleBar.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			searchButton.setEnabled(false);
		}

		@Override
		public final void onAnimationEnd(final Animation animation) {
			currentAnimation.setAnimationListener(null);
			currentAnimation = null;
			// The cancel button is enabled again only once the search bar has fully left.
			cancelButton.setEnabled(true);
			searchBar.setVisibility(View.GONE);
			titleBar.setVisibility(View.VISIBLE);
		}

		@Override
		public final void onAnimationRepeat(final Animation animation) {}
	}

	public enum Position {
		Right,
		Left
	}

}
