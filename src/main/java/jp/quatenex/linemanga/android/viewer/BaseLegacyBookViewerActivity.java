/*
 * Hosts the page viewer for light novels and Infocity books. onCreate builds the view tree and a
 * fling detector, and openBook creates the PageViewer with two asset fonts, a periodic bookmark
 * and any saved light-novel font size, then wires the overlay manager to the listener classes
 * below. onResume reapplies a fresh config, and onPause saves the main font index, periodic
 * progress and light-novel font settings. onDestroy and switchBook release the viewer.
 * checkStoreAccess decides whether a shelf book may open, and the hint fields decide when the
 * reading-direction hint plays after the overlay finishes loading.
 */
package jp.quatenex.linemanga.android.viewer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.sydatra.base.ebook.Viewer;
import jp.co.sydatra.base.ebook.data.BookMark;
import jp.co.sydatra.base.ebook.data.Reading;
import jp.co.sydatra.base.ebook.view.page.PageViewer;
import jp.co.sydatra.base.ebook.view.page.PageViewerConfig;
import jp.co.sydatra.base.ebook.view.page.PageViewerConfig.PageTapNavigationType;
import jp.co.sydatra.base.ebook.view.page.PageViewerConfig.PageTransitionType;
import jp.co.sydatra.base.ebook.view.page.PageViewerFrameLayout;
import jp.co.sydatra.base.ebook.view.page.PageViewerFrameLayoutFactory;
import jp.co.sydatra.base.ebook.view.page.PageViewerListener;
import jp.co.sydatra.base.ebook.view.page.PageViewerListener.LastPageEventType;
import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager;
import jp.co.sydatra.ebook.core.common.HBPageView;
import jp.co.sydatra.ebook.core.common.HBPageViewException;
import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.co.sydatra.ebook.core.common.reader.HBReader.HBReaderException;
import jp.co.sydatra.ebook.reader.FileReaderFactory;
import jp.co.sydatra.ebook.reader.RawBookProfile;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookPurchaseInfo;
import jp.quatenex.linemanga.android.dialog.DialogDismissListenser;
import jp.quatenex.linemanga.android.dialog.OverlayTutorialDialogFragment;
import jp.quatenex.linemanga.android.dialog.TutorialUtil;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.realm.AccessReadingManager;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.realm.object.PeriodicReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.viewer.BaseLineMangaNovelViewerActivity.FontType;
import jp.quatenex.linemanga.android.viewer.util.InfoDrmUtils;

/**
 * Subclasses supply onPageLoadingFinished and refreshToolbar; book, isPeriodic, isTrialReading,
 * userInfo, pendingOrientation and overlayTutorialDisplayed are used here but come from the
 * superclass chain.
 */
public abstract class BaseLegacyBookViewerActivity extends BaseViewerActivity implements DialogDismissListenser {
	/**
	 * ライトノベル＆インフォシティで使用するviewerのactivity。
	 */

	/* package */LineMangaViewerOverlayManager overlayManager;

	/**
	 * Holds the page viewer view. openBook adds the new viewer here, and for periodic books it
	 * first removes every earlier child.
	 */
	private FrameLayout pageContainer;
	/* package */ViewAnimator contentSwitcher;
	/**
	 * Cleared and passed to PageViewer.initialize on each open, so overlay views from a previous
	 * book do not stay on screen.
	 */
	private ViewGroup overlayContainer;
	/* package */View seekBarLayout;
	private ViewGroup toolbarContainer;
	private ViewGroup footerContainer;
	/**
	 * Null until openBook succeeds and again after releaseViewer; every lifecycle hook checks it
	 * for null before use.
	 */
	private PageViewer pageViewer;
	/**
	 * Reading state for the open book; null for trial reading, so trial books get no restored
	 * bookmark or font size and onPause saves nothing from it.
	 */
	private RawBookProfile bookProfile;
	/**
	 * Created in onCreate only for light novels; whether it is null is what turns the saved font
	 * size and font type paths on or off throughout the class.
	 */
	private AccessReadingManager accessReadingManager;

	/**
	 * Fed every touch from dispatchTouchEvent before normal dispatch, so a fling is seen whichever
	 * child ends up handling the touch.
	 */
	private GestureDetectorCompat gestureDetector;
	/** コンテンツビューの定義 **/
	public enum ContentMode {
		/**
		 * Ordinals are used as child indices of contentSwitcher, so the layout's children must
		 * stay in this order: main pages at 0, end view at 1.
		 */
		MAIN, END_VIEW
	}

	/**
	 * Recomputed from the page layout type in onPageUpdated; it picks the fling axis, the end-view
	 * animations and the hint arrow.
	 */
	protected int readDirection = 1; // 1:縦読み 2:横読み
	/* package */boolean readModeShown;
	/* package */int lastReadDirection;
	/* package */int layoutType;
	/* package */boolean tutorialShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_infocity_lite_novel_viewer);
		// Library debug output is on only when the environment is 1 or 2 and AppConfig.debug is
		// set.
		Viewer.setDebug((AppConfig.environment == 2 || AppConfig.environment == 1) && AppConfig.debug);
		// Passing false writes the XML defaults only on the first run, so values the user already
		// changed are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preference, false);
		this.rootView = findViewById(R.id.infocity_lite_novel_viewer_parent);
		this.footerContainer = (ViewGroup) findViewById(R.id.infocity_lite_novel_offline_footer);
		this.pageContainer = (FrameLayout) findViewById(R.id.page_container);
		this.seekBarLayout = findViewById(R.id.seek_bar_layout);
		this.contentSwitcher = (ViewAnimator) findViewById(R.id.content_container_switcher);
		// Always start on the main pages rather than the end view.
		this.contentSwitcher.setDisplayedChild(ContentMode.MAIN.ordinal());
		this.overlayContainer = (ViewGroup) findViewById(R.id.infocity_lite_novel_viewer_overlay_container);
		this.toolbarContainer = (ViewGroup) findViewById(R.id.infocity_viewer_toolbar_container);
		// 共通ビューア
		View toolbarView = this.createToolbarView(this.toolbarContainer);
		// createToolbarView may return null, in which case the toolbar container stays empty.
		if (toolbarView != null) {
			this.toolbarContainer.addView(toolbarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// Gestureリスナー
		this.gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Minimum fling velocity scaled by screen density: with density 2.0 the threshold
				// is 400 pixels per second.
				int speed = (int) ( 200 * getResources().getDisplayMetrics().density);
				boolean isFlingAction = false;
				// Vertical reading needs a mostly vertical downward fling; horizontal reading
				// needs a mostly horizontal fling whose sign depends on rightToLeft.
				if (BaseLegacyBookViewerActivity.this.readDirection == 1) {
					isFlingAction = (Math.abs(velocityX) < Math.abs(velocityY)) && velocityY > speed;
				} else {
					// Right-to-left books need a leftward fling, for example velocityX -500
					// against a threshold of 400; left-to-right books need a rightward one.
					if (BaseLegacyBookViewerActivity.this.overlayManager.rightToLeft) {
						isFlingAction = (Math.abs(velocityX) > Math.abs(velocityY)) && velocityX < -speed;
					} else {
						isFlingAction = (Math.abs(velocityX) > Math.abs(velocityY)) && velocityX > speed;
					}
				}
				if (isFlingAction) {
					// A qualifying fling only closes the end view; on the main pages it does
					// nothing here and the default handler still runs.
					if (BaseLegacyBookViewerActivity.this.contentSwitcher.getDisplayedChild() == ContentMode.END_VIEW.ordinal()) {
						hideEndView();
					}
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
		// If book is still null at this point, no manager is created and the light-novel font
		// settings are neither restored nor saved for this activity.
		if(book != null && book.is_light_novel) {
			this.accessReadingManager = new AccessReadingManager();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.logMethod();
		// Rebuilding the config picks up the saved font choice again, since createViewerConfig
		// reads it fresh on each call.
		if (this.pageViewer != null) {
			this.pageViewer.setConfig(this.createViewerConfig());
			this.pageViewer.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.logMethod();
		if (this.pageViewer != null) {
			// The viewer is paused first and its config read afterwards, so the saved main font
			// index is the one in use when the activity left the foreground.
			this.pageViewer.pause();
			this.saveViewerConfig(this.pageViewer.getConfig());
		}
		// Only periodic books with a last bookmark are stored; the record holds product id and
		// book id so openBook can restore it only for the same episode.
		if (isPeriodic && book != null && bookProfile != null && bookProfile.getReadingInfo() != null && bookProfile.getReadingInfo().getLastBookmark() != null) {
			BookMark mark = bookProfile.getReadingInfo().getLastBookmark();
			// 進捗・読了管理のデータをDBに保存
			PeriodicReadingData bookReading = new PeriodicReadingData();
			bookReading.setProductId(book.getProductId());
			bookReading.setBookId(book.getId());
			bookReading.setReadDate(mark.getDate().getTime());
			bookReading.setSeekIndex(mark.getSeekIndex());
			bookReading.setCharacterIndex(mark.getCharacterIndex());
			// The title is added to the record only outside environment 0.
			if (AppConfig.environment != 0) {
				bookReading.setTitle(book.getProductName() + " | " + book.getName());
			}
			ProgressiveManager.getInstance().saveReading(this, bookReading);
		}
		if(book != null && book.is_light_novel && this.accessReadingManager != null) {
			if(this.bookProfile != null && this.bookProfile.getReadingInfo() != null) {
				double fontSize = this.bookProfile.getReadingInfo().getFontSize();
				// Stored scaled by 335 and divided by 335 again in openBook, so a reading size of
				// 0.06 is saved as 20.1 and restored as 0.06; zero or negative sizes are not
				// saved.
				if(fontSize > 0) {
					accessReadingManager.saveFontSize(this, (float)(fontSize * 335));
				}
			}
			if(pageViewer != null && pageViewer.getConfig() != null) {
				// Font index 0 is saved as MINCHO's name and 1 as GOTHIC's; any other index leaves
				// the saved type unchanged.
				switch (pageViewer.getConfig().getMainFontIndex()) {
				case 0:
					accessReadingManager.saveFontType(this, FontType.MINCHO.name());
					break;
				case 1:
					accessReadingManager.saveFontType(this, FontType.GOTHIC.name());
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.logMethod();
		// Pauses and disposes the viewer and clears the field after the superclass has run its own
		// teardown.
		this.releaseViewer();
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// An orientation requested while the window lacked focus is held in pendingOrientation and
		// applied once focus returns.
		if (hasFocus && pendingOrientation != null) {
			applyOrientation(pendingOrientation);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toolbar is rebuilt for the new configuration; the old view is removed only when a
		// replacement exists, and its contents are refreshed only when a book is set.
		View toolbarView = this.createToolbarView(this.toolbarContainer);
		if (toolbarView != null) {
			this.toolbarContainer.removeAllViews();
			this.toolbarContainer.addView(toolbarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if(book != null) {
				refreshToolbar();
			}
		}

		// A hidden footer is made visible again after any configuration change.
		if (footerContainer.getVisibility() == View.GONE) {
			footerContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onSearchRequested() {
		if (this.pageViewer != null) {
			// The search key opens the viewer's book navigation; without a viewer the request is
			// refused.
			return this.pageViewer.openBookNavigation();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (this.pageViewer != null) {
			// Other request codes go to the viewer first and reach super only when
			// setActivityResult returns false.
			if (requestCode != 888) {
				if (!this.pageViewer.setActivityResult(resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				// リクエストコード888はビューアに渡さずスーパーを呼ぶ
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only observes; its return value is ignored so normal dispatch always
		// proceeds.
		this.gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected final AsyncResult<StoreProceedTaskResult> checkStoreAccess( String bookId, String productIdOrPath) {
		AsyncResult<StoreProceedTaskResult> result = new AsyncResult<StoreProceedTaskResult>();
		// Missing ids fail at once without any shelf or network access.
		if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(productIdOrPath)) {
			result.data = StoreProceedTaskResult.RESULT_ERROR_DEFAULT;
		} else if ( isPeriodic || isExternalBook || isTrialReading) {
			result.data = StoreProceedTaskResult.RESULT_ERROR_DEFAULT;
			try {
				if(AppConfig.environment != 0) {
					throw new IllegalStateException("this process is only for infocity books)");
				}
			} catch (Exception e) {
				if(AppConfig.debug) {
					e.printStackTrace();
				}
			}
		} else {
			BookShelfData bookShelfData = BookShelfManager.getInstance().findBook(this, bookId);
			// A book absent from the shelf fails without changing the shelf.
			if (bookShelfData == null) {
				result.data = StoreProceedTaskResult.RESULT_ERROR_DEFAULT;
			} else if (!TextUtils.isEmpty(bookShelfData.getContentId()) && bookShelfData.getContentId().equals(InfoDrmUtils.getInternalContentId(productIdOrPath))) {
				// ライセンス保持チェック
				if (InfoDrmUtils.hasLicenseKey(this.getApplicationContext(), productIdOrPath)) {
					result.data = StoreProceedTaskResult.RESULT_OK;
				} else {
					BookPurchaseInfo info = null;
					try {
						info = new API(this).isBought(bookId);
					} catch (Exception e) {
						result.exception = e;
						if(AppConfig.debug) {
							e.printStackTrace();
						}
					}
					// A failed isBought call leaves info null and falls to the else branch, so the
					// result carries both the error code and the exception.
					if (info != null && info.finOfPurchase) {// 購入済みdrm再取得
						try {
							DebugLog.log("DRM path:%s", productIdOrPath);
							// proceedDrm needs the current user id; if it throws, result.data is
							// left unset and only result.exception is filled.
							if (InfoDrmUtils.proceedDrm(this.getApplicationContext(), productIdOrPath, this.userInfo.getUserId())) {
								result.data = StoreProceedTaskResult.RESULT_OK;
							} else {
								result.data = StoreProceedTaskResult.RESULT_ERROR_DEFAULT;
							}
						} catch (Exception e) {
							result.exception = e;
						   if(AppConfig.debug) {
	                            e.printStackTrace();
	                        }
						}
					} else {
						result.data = StoreProceedTaskResult.RESULT_ERROR_DEFAULT;
					}
				}
			} else {
				// When the content id is empty or does not match, the error code is chosen by
				// whether the file still exists and the shelf entry is marked unavailable.
				if (new File(productIdOrPath).exists()) {
					result.data = StoreProceedTaskResult.RESULT_ERROR_FILE_DELETED;
				} else {
					result.data = StoreProceedTaskResult.RESULT_ERROR_FILE_NOT_FOUND;
				}
				BookShelfManager.getInstance().setAvailable( this, bookId, false);
			}
		}
		return result;
	}

	@Override
	protected final void openBook(String bookId, String path) {
		DefaultPageViewerListener pageViewerListener = new DefaultPageViewerListener();
		OverlayHookListener overlayHookListener = new OverlayHookListener();
		BaseMenuListener overlayMenuListener = new BaseMenuListener();
		try {
			// Reset so the direction hint plays again for the newly opened book.
			this.readModeShown = false;
			this.bookProfile = null;
			// Trial reading keeps a null profile, so neither the stored bookmark nor the saved
			// font size is applied.
			if (!isTrialReading) {
				this.bookProfile = new RawBookProfile(path);
				// periodicProgressRestored makes the stored bookmark apply only on the first open
				// of this activity; it is set even when no record exists.
				if (isPeriodic && !periodicProgressRestored) {
					PeriodicReadingData bookReading = ProgressiveManager.getInstance().findReading(this, book.getProductId());
					periodicProgressRestored = true;
					// The stored record is kept per product; it is used only when its book id
					// matches this episode, otherwise the profile's own reading info stays.
					if (bookReading != null && book.getId().equals(bookReading.getBookId())) {
						Reading reading = null;
						if (this.bookProfile.getReadingInfo() == null) {
							reading = new Reading();
						} else {
							reading = this.bookProfile.getReadingInfo();
						}
						BookMark mark = new BookMark();
						mark.setSeekIndex(bookReading.getSeekIndex());
						mark.setCharacterIndex(bookReading.getCharacterIndex());
						mark.setDate(new Date(bookReading.getReadDate()));
						reading.setLastBookmark(mark);
						this.bookProfile.setReadingInfo(reading);
					}
				}
				// With a saved value of 20.1 this sets a reading font size of 20.1 / 335 = 0.06; a
				// saved value of zero or less leaves the profile unchanged.
				if(book.is_light_novel && accessReadingManager != null) { //セーブされたフォントサイズをセット
					Reading reading = null;
					if (this.bookProfile.getReadingInfo() == null) {
						reading = new Reading();
					} else {
						reading = this.bookProfile.getReadingInfo();
					}
					float fontSize = this.accessReadingManager.getFontSize(this);
					if(fontSize > 0) {
						reading.setFontSize(fontSize/335.0f);
						this.bookProfile.setReadingInfo(reading);
					}
				}
			}
			// The reader receives the user id and the periodic flag; creating it can throw
			// HBReaderException, which is turned into an error dialog below.
			PageViewerFrameLayout pageViewer = PageViewerFrameLayoutFactory.createPageViewer(this, FileReaderFactory.createReader(this, path, this.userInfo.getUserId(), isPeriodic), this.bookProfile, pageViewerListener);

			// Font order matters: index 0 is mincho and 1 is gothic, matching setBoldFontIndex(1),
			// the FontType ordinal used in createViewerConfig and the indices read in onPause.
			HBFont minchoFont = new HBFont();
			minchoFont.setAssets(true);
			minchoFont.setFamilyName(this.getString(R.string.infocity_viewer_font_family_mincho));
			minchoFont.setPath("fonts/IPA_EX_MINCHO.mp4");

			HBFont gothicFont = new HBFont();
			gothicFont.setAssets(true);
			gothicFont.setFamilyName(this.getString(R.string.infocity_viewer_font_family_gothic));
			gothicFont.setPath("fonts/IPA_EX_GOTHIC.mp4");

			List<HBFont> fonts = new ArrayList<HBFont>();
			fonts.add(minchoFont);
			fonts.add(gothicFont);

			// Non-periodic books get the InfocityNonPeriodic footer; periodic books keep Default.
			ViewerMenuView.FooterMenuMode mode = ViewerMenuView.FooterMenuMode.Default;
			if (!isPeriodic) {
				mode = ViewerMenuView.FooterMenuMode.InfocityNonPeriodic;
			}

			this.overlayManager = new LineMangaViewerOverlayManager(this, fonts, mode, isTrialReading);
			// The field is assigned only after the reader was created, so a failed open leaves
			// pageViewer as it was.
			this.pageViewer = pageViewer;
			// Clears overlays from any previous book before the new viewer adds its own.
			this.overlayContainer.removeAllViews();
			this.pageViewer.initialize(fonts, this.createViewerConfig(), this.overlayContainer, this.overlayManager);
			if(isPeriodic) {
				// Periodic books show an episode title, others the product and book names; the
				// list button is shown only for periodic books.
				overlayManager.menu.setEpisodeTitle(book.productName, book.getEpisodeVolume());
			}else {
				overlayManager.menu.setBookTitle(book.getProductName(), book.getName());
			}
			// Hook and menu listeners route overlay events back to this activity's inner classes.
			this.overlayManager.hookListener = overlayHookListener;
			this.overlayManager.menuListener = overlayMenuListener;
			((ViewerMenuView) overlayManager.getView()).setListButtonVisible(isPeriodic);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			showComments();

			// Periodic books get a white background, have the page container emptied and call
			// applyOrientation(-1) before the viewer is added.
			if (isPeriodic) {
				contentSwitcher.setBackgroundColor(Color.WHITE);
				this.pageContainer.removeAllViews();
				applyOrientation(-1);
			}
			this.pageContainer.addView(pageViewer, params);

			// setupAfterOpen runs before the onBookOpened hook that subclasses may override.
			this.setupAfterOpen();
			onBookOpened();

		} catch (HBReaderException e) {
			String errorTitle = this.getString(R.string.common_error_title);
			String errorMessage = this.getString(R.string.infocity_viewer_infomation_error_default_message);

			if (Viewer.isDebug()) {
				e.printStackTrace();
			}

			// Maps reader error codes to messages; unlisted codes keep the generic title and
			// message set above.
			switch (e.getErrorCode()) {
			case FILE_BROKEN_ERROR:
			case LOAD_CONTENT_FILE_ERROR:
			case FILE_NOT_FOUND:
				errorTitle = this.getString(R.string.infocity_viewer_error_title_can_not_format);
				errorMessage = this.getString(R.string.infocity_viewer_error_message_can_not_format);
				break;
			case LICENSE_NETWORK_ERROR:
				errorTitle = this.getString(R.string.infocity_viewer_error_title_download_license);
				errorMessage = this.getString(R.string.infocity_viewer_error_message_download_license_network);
				break;
			case LICENSE_NEED_LOGIN_ERROR:
			case LICENSE_GET_LICENSE_FAILED_ERROR:
				errorTitle = this.getString(R.string.infocity_viewer_error_title_download_license);
				errorMessage = this.getString(R.string.infocity_viewer_error_message_download_license);
				break;
			case LICENSE_GET_LICENSE_OVER_ERROR:
				errorTitle = this.getString(R.string.infocity_viewer_error_title_download_license);
				errorMessage = this.getString(R.string.infocity_viewer_error_message_download_license_over);
				break;
			default:
				break;
			}

			// The dialog finishes the activity when it closes, so a failed open always leaves the
			// viewer.
			this.showErrorDialog(errorTitle, errorMessage);
		}
	};

	/**
	 * Builds a new config on each call; only the main font index varies, taken from the saved
	 * light-novel FontType or from the page_main_font preference.
	 */
	private PageViewerConfig createViewerConfig() {
		PageViewerConfig config = new PageViewerConfig();
		SharedPreferences pref = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
		config.setPageTransitionType(PageTransitionType.SLIDE);
		config.setPageTapEnabled(true);
		config.setPageTapNavigationType(PageTapNavigationType.NORMAL);
		config.setPageDoubleTapEnabled(true);
		config.setDrawShadow(false);
		if(book != null && book.is_light_novel && this.accessReadingManager != null) { //セーブされたフォントを使用
			String fontTypeStr = this.accessReadingManager.getFontType(this);
			FontType fontType = null;
			if(!TextUtils.isEmpty(fontTypeStr)) {
				try {
					// An unknown name makes valueOf throw; fontType stays null and the index falls
					// back to 0.
					fontType = FontType.valueOf(fontTypeStr);
				}catch (Exception e) {
					if(AppConfig.debug) {
						e.printStackTrace();
					}
				}
			}
			if(fontType != null) {
				// The enum ordinal is used as the font index, so the FontType order has to match
				// the fonts list built in openBook.
				config.setMainFontIndex(fontType.ordinal());
			}else {
				config.setMainFontIndex(0);
			}
		} else {
			// Other books read the index that saveViewerConfig writes under page_main_font,
			// defaulting to 0.
			config.setMainFontIndex(pref.getInt("page_main_font", 0));
		}
		config.setBoldFontIndex(1);
		return config;

	}

	private void saveViewerConfig(PageViewerConfig config) {
		// A viewer without a config saves nothing.
		if (config == null) return;

		SharedPreferences.Editor editor = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putInt("page_main_font", config.getMainFontIndex());
		// commit writes synchronously, so the value is stored before onPause returns.
		editor.commit();
	}

	protected final void showErrorDialog(String title, String message) {
		// OK cancels the dialog, and cancelling by OK or the back key dismisses it and finishes
		// the activity, so every error shown here closes the viewer.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						BaseLegacyBookViewerActivity.this.finish();
					}
				}).show();
	}

	// 共通ビューアはオーバーライドさせない
	@Override
	public final void switchBook(Book productInfo) {
		// The current viewer is released before the superclass loads the next book.
		this.releaseViewer();
		super.switchBook(productInfo);
	}

	private void releaseViewer() {
		// Pause comes before dispose; setting the field to null stops later lifecycle hooks from
		// touching a disposed viewer.
		if (this.pageViewer != null) {
			this.pageViewer.pause();
			this.pageViewer.dispose();
			this.pageViewer = null;
		}
	}

	protected final void showEndView() {
		// The menu is shown 10 ms later through a post on its own view.
		if(getViewerMenu() != null) {
			getViewerMenu().postDelayed(new Runnable() {@Override
				public void run() {
					getViewerMenu().showMenu(true,BaseLegacyBookViewerActivity.this);
				}
			}, 10);
		}
		// Animations are set only when switching away from MAIN, so calling this while the end
		// view already shows leaves the switcher alone.
		if (this.contentSwitcher.getDisplayedChild() == ContentMode.MAIN.ordinal()) {
			// Vertical reading slides the end view up from the bottom; horizontal reading slides
			// it from the right, or from the left for right-to-left books.
			if (this.readDirection == 1) {
				contentSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
				contentSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
			} else {
				int inRes = R.anim.slide_in_right;
				int outRes = R.anim.slide_out_right;
				if (this.overlayManager.rightToLeft) {
					inRes = R.anim.slide_in_left;
					outRes = R.anim.slide_out_left;
				}
				contentSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, inRes));
				contentSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, outRes));
			}
			contentSwitcher.setDisplayedChild(ContentMode.END_VIEW.ordinal());
		}
	}

	protected final void hideEndView() {
		// The menu is hidden whether or not the end view is showing.
		if(getViewerMenu() != null) {
			getViewerMenu().hideMenu(true, this);
		}
		if (this.contentSwitcher.getDisplayedChild() == ContentMode.END_VIEW.ordinal()) {
			if (this.readDirection == 1) { // 縦読み
				contentSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
				contentSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom));
			} else { // 横読み
				int inRes = R.anim.slide_in_right;
				int outRes = R.anim.slide_out_right;
				// Horizontal direction is the reverse of showEndView: left-to-right books get the
				// left animations here.
				if (!this.overlayManager.rightToLeft) {
					inRes = R.anim.slide_in_left;
					outRes = R.anim.slide_out_left;
				}
				contentSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, inRes));
				contentSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, outRes));
			}
			this.contentSwitcher.setDisplayedChild(ContentMode.MAIN.ordinal());
		}
	}

	@Override
	protected final ViewerMenuView getViewerMenu() {
		// Null until openBook creates the overlay manager, so callers must check the result.
		return (ViewerMenuView) (this.overlayManager != null ? this.overlayManager.getView() : null);
	}

	// 必要に応じてオーバーライドされる場合もあり
	@Override
	protected void onBookOpened() {};

	@Override
	protected final void onViewerPrepared() {
	}

	@Override
	protected abstract void onPageLoadingFinished() ;

	@Override
	protected abstract void refreshToolbar() ;


	/**
	 * Reacts to overlay progress and page updates: swaps the two seek bars, drives the tutorial
	 * and direction hint, and keeps readDirection in step with the page layout.
	 */
	public class OverlayHookListener implements LineMangaViewerOverlayManager$OverlayHookListener {

		protected OverlayHookListener() {
		}

		@Override
		public final void onScreenProgressModeChanged(OverlayManager.ScreenProgressMode mode) {
			// Loading modes show the standalone seek bar layout and hide the menu's seek bar;
			// COMPLETE swaps them back.
			switch (mode) {
			case PROVISIONAL:
			case PROGRESS:
			case COVER:
				// Posted to run after the current callback instead of changing visibility inside
				// it.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						BaseLegacyBookViewerActivity.this.seekBarLayout.setVisibility(View.VISIBLE);
					}
				});
				BaseLegacyBookViewerActivity.this.getViewerMenu().setSeekBarVisibility(View.GONE);
				break;
			case COMPLETE:
				// The standalone seek bar is hidden 100 ms later through the decor view.
				BaseLegacyBookViewerActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
					@Override
					public void run() {
						BaseLegacyBookViewerActivity.this.seekBarLayout.setVisibility(View.GONE);
					}
				}, 100);
				BaseLegacyBookViewerActivity.this.getViewerMenu().setSeekBarVisibility(View.VISIBLE);
				// Once the tutorial has been seen, the hint plays on the first completion for this
				// book and later only when readDirection differs from the value recorded at the
				// last completion.
				if (BaseLegacyBookViewerActivity.this.overlayTutorialDisplayed) {
					if (BaseLegacyBookViewerActivity.this.readModeShown == false) {
						BaseLegacyBookViewerActivity.this.readModeShown = true;
						BaseLegacyBookViewerActivity.this.showReadHint(BaseLegacyBookViewerActivity.this.overlayManager.rightToLeft);
						if (isPeriodic) {
							BaseLegacyBookViewerActivity.this.overlayManager.scheduleAutoHide();
						}
					} else {
						if (BaseLegacyBookViewerActivity.this.lastReadDirection != BaseLegacyBookViewerActivity.this.readDirection) {
							BaseLegacyBookViewerActivity.this.showReadHint(BaseLegacyBookViewerActivity.this.overlayManager.rightToLeft);
						}
					}
				} else {
					// Before the tutorial has been seen, the menu is shown instead; the tutorial
					// dialog opened below calls onDialogDismissed when closed, which shows the
					// hint.
					BaseLegacyBookViewerActivity.this.overlayManager.menu.showMenu(false, BaseLegacyBookViewerActivity.this.overlayManager.activity);
				}
				if (!BaseLegacyBookViewerActivity.this.overlayTutorialDisplayed) {
					if (isPeriodic) {
						TutorialUtil.showOverlayTutorial(BaseLegacyBookViewerActivity.this, OverlayTutorialDialogFragment.OverlayTutorialType.FREE_VIEWER);
						PrefUtils.getInstance(BaseLegacyBookViewerActivity.this).setFreeViewerTutorialShown(true);
					} else {
						TutorialUtil.showOverlayTutorial(BaseLegacyBookViewerActivity.this, OverlayTutorialDialogFragment.OverlayTutorialType.PAID_VIEWER);
						PrefUtils.getInstance(BaseLegacyBookViewerActivity.this).setPaidViewerTutorialShown(true);
					}
					// tutorialShown blocks showReadHint until the dialog is dismissed.
					BaseLegacyBookViewerActivity.this.tutorialShown = true;
					BaseLegacyBookViewerActivity.this.overlayTutorialDisplayed = true;
				}
				// Recorded on every COMPLETE so the next one can detect a change of reading
				// direction.
				BaseLegacyBookViewerActivity.this.lastReadDirection = BaseLegacyBookViewerActivity.this.readDirection;
				break;
			default:
			}
		}

		@Override
		public final void onPageUpdated(HBPageView page) {
			// Stores the layout type and maps it to readDirection: 4 and 7 give vertical reading
			// (1), every other value gives horizontal (2).
			switch (BaseLegacyBookViewerActivity.this.layoutType = page.getBookForm().getLayoutType()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
				BaseLegacyBookViewerActivity.this.readDirection = 2;
				break;
			case 4:
			case 7:
				BaseLegacyBookViewerActivity.this.readDirection = 1;
				break;
			default:
				BaseLegacyBookViewerActivity.this.readDirection = 2;
				break;
			}
		}
	}

	/**
	 * Does nothing while a tutorial is open; picks arrow and text from readDirection and rtoL,
	 * shows the hint and plays a one-shot animation that hides it when it ends.
	 */
	private void showReadHint(boolean rtoL) {
		if (!this.tutorialShown) {
			final LinearLayout layout = (LinearLayout) this.findViewById(R.id.read_hint);
			// Layouts without the hint view skip the whole hint.
			if (layout != null) {
				int overlayDirectionTextResourceID;
				int infocityOverlayHintResourceID;
				if (1 == this.readDirection) {
					infocityOverlayHintResourceID = R.drawable.infocity_header_direction_arrow_bottom_black;
					overlayDirectionTextResourceID = R.string.infocity_comic_overlay_direction_top_bottom;
				} else {
					if (rtoL) {
						infocityOverlayHintResourceID = R.drawable.infocity_header_direction_arrow_left_black;
						overlayDirectionTextResourceID = R.string.infocity_comic_overlay_direction;
					} else {
						infocityOverlayHintResourceID = R.drawable.infocity_header_direction_arrow_right_black;
						overlayDirectionTextResourceID = R.string.infocity_comic_overlay_direction;
					}
				}

				ImageView hintIcon = (ImageView) findViewById(R.id.read_hint_icon);
				if (hintIcon != null) {
					hintIcon.setImageResource(infocityOverlayHintResourceID);
				}
				TextView hintTextView = (TextView) findViewById(R.id.read_hint_text);
				if (hintTextView!= null) {
					hintTextView.setText(overlayDirectionTextResourceID);
				}

				layout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.infocity_viewer_hint_view_anim);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						layout.setVisibility(View.GONE);
					}
				});
				// fillAfter keeps the final frame until the end listener sets the layout to GONE.
				animation.setFillAfter(true);
				layout.startAnimation(animation);
			}
		}
	}

	@Override
	public final void onDialogDismissed(DialogFragment pobjFragment) {
		this.tutorialShown = false;
		if ("OVERLAY_TUTORIAL_DIALOG".equals(pobjFragment.getTag())) {
			showReadHint(BaseLegacyBookViewerActivity.this.overlayManager.rightToLeft);
			if (isPeriodic) {
				BaseLegacyBookViewerActivity.this.overlayManager.scheduleAutoHide();
			} else {
				BaseLegacyBookViewerActivity.this.overlayManager.hideHeaderFooterDelayed(0);
			}
		}
	}

	/**
	 * Forwards overlay menu events to the handle methods of the superclass chain; closing the menu
	 * finishes the activity.
	 */
	public class BaseMenuListener implements LineMangaViewerOverlayManager$MenuListener {

		protected BaseMenuListener() {
		}

		@Override
		public final void onMenuOpened() {
			BaseLegacyBookViewerActivity.this.handleMenuOpened();
		}

		@Override
		public final void onMenuClosed() {
			BaseLegacyBookViewerActivity.this.finish();
		}

		@Override
		public final void onSeekStarted() {
			BaseLegacyBookViewerActivity.this.handleSeekStarted();
		}

		@Override
		public final void onSeekStopped() {
			BaseLegacyBookViewerActivity.this.handleSeekStopped();
		}

		@Override
		public final void onBrightnessChanged() {
			BaseLegacyBookViewerActivity.this.handleBrightnessChanged();
		}
	}

	public class DefaultPageViewerListener implements PageViewerListener {

		protected DefaultPageViewerListener() {
		}

		@Override
		public boolean onPageViewerLoadingOver(PageViewer pageViewer) {
			// Loading completion is passed to the subclass hook, and the method returns false.
			BaseLegacyBookViewerActivity.this.onPageLoadingFinished();
			return false;
		}

		@Override
		public boolean onPageViewerRewindOver(PageViewer pageViewer) {
			DebugLog.logMethod();
			// Rewinding past the first page saves the current font index.
			BaseLegacyBookViewerActivity.this.saveViewerConfig(pageViewer.getConfig());
			return true;
		}

		@Override
		public boolean onPageViewerForwardOver(PageViewer pageViewer) {
			DebugLog.logMethod();
			// Moving past the last page shows the end view and sets keepVisible on the overlay
			// manager.
			BaseLegacyBookViewerActivity.this.showEndView();
			BaseLegacyBookViewerActivity.this.overlayManager.keepVisible = true;
			return true;
		}

		@SuppressLint("InlinedApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onPageViewerShowUI(PageViewer pageViewer) {
			DebugLog.logMethod();
			// Leaves full screen and, on Honeycomb and later, clears the low-profile system UI
			// flag.
			BaseLegacyBookViewerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			BaseLegacyBookViewerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				BaseLegacyBookViewerActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				BaseLegacyBookViewerActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}

		@SuppressLint("InlinedApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onPageViewerHideUI(PageViewer pageViewer) {
			DebugLog.logMethod();
			// Enters full screen and, on Honeycomb and later, dims the system bars with the
			// low-profile flag.
			BaseLegacyBookViewerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			BaseLegacyBookViewerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				BaseLegacyBookViewerActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				BaseLegacyBookViewerActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		}

		@Override
		public void onPageViewerCancelNavigateForDownloading(PageViewer pageViewer) {
			DebugLog.logMethod();
		}

		@Override
		public void onPageViewerBrightnessChanged(PageViewer pageViewer, int brightness, boolean flag) {
			DebugLog.log("onPageViewerBrightnessChanged %d %b", brightness, flag);
			// 何もしない
		}

		@Override
		public void onPageViewerRequestedOrientation(PageViewer pageViewer, int orientation) {
			DebugLog.log("onPageViewerRequestedOrientation %d", orientation);
			// Uses the same orientation handling that onWindowFocusChanged applies to a pending
			// request.
			BaseLegacyBookViewerActivity.this.applyOrientation(orientation);
		}

		@Override
		public void onPageViewerFinish(PageViewer pageViewer) {
			DebugLog.logMethod();
			BaseLegacyBookViewerActivity.this.finish();
		}

		@Override
		public void onPageViewerStartActivity(PageViewer pageViewer, Intent intent) {
			DebugLog.logMethod();
			// PageViewerから発行されるIntentを発行する
			BaseLegacyBookViewerActivity.this.startActivity(intent);
		}

		@Override
		public void onPageViewerStartActivityForResult(PageViewer pageViewer, Intent intent, int requestCode) {
			DebugLog.logMethod();
			// PageViewerから発行されるIntentを発行する
			BaseLegacyBookViewerActivity.this.startActivityForResult(intent, requestCode);
		}

		@Override
		public void onPageViewerLastPage(PageViewer pageViewer, LastPageEventType eventType) {
			// 何もしない
		}

		@Override
		public void onPageViewerException(HBPageViewException exception) {
			String errorTitle = null;
			String errorMessage = null;
			// Each error code maps to a title and message; unlisted codes get the generic pair,
			// and the dialog then finishes the activity.
			switch (exception.getErrorCode()) {
			case LICENSE_CANT_GET_LICENSE:
			case LICENSE_NEED_LOGIN:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_download_license);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_download_license);
				break;
			case LICENSE_OVER:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_download_license);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_download_license_over);
				break;
			case LICENSE_NETWORK:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_download_license);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_download_license_network);
				break;
			case NEED_UPDATE:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_can_not_format);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_validation_failed);
				break;
			case CONTENT_NOT_FOUND:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_content_not_found);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_content_not_found);
				break;
			case LOAD_TIMEOUT:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_download_timeout);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_download_timeout);
				break;
			case CONTENT_BROKEN:
			case CONTENT_NOT_SUPPORTED:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_title_can_not_format);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_error_message_can_not_format);
				break;
			default:
				errorTitle = BaseLegacyBookViewerActivity.this.getString(R.string.common_error_title);
				errorMessage = BaseLegacyBookViewerActivity.this.getString(R.string.infocity_viewer_infomation_error_default_message);
				break;
			}
			BaseLegacyBookViewerActivity.this.showErrorDialog(errorTitle, errorMessage);
		}
	}
}
