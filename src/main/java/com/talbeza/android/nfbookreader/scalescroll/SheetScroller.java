/*
 * Keeps the scroll position of a page view inside offset limits derived from content and page
 * size, and animates it either back into range or out toward the neighbouring sheet.
 * startAutoScroll first finishes any running animation, records the AutoScrollType and starts the
 * wrapped Scroller. Each later computeScroll call advances scrollX/scrollY and reports progress or
 * completion through Callback. When a finished animation carried a direction, the switch to the
 * next sheet is announced. scrollX/scrollY, autoScrollType and the offset limits form the state
 * shared by these methods.
 */
package com.talbeza.android.nfbookreader.scalescroll;

import android.content.Context;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.SizeF;

import java.util.EnumMap;

/**
 * シート間のスクロールを担当します。
 */
public final class SheetScroller {
	/**
	 * 自動スクロール処理の種類
	 */
	public enum AutoScrollType {
		/** 現在のシートを保持するように位置を調整 */
		KEEP_CURRENT_SHEET(null),
		/** 進む方向のシートへの切り替え */
		SWITCH_SHEET_FORWARD(LogicalDirection.FORWARD),
		/** 戻る方向のシートへの切り替え */
		SWITCH_SHEET_BACKWARD(LogicalDirection.BACKWARD);
		
		/** 対応する方向 */
		public final LogicalDirection direction;
		
		/** 各方向と、対応するAutoScrollType値との対応表 */
		private static final EnumMap<LogicalDirection, AutoScrollType> directionToType = new EnumMap<LogicalDirection, AutoScrollType>(LogicalDirection.class);
		static {
			// Only types with a direction are put into the map, so KEEP_CURRENT_SHEET has no entry
			// and fromDirection returns null for a null or unmapped direction.
			for (AutoScrollType type : AutoScrollType.values()) {
				if (type.direction != null) {
					directionToType.put(type.direction, type);
				}
			}
		}
		
		public static AutoScrollType fromDirection(LogicalDirection direction) {
			return directionToType.get(direction);
		}
		
		private AutoScrollType(LogicalDirection direction) {
			this.direction = direction;
		}
	}
	
	/**
	 * SheetScrollerの各種呼出しコンテキストとなるべきクラスがimplementすべきinterfaceです。
	 */
	public interface Callback {
		/**
		 * 指定された方向への（論理）シート切り替えが現在可能かどうかを返します。
		 * @param direction  シートの進行方向
		 * @return  シート切り替えが可能なら true、そうでなければ false
		 */
		public boolean canSwitchSheet(LogicalDirection direction);
		
		/**
		 * 指定された方向への（論理）シート切り替えが現在禁止されていた場合に呼び出されます。
		 * @param direction  シートの進行方向
		 */
		public void onSheetSwitchBlocked(LogicalDirection direction);
		
		/**
		 * スクロール量が変化したときに呼び出されます。
		 */
		public void onScrollChanged();
		
		/**
		 * 自動スクロールの開始時に、スクロール状態を通知するために呼び出されます。
		 * @param newState  変化後のスクロール状態
		 */
		public void onScrollStateChanged(PageView.ScrollState newState);
		
		/**
		 * 自動スクロールが継続中のときに呼び出されます。
		 */
		public void onScrollProgress();
		
		/**
		 * 自動スクロールが完了したときに呼び出されます。
		 */
		public void onScrollFinished();
		
		/**
		 * シート切替を伴う自動スクロールが完了したときに呼び出されます。
		 * @param direction  新しいシートの進む方向。常にnullではありません
		 */
		public void onAutoScrollSwitched(LogicalDirection direction);
		
		/**
		 * 現在のシートと隣接するシートの矩形を返します。
		 * @param direction  隣接シートの存在方向
		 * @return  隣接シートの矩形
		 */
		public RectF getSheetRect(LogicalDirection direction);
	}

/* プロパティ */

	/**
	 * スクロールアニメーションの現在の種類。
	 * アニメーション中でないときはnullとなります。
	 */
	private AutoScrollType autoScrollType;
	
	/** scrollX/Yの変更のうち、アニメーションによるものを内部的に処理するためのアニメーター */
	/*package*/ final Scroller scroller;
	
	/** スクロール可能な方向を一方向に制限するための状態保持 */
	public final DirectionLocker directionLocker;

	/** シート間のスクロール処理に関する各種呼出しコンテキスト。 */
	public final Callback callback;

	/**
	 * スクロール／アニメ用のアニメ時間（ms）の既定値
	 */
	/*package*/ int scrollDuration;
	
	/**
	 * オーバースクロールが有効か無効か
	 */
	public boolean overscrollEnabled;
	
	/**
	 * フリングによる滑らかなスクロールが有効か無効か
	 */
	public boolean flingEnabled;

	/**
	 * ページのサイズ。値を変えたときは updateOffsetLimits() を呼び出すこと
	 */
	public Size2D pageSize;
	
	/**
	 * コンテンツ（実画像）のサイズ
	 */
	public SizeF contentSize;
	
	/** 画像オフセットのX座標範囲 */
	public float minOffsetX, maxOffsetX;
	/** 画像オフセットのY座標範囲 */
	/*package*/ float minOffsetY, maxOffsetY;
	
	/** 現在のスクロール位置 */
	public float scrollX, scrollY;
	
	/**
	 * ページ端で左端から右端へという回り込みを許可するか否か
	 */
	public boolean wrapAround;

	/** 自動的にシート切り替えを行う条件となる比率 */
	public float snapRatio;

	/** ページ端からの切り替え時にシートを追加でスクロールする距離 */
	public float extraScrollDistance;

/* メソッド */

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * 移動量がしきい値を超えている方向を返します。
	 * @param delta  移動量
	 * @param threshold  しきい値
	 * @return  負方向に超えていればBACKWARD、正方向に超えていればFORWARD、どちらでもなければnull
	 */
	static LogicalDirection directionOf(float delta, float threshold) {
		// Testing against both threshold and -threshold makes the sign of threshold irrelevant.
		// With threshold 10 (or -10): delta -15 gives BACKWARD, 5 gives null, and 12 gives
		// FORWARD.
		return delta < threshold && delta < -threshold ? LogicalDirection.BACKWARD
				: delta > threshold && delta > -threshold ? LogicalDirection.FORWARD : null;
	}

	/**
	 * Offset limits stay at zero, so no scrolling is possible until sizes are assigned and
	 * updateOffsetLimits is called.
	 */
	public SheetScroller(Context context, Callback callback) {
		scrollDuration = 250;
		overscrollEnabled = true;
		flingEnabled = true;
		pageSize = new Size2D(0, 0);
		contentSize = new SizeF(0, 0);
		minOffsetX = maxOffsetX = 0;
		minOffsetY = maxOffsetY = 0;
		scrollX = scrollY = 0;
		wrapAround = false;
		snapRatio = 0.5f;
		extraScrollDistance = 0;
		
		this.callback = callback;
		scroller = new Scroller(context);
		directionLocker = new DirectionLocker();
	}

	/** 画像オフセットのXY座標範囲を更新 */
	final void updateOffsetLimits() {
		// A negative range means the content is smaller than the page, and the limits then run
		// from the negative value to 0. For example, content 800 on page 1000 gives -200..0, and
		// content 1200 on page 1000 gives 0..200.
		float scrollRangeX = contentSize.width - pageSize.width;
		if (scrollRangeX == -1) scrollRangeX = 0;  // 差が -1 の場合は 0 とみなす
		minOffsetX = Math.min(0, scrollRangeX);
		maxOffsetX = Math.max(0, scrollRangeX);
		
		float scrollRangeY = contentSize.height - pageSize.height;
		if (scrollRangeY == -1) scrollRangeY = 0;
		minOffsetY = Math.min(0, scrollRangeY);
		maxOffsetY = Math.max(0, scrollRangeY);
	}
	
	/**
	 * 現在の表示サイズ上で横方向にスクロール可能であればtrue
	 */
	public final boolean canScrollHorizontally() {
		return minOffsetX < maxOffsetX;
	}
	
	/**
	 * 現在の表示サイズ上で縦方向にスクロール可能であればtrue
	 */
	public final boolean canScrollVertically() {
		return minOffsetY < maxOffsetY;
	}
	
	/** 縦方向にスクロール可能で、回り込みが許可されているか横方向にスクロールできなければtrue */
	final boolean isVerticalScrollMode() {
		// In wrap-around mode vertical scrolling takes precedence even when horizontal scrolling
		// is also possible.
		return canScrollVertically() && (wrapAround || !canScrollHorizontally());
	}
	
	/**
	 * 自動スクロール中であればtrue
	 */
	public final boolean isAutoScrolling() {
		return autoScrollType != null;
	}

	/**
	 * アニメーション状態に応じたパラメータ更新を行う
	 * @param forceFinish  位置の更新後にアニメーションを強制終了させる場合はtrue
	 */
	public final void computeScroll(boolean forceFinish) {
		// With no animation running this does nothing, so autoScrollType and the callbacks are
		// left untouched.
		if (!scroller.scroller.isFinished()) {
			scroller.scroller.computeScrollOffset();
			float x = scroller.scroller.getCurrX();
			float y = scroller.scroller.getCurrY();
			
			// 縦横ともスクロール範囲外にいる場合はアニメーションを停止させる
			if ((x <= scroller.minX || scroller.maxX <= x) && (y <= scroller.minY || scroller.maxY <= y)) {
				scroller.scroller.forceFinished(true);
			}
			scroller.scroller.isFinished();
			
			int currX = scroller.scroller.getCurrX();
			// The position is clamped to the scroller's own bounds, not the offset limits.
			// startAutoScroll sets those bounds to the int extremes, so its animations pass
			// through unclamped.
			setScrollX(currX < scroller.minX ? scroller.minX : currX > scroller.maxX ? (float) scroller.maxX : currX);
			
			int currY = scroller.scroller.getCurrY();
			setScrollY(currY < scroller.minY ? scroller.minY : currY > scroller.maxY ? (float) scroller.maxY : currY);

			// Finishing after the position is applied lets the branch below report
			// onScrollFinished in this same call.
			if (forceFinish) {
				scroller.scroller.forceFinished(true);
			}
			// 途中だろうが現在フレームでの強制終了だろうが、アニメーション状態に応じて処理を行う
			if (!scroller.scroller.isFinished()) {
				// まだ途中
				callback.onScrollProgress();
			} else {
				callback.onScrollFinished();
				
				// autoScrollType is cleared before onAutoScrollSwitched, so the callback sees
				// isAutoScrolling() as false and may start a new scroll.
				AutoScrollType endType = autoScrollType;
				autoScrollType = null;

				if (endType != null && endType.direction != null) {
					// 終了後にシート切り替えを通知
					callback.onAutoScrollSwitched(endType.direction);
				}
			}
		}
	}
	
	/** 自動スクロールを開始する */
	public final boolean startAutoScroll(AutoScrollType type, float toX, float toY) {
		// Any running animation is stopped at its current position first, firing its finish
		// callbacks, so fromX/fromY below measure from where it stopped.
		computeScroll(true);

		float fromX = scrollX;
		float fromY = scrollY;
		
		int intX0 = Math.round(fromX);
		int intY0 = Math.round(fromY);
		// Deltas are rounded to whole pixels. For example, moving from 0.3 to 0.6 rounds dx to 0,
		// so no animation starts.
		int dx = Math.round(toX - fromX);
		int dy = Math.round(toY - fromY);
		if (dx == 0 && dy == 0) {
			// 同じ値への「スクロール」は意味が無い
			return false;
		}

		assert type != null;
		autoScrollType = type;
		
		// Moving toward a larger x reports SCROLL_START_TO_LEFT. Any other case, including a
		// purely vertical move, reports SCROLL_START_TO_RIGHT.
		callback.onScrollStateChanged(fromX < toX ?
				PageView.ScrollState.SCROLL_START_TO_LEFT
				: PageView.ScrollState.SCROLL_START_TO_RIGHT);

		// scrollXとscrollYとは独立に動く
		int duration = scrollDuration;
		// Setting the scroller's bounds to the int extremes effectively disables both the
		// range-based stop and the clamping in computeScroll.
		scroller.minY = scroller.minX = Integer.MIN_VALUE;
		scroller.maxY = scroller.maxX = Integer.MAX_VALUE;

		scroller.scroller.startScroll(intX0, intY0, dx, dy, duration);
		
		// This applies the first step immediately instead of waiting for the next computeScroll
		// call.
		computeScroll(false);
		
		return true;
	}
	
	/**
	 * onScrollChanged fires only when the value actually differs, so repeated frames at the same
	 * position cause no notification.
	 */
	public final void setScrollX(float val) {
		boolean modified = val != scrollX;
		scrollX = val;
		if (modified) {
			callback.onScrollChanged();
		}
	}

	public final void setScrollY(float val) {
		boolean modified = val != scrollY;
		scrollY = val;
		if (modified) {
			callback.onScrollChanged();
		}
	}

	/**
	 * 横方向のスクロール可能範囲内に座標をクランプします。
	 * @param  x  スクロール座標
	 * @return  範囲内に収めたスクロール座標
	 */
	public final float clampScrollX(float x) {
		return clamp(x, minOffsetX, maxOffsetX);
	}

	/**
	 * 縦方向のスクロール可能範囲内に座標をクランプします。
	 * @param  y  スクロール座標
	 * @return  範囲内に収めたスクロール座標
	 */
	final float clampScrollY(float y) {
		return clamp(y, minOffsetY, maxOffsetY);
	}

	/**
	 * 指定された方向にシートを切り替えるようにアニメーションします。
	 * 現在そのようにアニメーションをするのに条件が適さない場合はfalseを返します。
	 * @param direction  次に表示すべきシートの進行方向
	 * @return アニメーションが始まった場合はtrue
	 */
	public final boolean scrollToSheet(LogicalDirection direction) {
		// When the switch is refused, the callback is told and no animation starts.
		boolean canSwitchSheet = callback.canSwitchSheet(direction);
		if (!canSwitchSheet) {
			callback.onSheetSwitchBlocked(direction);
			return false;
		}
		
		AutoScrollType type = AutoScrollType.fromDirection(direction);
		float deltaX, toX;
		// The FORWARD target is content width plus extraScrollDistance, beyond maxOffsetX. The
		// BACKWARD target is the negative page width minus extraScrollDistance; for example, page
		// 1000 with extra 50 gives -1050.
		switch (direction) {
		case FORWARD:
			// 進む方向のシートへ
			deltaX = contentSize.width + extraScrollDistance;
			toX = deltaX;
			break;
		case BACKWARD:
			// 戻る方向のシートへ
			deltaX = -pageSize.width - extraScrollDistance;
			toX = deltaX;
			break;
		default:
			throw new AssertionError();
		}
		// 縦方向のスクロールはしない
		return startAutoScroll(type, toX, scrollY);
	}

	/**
	 * 現在のスクロール位置をスクロール可能範囲内に戻すようにアニメーションします。
	 * @return  アニメーションが始まった場合はtrue
	 */
	public final boolean autoScrollCurrentSheet() {
		// Returning early keeps a running sheet switch from being cut short by a snap-back.
		if (isAutoScrolling()) {
			return false;
		}

		// The target is the nearest in-range point. If the position is already in range, both
		// deltas are zero and startAutoScroll returns false.
		float tgX = clampScrollX(scrollX);
		float tgY = clampScrollY(scrollY);
		return startAutoScroll(AutoScrollType.KEEP_CURRENT_SHEET, tgX, tgY);
	}

}
