/*
 * Lays out its children as if the frame were turned by 90, 180 or 270 degrees, then rotates their
 * drawing with a static transformation matrix. onMeasure swaps the width and height constraints
 * for quarter turns, and getChildStaticTransformation builds the rotation and keeps its inverse in
 * mMatrix. dispatchTouchEvent uses that inverse to map screen touches back into the children's
 * coordinates. Touches therefore line up only after at least one child has been drawn; until then
 * mMatrix is the identity.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.HashMap;

public class RotatedFrameView extends FrameLayout {

	/**
	 * Equal to ROTATE_270. A value outside 1 to 3 matches no case anywhere, so children are
	 * measured unswapped and drawn unrotated.
	 */
	private static final int DEFAULT_ROTATION = 3;

	public static final int ROTATE_90 = 1;
	public static final int ROTATE_180 = 2;
	public static final int ROTATE_270 = 3;

	private float[] mPoint;
	private Matrix mMatrix;
	private int mRotation;

	/**
	 * Maps each transformation matrix to a copy of itself taken just after the rotation was
	 * applied, so the same matrix is not rotated twice.
	 */
	private HashMap<Matrix, Matrix> mTransformedMap;

	public RotatedFrameView(Context context) {
		super(context);
		mPoint = new float[2];
		mMatrix = new Matrix();
		mRotation = DEFAULT_ROTATION;
		mTransformedMap = new HashMap<Matrix, Matrix>();

		setStaticTransformationsEnabled(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// map the touch point back through the inverse of the child rotation
		mPoint[0] = ev.getX();
		mPoint[1] = ev.getY();
		mMatrix.mapPoints(mPoint);
		ev.setLocation(mPoint[0], mPoint[1]);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean getChildStaticTransformation(View child, Transformation t) {
		Matrix matrix = t.getMatrix();

		// skip matrices that already carry the rotation
		if (mTransformedMap.containsKey(matrix) == true
				&& matrix.equals(mTransformedMap.get(matrix)) == true) {
			return true;
		}

		switch (mRotation) {
		// A 90-degree turn about the origin sends a child point (x, y) to (-y, x), and the shift
		// by the frame width brings it back on screen: the child's top-left corner (0, 0) lands at
		// the frame's top-right corner (width, 0).
		case ROTATE_90:
			matrix.postRotate(90);
			matrix.postTranslate(getWidth(), 0);
			break;
		case ROTATE_180:
			matrix.postRotate(180);
			matrix.postTranslate(getWidth(), getHeight());
			break;
		case ROTATE_270:
			matrix.postRotate(270);
			matrix.postTranslate(0, getHeight());
			break;
		}

		// The inverse is what dispatchTouchEvent applies. It is overwritten on each fresh
		// rotation, so it always matches the last matrix built.
		matrix.invert(mMatrix);
		t.setTransformationType(Transformation.TYPE_MATRIX);

		mTransformedMap.put(matrix, new Matrix(matrix));
		return true;
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		// Widens the dirty rectangle to this view's whole drawing area, so a region the child
		// reports in its unrotated coordinates is still redrawn after rotation.
		getDrawingRect(dirty);
		return super.invalidateChildInParent(location, dirty);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// children are measured with swapped specs when rotated by 90 or 270 degrees
		if (mRotation == RotatedFrameView.ROTATE_90
				|| mRotation == RotatedFrameView.ROTATE_270) {
			// For a quarter turn the child's width comes from this frame's height and its height
			// from this frame's width.
			measureChildren(heightMeasureSpec, widthMeasureSpec);
		} else {
			measureChildren(widthMeasureSpec, heightMeasureSpec);
		}

		int maxWidth = 0;
		int maxHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int measuredWidth = child.getMeasuredWidth();
			int measuredHeight = child.getMeasuredHeight();

			if (maxWidth < measuredWidth) {
				maxWidth = measuredWidth;
			}

			if (maxHeight < measuredHeight) {
				maxHeight = measuredHeight;
			}
		}

		int widthSize = widthMeasureSpec;
		int widthModify = MeasureSpec.getMode(widthMeasureSpec);

		switch (widthModify) {
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
			// With AT_MOST, the frame shrinks to the largest child, with sides swapped for quarter
			// turns. For example, under ROTATE_90 a child measured 300 wide and 500 tall gives a
			// width of 500 here and a height of 300 below.
			if (mRotation == RotatedFrameView.ROTATE_90
					|| mRotation == RotatedFrameView.ROTATE_270) {
				widthSize = maxHeight;
			} else {
				widthSize = maxWidth;
			}
			break;
		case MeasureSpec.EXACTLY:
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
			break;
		}

		int heightSize = heightMeasureSpec;
		int heightModify = MeasureSpec.getMode(heightMeasureSpec);

		switch (heightModify) {
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
			if (mRotation == RotatedFrameView.ROTATE_90
					|| mRotation == RotatedFrameView.ROTATE_270) {
				heightSize = maxWidth;
			} else {
				heightSize = maxHeight;
			}
			break;
		case MeasureSpec.EXACTLY:
			heightSize = MeasureSpec.getSize(heightMeasureSpec);
			break;
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	public RotatedFrameView(Context context, int rotation) {
		this(context);
		mRotation = rotation;
	}

	public RotatedFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPoint = new float[2];
		mMatrix = new Matrix();
		mRotation = DEFAULT_ROTATION;
		mTransformedMap = new HashMap<Matrix, Matrix>();

		setStaticTransformationsEnabled(true);
	}
}
