/*
 * Shows a popup menu for a text selection and reports the user's choice to a PopupMenuListener.
 * show() builds the first menu (search, bookmark, web search) on the view. Choosing web search
 * replaces it with a second menu (Google, Wikipedia), placed by the same getLocation logic. Both
 * menus send clicks and dismissals back to this object. The shared mMenuSelected flag lets
 * onDismiss tell a real choice from a dismissal with no choice, which it reports as a cancel.
 */
package jp.co.sydatra.base.ebook.view.page.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.sydatra.ebook.hybookviewer2sdk.R;

public class TextSelectionMenu implements OnClickListener, OnDismissListener {
	/**
	 * Currently shown popup, or null; dismiss() clears it and each menu-showing method replaces
	 * it.
	 */
	private PopupWindow mPopup;

	private final View mView;

	private final long mStart;
	private final long mEnd;
	private final String mText;
	private final int mXoffset;
	private final int mYoffset;

	private PopupMenuListener mListener;
	/**
	 * Null-object listener used when none is given, so mListener is never null and no callback
	 * needs a null check.
	 */
	private final PopupMenuListener mEmptyListener = new PopupMenuListener() {

		@Override
		public void onPopupMenuSearch(String text) {}

		@Override
		public void onPopupMenuOpenUri(Uri uri) {}

		@Override
		public void onPopupMenuMark(long start, long end, String text) {}

		@Override
		public void onPopupMenuCancel() {}
	};	

	/**
	 * 文字列選択時メニューの生成
	 * @param view 表示先ビュー
	 * @param start 選択開始位置
	 * @param end 選択終了位置
	 * @param text 選択テキスト
	 * @param xoffset 表示X座標
	 * @param yoffset 表示Y座標
	 * @param listener 選択時メニューリスナ
	 */
	public TextSelectionMenu(View view, long start, long end, String text, int xoffset, int yoffset, PopupMenuListener listener) {
		mView = view;
		mStart = start;
		mEnd = end;
		mText = text;
		mXoffset = xoffset;
		mYoffset = yoffset;

		setListener(listener);
	}

	public void show() {
		// Closing any earlier popup first keeps at most one on screen; the flag is reset only
		// after that, so the new menu starts as unselected.
		dismiss();
		mMenuSelected = false;
		// getLocation measures mPopup's content view, so the popup must exist before the position
		// is computed.
		mPopup = createTextSelectionMenu(mView.getContext(), this, this);
		Point location = getLocation();
		mPopup.showAtLocation(mView, Gravity.NO_GRAVITY, location.x, location.y);
	}

	public void dismiss() {
		if(mPopup != null) {
			mPopup.dismiss();
			mPopup = null;
		}
	}

	public void setListener(PopupMenuListener listener) {
		mListener = (listener != null ? listener : mEmptyListener);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.page_text_apk_select) {

			mListener.onPopupMenuSearch(mText);

			mMenuSelected = true;
			dismiss();
		}
		else if(v.getId() == R.id.page_text_mark) {

			mListener.onPopupMenuMark(mStart, mEnd, mText);

			mMenuSelected = true;
			dismiss();
		}
		else if(v.getId() == R.id.page_text_web_search) 
		{
			// Set before showWebSearchMenu dismisses the first menu, so that dismissal is not
			// reported as a cancel; showWebSearchMenu then clears it for the second menu.
			mMenuSelected = true;
			showWebSearchMenu();
		}
		else if(v.getId() == R.id.page_text_search_google)
		{
			// If encoding fails the listener receives a null Uri; UTF-8 is a charset every Java
			// platform must support.
			Uri uri = null;
			try {
				uri = Uri.parse("http://www.google.co.jp/search?q=" + URLEncoder.encode(mText, "utf-8"));
			}
			catch(UnsupportedEncodingException e) {}

			mListener.onPopupMenuOpenUri(uri);

			mMenuSelected = true;
			dismiss();
		}
		else if(v.getId() == R.id.page_text_search_wikipedia)
		{
			Uri uri = null;
			try {
				uri = Uri.parse("http://ja.wikipedia.org/w/index.php?search=" + URLEncoder.encode(mText, "utf-8"));
			}
			catch(UnsupportedEncodingException e) {}

			mListener.onPopupMenuOpenUri(uri);

			mMenuSelected = true;
			dismiss();
		}
	}

	/**
	 * Both menus share this flag. It is reset to false each time either menu opens.
	 */
	private boolean mMenuSelected = false; // 選択されたかどうか
	@Override
	public void onDismiss() {
		// Reached both after a menu choice and after an outside touch or back press; only the
		// latter reports a cancel, then dismiss() drops the popup reference.
		if(!mMenuSelected) {

			mListener.onPopupMenuCancel();

			// ポップアップ非表示処理
			dismiss();
		}
	}

	/**
	 * ＷＥＢ検索ポップアップメニュー表示処理
	 */
	private void showWebSearchMenu() {
		dismiss();
		mPopup = createWebSearchMenu(mView.getContext(), this, this);

		mMenuSelected = false;

		Point location = getLocation();
		mPopup.showAtLocation(mView, Gravity.NO_GRAVITY, location.x, location.y);
	}
	
	/**
	 * ポップアップ表示位置の計算
	 * @return 表示位置
	 */
	private Point getLocation() {
		// Starts at the given offsets and shifts left or up by half the popup size when the popup
		// would reach the view's right or bottom edge on screen.
		Point location = new Point(mXoffset, mYoffset);
		
		// 表示領域を取得
		int[] xy = new int[2];
		mView.getLocationOnScreen(xy);

		final int vleft = xy[0], vtop = xy[1];
		final Rect r = new Rect(vleft, vtop, vleft + mView.getWidth(), vtop + mView.getHeight());

		// ポップアップはまだ未表示でサイズが確定していないので測定して予測を行う
		View pv = mPopup.getContentView();
		pv.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		final int pw = pv.getMeasuredWidth(), ph = pv.getMeasuredHeight();

		// The test is repeated with the updated x, so x can move left twice. Example: x 900, pw
		// 200, right 1000: 1100 >= 1000 gives 800, then 1000 >= 1000 gives 700.
		for(int i=0; i<2; i++) {

			// ポップアップが右側にはみ出す場合は表示位置を左に移動する
			if(location.x + pw >= r.right) {
				location.x -= (pw / 2);
			}
		}
		// The test reads the fixed mYoffset, so both passes give the same answer and y moves up by
		// ph/2 twice or not at all. Example: yoffset 900, ph 200, bottom 1000 gives 900 - 100 -
		// 100 = 700.
		for(int i=0; i<2; i++) {

			// ポップアップが下側にはみ出す場合は表示位置を上に移動する
			if(mYoffset + ph >= r.bottom) {
				location.y -= (ph / 2);
			}
		}

		return location;
	}

	/**
	 * 選択時メニュー作成
	 * @param context
	 * @param clickListener 選択時メニューリスナ
	 * @param dismissListener 非表示時リスナ
	 * @return ポップアップウィンドウ
	 */
	private static PopupWindow createTextSelectionMenu(Context context, View.OnClickListener clickListener, OnDismissListener dismissListener) {
		PopupWindow window = createPopupWindow(context, dismissListener);

		View view = View.inflate(context, R.layout.page_text_selection_menu, null);
		view.findViewById(R.id.page_text_apk_select).setOnClickListener(clickListener);
		view.findViewById(R.id.page_text_mark).setOnClickListener(clickListener);
		view.findViewById(R.id.page_text_web_search).setOnClickListener(clickListener);

		window.setContentView(view);

		return window;
	}

	/**
	 * ＷＥＢ検索時メニュー作成
	 * @param context
	 * @param clickListener WEB検索メニューリスナ
	 * @param dismissListener 非表示時リスナ
	 * @return ポップアップウィンドウ
	 */
	private static PopupWindow createWebSearchMenu(Context context, View.OnClickListener clickListener, OnDismissListener dismissListener) {
		PopupWindow window = createPopupWindow(context, dismissListener);

		View view = View.inflate(context, R.layout.page_text_web_search_menu, null);
		view.findViewById(R.id.page_text_search_wikipedia).setOnClickListener(clickListener);
		view.findViewById(R.id.page_text_search_google).setOnClickListener(clickListener);

		window.setContentView(view);

		return window;
	}

	/**
	 * ポップアップウィンドウ作成
	 * @param context
	 * @param dismissListener 非表示時リスナ
	 * @return ポップアップウィンドウ
	 */
	private static PopupWindow createPopupWindow(Context context, OnDismissListener dismissListener) {

		final PopupWindow window = new PopupWindow(context);
		// Being outside-touchable and focusable, the popup takes key focus and receives
		// ACTION_OUTSIDE for touches beyond it, which the interceptor below turns into a dismissal
		// and thus an onDismiss call.
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setWindowLayoutMode(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOnDismissListener(dismissListener);
		window.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Only outside touches are consumed; every other event returns false and reaches
				// the menu's views normally.
				boolean consumed = false;
				final int action = e.getAction();
				if(action == MotionEvent.ACTION_OUTSIDE) {
					window.dismiss();
					consumed = true;
				}
				return consumed;
			}
		});
		return window;
	}
}
