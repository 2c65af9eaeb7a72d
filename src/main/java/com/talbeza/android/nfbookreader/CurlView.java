/*
 * Draws and animates a page curl onto a SurfaceHolder, with a Callback that supplies the sheets
 * and a reusable page bitmap and receives turn results. startCurl must run first: it reads
 * touchDown, width and height to fix the curl mode, origin and curlLimit, then paints the sheet
 * being turned into the page bitmap. onDrag maps each finger position to a curl point and calls
 * updateCurl, which clamps it, derives the fold line, and draws the uncovered sheet, the turned
 * flap and its shadows. startAnimation then decides between completing and undoing the turn, and
 * AnimationRunner moves curlPoint every 20 ms until it lands and finish reports the outcome.
 */
package com.talbeza.android.nfbookreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;
import com.talbeza.android.nfbookreader.rendering.RenderedSheet;
import com.talbeza.android.nfbookreader.rendering.SheetImage;

import java.util.ArrayList;

final class CurlView 
{
	/**
	 * getPageBitmap may return null, and the flap is then drawn without page content; the bitmap
	 * it hands out is returned through recycleBitmap when releaseBitmap runs.
	 */
	public interface Callback 
	{
		void onCurlCleared();
		/**
		 * Called from AnimationRunner.finish with LEFT or RIGHT after a completed turn, or null
		 * when the page falls back or reset interrupts a running animation.
		 */
		void onPageTurned(PhysicalDirection direction);
		boolean isTurnAllowed(LogicalDirection direction);

		/**
		 * Any of these may return null, and each caller checks before drawing.
		 */
		RenderedSheet getLeftSheet();
		RenderedSheet getRightSheet();
		RenderedSheet getCurrentSheet();
		
		Bitmap getPageBitmap();
		void recycleBitmap(Bitmap bitmap);
	}
	/**
	 * With reversed false, a dragDirection of zero or less shows getRightSheet under the curl and
	 * a positive one shows getCurrentSheet; reversed true swaps the choice for positive drags.
	 */
	boolean reversed;
	/**
	 * Set by startAnimation; it picks the animation target (x = 2 × curlLimit when true, 0 when
	 * false), the faster step, and whether a direction is reported.
	 */
	boolean completing = false;
	final AnimationRunner animator;
	final Callback callback;
	private final SurfaceHolder holder;
	// タッチされた座標
	Point touchDown = null;
	// 最後にタッチされた座標（毎回変化）
	Point touchLast = null;
	boolean touchActive = false;

	/**
	 * Set by startCurl and cleared by stopAnimation; AnimationRunner moves the curl only while it
	 * is true.
	 */
	volatile boolean animating;
	boolean pressed = false;
	/**
	 * Held from prepareBitmap until releaseBitmap hands it back to the callback.
	 */
	private Bitmap pageBitmap = null;	// 描画対象のビットマップ
	private float scale = 1.0f;			// ページビットマップと画面領域の縮尺
	
	/**
	 * View size in pixels; it must be set before startCurl, because curlLimit, the origin and
	 * every clamp in updateCurl derive from it.
	 */
	int width;
	int height;
	/**
	 * True for a full-width curl (curlLimit = width rather than width / 2); it also multiplies the
	 * animation step by 1.3 and makes prepareBitmap draw the sheet mirrored as the paper's back.
	 */
	boolean flipping;
	/**
	 * True if the curl started in the bottom half of the view
	 */
	private boolean fromBottom;
	// 始点の座標
	private Point origin;
	// ドラッグしている座標（ドラッグを終了する瞬間=力を抜く=の座標）
	Point curlPoint;
	/**
	 * Animation origin and direction.
	 */
	private boolean leftward;
	/**
	 * Only set when flipping, for a negative direction without enforceDirection or a positive one
	 * with it.
	 */
	private boolean mirrored;// 画像を左右反転して操作するフラグ
	/**
	 * Its sign selects the outcome: positive reports LEFT, negative RIGHT, and zero reports
	 * nothing; it also selects which sheets are drawn.
	 */
	int dragDirection;
	// まくり線が動き得る左端側の限界
	int curlLimit;
	/**
	 * The X coordinate at which user released the drag.
	 */
	private int curlX;
	/**
	 * Pixels the curl point moves per 20 ms tick, fastStep when completing and slowStep when
	 * falling back; a fingerMoveSpeedFactor of 1.5 gives 45 and 165.
	 */
	final float slowStep, fastStep;

	public CurlView(Callback callback, SurfaceHolder holder, float fingerMoveSpeedFactor) {
		animator = new AnimationRunner();
		this.callback = callback;
		this.holder = holder;
		slowStep = 30.0f  * fingerMoveSpeedFactor;
		fastStep = 110.0f * fingerMoveSpeedFactor;
	}
	
	/**
	 * finish runs first so that a running animation still reports null to onPageTurned and drops
	 * its queued tick; then the bitmap is released and the touch state cleared.
	 */
	public final void reset() {
		animator.finish(null);
		stopAnimation();
		clearTouch();
	}
	
	/** 
	* アニメーションメッセージハンドラ
	*/
	final class AnimationRunner extends Handler 
	{
		/**
		 * startAnimation sends the first tick only while this is false, and finish acts only while
		 * it is true, so one run has one tick loop and one onPageTurned call.
		 */
		boolean running = false;

		public final void finish(final PhysicalDirection direction) {
			if (running) {
				running = false;
				removeMessages(0);
				callback.onPageTurned(direction);
			}
		}
		
		@Override
		public final void handleMessage(final Message msg) {
			// Message code 0 is one animation tick; it does nothing once animating has been
			// cleared.
			switch (msg.what) {
			case 0:
				if (animating) {
					PhysicalDirection completionDirection = null;
					if (curlPoint != null) {
						// Move toward the target corner
						float targetX = completing ? curlLimit * 2 : 0;
						// The target is the top edge (y = 0), at x = 2 × curlLimit to complete the
						// turn or x = 0 to return.
						float dx = targetX - curlPoint.x;
						float targetY = 0;
						float dy = targetY - curlPoint.y;
						float steps = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
						float angle = (float) Math.atan2(dy, dx);
						double speedFactor = 1.2;
						float step = completing ? fastStep : slowStep;
						if (flipping) {
							step *= 1.3;
						}
						// The run stops once the distance is within 1.2 × the length of the lower
						// clamp corner (curlLimit·0.05, height·0.01); curlLimit 540 and height
						// 1920 give √(27² + 19.2²) × 1.2 ≈ 39.8 px.
						if (steps > Math.sqrt(Math.pow(curlLimit * 0.05, 2) + Math.pow(height *0.01, 2)) * speedFactor) { // Move one step
							curlPoint.x += Math.cos(angle) * step;
							curlPoint.y += Math.sin(angle) * step;
							// updateCurl clamps and reshapes the point it receives and replaces
							// curlPoint with the constrained result, so the next tick starts from
							// where the corner was actually drawn.
							updateCurl(curlPoint);
						} else { // End of animation
							// stopAnimation releases the page bitmap, so the final snap onto the
							// target below is not redrawn.
							stopAnimation();
							curlPoint.x += dx;
							curlPoint.y += dy;
							// Only a completed run reports a direction; a run that falls back
							// passes null.
							int direction = (completing ? dragDirection : 0);
							completionDirection = (direction > 0 ? PhysicalDirection.LEFT
									: direction < 0 ? PhysicalDirection.RIGHT : null);
						}
					}
					// animating is false here only if the snap above stopped it; otherwise the
					// next tick is queued for 20 ms later.
					if (!animating) {
						animator.finish(completionDirection);
					} else {
						assert completionDirection == null;
						sendEmptyMessageDelayed(0, 20);
					}
				}
				break;
			}
		}
		
		AnimationRunner() {
			super();
		}
	}

	/**
	 * Stops the animation, if necessary.
	 */
	           final void stopAnimation()	{ animating = false; releaseBitmap(); }
	           final void clearTouch()			{ pressed = false; touchDown = null; touchLast = null; touchActive = false; }
	         	  /**
	         	   * The field is nulled after the hand-back, so repeated calls pass the bitmap to
	         	   * recycleBitmap only once.
	         	   */
	         	  final void releaseBitmap() 
	          	  {
	          		  if (pageBitmap != null)
	          		  {
	          			  callback.recycleBitmap(pageBitmap);
	          			  pageBitmap = null;
	          		  }
	          	  }

	/**
	* 指定の座標を始点としてアニメーションを開始する
	*/
	final void startCurl(final boolean flip, final int direction, final boolean enforceDirection) 
	{
		// touchDown must be set beforehand. For a 1080 × 1920 view, a touch at y = 1700 is
		// fromBottom and lies 220 px from the bottom, so origin becomes (108, (960 − 220) × 0.3 =
		// 222); origin.x is width × 0.1 wherever the touch was.
		animating = true;
		this.flipping = flip;
		// leftward is inverted below when mirrored, so updateCurl can compute a mirrored curl as a
		// left curl.
		mirrored = (flip && (direction < 0 && !enforceDirection || direction > 0 && enforceDirection));
		curlLimit = (flip ? width : width / 2);
		leftward = (direction < 0);
		dragDirection = direction;
		leftward = (mirrored ? !leftward : leftward);
		fromBottom = (touchDown.y > height / 2);
		origin = new Point(touchDown);
		if (fromBottom)
			origin.y = height - origin.y;
		origin.x = (int) (width * 0.1);
		origin.y = (int) ((height / 2 - origin.y) * 0.3);
		// prepareBitmap reads dragDirection, flipping and curlLimit, so it must come after they
		// are set.
		prepareBitmap(enforceDirection);
	}
	         	  /**
	         	   * Paints the sheet shown on the turned flap into pageBitmap: the right sheet
	         	   * when enforceDirection equals (dragDirection > 0), otherwise the left sheet
	         	   * when flipping or the current sheet when not; nothing is painted if the bitmap
	         	   * or sheet is missing or already recycled.
	         	   */
	         	  final void prepareBitmap(boolean enforceDirection)
          		  {
       			  pageBitmap = callback.getPageBitmap();// 描画対象のビットマップを取得
          		  if (pageBitmap != null)// nullを返す場合がある
          		  {
          			Paint paint = new Paint();      			
          			paint.setFilterBitmap(true);
          			
              		RenderedSheet targetRSheet;
              		if (enforceDirection == (dragDirection > 0))
              		{
	          			targetRSheet = callback.getRightSheet();
	          		}
          			else if (flipping) 
          			{
          				targetRSheet = callback.getLeftSheet();
          			}
          			else
          			{
          				targetRSheet = callback.getCurrentSheet();
          			}
          			if (targetRSheet != null)
          			{
          		    	SheetImage sImage = targetRSheet.image;
          		    	if (!pageBitmap.isRecycled() && !sImage.recycled)// bitmapがrecycleされている場合がある
          		    	{
	          				Canvas bmpCanvas = new Canvas(pageBitmap);

		          			Bitmap bmp = pageBitmap;
		          			// The scale never exceeds 1, so the page fits the bitmap; a 540 × 960
		          			// bitmap for a 1080 × 1920 view gives 0.5, and updateCurl reads back
		          			// the same scaled region.
		          			scale = Math.min(1.0f, Math.min((float)bmp.getWidth() / (float)width, (float)bmp.getHeight() / (float)height)); // bitmapのサイズが画面サイズを超える場合縮小するための縮尺を取得する
		          			bmpCanvas.scale(scale, scale);

	          		    	if (flipping) 
	          		    	{
	          		    		// scale(-1,1) followed by translate(-curlLimit,0) maps sheet x to
	          		    		// curlLimit − x, so the sheet appears mirrored within 0..curlLimit
	          		    		// over the side's background colour.
	          		    		bmpCanvas.drawColor((dragDirection > 0) ? sImage.rightBackgroundColor : sImage.leftBackgroundColor);
	          					paint.setAlpha(25);// 裏側に薄くうつる影の濃さ
	          					paint.setAntiAlias(true);
	          					bmpCanvas.scale(-1,1);// 左右を実際の画像と反転させる
	          					bmpCanvas.translate(-curlLimit, 0);// bitmapを座標(0,0)に従って描画
	          				}
	          		    	else
	          		    	{
	          		    		// For a positive direction the sheet's right edge is aligned with
	          		    		// the view's; a 2160-wide sheet on a 1080-wide view shifts by
	          		    		// −1080.
	          		    		if (dragDirection > 0)
	          		    		{
	          		    			//右端と画像の右端を合わせる
	          		    			bmpCanvas.translate(width - sImage.size.width, 0);
		          				}

	          		    	}
	          				sImage.drawAt(bmpCanvas, 0, paint);
          		    	}
          			}
      			}
         	  }

	/**
	* 指定の座標に従ってまくり線を更新し、描画する
	* @param pos ドラッグしている座標
	*/
	final void updateCurl(Point pos) 
	{	
		double   xl, y;// まくり線のx軸との交点xl、y軸との交点y
		double   lift;// まくり線の持ち上がり量
		double   a;// 原点から見たposの角度a(0≦a≦π/2)
		double   r;// 原点からの移動距離r
		
		// pos is changed in place: x is clamped to [curlLimit·0.05, 2·curlLimit] and y to
		// [height·0.01, height], and then it is mirrored when needed.
		if (pos.x <= curlLimit * 0.05) 
		{
			pos.x = (int) (curlLimit * 0.05);
		}
		if (pos.x >= curlLimit * 2) 
		{
			pos.x = curlLimit * 2;
		}
		if (pos.y <= height * 0.01) 
		{
			pos.y = (int) (height * 0.01);
		}
		if (pos.y > height) 
		{
			pos.y = height;
		}
		if (mirrored)// 右めくりの場合
		{// 座標値を右めくりでの左右を基準として反転し、その位置でのまくり線を左めくり処理のようにして計算する
			pos.x = curlLimit * 2 - pos.x;
		}
		// pos.x=0, pos.y=0 のときa,rともに0になる
		a = Math.atan2(pos.y, pos.x);
		r = Math.sqrt(Math.pow(pos.x, 2) + Math.pow(pos.y, 2));
		if (a > Math.PI / 2) a = Math.PI / 2;
		// The fold line is the set of points equidistant from (0,0) and pos, so folding the corner
		// at (0,0) lands it on pos; xl and y are its x- and y-intercepts. For pos (300, 400), r =
		// 500, xl = 250 / 0.6 ≈ 416.7 and y = 250 / 0.8 = 312.5.
		xl = r / 2 / Math.cos(a);
		y = r / 2 / Math.sin(a);
		// lift is the fold line's height at x = curlLimit, y·(1 − curlLimit/xl), which is positive
		// only when xl lies beyond curlLimit.
		lift = y + (-y / xl) * curlLimit;

		if (xl > curlLimit) 
		{// x軸との交点xlと原点間の距離がcurlLimitよりも長い場合
			pos.y = (int) (pos.y - lift);// ページをめくる際に紙が持ち上がる現象を表現している
			
			// y is recomputed from the lifted pos before pos moves, and this y shapes the paths
			// below.
			a = Math.atan2(pos.y, pos.x);
			if (a > Math.PI / 2) a = Math.PI / 2;
			r = Math.sqrt(Math.pow(pos.x, 2) + Math.pow(pos.y, 2));
			y = r / 2 / Math.sin(a);
			
			// The fold is pinned at curlLimit, and pos is pulled along the ray from (curlLimit, 0)
			// onto the circle of radius curlLimit around that point, so the corner stays within
			// curlLimit of it.
			xl = curlLimit;
			a = Math.atan2(pos.y, (curlLimit - pos.x));
			pos.x = (int) (xl * (1.0 - Math.cos(a)));
			pos.y = (int) (xl * Math.sin(a));
		}
		if (xl < 0) 
		{// Limit the distance to left egde
			xl = 0;
		}
		if (xl > curlLimit) 
		{
			xl = curlLimit;
		}
		// curlX stays in the mirrored frame, which is what startAnimation compares with curlLimit,
		// while curlPoint is mapped back to the caller's frame.
		curlX = pos.x;
		curlPoint = new Point(pos);
		if (mirrored)// 右めくりの場合のcurlPointを右めくり処理でのもとの値に戻す
		{
			curlPoint.x = curlLimit * 2 - curlPoint.x;
		}
		
		// paths[]はそのペイントが形成するパスポリゴンの座標たち
		// paths[0]=めくったところの紙面path, paths[1]=紙裏path, paths[2]=紙裏でめくったところの影path
        @SuppressWarnings("unused")
		final IBPath[] paths = new IBPath[] { new IBPath(leftward, fromBottom, width, height),
        		new IBPath(leftward, fromBottom, width, height),
        		new IBPath(leftward, fromBottom, width, height) };
        
		double a2 = 0;

        // The flap runs pos → (xl, 0) → the fold's other end. The uncovered path is the region
        // between (0,0) and the fold, or, when mirrored, the rest of the curlLimit × height area
        // on the other side of the fold.
        paths[0].moveTo(pos.x, pos.y);
        paths[0].lineTo((float) xl, 0);	
        if (mirrored)
		{
        	paths[1].moveTo(curlLimit, 0);
        	paths[1].lineTo((float) xl, 0);
		}
		else
		{
			paths[1].moveTo(0, 0);
			paths[1].lineTo((float) xl, 0);
		}
        paths[2].moveTo(pos.x + 10, pos.y);
        paths[2].lineTo((float) xl + 10, -10);
        paths[2].lineTo((float) xl - 10, -10);
        // When the y-intercept lies inside the page, the fold ends on the left edge; otherwise it
        // leaves through the bottom at x2, and x3 is where the line from pos through (0, y) meets
        // the bottom.
        if (y < height) 
        {
                        paths[0].lineTo(0, (float) y);
			paths[1].lineTo(0, (float) y);
			if (mirrored)
			{
				paths[1].lineTo(0, height);
				paths[1].lineTo(curlLimit, height);

			}
            paths[2].lineTo(-10, (float) (y + 10));
            paths[2].lineTo(10, (float) (y + 10));
        } 
        else 
        {
			// With xl 600, y 2400 and height 1920, x2 = (−480) × (−600) / 2400 = 120.
			final double x2 = (height - y) * -xl / y;
			final double x3 = (height - y) * -pos.x / (y - pos.y);
			paths[0].lineTo((float) x2, height);
			paths[0].lineTo((float) x3, height);
			paths[1].lineTo((float) x2, height);
			if (mirrored)// 右めくりの場合
			{
				paths[1].lineTo(curlLimit, height);
			}
			else
			{
				paths[1].lineTo(0, height);
			}
            paths[2].lineTo((float) (x2 - 10), height + 10);
            paths[2].lineTo((float) (x3 + 10), height + 10);
		}

        // a2 is the direction from the fold point (xl, 0) to pos and a3 the fold line's tilt from
        // vertical; each is negated when exactly one of leftward and fromBottom holds.
        a2 = Math.atan2(pos.y, (pos.x-xl));
               if (leftward ^ fromBottom)a2 = -a2;

        double a3 = Math.atan2(xl, y);
        if ((leftward ^ fromBottom)) a3 = -a3;

        // lockCanvas can return null, for example before the surface exists, and the frame is then
        // skipped.
        final Canvas canvas = holder.lockCanvas(); 
        if (canvas != null) 
        {
        	// The left sheet is painted first as the backdrop; without it, nothing else is drawn
        	// this frame.
        	final RenderedSheet lRSheet = callback.getLeftSheet();// 左側のページ
 			if (lRSheet != null)
 			{
 				lRSheet.image.drawAt(canvas, 0, null);
 				RenderedSheet rRSheet;
 				if ((reversed && dragDirection > 0) || (!reversed && dragDirection <= 0))
 				{
 					rRSheet = callback.getRightSheet();
 				}
 				else
 				{
 					rRSheet = callback.getCurrentSheet();
 				}
 	 			boolean right = (dragDirection > 0);
	 			// For a positive direction the under sheet is shifted left by its excess width, so
	 			// its right edge meets the view's right edge.
	 			int rOfs = (rRSheet == null) ? 0 : (right ? rRSheet.image.size.width - width : 0);
	 			
				canvas.save();
				canvas.clipPath(paths[1]);// ちぎれて戻るまくりシート
				if (rRSheet != null)
				{
					rRSheet.image.drawAt(canvas, (float)-rOfs, null);
				}	
				canvas.restore();
				
				drawShadow(canvas, paths[0].points);
				
                int px = 0;
                int py = 0;
                canvas.save();
				// The rotation pivot for the page image depends on the corner. A leftward top curl
				// pivots at the flap path's first point, and a leftward bottom curl at that point
				// plus the chord rescaled to height. A rightward top curl pivots at pos minus
				// width along a2, and a rightward bottom curl steps the rescaled chord the other
				// way before subtracting width along a2.
				Point moveRotateIsType = new Point(leftward?0:1, fromBottom?1:0);
				final float degree = (float) (a2 / Math.PI * 180);
				if(moveRotateIsType.x == 1 && moveRotateIsType.y == 0) 
				{
                	double radius = width;
                	double deg = a2;
                	px = (int)(pos.x-radius*Math.cos(deg));
                	py = (int)(pos.y-radius*Math.sin(deg));
                } 
				else if (moveRotateIsType.x == 1 && moveRotateIsType.y == 1) 
				{
					ArrayList<Point> points = paths[0].points;
					Point p = getPointAt(points, 0);
					Point q = getPointAt(points, -1);
					int l = Math.abs(q.x - p.x);
					int h = Math.abs(q.y - p.y);
					int xs = q.y-p.y;
					int s = (xs>=0 ? 1 : -1);
					// The chord from the flap path's first point to its last is rescaled to length
					// height, and s carries the sign of its vertical part; l = 300, h = 400 and
					// height 1920 give ratio 3.84, nl = 1152 and nh = 1536.
					double ratio = (double)height / Math.sqrt(Math.pow(l, 2) + Math.pow(h, 2));
					int nl = (int)(l*ratio);
					int nh = (int)(h*ratio);
					xs = p.x-nl;
					py= p.y+s*nh;
					Point t = new Point(xs, py);
					
                	double windth = width;
                	double deg = a2;
                	px = (int)(t.x-windth*Math.cos(deg));
                	py = (int)(t.y-windth*Math.sin(deg));
				} 
				else if (moveRotateIsType.x == 0 && moveRotateIsType.y == 0) 
				{
					ArrayList<Point> points = paths[0].points;
					Point p = getPointAt(points, 0);
					px = p.x;
					py = p.y;
				} 
				else
				{
					ArrayList<Point> points = paths[0].points;
					Point p = getPointAt(points, 0);
					Point q = getPointAt(points, -1);
					int l = Math.abs(q.x - p.x);
					int h = Math.abs(q.y - p.y);
					int xs = q.y-p.y;
					int s = (xs>=0 ? 1 : -1);
					double ratio = (double)height / Math.sqrt(Math.pow(l, 2) + Math.pow(h, 2));
					int nl = (int)(l*ratio);
					int nh = (int)(h*ratio);
					px = p.x+nl;
					py= p.y+s*nh;
				}
				// The canvas is clipped to the flap and rotated by a2 about the pivot, then
				// translated so the bitmap's top-left corner sits on the pivot.
				canvas.clipPath(paths[0]);
				canvas.rotate(degree, px, py);// 実際に回転
				canvas.translate(px, py);
                {// 左右面描画処理
                	if (pageBitmap != null)
                	{
                		int bmpW = width;
                		int bmpH = height;
                		Rect src = new Rect(0, 0, bmpW, bmpH);
                		Rect dst = new Rect(src);
	       				// The rectangle named dst, scaled by scale, is the part of pageBitmap that
	       				// prepareBitmap drew into, and src is the view-size target; scale 0.5
	       				// reads 540 × 960 and stretches it to 1080 × 1920.
	       				GraphicsUtils.scaleRect(dst, scale);// 縮小対応
                		canvas.drawBitmap(pageBitmap, dst, src, null);// 外で作成したpageBitmapを用いる
                	}
                }
				canvas.restore();		

				// left places the fold's x-intercept xl in view coordinates, counted from the
				// right edge when leftward.
				final float left = (float) (leftward ? width - xl : xl);
				final float degree2 = (float) (a3 / Math.PI * 180);
				final int color1 = Color.argb(76, 0, 0, 0);
				final int color2 = Color.argb(0, 0, 0, 0);
				double xyRatio = 1.4;
				// The strips extend height × 0.4 past the page (768 px for height 1920), so they
				// still span the page after rotation by degree2.
				int sLength = (int) (height * xyRatio) - height;// 影の長さ
				int sWidth = 10;// 影の幅
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStyle(Paint.Style.FILL);
				Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint1.setStyle(Paint.Style.FILL);

				// The two gradient bands together are darkest 20 px from the fold line, fading to
				// clear toward the fold and toward 100 px, on the side given by leftward.
				if (leftward) {
					paint.setShader(new LinearGradient(-sWidth * 2, 0, sWidth, 0,
							color1, color2, Shader.TileMode.CLAMP));
					paint1.setShader(new LinearGradient(-sWidth * 10, 0, -sWidth * 2,
							0, color2, color1, Shader.TileMode.CLAMP));
				} else {
					paint.setShader(new LinearGradient(-sWidth, 0, sWidth * 2, 0,
							color2, color1, Shader.TileMode.CLAMP));
					paint1.setShader(new LinearGradient(sWidth * 2, 0, sWidth * 10, 0,
							color1, color2, Shader.TileMode.CLAMP));
				}
				
				canvas.save();
				canvas.clipPath(paths[0]);// ちぎれて戻るまくりシート
				// The pivot is the fold's end on the edge the curl started from: y = height when
				// fromBottom, else y = 0.
				if (fromBottom) {
					canvas.rotate(degree2, left, height);
				} else {
					canvas.rotate(degree2, left, 0);
				}
				canvas.translate(left, 0);
				if (leftward && fromBottom) {
					canvas.drawRect(new RectF(-sWidth * 2, -sLength,
							0, height), paint);
					canvas.drawRect(new RectF(-sWidth * 10, -sLength,
							-sWidth * 2, height), paint1);
				} else if (leftward && !fromBottom) {
					canvas.drawRect(new RectF(-sWidth * 2, 0, 0, height
							+ sLength), paint);
					canvas.drawRect(new RectF(-sWidth * 10, 0,
							-sWidth * 2, height + sLength), paint1);
				} else if (!leftward && fromBottom) {
					canvas.drawRect(new RectF(0, -sLength,
							sWidth * 2, height), paint);
					canvas.drawRect(new RectF(sWidth * 2, -sLength,
							sWidth * 10, height), paint1);
				} else if (!leftward && !fromBottom) {
					canvas.drawRect(new RectF(0, 0, sWidth * 2,
							height + sLength), paint);
					canvas.drawRect(new RectF(sWidth * 2, 0, sWidth * 10,
							height + sLength), paint1);
				}
				canvas.restore();
            }
            holder.unlockCanvasAndPost(canvas);
        }
		return;
	}
	
	/**
	 * 影の描画をする
	 * @param canvas
	 * @param points
	 */
	private void drawShadow(final Canvas canvas,
			final ArrayList<Point> points) {
		// Edges are walked starting with the closing one, from the last point to the first, and
		// each gets a 30 px gradient strip. An edge's start on the left or right border, or its
		// end on the top or bottom border, is pushed 30 px past that border along the edge; fewer
		// than two points draw nothing.
		if (points.size() > 1) {
			Point last = points.get(points.size() - 1);
			for (Point current : points) 
			{
				// 座標情報
				final int lx = last.x;
				final int ly = last.y;
				final int cx = current.x;
				final int cy = current.y;
				
				// 影の始点(x1, y1)と終点(x2, y2)
				int x1 = lx;
				int x2 = cx;
				int y1 = ly;
				int y2 = cy;
				int xsw = 30;
				// xsw's sign picks the side of the edge the gradient falls on; it flips when
				// leftward equals fromBottom, and again below when the edge runs right to left.
				final boolean offsetsw = ((!fromBottom && !leftward) ||
						(fromBottom && leftward));
				if (offsetsw) {
					xsw = -xsw;
				}
				if (lx == 0) {
					x1 = -30;
					y1 = (int) ((float) (cy - ly) / (cx - lx) * (x1 - cx)) + cy;
				}
				else if (lx == width) {
					x1 = lx + 30;
					y1 = (int) ((float) (cy - ly) / (cx - lx) * (x1 - cx)) + cy;
				}
				else if (cy == 0) {
					y2 = -30;
					x2 = (int) ((float) (cx - lx) / (cy - ly) * (y2 - ly)) + lx;
				}
				else if (cy == height) {
					if (ly != height) {
						y2 = cy + 30;
						x2 = (int) ((float) (cx - lx) / (cy - ly) * (y2 - ly)) + lx;
					}
				}
				
				// 90°
				final int color01 = Color.argb(63, 0, 0, 0);
				final int color02 = Color.argb(0, 0, 0, 0);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				if (x2 <= x1) {
					xsw = -xsw;
				}
				paint.setShader(new LinearGradient(0, 0, xsw, 0,
						color01, color02, Shader.TileMode.CLAMP));
				final int dx = Math.abs(x2 - x1);
				final int dy = Math.abs(y2 - y1);
				final float linedst = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
				// a5 is the edge's angle from horizontal in degrees. a6 signs it by quadrant and
				// subtracts 90, so the rectangle's linedst-long axis lies along the edge from its
				// left end; a horizontal edge heading right gives a5 = 0 and a6 = −90.
				final float a5 = (float) (Math.atan2(dy, dx) * 180 / Math.PI);
				float a6 = 0;
				int originx = 0;// 回転・移動の原点
				int originy = 0;// 回転・移動の原点
				if (x2 > x1) {// 終点が始点の右にあるとき
					if (y2 < y1) {// 終点が始点の上にあるとき
						a6 = -1 * a5;
					}
					else {
						a6 = 1 * a5;
					}
					originx = x1;
					originy = y1;
				}
				else {
					if (y2 > y1) {
						a6 = -1 * a5;
					}
					else {
						a6 = 1 * a5;
					}
					originx = x2;
					originy = y2;
				}
				a6 = -90 + a6;
				canvas.save();
				canvas.rotate(a6, originx, originy);
				canvas.translate(originx, originy);
				final RectF rect = new RectF(0, 0, xsw, linedst);
				canvas.drawRect(rect, paint);
				canvas.restore();
				
				// At the outline's first point, where the closing edge meets the next one, a 90°
				// radial-gradient wedge of radius 30 is drawn; indexOf compares coordinates, so a
				// later point equal to the first also qualifies.
				if (points.indexOf(current) == 0) {
					// 180° gradient
					float degree1 = 0;
					if (leftward) {
						degree1 = a6 - ((fromBottom) ? 90 : 180);
					}
					else {
						degree1 = a6 + ((fromBottom) ? 0 : 90);
					}

					final int color1 = Color.argb(63, 0, 0, 0);
					final int color2 = Color.argb(0, 0, 0, 0);
					paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setShader(new RadialGradient(cx, cy,
							30,
							color1, color2, Shader.TileMode.CLAMP));
					canvas.drawArc(new RectF(cx - 30,
							cy - 30, cx + 30,
							cy + 30), degree1, 90, true, paint);
				}
				last = current;
			}
		} 
	}
	/**
	 * 指定インデックスの点を取得する（負の場合は末尾、範囲外の場合は(0,0)）
	 * @param points
	 * @param i
	 * @return
	 */
	private static Point getPointAt(final ArrayList<Point> points,
			final int i) {
		// A negative i means the last point whatever its value; an index past the end, or any
		// request on an empty list, yields a new (0,0).
		int index = (i < 0 ? points.size() - 1 : i);
		Point r = null;
		try {
			r = points.get(index);
		} catch (IndexOutOfBoundsException e) {
			r = new Point(0, 0);
		}
		return r;
	}

	/**
	* 画面内でのrawX, rawYイベントにおいて、始点とのx,y差分をまくり処理に加味する
	*/
	final void onDrag(final Point mPos) 
	{
		// (0, 0) is skipped. startCurl must have run first, since touchDown and origin are read.
		if (mPos.x == 0 && mPos.y == 0) 
		{
			return;
		}
		// Horizontal travel is amplified 3× when flipping and 5× otherwise, while vertical travel
		// is 1:1 and inverted for bottom curls. Not flipping, with xDM1 = 1, a finger 40 px right
		// of touchDown and origin.x 108 gives nPos.x = 5 × 40 + 108 = 308.
		final float interval = flipping ? 3.0f : 5.0f;

        float xDM1 = leftward ? -1.0f : 1.0f;
		
        if (mirrored)
        	xDM1 = leftward ? 1.0f : -1.0f;

		Point nPos = new Point();
		// 始点からX軸方向（進行方向）に移動する差分
		nPos.x = (int) (xDM1 * interval * (mPos.x - touchDown.x) + origin.x);
		final int y = (fromBottom ? -1 : 1) * (mPos.y - touchDown.y);
		// 始点からY軸方向（縦書き方向）に移動する差分
		nPos.y = (int) (y + origin.y);
		// 始点の座標に差分を適用し、ドラッグしている座標を取得する
		updateCurl(nPos);
	}

	/**
	* めくりを完了させるか戻すかを決め、画面のアニメーションを開始する
	*/
	public final int startAnimation(final boolean immediate) 
	{// 現在の曲がり幅はcurlLimitを超えているか？
		// curlX is in the mirrored frame, so the result is inverted when mirrored, and immediate
		// forces completion. With curlLimit 540 and curlX 700, an unmirrored curl completes and
		// returns dragDirection, while a mirrored one returns 0 and falls back; calls during a run
		// only update completing, which the next tick reads.
		completing = (curlX > curlLimit);
		// 右めくりの場合完全な左めくり判定に変換する
		completing = (mirrored ? !completing : completing);
		// 即時実行が指定された場合はcompleting状態を入れる
		completing = (immediate ? true : completing);
		if (!animator.running) {
			animator.running = true;
			animator.sendEmptyMessage(0);
		}
		// カールの方向を返す
		return (completing ? dragDirection : 0);
	}
}
