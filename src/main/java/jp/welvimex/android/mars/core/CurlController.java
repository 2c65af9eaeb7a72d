/*
 * Drives a page-curl effect. Touch gestures and programmatic requests become a curl point in GL
 * coordinates, that point is animated toward a page edge, and each update rebuilds the curl mesh
 * and its shadow vertex lists. While a finger is down, CurlGestureDetector feeds scroll deltas
 * straight into updateCurl. A fling or an API call goes through startCurlAnimation, which sets the
 * start point, end point and duration that updateAnimation interpolates on each frame.
 * tryStartCurl has to succeed before any curl begins, and reset clears the shared point, direction
 * and drag state and restores single-spread attachment in the compositor.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * カール処理をコントロールするためのクラスです。
 *
 * @see CurlMesh
 */
class CurlController {

	/**
	 * In EDGE mode this is used as curlMesh.gutterStart; CENTER mode uses a transparent gutter
	 * instead.
	 */
	public static final int SHADOW_COLOR = Color.argb(0xE6, 0xFF, 0xFF, 0xFF);

	/**
	 * Passed to isCurlAllowed. In tryStartCurl, FLING and API triggers also run the
	 * turnForward/turnBackward checks.
	 */
	public enum CurlTriggerType {
		API,
		SCROLL, // ページスクロール操作
		FLING, // フリック操作
		TOUCH_CANCEL,
	}

	public enum CurlDirection {
		LEFT_TO_RIGHT,
		RIGHT_TO_LEFT,
	}

	/**
	 * EDGE keeps curlMesh in its CENTER layout and lets the drag x span -1..1. CENTER switches the
	 * mesh to a LEFT or RIGHT layout per curl and keeps x in one half of the view.
	 */
	public enum CurlMode {
		EDGE,
		CENTER;
	}

	/**
	 * Shared by every method here; the gesture detector reaches the same instance through
	 * CurlController.this.
	 */
	public final ViewerCore viewerCore;
	public final MarsView.InternalCurlEventListener internalCurlListener;
	public final CurlGestureDetector gestureDetector;
	/**
	 * Of these meshes, updateCurl rewrites only curlMesh; leftMesh and rightMesh are built once in
	 * the constructor.
	 */
	public final CurlMesh fullMesh = new CurlMesh(1);
	public final CurlMesh leftMesh = new CurlMesh(1);
	public final CurlMesh rightMesh = new CurlMesh(1);
	public final CurlMesh curlMesh = new CurlMesh(12);
	/**
	 * Last curl point in GL coordinates. getCurlAmount reads it, and it serves as an animation's
	 * start when no page is attached.
	 */
	public final PointF currentPoint = new PointF();
	/**
	 * Last penumbra vector passed to updateCurl; it is reused as the shadow offset when a drag
	 * turns into an animation.
	 */
	public final PointF previousPoint = new PointF();
	public final PointF animationStart = new PointF();
	public final PointF animationEnd = new PointF();
	public final PointF animatedPoint = new PointF();
	/**
	 * Penumbra used on every animation frame; it is fixed for the whole animation.
	 */
	public final PointF shadowOffset = new PointF();
	/**
	 * Non-null from startCurlAnimation until reset; updateAnimation uses it to spot a finished
	 * animation.
	 */
	public PhysicalDirection activeDirection;
	public CurlMode curlMode;
	public CurlDirection edgeDirection = CurlDirection.RIGHT_TO_LEFT;
	public float curlFactor;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Together with duration, a value of zero means no animation; reset zeroes both.
	 */
	public long startTime;
	public int duration;

	public CurlController(@NonNull Context context, @NonNull ViewerCore viewerCore, @NonNull MarsView.InternalCurlEventListener internalCurlListener) {
		this.viewerCore = viewerCore;
		this.internalCurlListener = internalCurlListener;
		// Must be assigned before setCurlMode below, because reset touches its drag fields.
		gestureDetector = new CurlGestureDetector(context.getApplicationContext());

		leftMesh.layout = CurlMesh.Layout.LEFT;
		leftMesh.buildVertices();
		rightMesh.layout = CurlMesh.Layout.RIGHT;
		rightMesh.buildVertices();
		// curlMode is still null at this point, so the call is not skipped: it sets up curlMesh
		// and runs reset, which skips the view refresh because nothing is dragging.
		setCurlMode(CurlMode.EDGE);
	}

	/**
	 * Advances the running animation by wall-clock time and returns whether a frame was produced.
	 * Once the elapsed time reaches duration, isAnimating is false, so the first call after that
	 * resets the curl instead of drawing the end point. Example: duration 250, called 125 ms after
	 * startTime gives progress 0.5, the midpoint between animationStart and animationEnd.
	 */
	public final boolean updateAnimation() {
		if (!isAnimating()) {
			if (activeDirection != null) {
				reset();
			}
			return false;
		}

		final float millisPassed = System.currentTimeMillis() - startTime;
		// The time is read again after isAnimating, so progress can slightly exceed 1; the clamp
		// below covers that.
		float progress = millisPassed / duration;
		if (progress > 1f) {
			progress = 1f;
		}

		animatedPoint.set(
				animationStart.x + (animationEnd.x - animationStart.x) * progress,
				animationStart.y + (animationEnd.y - animationStart.y) * progress);

		updateCurl(animatedPoint, shadowOffset);

		return true;
	}

	/**
	 * Maps 0..viewWidth onto -1..1, e.g. width 1080 and x 270 give -0.5. While viewWidth is 0,
	 * float division yields an infinite or NaN value rather than an exception.
	 */
	public final float toGlX(float screenX) {
		return -1f + 2f * screenX / viewWidth;
	}

	/**
	 * The y axis is inverted: screen top maps to 1 and the bottom (viewHeight) to -1.
	 */
	public final float toGlY(float screenY) {
		return 1f - 2f * screenY / viewHeight;
	}

	public final void updateMeshTextures(@NonNull CurlMesh mesh, @NonNull TextureContext pageContext, @Nullable TextureContext holeContext) {
		// Textures are drawn only while an animation or a drag owns the curl.
		if (activeDirection != null || gestureDetector.dragDirection != null) {
			mesh.draw(pageContext, holeContext);
		}
	}

	/**
	 * Returns how far the page has travelled, from 0 to 1. A live drag direction takes precedence
	 * over the animation's direction, and 0 is returned when neither exists.
	 */
	public final float getCurlAmount() {
		final PhysicalDirection direction = (gestureDetector.dragDirection != null ? gestureDetector.dragDirection : activeDirection);
		if (direction == null) {
			return 0f;
		}

		switch (direction) {
			case LEFT:
				// EDGE spans the full -1..1 range, so x -1 gives 0, x 0 gives 0.5 and x 1 gives 1.
				// CENTER keeps x in -1..0, so x + 1 already lies in 0..1.
				if (curlMode == CurlMode.EDGE) {
					return (currentPoint.x + 1f) / 2f;
				} else {
					return currentPoint.x + 1;
				}
			case RIGHT:
				if (curlMode == CurlMode.EDGE) {
					// Mirror of the LEFT case: in EDGE, x 1 gives 0 and x -1 gives 1; in CENTER, x
					// in 0..1 gives 1 - x.
					return -((currentPoint.x - 1f) / 2f);
				} else {
					return -(currentPoint.x - 1);
				}
		}

		// Reached only for a direction other than LEFT or RIGHT.
		throw new IllegalStateException("direction=" + direction);
	}

	@NonNull
	public final CurlDirection getCurlDirection() {
		// In CENTER mode the direction comes from the mesh layout that tryStartCurl chose. If
		// CENTER mode is used before tryStartCurl has set a LEFT or RIGHT layout, the mesh is
		// still in CENTER layout and the method throws.
		if (curlMode == CurlMode.EDGE) {
			return edgeDirection;
		} else {
			switch (curlMesh.layout) {
				case LEFT:
					return CurlDirection.LEFT_TO_RIGHT;
				case RIGHT:
					return CurlDirection.RIGHT_TO_LEFT;
			}
		}

		throw new IllegalStateException();
	}

	/**
	 * All four conditions must hold. A computed duration of 0 therefore counts as not animating at
	 * all.
	 */
	public final boolean isAnimating() {
		return activeDirection != null
				&& startTime != 0L
				&& duration != 0
				&& System.currentTimeMillis() - startTime < duration;
	}

	/**
	 * Order of checks: permission, CURL transition, the turn adjustments for FLING/API, direction
	 * validity, then whether the scroller can move that way. Only after all of these does it lay
	 * out the current spread and, in CENTER mode, pick the mesh layout.
	 */
	public final boolean tryStartCurl(@NonNull PhysicalDirection direction, @NonNull CurlTriggerType triggerType) {
		if (!internalCurlListener.isCurlAllowed(triggerType)) {
			return false;
		}
		final MarsView marsView = internalCurlListener.marsView;
		MarsView.PageTransitionAnimation pageTransitionAnimation = marsView.scroller.getPageTransitionAnimation();
		if (pageTransitionAnimation != MarsView.PageTransitionAnimation.CURL) {
			return false;
		}

		final boolean backward = (direction == PhysicalDirection.LEFT);
		final boolean forward = (direction == PhysicalDirection.RIGHT);
		// When backwardEnabled is false and the direction is LEFT in left-to-right order or RIGHT
		// in right-to-left order, marsView turns forward. Otherwise, when forwardEnabled is false
		// and the mirrored case holds, it turns backward. In either case the method continues with
		// the checks below.
		if (triggerType == CurlTriggerType.FLING || triggerType == CurlTriggerType.API) {
			marsView.viewerCore.checkNotDestroyed();
			if ((!marsView.viewerCore.backwardEnabled && (backward && !marsView.viewerCore.isRightToLeft() || forward && marsView.viewerCore.isRightToLeft()))) {
				marsView.turnForward(true);
			} else {
				marsView.viewerCore.checkNotDestroyed();
				if ((!marsView.viewerCore.forwardEnabled && (backward && marsView.viewerCore.isRightToLeft() || forward && !marsView.viewerCore.isRightToLeft()))) {
					marsView.turnBackward(true);
				}
			}
		}

		// Both flags are false only for a direction other than LEFT or RIGHT.
		if (!backward && !forward) {
			return false;
		}
		final MarsScroller scroller = marsView.scroller;
		if ((backward && !scroller.canScrollHorizontalBackward()) || (forward && !scroller.canScrollHorizontalForward())) {
			return false;
		}

		scroller.layoutCurrentSpread();

		// The LEFT layout later makes getCurlDirection report LEFT_TO_RIGHT, and RIGHT reports
		// RIGHT_TO_LEFT.
		if (curlMode == CurlMode.CENTER) {
			CurlMesh.Layout layout = (direction == PhysicalDirection.LEFT ? CurlMesh.Layout.LEFT : CurlMesh.Layout.RIGHT);
			curlMesh.layout = layout;
			curlMesh.buildVertices();
		}
		return true;
	}

	/**
	 * Compositor and layout restoration run only if a curl was active, but the state below is
	 * cleared every time. With a slide transition the attach mode becomes SINGLE_ALL, otherwise
	 * SINGLE_CENTER_ONLY.
	 */
	public final void reset() {
		if (activeDirection != null || gestureDetector.dragDirection != null) {
			final MarsView marsView = internalCurlListener.marsView;
			MarsCompositor compositor = marsView.compositor;
			MarsScroller scroller = marsView.scroller;
			compositor.setAttachMode(scroller.isSlideTransition() ? MarsCompositor.AttachMode.SINGLE_ALL : MarsCompositor.AttachMode.SINGLE_CENTER_ONLY);
			scroller.layoutPreviousSpread();
			scroller.layoutNextSpread();
			scroller.notifyViewChanged();
			marsView.refreshView();
		}
		activeDirection = null;
		startTime = 0;
		duration = 0;
		currentPoint.set(0f, 0f);
		previousPoint.set(0f, 0f);
		// Rebuilds the flat mesh so the next frame shows no curl.
		curlMesh.buildVertices();
		gestureDetector.dragDirection = null;
		gestureDetector.dragDownward = null;
		gestureDetector.touchActive = false;
	}

	/**
	 * Setting the current mode again does nothing; any other change always ends the curl in
	 * progress through reset.
	 */
	public final void setCurlMode(@NonNull CurlMode newMode) {
		if (newMode == curlMode) {
			return;
		}
		curlMode = newMode;

		if (curlMode == CurlMode.EDGE) {
			// In CENTER mode the layout is left untouched, because tryStartCurl sets it per curl.
			curlMesh.layout = CurlMesh.Layout.CENTER;
			curlMesh.buildVertices();
			curlMesh.gutterStart = SHADOW_COLOR;
		} else {
			curlMesh.gutterStart = Color.TRANSPARENT;
		}

		reset();
	}

	/**
	 * Returns false if an animation is already running, the trigger is not allowed, the curl
	 * cannot start, or the attached page's direction is disabled. On success it sets the start,
	 * end and duration, draws the first frame and ends the current drag.
	 */
	public final boolean startCurlAnimation(
			@NonNull PhysicalDirection direction,
			@IntRange(from = 1L) int durationPerUnitPage,
			boolean pageAttach,
			@NonNull CurlTriggerType triggerType) {

		if (durationPerUnitPage < 1) {
			throw new IllegalArgumentException("duration=" + durationPerUnitPage);
		}

		if (isAnimating()) {
			return false;
		}
		if (!internalCurlListener.isCurlAllowed(triggerType)) {
			return false;
		}

		// A drag in progress has already passed tryStartCurl in onScroll, so the check is skipped
		// here.
		if (!gestureDetector.isDragging()) {
			if (!tryStartCurl(direction, triggerType)) {
				return false;
			}
		}

		activeDirection = direction;
		startTime = System.currentTimeMillis();

		// The animation continues from the current point unless a page is attached against the
		// drag. In that case it starts at the left or right edge, one-sixth down the view, which
		// is GL y 1 - 2/6, about 0.667.
		if (!pageAttach || direction == gestureDetector.dragDirection) {
			animationStart.set(currentPoint.x, currentPoint.y);
		} else {
			animationStart.set(toGlX(direction == PhysicalDirection.LEFT ? 0f : viewWidth), toGlY(viewHeight / 6f));
		}

		// In CENTER mode with a RIGHT_TO_LEFT curl, RIGHT finishes at 0 and any other direction
		// returns to 1; a LEFT_TO_RIGHT curl finishes RIGHT at -1 and otherwise returns to 0. In
		// EDGE mode, LEFT ends at x 1 and RIGHT at x -1.
		if (curlMode == CurlMode.CENTER) {
			float targetX;
			if (getCurlDirection() == CurlDirection.RIGHT_TO_LEFT) {
				targetX = (direction != PhysicalDirection.RIGHT ? 1f : 0f);
			} else {
				targetX = (direction == PhysicalDirection.RIGHT ? -1f : 0f);
			}
			animationEnd.set(targetX, animationStart.y);
		} else {
			animationEnd.set(toGlX(direction == PhysicalDirection.LEFT ? viewWidth : 0f), animationStart.y);
		}

		// A drag keeps its last penumbra so the shadow does not jump; otherwise a fixed (0, 0.03)
		// is used.
		if (gestureDetector.isDragging()) {
			shadowOffset.set(previousPoint.x, previousPoint.y);
		} else {
			shadowOffset.set(0, 0.03f);
		}

		// The travel direction comes from the start and end x, not from the requested direction.
		final PhysicalDirection direction2;
		if (animationStart.x > animationEnd.x) {
			direction2 = PhysicalDirection.LEFT;
		} else {
			direction2 = PhysicalDirection.RIGHT;
		}

		int targetPageX;
		if (curlMode == CurlMode.EDGE) {
			targetPageX = (direction2 == PhysicalDirection.RIGHT ? 1 : -1);
		} else {
			if (getCurlDirection() == CurlDirection.RIGHT_TO_LEFT) {
				targetPageX = (direction2 == PhysicalDirection.RIGHT ? 1 : 0);
			} else {
				targetPageX = (direction2 == PhysicalDirection.RIGHT ? 0 : -1);
			}
		}

		// EDGE halves the distance because a page spans two GL units. Example: start 1, direction2
		// LEFT, target -1 gives areaX -1, so 250 ms at 250 per unit page; start 0.2 gives -0.6, so
		// 150 ms. A result of 0 makes the updateAnimation call below reset at once.
		double areaX;
		if (curlMode == CurlMode.EDGE) {
			areaX = (targetPageX - animationStart.x) / 2.0;
		} else {
			areaX = targetPageX - animationStart.x;
		}

		duration = (int) (durationPerUnitPage * Math.abs(areaX));

		// After shifting spreads, a LEFT animation always attaches DUAL_RIGHT and a RIGHT one
		// DUAL_LEFT. If the needed direction is disabled, the curl state set above is discarded by
		// reset.
		if (pageAttach) {
			final MarsView marsView = internalCurlListener.marsView;

			switch (direction) {
				case LEFT:
					marsView.viewerCore.checkNotDestroyed();
					if (!marsView.viewerCore.backwardEnabled) {
						reset();
						return false;
					}
					marsView.viewerCore.shiftSpreadsRight();
					marsView.compositor.setAttachMode(direction == PhysicalDirection.LEFT ?
							MarsCompositor.AttachMode.DUAL_RIGHT : MarsCompositor.AttachMode.DUAL_LEFT);
					break;

				case RIGHT:
					marsView.viewerCore.checkNotDestroyed();
					if (!marsView.viewerCore.forwardEnabled) {
						reset();
						return false;
					}
					marsView.viewerCore.shiftSpreadsLeft();
					marsView.compositor.setAttachMode(direction == PhysicalDirection.LEFT ?
							MarsCompositor.AttachMode.DUAL_RIGHT : MarsCompositor.AttachMode.DUAL_LEFT);
					break;

				default:
					throw new IllegalArgumentException("direction=" + direction);
			}
		}

		updateAnimation();

		// Ending the drag here makes onScroll and onFling ignore the rest of this touch, because
		// touchActive becomes false.
		gestureDetector.dragDirection = null;
		gestureDetector.dragDownward = null;
		gestureDetector.touchActive = false;
		internalCurlListener.marsView.postInvalidateOnAnimation();
		return true;
	}

	/**
	 * Records pos and penumbra, then rebuilds curlMesh around a cylinder whose fold line passes
	 * through pos. The penumbra direction sets the fold angle, and the distance toward the far
	 * edge sets the radius.
	 */
	public final void updateCurl(@NonNull PointF pos, @NonNull PointF penumbra) {
		currentPoint.set(pos.x, pos.y);
		previousPoint.set(penumbra.x, penumbra.y);

		final CurlDirection curlDirection = getCurlDirection();

		// Scales x from GL units into the mesh's aspect-corrected units before clamping to bounds.
		final float aspectRatio = (float) curlMesh.width / (float) curlMesh.height;
		float curlPosX = pos.x * aspectRatio;
		float curlPosY = pos.y;
		float penX = penumbra.x * aspectRatio;
		float penY = penumbra.y;

		final RectF b = curlMesh.bounds;
		if (curlPosX < b.left) {
			curlPosX = b.left;
		} else if (curlPosX > b.right) {
			curlPosX = b.right;
		}
		// bounds.top is the larger y here. The small epsilon keeps the point strictly above the
		// bottom edge.
		if (curlPosY > b.top) {
			curlPosY = b.top;
		} else if (curlPosY < b.bottom + 0.000001f) {
			curlPosY = b.bottom + 0.000001f;
		}

		// The base radius is about 0.1333. It shrinks linearly as the point nears the edge the
		// curl moves toward. Example: with right 1 and centerX 0, x 0.5 gives adjacent 0.5 and
		// opposite 1, so the radius is halved to about 0.0667. Outside the CENTER layout it never
		// drops below 0.025.
		double radius = 0.2d / 1.5d;
		switch (curlDirection) {
			case LEFT_TO_RIGHT:
				if (curlPosX > b.centerX()) {
					float adjacent = b.right - curlPosX;
					float opposite = b.right - b.centerX();
					radius = radius * (adjacent / opposite);
					if (curlMesh.layout != CurlMesh.Layout.CENTER && radius < 0.025f) {
						radius = 0.025f;
					}
				}
				// penX is kept strictly positive, so the penumbra never points against the curl
				// direction.
				if (penX < 0.000001f) {
					penX = 0.000001f;
				}
				// If the line from the curl point along the penumbra would pass the top (when penY
				// is negative) or the bottom (when penY is positive), the penumbra is rebuilt from
				// the point's distances to that edge and to the right edge, which limits the tilt.
				if (penY != 0f) {
					float shadowEndX = (curlPosX - b.right) * penX / penY + curlPosY;
					if (penY < 0f && shadowEndX < b.top) {
						float adjacent = b.top - curlPosY;
						float opposite = curlPosX - b.right;
						penX = adjacent;
						penY = opposite;
					} else if (penY > 0f && shadowEndX > b.bottom) {
						float adjacent = curlPosY - b.bottom;
						float opposite = b.right - curlPosX;
						penX = adjacent;
						penY = opposite;
					}
				}
				break;

			case RIGHT_TO_LEFT:
				if (curlPosX < b.centerX()) {
					float adjacent = curlPosX - b.left;
					float opposite = b.centerX() - b.left;
					radius = radius * (adjacent / opposite);
					if (curlMesh.layout != CurlMesh.Layout.CENTER && radius < 0.025f) {
						radius = 0.025f;
					}
				}
				// Mirror of LEFT_TO_RIGHT, measured from the left edge and with penX kept strictly
				// negative.
				if (penX > -0.000001f) {
					penX = -0.000001f;
				}
				if (penY != 0f) {
					float shadowEndX = (curlPosX - b.left) * penX / penY + curlPosY;
					if (penY < 0f && shadowEndX < b.top) {
						float adjacent = curlPosY - b.top;
						float opposite = b.left - curlPosX;
						penX = adjacent;
						penY = opposite;
					} else if (penY > 0f && shadowEndX > b.bottom) {
						float adjacent = b.bottom - curlPosY;
						float opposite = curlPosX - b.left;
						penX = adjacent;
						penY = opposite;
					}
				}
				break;
		}

		double penLen = Math.hypot(penX, penY);
		double cos, angle;
		// A zero penumbra gives no fold direction, so the flat mesh is rebuilt instead. While
		// vertexArray is null, no geometry is produced but a render is still requested below.
		if (penLen == 0.0d) {
			curlMesh.buildVertices();
		} else {
			if (curlMesh.vertexArray != null) {
				final CurlMesh.ShadowRenderer shadowRenderer = curlMesh.shadowRenderer;

				{
					shadowRenderer.frontVertices.clear();
					shadowRenderer.backVertices.clear();

					// acos yields 0..π and the sign follows -penY. The clamps keep the angle away
					// from 0 and π; both clamps produce a positive value.
					cos = penX / Math.hypot(penX, penY);
					angle = Math.acos(cos);
					if (penY > 0f) {
						angle = -angle;
					}

					if (Math.abs(angle) < 0.000001f) {
						angle = 0.000001f;
					} else if (Math.abs(angle) > (Math.PI - 1.0E-6f)) {
						angle = Math.PI - 1.0E-6f;
					}

					curlMesh.vertexCount = 0;

					{
						final ArrayList<CurlMesh.Vertex> pageVerticesUnrotated = curlMesh.pageVertices;
						pageVerticesUnrotated.clear();

						// Moves each corner so the curl point is the origin, then rotates by
						// -angle so the fold line is vertical. The insertion loop keeps the list
						// sorted by descending x.
						for (int i = 0; i < 4; ++i) {
							final CurlMesh.Vertex currentVertex = curlMesh.vertices[i];
							final CurlMesh.Vertex rotatedVertex = new CurlMesh.Vertex(currentVertex);
							rotatedVertex.posX += -curlPosX;
							rotatedVertex.posY += -curlPosY;
							rotatedVertex.rotate(-angle);

							// Keep the vertices sorted by descending x (then descending y)
							int add = 0;
							for (int j = 0; j < pageVerticesUnrotated.size(); ++j) {
								final CurlMesh.Vertex compareVerts = pageVerticesUnrotated.get(j);
								if (rotatedVertex.posX > compareVerts.posX ||
										(rotatedVertex.posX == compareVerts.posX &&
												rotatedVertex.posY > compareVerts.posY)) {
									break;
								}
								add = j + 1;
							}
							pageVerticesUnrotated.add(add, rotatedVertex);
						}

						// Edges between the sorted corners. The longer of the distances from
						// corner 0 to corners 2 and 3 marks the diagonal, so the pairs are swapped
						// to keep that diagonal out of the edge list.
						final int[][] POLY_INDICES = {
								/* Start, End */
								{0, 1}, {0, 2}, {1, 3}, {2, 3},
						};

						final CurlMesh.Vertex vertexA = pageVerticesUnrotated.get(0);
						final CurlMesh.Vertex vertexB = pageVerticesUnrotated.get(2);
						final CurlMesh.Vertex vertexC = pageVerticesUnrotated.get(3);

						final double distBtoC = Math.hypot(vertexA.posX - vertexB.posX, vertexA.posY - vertexB.posY);
						final double distBtoD = Math.hypot(vertexA.posX - vertexC.posX, vertexA.posY - vertexC.posY);

						if (distBtoC > distBtoD) {
							POLY_INDICES[1][1] = 3;
							POLY_INDICES[2][1] = 2;
						}

						curlMesh.drawCount = 0;
						// Half the cylinder's circumference: the length of page that wraps over
						// the half turn.
						double curlLength = 3.141592653589793d * radius;
						{
							final ArrayList<Double> splitVertices = curlMesh.splitVertices;
							splitVertices.clear();

							// Split positions run 0, then -curlLength·i/(n-1), then one past the
							// lowest corner x. For example, n 3 gives 0, -L/2, -L and minX-1. Each
							// slice keeps x between the current split and the previous one, which
							// starts at maxX+1.
							int curlSplit = curlMesh.maxCurlSplits;

							if (curlSplit > 0) {
								splitVertices.add(0d);
							}
							for (int i = 1; i < curlSplit; ++i) {
								double splitPos = -curlLength * i / (curlSplit - 1);
								splitVertices.add(splitPos);
							}
							splitVertices.add(pageVerticesUnrotated.get(3).posX - 1.0d);

							double leftBoundary = pageVerticesUnrotated.get(0).posX + 1.0d;

							for (int i = 0; i < splitVertices.size(); ++i) {
								double rightBoundary = splitVertices.get(i);

								// Clip and cull the left

								final ArrayList<CurlMesh.Vertex> clippedVerticesLeft = curlMesh.cachedVertices;

								// Adds corners inside the slice together with the intersection
								// found at each corner's x. A single intersection above the corner
								// goes first; two or more intersections are skipped.
								for (CurlMesh.Vertex current : pageVerticesUnrotated) {
									if (current.posX < rightBoundary) {
										continue;
									}
									if (current.posX > leftBoundary) {
										continue;
									}
									curlMesh.findIntersections(POLY_INDICES, current.posX);
									final ArrayList<CurlMesh.Vertex> curveVertices = curlMesh.curveVertices;
									if (curveVertices.size() == 1 &&
											curveVertices.get(0).posY > current.posY) {
										clippedVerticesLeft.addAll(curveVertices);
										clippedVerticesLeft.add(new CurlMesh.Vertex(current));
									} else if (curveVertices.size() <= 1) {
										clippedVerticesLeft.add(new CurlMesh.Vertex(current));
										clippedVerticesLeft.addAll(curveVertices);
									}
								}

								curlMesh.findIntersections(POLY_INDICES, rightBoundary);
								final ArrayList<CurlMesh.Vertex> curveVertices = curlMesh.curveVertices;
								// The two crossings of the slice boundary are added in descending
								// y order.
								if (curveVertices.size() == 2) {
									CurlMesh.Vertex one = curveVertices.get(0);
									CurlMesh.Vertex two = curveVertices.get(1);
									if (one.posY < two.posY) {
										clippedVerticesLeft.add(two);
										clippedVerticesLeft.add(one);
									} else {
										clippedVerticesLeft.add(one);
										clippedVerticesLeft.add(two);
									}
								}

								// Put a cylinder at the curve and add the vertices
								for (CurlMesh.Vertex v : clippedVerticesLeft) {
									int drawCountBefore = curlMesh.drawCount;
									double shadowScaleFactor = 0.0d;

									// Slice 0 (x ≥ 0) stays flat. Middle slices wrap onto the
									// cylinder: x -L/2 gives angle -π/2, so posX is -r and posZ is
									// r. colorFactor runs from 0.1 to 1.0. The last slice folds
									// back over the page at height 2r with penumbraX negated.
									if (i == 0) {
										int slot = curlMesh.drawCount;
										curlMesh.drawCount = slot + 1;
									} else if (i != splitVertices.size() - 1 && curlLength != 0.0) {
										double angleRad = (Math.PI * v.posX) / curlLength;
										v.posX = radius * Math.sin(angleRad);
										v.posZ = radius - (radius * Math.cos(angleRad));
										v.penumbraX *= Math.cos(angleRad);
										v.colorFactor = Math.sqrt(Math.sin(angleRad) + 1.0) * 0.9 + 0.1;

										int slot = curlMesh.drawCount;
										// drawCount rises only while a vertex is on the front
										// half, with z below the radius.
										curlMesh.drawCount = slot + (v.posZ < radius ? 1 : 0);
									} else {
										v.posX = -(v.posX + curlLength);
										v.posZ = radius * 2d;
										v.penumbraX = -v.penumbraX;
									}

									// A vertex that did not raise drawCount is on the back of the
									// page, so its texture is mirrored, except in the CENTER
									// layout.
									if (drawCountBefore == curlMesh.drawCount &&
											curlMesh.layout != CurlMesh.Layout.CENTER) {
										v.texX = ((1f - v.texX));
									}

									v.rotate(angle);
									v.posX += curlPosX;
									v.posY += curlPosY;
									curlMesh.emitVertex(v);

									// Inserting at (size+1)/2 places the 1st vertex at 0, the 2nd
									// at 1, the 3rd at 1 and the 4th at 2, so later vertices land
									// mid-list. The shadow scale here is z/r.
									if (v.posZ > 0.0 && v.posZ <= radius) {
										double shadowSize = Math.hypot(penX, penY);
										CurlMesh.Vertex tempShadow = new CurlMesh.Vertex();
										tempShadow.posX = v.posX;
										tempShadow.posY = v.posY;
										tempShadow.posZ = v.posZ;
										tempShadow.penumbraX = -penX * (v.posZ / 2d) / shadowSize;
										tempShadow.penumbraY = (v.posZ / 2d) * -penY / shadowSize;
										shadowScaleFactor = v.posZ / radius;
										tempShadow.color = shadowRenderer.computeColor(shadowScaleFactor);
										int index = (shadowRenderer.backVertices.size() + 1) / 2;
										shadowRenderer.backVertices.add(index, tempShadow);
									}

									// Vertices above the midline feed frontVertices, with a scale
									// from 0 at z r up to 0.5 at z 2r.
									if (v.posZ > radius) {
										CurlMesh.Vertex backVertex = new CurlMesh.Vertex();
										backVertex.posX = v.posX;
										backVertex.posY = v.posY;
										backVertex.posZ = v.posZ;
										shadowScaleFactor = (v.posZ - radius) / (radius * 2D);
										backVertex.penumbraX = (v.penumbraX * ((v.posZ - radius) / 3D));
										backVertex.penumbraY = (((v.posZ - radius) / 3D) * v.penumbraY);
										backVertex.color = shadowRenderer.computeColor(shadowScaleFactor);
										int index = (shadowRenderer.frontVertices.size() + 1) / 2;
										shadowRenderer.frontVertices.add(index, backVertex);
									}
								}
								// The cached list is reused, so it is cleared per slice; the
								// current split becomes the next slice's upper bound.
								clippedVerticesLeft.clear();
								leftBoundary = rightBoundary;
							}
						}
					}

					// Uploads the written vertices.
					curlMesh.vertexArray.flush();

					// Shadow arrays are refilled only when both exist, and the counts are zeroed
					// before appending.
					if (shadowRenderer.frontVertexArray != null && shadowRenderer.backVertexArray != null) {
						shadowRenderer.frontVertexCount = 0;
						shadowRenderer.backVertexCount = 0;

						for (CurlMesh.Vertex backVertex : shadowRenderer.frontVertices) {
							shadowRenderer.appendShadowVertices(shadowRenderer.frontVertexArray, backVertex);
						}
						for (CurlMesh.Vertex frontVertex : shadowRenderer.backVertices) {
							shadowRenderer.appendShadowVertices(shadowRenderer.backVertexArray, frontVertex);
						}

						shadowRenderer.frontVertexArray.flush();
						shadowRenderer.backVertexArray.flush();
					}
				}
			}
		}

		final MarsView marsView = internalCurlListener.marsView;

		marsView.viewerCore.requestRender();
		marsView.viewerCore.submitCommands();
	}

	public class CurlGestureDetector extends GestureDetector.SimpleOnGestureListener {

		public final GestureDetector detector;
		public final int maxFlingVelocity;
		public final PointF downPoint = new PointF();
		public final PointF dragPoint = new PointF();
		public final PointF dragDelta = new PointF();
		@Nullable
		public PhysicalDirection dragDirection;
		@Nullable
		public Boolean dragDownward;

		public boolean touchActive;

		public CurlGestureDetector(Context context) {
			detector = new GestureDetector(context, this);
			ViewConfiguration vc = ViewConfiguration.get(context);
			maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		}

		/**
		 * True only while a touch is down and a scroll has already chosen a direction.
		 */
		public final boolean isDragging() {
			return touchActive && dragDirection != null;
		}

		@Override
		public final boolean onDown(MotionEvent event) {
			// Returning false from onDown does not consume the touch. All drag state starts fresh
			// for each touch.
			downPoint.set(toGlX(event.getX()), toGlY(event.getY()));
			dragDelta.set(0f, 0f);
			dragDirection = null;
			dragDownward = null;
			touchActive = true;
			return false;
		}

		@Override
		public final boolean onFling(
				@Nullable MotionEvent event1, @NonNull MotionEvent event2,
				float velocityX, float velocityY) {

			// Ignored once the touch has ended or when the speed is under 10% of the maximum, e.g.
			// below 800 when the maximum is 8000. A rightward fling (positive velocity) curls
			// LEFT.
			if (touchActive && !(Math.abs(velocityX) / maxFlingVelocity < 0.1)) {
				PhysicalDirection direction;
				if (velocityX > 0f) {
					direction = PhysicalDirection.LEFT;
				} else {
					direction = PhysicalDirection.RIGHT;
				}

				// A fling against the current drag does not attach a new page, so the animation
				// runs from the current point instead.
				boolean pageAttach = (dragDirection == null || direction == dragDirection);

				startCurlAnimation(direction, 250, pageAttach, CurlTriggerType.FLING);
			}
			return true;
		}

		@Override
		public final boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
			if (!touchActive) {
				return true;
			}

			// The first scroll of a touch picks the direction, since GestureDetector's distanceX
			// is previous minus current and a negative value means a rightward move. If
			// tryStartCurl fails, dragDownward stays null and the next scroll tries again.
			if (dragDownward == null) {
				PhysicalDirection direction;
				if (distanceX < 0f) {
					direction = PhysicalDirection.LEFT;
				} else {
					direction = PhysicalDirection.RIGHT;
				}

				if (!tryStartCurl(direction, CurlTriggerType.SCROLL)) {
					return true;
				}

				final MarsView.InternalCurlEventListener internalCurlListener = CurlController.this.internalCurlListener;
				final MarsCompositor.AttachMode attachMode = (direction == PhysicalDirection.LEFT ?
						MarsCompositor.AttachMode.DUAL_LEFT :
						MarsCompositor.AttachMode.DUAL_RIGHT);
				internalCurlListener.marsView.compositor.setAttachMode(attachMode);

				dragDirection = direction;
				dragDownward = distanceY < 0f;
				// The drag starts at the edge it comes from, at the touch-down height.
				dragPoint.set(toGlX(direction == PhysicalDirection.LEFT ? 0f : viewWidth), downPoint.y);
			}

			// toGlX(w/2 - 2dx) equals -4dx/w, which is twice the finger's motion in GL units.
			// Example: width 1000 and distanceX -10 move the point by +0.04. y works the same way
			// with the sign flipped.
			dragPoint.offset(toGlX(viewWidth / 2f - distanceX * 2f), toGlY(viewHeight / 2f - distanceY * 2f));
			// The total finger movement since onDown serves as the penumbra passed to updateCurl.
			dragDelta.set(toGlX(me2.getX()) - downPoint.x, toGlY(me2.getY()) - downPoint.y);

			float min = 0f;
			float max = 1f;

			CurlDirection curlDirection = getCurlDirection();

			// x is limited to -1..1 in EDGE mode, to 0..1 for a CENTER RIGHT_TO_LEFT curl, and to
			// -1..0 for a CENTER LEFT_TO_RIGHT curl.
			if (curlMode == CurlMode.EDGE) {
				min = -1f;
				max = 1f;
			} else {
				if (curlDirection == CurlDirection.RIGHT_TO_LEFT) {
					min = 0f;
					max = 1f;
				} else {
					min = -1f;
					max = 0f;
				}
			}

			if (dragPoint.x < min) {
				dragPoint.x = min;
			} else if (dragPoint.x > max) {
				dragPoint.x = max;
			}

			if (dragPoint.y < -1f) {
				dragPoint.y = -1f;
			} else if (dragPoint.y > 1f) {
				dragPoint.y = 1f;
			}

			if (dragDelta.x < -1f) {
				dragDelta.x = -1f;
			} else if (dragDelta.x > 1f) {
				dragDelta.x = 1f;
			}

			if (dragDelta.y < -1f) {
				dragDelta.y = -1f;
			} else if (dragDelta.y > 1f) {
				dragDelta.y = 1f;
			}

			// dragDelta.y is kept non-zero and on the side chosen at the first scroll, so the fold
			// angle's sign in updateCurl stays stable through the drag.
			if (dragDownward && dragDelta.y > -0.000001f) {
				dragDelta.y = -0.000001f;
			} else if (!dragDownward && dragDelta.y < 0.000001f) {
				dragDelta.y = 0.000001f;
			}

			updateCurl(dragPoint, dragDelta);
			return true;
		}
	}
}
