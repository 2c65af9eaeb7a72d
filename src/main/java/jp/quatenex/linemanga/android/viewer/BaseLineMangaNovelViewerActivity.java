/*
 * Runs the novel reading screen. onCreate builds the menu and wires the page view's page-change,
 * draw and analysis listeners, then has the helper load the book. loadBookFile opens the EPUB from
 * a local file, plain for free books and decrypted for paid ones, or streams it through
 * ContentLoadTask, and openBook applies saved font settings and the saved position. After
 * analysis, bookmarks and contents entries get page numbers; after the first draw, the tutorial or
 * reading hint runs. The flags needsRestore, analysisComplete, pageUpdateEnabled and animating,
 * and popupWindow, are read and written directly by this package's listener classes.
 */
package jp.quatenex.linemanga.android.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.ScaleProperties;
import com.talbeza.android.nfbookreader.epub.BookEPUB;
import com.talbeza.util.epub.EPUBPublication;
import com.talbeza.util.epub.OCFContainer;
import com.talbeza.util.epub.OCFZipContainer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.dialog.DialogDismissListenser;
import jp.quatenex.linemanga.android.dialog.OverlayTutorialDialogFragment;
import jp.quatenex.linemanga.android.dialog.TutorialUtil;
import jp.quatenex.linemanga.android.epub.EpubDRMManager;
import jp.quatenex.linemanga.android.epub.EpubManager;
import jp.quatenex.linemanga.android.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.realm.AccessReadingManager;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener;
import jp.quatenex.linemanga.android.ui.SlideSeekBar;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.utils.WindowUtils;
import jp.quatenex.linemanga.android.viewer.access.EncryptOCFZipContainer;
import jp.quatenex.linemanga.android.viewer.access.NovelBookEpub;
import jp.quatenex.linemanga.android.viewer.access.NovelPageView;
import jp.quatenex.linemanga.android.viewer.navigation.BookNavigationFragment;
import jp.quatenex.linemanga.android.viewer.util.LineMangaBookViewerHelper;

public abstract class BaseLineMangaNovelViewerActivity extends BaseViewerActivity implements DialogDismissListenser,
										BookNavigationFragment.NavigationSelectListener {
	/**
	 * Bound by ButterKnife.inject in onCreate, so it is null until setContentView and inject have
	 * run; several listener classes in this package use it directly.
	 */
	@InjectView(R.id.book_page_view)
	NovelPageView mBookPageView;
	/**
	 * Holds only the ViewerMenuView created in onCreate; its visible bounds also set the size and
	 * position of the font popup.
	 */
	@InjectView(R.id.menu_container)
	ViewGroup mMenuContainerView;
	/**
	 * Slid in by showEndView and out by FlingListener; its visibility is what isEndViewVisible
	 * reports.
	 */
	@InjectView(R.id.end_view_container)
	ViewGroup mEndViewContainerView;
	/**
	 * Set by onConfigurationChanged and cleared by EndViewPositionRunnable, which the draw
	 * listener posts while this is true so the two views get their x positions back after a
	 * rotation.
	 */
	boolean configurationChanged = false;

	/**
	 * True after the analysis listener's b() and false again after its a(); while false the pinch
	 * listener ignores gestures and resets the scale to 1.
	 */
	private boolean analysisComplete;
	
	/**
	 * Set by openBook and cleared by the first draw completion that follows; while true, seek bar
	 * refreshes are skipped and the next draw runs the tutorial or hint step once.
	 */
	private boolean needsRestore;
	
	/**
	 * Created in onCreate and never replaced, though many call sites still check it for null.
	 */
	ViewerMenuView viewerMenu;
	/**
	 * Created anew in openBook, so it is null until a book has been opened; it loads and saves
	 * font size, font type, bookmarks, bookmark URI and extra CSS.
	 */
	private AccessReadingManager readingManager;
	/**
	 * Assigned by loadBookFile or, when streaming, by ContentLoadTask on its worker thread; closed
	 * and set to null in onDestroy.
	 */
	NovelBookEpub bookEpub;
	/**
	 * The "toc" list read from the container; the analysis listener turns it into tocInfoList.
	 */
	EPUBPublication.NavigationList navigationList;
	/**
	 * Rebuilt after each analysis and handed to BookNavigationFragment when the contents list is
	 * opened.
	 */
	ArrayList<EpubTocInfo> tocInfoList;
	/**
	 * The most recent font popup; it is not cleared on dismiss, so callers check isShowing() as
	 * well as null.
	 */
	PopupWindow popupWindow;

	/** アニメーション中の場合はtrue。 */
	boolean animating = false;
	/**
	 * True between onResume and onPause; ContentLoadTask opens the book only when this is true,
	 * otherwise onResume does it.
	 */
	boolean resumed;

	/** フォント変更を受け付ける場合はtrue。描画完了でtrueに戻る。 */
	boolean pageUpdateEnabled = true;
	
	/**
	 * Reads the intent extras, loads the book and inflates and refreshes the end view.
	 */
	private LineMangaBookViewerHelper viewerHelper;
	/**
	 * Receives every touch from dispatchTouchEvent so that FlingListener can detect a left fling
	 * over the end view.
	 */
	private GestureDetectorCompat gestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		viewerHelper = new LineMangaBookViewerHelper(this);
		//init extra 
		viewerHelper.loadIntentExtras();
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		setupWindow();
		// Tablets keep their rotation; on other devices setScreenOrientation(1) fixes it.
		if(!Utils.isTablet(this)) {
			setScreenOrientation(1);
		}
		
		setContentView(2130903135);
		// Inject needs the layout inflated, so it must follow setContentView; the views bound here
		// are used right after.
		ButterKnife.inject(this);
		
		progressView = findViewById(R.id.progress);
		
		viewerMenu = new ViewerMenuView(this);
		// Clearing first keeps the container holding just this one menu view.
		mMenuContainerView.removeAllViews();
		mMenuContainerView.addView(viewerMenu);
		// With a translucent status bar the window draws under it, so the menu is padded down by
		// the bar's height.
		if (LineManga.isTranslucentStatusBar()) {
			viewerMenu.setPadding(0, WindowUtils.getStatusBarHeight(this), 0, 0);
		}
		viewerMenu.setTitle(book.getProductName(), book.getName());
		viewerMenu.setFooterMenuMode(ViewerMenuView.FooterMenuMode.InfocityNonPeriodic);
		viewerMenu.setOnWebtoonMenuListener(new NovelMenuListener());
		viewerMenu.setFontSettingsButtonVisibility(true);
        viewerMenu.setListButtonVisible(false);

		// Set book to BookPageView.
		mBookPageView.setDefaultColor(Color.WHITE);
		mBookPageView.setAnimationType(PageView.AnimationType.SLIDE);
		mBookPageView.setGutterIsDrawn(false);
		
		mBookPageView.setGestureDetector(new GestureDetector(this, new ViewerGestureListener(this,mBookPageView), null, true));
		// On each page change: refresh the seek bar, sync the bookmark button, then hide the menu
		// unless the font popup is open; if the end view is showing, the popup is dismissed 50 ms
		// later instead.
		mBookPageView.setOnPageChangedListener(new PageView.OnPageChangedListener() {

			@Override
			public final void a() {
				{
					int pageNo = mBookPageView.getCurrentFixedPageNo();
					// Seek bar values are only written when i() is true and no restore is pending;
					// for example, with d() returning 120 and page 0, max becomes 119 and the
					// label reads page 1 of 120.
					boolean seekBarEnabled = mBookPageView.i() && !needsRestore;

					if (seekBarEnabled) {
						// seekBarのpageNumText等の設定.
						viewerMenu.setSeekBarMax(mBookPageView.getPageNoManager().d() - 1);
						viewerMenu.setSeekBarDirection(isRightToLeft());
						viewerMenu.setSeekBarProgress(pageNo);
						viewerMenu.setPageNumber(pageNo + 1, mBookPageView.getPageNoManager().d());
					}
				}
				updateBookmarkButton();
				if (!isEndViewVisible()) {
					{
						if (viewerMenu == null) {
							// do nothing
						} else if (popupWindow == null || !popupWindow.isShowing()) {
							viewerMenu.hideMenu(false, BaseLineMangaNovelViewerActivity.this);
						}
					}
				}else if(popupWindow != null){
					popupWindow.getContentView().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissFontPopup();
						}
					}, 50);
				}
			}

		});
		// b() and a() are the page view's draw callbacks; both reposition the views after a
		// configuration change, and a() also finishes loading work.
		mBookPageView.setDrawListener(new PageView.DrawListener() {
			@Override
			public final void b() {
				if (configurationChanged && mBookPageView != null && mEndViewContainerView != null) {
					mBookPageView.post(new EndViewPositionRunnable(BaseLineMangaNovelViewerActivity.this));
				}
			}

			@Override
			public final void a() {
				// Lets the font size buttons act again; each of them sets this false before
				// starting a new layout.
				pageUpdateEnabled = true;
				if (mBookPageView != null) {
					mBookPageView.post(new Runnable() {
						@Override
						public void run() {
							// needsRestore is cleared before the seek bar block so its
							// !needsRestore check passes and the labels are filled on this first
							// draw.
							if (needsRestore) {
								needsRestore = false;
								{
									int pageNo = mBookPageView.getCurrentFixedPageNo();
									boolean seekBarEnabled = mBookPageView.i() && !needsRestore;

									if (seekBarEnabled) {
										// seekBarのpageNumText等の設定.
										viewerMenu.setSeekBarMax(mBookPageView.getPageNoManager().d() - 1);
										viewerMenu.setSeekBarDirection(isRightToLeft());
										viewerMenu.setSeekBarProgress(pageNo);
										viewerMenu.setPageNumber(pageNo + 1, mBookPageView.getPageNoManager().d());
									}
								}
								// The paid-book tutorial is shown once: the first time the menu is
								// opened, the overlay shown and the preference saved; later opens
								// show the menu if a tutorial is still up, or the reading
								// direction hint otherwise.
								if (PrefUtils.getInstance(BaseLineMangaNovelViewerActivity.this).isPaidBookTutorialShown()) {
									if (BaseLineMangaNovelViewerActivity.this.tutorialShowing) {
										if (viewerMenu != null) {
											viewerMenu.setVisibility(View.VISIBLE);
											viewerMenu.showMenu(false, BaseLineMangaNovelViewerActivity.this);
										}
									} else {
										showReadModeHint();
									}
								} else {
									BaseLineMangaNovelViewerActivity.this.tutorialShowing = true;
									if (viewerMenu != null) {
										viewerMenu.setVisibility(View.VISIBLE);
										viewerMenu.showMenu(false, BaseLineMangaNovelViewerActivity.this);
									}
									TutorialUtil.showOverlayTutorial(BaseLineMangaNovelViewerActivity.this, OverlayTutorialDialogFragment.OverlayTutorialType.PAID_VIEWER);
									PrefUtils.getInstance(BaseLineMangaNovelViewerActivity.this).setPaidBookTutorialShown();
								}
							}
							
							// Runs on every draw completion, not only after a restore, so the
							// progress view hides and the font button comes back after each
							// re-layout.
							BaseLineMangaNovelViewerActivity.this.hideProgress();
							viewerMenu.setFontSettingsButtonEnabled(true);
						}
					});
					if (configurationChanged && mBookPageView != null && mEndViewContainerView != null) {
						mBookPageView.post(new EndViewPositionRunnable(BaseLineMangaNovelViewerActivity.this));
					}
				}
			}
		});
		//EPUB解析完了時にNavigationListを設定する
		mBookPageView.setAnalysisListener(new PageView.AnalysisListener() {
			
			@Override
			public final void b() {
				analysisComplete = true;
				
				// Extra CSS is kept only for paid books; free books skip both this save and the
				// load in openBook.
				if (readingManager != null && bookEpub != null && !isFree) {
					readingManager.saveExtraCss(BaseLineMangaNovelViewerActivity.this, getBookKey(), bookEpub.getExtraCss());
				}
				
				if (mBookPageView != null) {
					mBookPageView.post(new Runnable() {
						@Override
						public void run() {
							// seekBarを表示.
							viewerMenu.setSeekBarVisibility(View.VISIBLE);
							if (!isFree) {
								viewerMenu.setBookmarkButtonEnabled(true);
								{
									// Each stored bookmark's page number is recomputed from its
									// URI as a(uri) minus e() and saved back, so the numbers
									// follow the current pagination; for example a(uri)=42 and
									// e()=2 give page 40.
									ArrayList<EpubTocInfo> epubTocInfoList = readingManager.loadBookmarks(BaseLineMangaNovelViewerActivity.this, getBookKey());
									if (CollectionUtils.isNotEmpty(epubTocInfoList)) {
										for (EpubTocInfo epubTocInfo : epubTocInfoList) {
											epubTocInfo.pageNo = mBookPageView.a((Serializable) epubTocInfo.uri) - mBookPageView.getPageNoManager().e();
										}
										readingManager.saveBookmarks(BaseLineMangaNovelViewerActivity.this, getBookKey(), epubTocInfoList);
									}
									updateBookmarkButton();
								}
							}
							{
								// The list is cleared and refilled on every analysis; items whose
								// e() is true are skipped, and an item with an empty href gets
								// page -1.
								if (tocInfoList == null) {
									tocInfoList = new ArrayList<EpubTocInfo>();
								}
								if (!tocInfoList.isEmpty()) {
									tocInfoList.clear();
								}
								if (navigationList != null && navigationList.a() != null) {
									for (EPUBPublication.NavigationItem ni : navigationList.a()) {
										if (!ni.e()) {
											String href = ni.c();
											int pageNo = TextUtils.isEmpty(href) ? -1
													: mBookPageView.a((Serializable) href) - mBookPageView.getPageNoManager().e();
											tocInfoList.add(new EpubTocInfo(pageNo, ni.a(), href, 0));
										}
									}
								}
								viewerMenu.setBookmarkListButtonEnabled(true);
							}
							{
								int pageNo = mBookPageView.getCurrentFixedPageNo();
								boolean seekBarEnabled = mBookPageView.i() && !needsRestore;

								if (seekBarEnabled) {
									// seekBarのpageNumText等の設定.
									viewerMenu.setSeekBarMax(mBookPageView.getPageNoManager().d() - 1);
									viewerMenu.setSeekBarDirection(isRightToLeft());
									viewerMenu.setSeekBarProgress(pageNo);
									viewerMenu.setPageNumber(pageNo + 1, mBookPageView.getPageNoManager().d());
								}
							}
						}
					});
				}
			}

			
			@Override
			public final void a() {
				// A new analysis is starting, so pinch scaling is blocked and the progress view is
				// shown until the next draw completes.
				analysisComplete = false;
				if (mBookPageView != null) {
					mBookPageView.post(new Runnable() {
						@Override
						public void run() {
							BaseLineMangaNovelViewerActivity.this.showProgress();
						}
					});
				}
			}
		});

		// Called again from onConfigurationChanged so the end view is re-inflated for the new
		// configuration.
		setupEndView();

		// ページング用GestureDetector
		gestureDetector = new GestureDetectorCompat(this, new FlingListener(this));

		// Comes last, after every listener on the page view has been attached.
		viewerHelper.loadBook();

	}

    
	@Override
	public final void onDialogDismissed(final DialogFragment dialogFragment) {
		String tag = dialogFragment.getTag();
		if ("OVERLAY_TUTORIAL_DIALOG".equals(tag)) {
			this.tutorialShowing = false;
			showReadModeHint();
			mBookPageView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isEndViewVisible()) {
						{
							if (viewerMenu == null) {
								// do nothing
							} else if (popupWindow == null || !popupWindow.isShowing()) {
								viewerMenu.hideMenu(false, BaseLineMangaNovelViewerActivity.this);
							}
						}
					}
				}
			}, 2000);
		}

	}

	@Override
	public final void onNavigationSelected(String bookId, String uri) {
		getSupportFragmentManager().popBackStack();
		if (!TextUtils.isEmpty(bookId) && bookId.equals(book.id)) {
			if (!TextUtils.isEmpty(uri)) {
				mBookPageView.a(uri);
			}
		}
	}

	/**
	 * Handles the menu's buttons and seek bar for this viewer; the empty callbacks need no action
	 * here.
	 */
	private class NovelMenuListener implements ViewerMenuListener {

		@Override
		public final void onBackClicked( ) {
			finish();	
		}
		
		@Override
		public final void onTitleClicked() {

		}
		
		@Override
		public final void onMenuOpened() {

		}

		@Override
		public final void onMenuCollapsed() {

		}

		@Override
		public final void onSettingsClicked() {
			showSettings();
		}

		@Override
		public final void onBookmarkToggled() {
			if (readingManager != null) {
				if (isCurrentPageBookmarked()) {
					ArrayList<EpubTocInfo> bookmarks = readingManager.loadBookmarks(BaseLineMangaNovelViewerActivity.this, getBookKey());
					if (CollectionUtils.isNotEmpty(bookmarks)) {
						for (int i = bookmarks.size() - 1; i >= 0; --i) {
							if (!TextUtils.isEmpty(bookmarks.get(i).uri)
									&& mBookPageView.getCurrentPageNo() == mBookPageView.a((Serializable) bookmarks.get(i).uri)) {
								bookmarks.remove(i);
							}
						}
					}
					readingManager.saveBookmarks(BaseLineMangaNovelViewerActivity.this, getBookKey(), bookmarks);
					LineManga.getToastHelper().show(R.string.page_bookmark_removed);
				} else {
					// A new bookmark stores the current fixed page number and the page view's
					// bookmark URI; the URI is what later lookups resolve, the number is
					// recomputed after each analysis.
					readingManager.addBookmark(BaseLineMangaNovelViewerActivity.this, getBookKey(),
							new EpubTocInfo(mBookPageView.getCurrentFixedPageNo(), null, mBookPageView.getBookmarkURI(), 0));

					LineManga.getToastHelper().show(R.string.page_bookmark_added);
				}
				updateBookmarkButton();
			}
		}

		@Override
		public final void onNavigationClicked() {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, BookNavigationFragment.newInstance(book.id, tocInfoList)).addToBackStack(null).commit();
		}

		@Override
		public final void onMenuShown() {
		}

		@Override
		public final void onMenuNotShown() {
		}

		@Override
		public final void onMenuHidden() {
		}

		@Override
		public final void onSeekBarProgress(int value, boolean noToast) {
			if (noToast) {
				{
					int pageNo = value;
					boolean seekBarEnabled = mBookPageView.i() && !needsRestore;
					boolean seekBarPositionUpdated = true;

					if (seekBarEnabled) {
						seekBarPositionUpdated = true;
						// seekBarのpageNumText等の設定.
						viewerMenu.setSeekBarMax(mBookPageView.getPageNoManager().d() - 1);
						viewerMenu.setSeekBarDirection(isRightToLeft());
						viewerMenu.setSeekBarProgress(pageNo);
						viewerMenu.setPageNumber(pageNo + 1, mBookPageView.getPageNoManager().d());
					}
					if (seekBarPositionUpdated && seekBarEnabled) {
						viewerMenu.showPageNumber();
					}
				}
				// seekBar操作中は常に表示しておく.
				if (viewerMenu != null) {
					viewerMenu.setVisibility(View.VISIBLE);
					viewerMenu.showMenu(false, BaseLineMangaNovelViewerActivity.this);
				}
			}
		}

		@Override
		public final void onSeekBarStarted() {
		}

		@Override
		public final void onSeekBarStopped(SlideSeekBar seekBar) {
			{
				int pageNo = seekBar.getProgress();
				boolean seekBarEnabled = mBookPageView.i() && !needsRestore;
				boolean seekBarPositionUpdated = true;

				if (seekBarEnabled) {
					seekBarPositionUpdated = true;
					// seekBarのpageNumText等の設定.
					viewerMenu.setSeekBarMax(mBookPageView.getPageNoManager().d() - 1);
					viewerMenu.setSeekBarDirection(isRightToLeft());
					viewerMenu.setSeekBarProgress(pageNo);
					viewerMenu.setPageNumber(pageNo + 1, mBookPageView.getPageNoManager().d());
				}
				if (seekBarPositionUpdated && seekBarEnabled) {
					viewerMenu.showPageNumber();
				}
			}
			final int value = seekBar.getProgress();
			mBookPageView.post(new Runnable() {
				@Override
				public void run() {
					{
						int pageNo = value;
						NovelPageView prog = mBookPageView;
						// When i() is false the seek bar value is used as the page as is;
						// otherwise e() is added back, mirroring the subtraction done after
						// analysis, so progress 40 with e()=2 jumps to 42.
						boolean isNativeFormat = !prog.i();
						if (isNativeFormat) {
							prog.a(pageNo);
						} else {
							prog.a(pageNo + prog.getPageNoManager().e());
						}
					}
					updateBookmarkButton();
				}
			});
		}

		@Override
		public final void onFontSettingsToggled() {
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissFontPopup();
			} else {
				{
					View contentView = LayoutInflater.from(BaseLineMangaNovelViewerActivity.this)
							.inflate(2130903266, null);
					contentView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(BaseLineMangaNovelViewerActivity.this));
					contentView.findViewById(R.id.font_small).setOnClickListener(new SmallerFontClickListener(BaseLineMangaNovelViewerActivity.this));
					contentView.findViewById(R.id.font_big).setOnClickListener(new BiggerFontClickListener(BaseLineMangaNovelViewerActivity.this));
					contentView.findViewById(R.id.font_default).setOnClickListener(new DefaultFontClickListener(BaseLineMangaNovelViewerActivity.this));
					ListView fontListView = (ListView) contentView.findViewById(R.id.font_list);
					// The list marks Gothic only when the book's face field equals GOTHIC's face;
					// any other value, or no book yet, marks Mincho.
					int selectedPosition = FontType.MINCHO.ordinal();
					if (bookEpub != null && FontType.GOTHIC.fontFace.equals(bookEpub.f.e)) {
						selectedPosition = FontType.GOTHIC.ordinal();
					}
					FontListAdapter fontListAdapter = new FontListAdapter(BaseLineMangaNovelViewerActivity.this,
							new int[] {FontType.MINCHO.labelResId, FontType.GOTHIC.labelResId}, selectedPosition);
					fontListView.setAdapter(fontListAdapter);
					fontListView.setOnItemClickListener(new FontItemClickListener(BaseLineMangaNovelViewerActivity.this, fontListAdapter));
					{
						// Any earlier popup is dismissed first so only one is on screen.
						dismissFontPopup();
						Rect rect = new Rect();
						mMenuContainerView.getGlobalVisibleRect(rect);
						int statusBarHeight = 0;
						if (LineManga.isTranslucentStatusBar()) {
							statusBarHeight = WindowUtils.getStatusBarHeight(BaseLineMangaNovelViewerActivity.this);
						}
						// The popup covers the menu container's visible area minus the status bar;
						// for example a 1080x1920 area with a 63 px bar gives 1080x1857. The last
						// argument makes the popup focusable.
						PopupWindow popupWindowRef = new PopupWindow(contentView, rect.width(), rect.height() - statusBarHeight, true);
						popupWindowRef.setBackgroundDrawable(new ColorDrawable());
						popupWindowRef.setOutsideTouchable(false);
						popupWindowRef.setAnimationStyle(2131427472);
						popupWindowRef.showAtLocation(mMenuContainerView, Gravity.NO_GRAVITY, rect.left, rect.top);
						popupWindowRef.setOnDismissListener(new PopupDismissListener(BaseLineMangaNovelViewerActivity.this));
						popupWindow = popupWindowRef;
						// PopupDismissListener turns off the dimmer and unchecks the button again
						// when the popup closes.
						viewerMenu.setDimmerEnabled(true);
						viewerMenu.setFontSettingsButtonChecked(true);
					}
				}
			}
		}
	}

	/**
	 * 現在ページがブックマーク済みかどうかを返す。
	 *
	 * @return 現在ページがマーク済みの場合はtrue
	 */
	private boolean isCurrentPageBookmarked() {
		List<EpubTocInfo> bookmarks = readingManager.loadBookmarks(BaseLineMangaNovelViewerActivity.this, getBookKey());
		if (CollectionUtils.isNotEmpty(bookmarks)) {
			for (EpubTocInfo info : bookmarks) {
				if (!TextUtils.isEmpty(info.uri) && mBookPageView.getCurrentPageNo() == mBookPageView.a((Serializable) info.uri)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * ブックマークボタンのチェック状態を表示ページによって変化させる.
	 */
	public final void updateBookmarkButton() {
		// Called after page changes, bookmark toggles, seek bar jumps and analysis, so the checked
		// state follows the page shown.
		if (viewerMenu != null) {
			viewerMenu.setBookmarkButtonChecked(isCurrentPageBookmarked());
		}
	}

	/**
	 * EndViewが表示されているかを返す。
	 *
	 * @return 表示されている場合はtrue
	 */
	@Override
	protected final boolean isEndViewVisible() {
		return mEndViewContainerView != null && mEndViewContainerView.getVisibility() == View.VISIBLE;
	}
	
	@Override
	protected void onDestroy() {
		// Contents are detached from the page view before the book is closed; a close failure is
		// only printed in debug builds.
		mBookPageView.setContents(null);
		if (bookEpub != null) {
			try {
				bookEpub.close();
			} catch (IOException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
			bookEpub = null;
		}
		super.onDestroy();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		{
			// The next draw completion sees this and posts EndViewPositionRunnable.
			configurationChanged = true;
			setupEndView();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				if (mBookPageView != null) {
					mBookPageView.postDelayed(new Runnable() {
						@Override
						public void run() {
							{
								View contentView = LayoutInflater.from(BaseLineMangaNovelViewerActivity.this).inflate(2130903266, null);
								contentView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(BaseLineMangaNovelViewerActivity.this));
								contentView.findViewById(R.id.font_small).setOnClickListener(new SmallerFontClickListener(BaseLineMangaNovelViewerActivity.this));
								contentView.findViewById(R.id.font_big).setOnClickListener(new BiggerFontClickListener(BaseLineMangaNovelViewerActivity.this));
								contentView.findViewById(R.id.font_default).setOnClickListener(new DefaultFontClickListener(BaseLineMangaNovelViewerActivity.this));
								ListView fontListView = (ListView) contentView.findViewById(R.id.font_list);
								int selectedPosition = FontType.MINCHO.ordinal();
								if (bookEpub != null && FontType.GOTHIC.fontFace.equals(bookEpub.f.e)) {
									selectedPosition = FontType.GOTHIC.ordinal();
								}
								FontListAdapter fontListAdapter = new FontListAdapter(BaseLineMangaNovelViewerActivity.this
										, new int[] {FontType.MINCHO.labelResId, FontType.GOTHIC.labelResId}, selectedPosition);
								fontListView.setAdapter(fontListAdapter);
								fontListView.setOnItemClickListener(new FontItemClickListener(BaseLineMangaNovelViewerActivity.this, fontListAdapter));
								{
									dismissFontPopup();
									Rect rect = new Rect();
									mMenuContainerView.getGlobalVisibleRect(rect);
									int statusBarHeight = 0;
									if (LineManga.isTranslucentStatusBar()) {
										statusBarHeight = WindowUtils.getStatusBarHeight(BaseLineMangaNovelViewerActivity.this);
									}
									PopupWindow popupWindowRef = new PopupWindow(contentView, rect.width(), rect.height() - statusBarHeight, true);
									popupWindowRef.setBackgroundDrawable(new ColorDrawable());
									popupWindowRef.setOutsideTouchable(false);
									popupWindowRef.setAnimationStyle(2131427472);
									popupWindowRef.showAtLocation(mMenuContainerView, Gravity.NO_GRAVITY, rect.left, rect.top);
									popupWindowRef.setOnDismissListener(new PopupDismissListener(BaseLineMangaNovelViewerActivity.this));
									popupWindow = popupWindowRef;

									viewerMenu.setDimmerEnabled(true);
									viewerMenu.setFontSettingsButtonChecked(true);
								}
							}
						}
					}, 300);
				}
			}
		}
	}

	/**
	 * EndViewを設定する。
	 */
	private void setupEndView(){
		View endView = createEndView(mEndViewContainerView);
		if (endView != null) {
			mEndViewContainerView.removeAllViews();
			mEndViewContainerView.addView(endView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (book != null) {
				viewerHelper.updateView();
			}
		}
	}
	
	/**
	 * EndViewを表示する。
	 */
	protected final void showEndView() {
		if (!isEndViewVisible() && !animating) {
			animating = true;

			if (viewerMenu != null) {
				// The menu is shown 10 ms later, with its animation, rather than at once.
				viewerMenu.postDelayed(new Runnable() {
					@Override
					public void run() {
						viewerMenu.showMenu(true, BaseLineMangaNovelViewerActivity.this);
					}
				}, 10);
			}

			// The book slides away in the reading direction: for right-to-left the distance is
			// +width, otherwise -width, so with a 1080 px page a left-to-right book moves both
			// views 1080 px to the left over 300 ms.
			final float slideDistance;
			if (isRightToLeft()) {
				slideDistance = mBookPageView.getWidth();
			} else {
				slideDistance = -mBookPageView.getWidth();
			}

			ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, slideDistance);
			slideAnimator.setDuration(300);
			slideAnimator.setInterpolator(new DecelerateInterpolator());
			//BookPageViewとEndViewを同時にスライドさせる
			slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				float lastValue = 0;

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					Float newValue = (Float) animation.getAnimatedValue();
					// Offsets come from the integer parts of the new and previous values, so the
					// deltas add up to the integer part of the final value; values 0, 10.7 and
					// 25.3 give steps of 10 and 15.
					int delta = newValue.intValue() - (int) lastValue;
					mBookPageView.offsetLeftAndRight(delta);
					mEndViewContainerView.offsetLeftAndRight(delta);
					lastValue = newValue;
				}
			});
			//アニメーションの始め・終りにEndViewの位置やViewの有効化を変更させる
			slideAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					mEndViewContainerView.setVisibility(View.VISIBLE);
					// The end view starts one page width on the opposite side of the slide, so it
					// moves into place as the book moves out.
					mEndViewContainerView.setX(-slideDistance);
					mBookPageView.setX(0);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					animating = false;
					// offsetLeftAndRight changes layout position but not translation, so both
					// views are reset with setX once the slide ends.
					mBookPageView.setX(0);
					mEndViewContainerView.setX(0);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			slideAnimator.start();

			// Runs as soon as the slide starts, not when it ends.
			onEndViewShown();
		}
	}

	final boolean isRightToLeft() {
		return mBookPageView.getPageProgressionDirection() == PageProgressionDirection.RIGHT_TO_LEFT;
	}

	/**
	 * Skipped while a tutorial is showing. The image depends on reading direction, and the hint
	 * view is set GONE when its animation ends.
	 */
	private void showReadModeHint() {
		if (!this.tutorialShowing) {
			final View readModeViewHint = findViewById(R.id.read_mode);
			if (readModeViewHint != null) {
				ImageView readModeImg = (ImageView) findViewById(R.id.read_mode_img);
				if (readModeImg != null) {
					readModeImg.setImageResource(isRightToLeft() ? 2130837922 : 2130837923);
				}
				final TextView readModeHintText = (TextView) findViewById(R.id.read_mode_text);
				if (readModeHintText != null) {
					readModeHintText.setText(2131165495);
				}
				readModeViewHint.setVisibility(View.VISIBLE);
				Animation hintAnimation = AnimationUtils.loadAnimation(BaseLineMangaNovelViewerActivity.this, 2130968578);
				hintAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						readModeViewHint.setVisibility(View.GONE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				hintAnimation.setFillAfter(true);
				readModeViewHint.startAnimation(hintAnimation);
			}
		}
	}

	@Override
	protected final void loadBookFile(String contentKey, String fileFullPath) {
		OCFContainer ocfContainer = null;
		try {
			if (isStreaming) {
				ContentLoadTask contentLoadTask = new ContentLoadTask(this);
				contentLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				File sourceFile = new File(fileFullPath);
				if (sourceFile.exists()) {
					if (isFree) {
						ocfContainer = new OCFZipContainer(sourceFile);
						setReflowMode(EpubManager.isReflowFile(fileFullPath));
					} else {
						String securityKey = PrefUtils.getInstance(this).getViewerUserKey();
						byte[] decryptKey = EpubDRMManager.getInstance().loadDecryptedKey(this, contentKey, securityKey);
						ocfContainer = new EncryptOCFZipContainer(sourceFile, decryptKey);
						setReflowMode(EpubManager.isReflow(((EncryptOCFZipContainer) ocfContainer).contentReader));
					}
					bookEpub = new NovelBookEpub(this, ocfContainer);
					tocInfoList = new ArrayList<EpubTocInfo>();
					// The navigation list stays null when the container gives none, and the
					// contents list is then left empty.
					if (ocfContainer.a() != null) {
						navigationList = ocfContainer.a().a("toc");
					}
					openBook();
				}
			}
		} catch (Exception e) {
			// Any failure closes the container if it can be closed, shows an error and finishes
			// the activity.
			if (ocfContainer instanceof Closeable) {
				try {
					((Closeable) ocfContainer).close();
				} catch (IOException closeException) {
					if (AppConfig.DEBUG) {
						closeException.printStackTrace();
					}
				}
			}
			Utils.showErrorToast(this);
			finish();
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * openBook/レイアウト設定等
	 */
	final void openBook() {

		if (bookEpub == null) {
			Utils.showErrorToast(this);
			finish();
		} else {
			bookEpub.f.s = false;
			bookEpub.f.l = null;
			readingManager = new AccessReadingManager();
			bookEpub.g = false;
			bookEpub.d();

			// フォントサイズ
			float fontSize = readingManager.loadFontSize(this);
			// A stored size of zero or less means nothing was saved, and the base size 335 is
			// used; the font buttons and the pinch percentage work from the same base.
			if (fontSize > 0) {
				bookEpub.setFontSize(fontSize);
			} else {
				bookEpub.setFontSize(335);
			}
			// フォント種別
			String fontType = readingManager.loadFontType(this);
			FontType fontTypeObj = null;
			if (!TextUtils.isEmpty(fontType)) {
				try {
					// valueOf throws for a name that is not a constant, so an unknown saved name
					// falls back to Mincho below.
					fontTypeObj = FontType.valueOf(fontType);
				} catch (Exception e) {
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			applyFont(fontTypeObj == null ? FontType.MINCHO : fontTypeObj);

			// ユーザー定義CSS反映
			String extraCss = readingManager.loadExtraCss(this, getBookKey());
			if (!TextUtils.isEmpty(extraCss)) {
				if (!isFree) {
					bookEpub.buildCssDataUri(extraCss);
				}
			}
			
			// Set before contents are attached so the draw completion that follows runs the
			// one-time restore step.
			needsRestore = true;
			
			// Seek bar and bookmark controls stay off until analysis ends and re-enables them.
			updateViewerControls();
			mBookPageView.j();

			String uri = readingManager.loadBookmarkUri(this, getBookKey());
			// Paid books resume at the saved bookmark URI; free books and books with no saved URI
			// start from the beginning.
			if (!TextUtils.isEmpty(uri) && !isFree) {
				mBookPageView.a(bookEpub, uri);
			} else {
				mBookPageView.setContents(bookEpub);
			}
		}
	}
	
	/**
	 * リフロー時の表示設定
	 * @param isReflow
	 */
	void setReflowMode(boolean isReflow) {
		mBookPageView.setKeepScale(isReflow);
		mBookPageView.setIsReflow(isReflow);

		if (isReflow) {
			mBookPageView.setScalingListener(new PageView.ScaleProgressListener() {

				@Override
				public final void a() {
					// At pinch start the menu is hidden, unless the font popup is open, and an
					// empty percentage label is shown.
					if(analysisComplete){
						if (viewerMenu == null) {
							// do nothing
						} else if (popupWindow == null || !popupWindow.isShowing()) {
							viewerMenu.hideMenu(false, BaseLineMangaNovelViewerActivity.this);
						}
						((TextView) findViewById(R.id.pinch_rating_text)).setText("");
						findViewById(R.id.pinch_rating).setVisibility(View.VISIBLE);
					}
				}

				@Override
				public final void a(ScaleProperties scaleProperties) {
					if (analysisComplete) {
						// The proposed size is clamped to 167.5..670; for example 335 scaled by
						// 2.5 is 837.5, capped to 670, shown as 200%, and a scale of 0.4 gives
						// 134, raised to 167.5, shown as 50%.
						float nextFontSize = bookEpub.getFontSize() * scaleProperties.a;
						if (nextFontSize > 670.0F) {
							nextFontSize = 670.0F;
						}
						if (nextFontSize < 167.5F) {
							nextFontSize = 167.5F;
						}
						// 初期表示サイズに対する倍率を表示することにする。
						int percent = (int) (100 * nextFontSize / 335);
						((TextView) findViewById(R.id.pinch_rating_text)).setText(percent + "%");
					}
				}

				@Override
				public final void b(ScaleProperties scaleProperties) {
					// Before analysis completes a pinch is discarded and the scale set back to 1.
					if(!analysisComplete){
						mBookPageView.setScale(1f);
						return;
					}
					((TextView) findViewById(R.id.pinch_rating_text)).setText("");
					findViewById(R.id.pinch_rating).setVisibility(View.GONE);

					// A change under one unit keeps the current size; for example 335 times 1.002
					// differs by about 0.67, so a(false) is called and no re-layout starts.
					if (Math.abs(bookEpub.getFontSize() * scaleProperties.a - bookEpub.getFontSize()) < 1.0f) {
						// 倍率が小さすぎるときは、元のままにする
						mBookPageView.a(false);
					} else {
						// The size is snapped to a step and the book laid out again, with controls
						// disabled until the new analysis ends.
						bookEpub.snapToNearestStep(scaleProperties.a);
						mBookPageView.j();
						updateViewerControls();
						mBookPageView.a(true);
					}
				}
			});
		} else {
			mBookPageView.setScalingListener(null);
		}
	}

	/**
	 * ViewerControlを更新
	 */
	final void updateViewerControls() {
		// Called before every re-layout and from openBook; the analysis listener's b() turns these
		// back on.
		viewerMenu.setSeekBarVisibility(View.INVISIBLE);
		viewerMenu.setBookmarkButtonEnabled(false);
        viewerMenu.setBookmarkListButtonEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	
	@Override
	protected final void onReadingReset() {
	}

	@Override
	protected final void refreshViewerHelper() {
		viewerHelper.updateView();
	}

	@Override
	protected final View createEndView(ViewGroup root) {
		return viewerHelper.inflateView(root);
	}

	@Override
	protected final void onPageChangeStarted() {
	}

	@Override
	protected final void onPageChangeFinished() {
	}

	@Override
	protected final void onViewerPaused() {
	}

	/**
	 * Each type pairs a label resource with the face and CSS family that applyFont writes into the
	 * book settings; ordinal order matches the rows of FontListAdapter.
	 */
	public enum FontType {
		MINCHO(2131165512, BookEPUB.FontFace.AUTHOR, "serif"),
		GOTHIC(2131165513, BookEPUB.FontFace.SANS_SERIF, "sans-serif");
		int labelResId;
		String cssFamily;
		BookEPUB.FontFace fontFace;

		FontType(final int labelResId, final BookEPUB.FontFace fontFace, final String cssFamily) {
			this.labelResId = labelResId;
			this.fontFace = fontFace;
			this.cssFamily = cssFamily;
		}
	}

	/**
	 * A two-row list that shows a check mark and selected state on the row at selectedPosition;
	 * the super resource id is 0 because getView inflates its own row layout.
	 */
	static class FontListAdapter extends ArrayAdapter<String> {
		int selectedPosition;//選択中のフォントをチェック

		public FontListAdapter(final Context context, final int[] labelResIds, final int selectedPosition) {
			super(context, 0);
			this.selectedPosition = selectedPosition;
			// Exactly two labels are read, so the array passed in must hold at least two ids.
			for (int i = 0; i < 2; i++) {
				add(context.getString(labelResIds[i]));
			}
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View view = null;
			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(2130903265, parent, false);
			} else {
				view = convertView;
			}

			String fontName = getItem(position);
			TextView fontNameView = (TextView) view.findViewById(R.id.font_name);
			fontNameView.setText(fontName);
			fontNameView.setSelected(position == selectedPosition);//選択中フォント

			view.findViewById(R.id.check).setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);//選択中フォント
			// Every row but the last shows the separator below it.
			view.findViewById(R.id.bottom_sep).setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);

			return view;
		}

	}

	/**
	 * Does nothing for null input, before a book exists, or when the face already matches;
	 * otherwise it saves the name and updates the book's face and family. openBook creates
	 * readingManager before calling this.
	 */
	final void applyFont(FontType fontType) {
		if (fontType == null || bookEpub == null) {
			return;
		}
		if (fontType.fontFace.equals(bookEpub.f.e)) {
			return;
		}
		readingManager.saveFontType(this, fontType.name());
		bookEpub.f.e = fontType.fontFace;
		bookEpub.f.g = fontType.cssFamily;
	}

	/**
	 * Dismissing triggers PopupDismissListener, which resets the dimmer and the font button.
	 */
	public final void dismissFontPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// An open navigation fragment is closed first; only with an empty back stack does back
		// leave the viewer.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// If a book is loaded but the page view's g flag is false, openBook runs again; this also
		// opens a book that ContentLoadTask finished loading while the activity was paused.
		if (bookEpub != null && null != mBookPageView) {
			if(!mBookPageView.g){
				openBook();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		// Font size is saved for every book; the position URI and extra CSS only for paid books
		// and only when not empty.
		if (null != readingManager && null != bookEpub) {
			readingManager.saveFontSize(BaseLineMangaNovelViewerActivity.this, bookEpub.getFontSize());
			if (!isFree) {
				if (!TextUtils.isEmpty(mBookPageView.getBookmarkURI())) {
					readingManager.saveBookmarkUri(this, getBookKey(), mBookPageView.getBookmarkURI());
				}
				if (!TextUtils.isEmpty(bookEpub.getExtraCss())) {
					readingManager.saveExtraCss(this, getBookKey(), bookEpub.getExtraCss());
				}
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Free and paid books report different screen names, given as resource ids.
		if (isFree) {
			AnalyticsUtils.sendScreen(this, 2131165956);
		} else {
			AnalyticsUtils.sendScreen(this, 2131165953);
		}
	}
}
