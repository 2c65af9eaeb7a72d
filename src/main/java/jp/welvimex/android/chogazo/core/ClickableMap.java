/*
 * Hit-test model for clickable regions. Each Anchor has a label, a URI or both, plus circles,
 * rectangles and polygons that are parsed from string attributes and multiplied by a scale when
 * added. Every shape answers point containment and gives a bounding box, and an anchor's bounds
 * are the union of its shapes' boxes. HitTestResult copies an anchor's label, URI and bounds, so
 * it needs an anchor with at least one shape.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Locale;

public class ClickableMap {

    public final ArrayList<Anchor> anchors = new ArrayList<>();

    public static class Anchor {

        @NonNull
        public final ArrayList<Shape> shapes = new ArrayList<>();

        @Nullable
        public final String label;

        @Nullable
        public final Uri uri;

        /**
         * At least one of label and uri must be non-null, else IllegalArgumentException.
         */
        public Anchor(@Nullable String label, @Nullable Uri uri) {
            if (label == null && uri == null) {
                throw new IllegalArgumentException();
            }
            this.label = label;
            this.uri = uri;

        }

        /**
         * Parses the center and radius, multiplies each by scale and adds a Circle. A missing x or
         * y means 0; a missing r, a non-positive scale or a non-positive scaled radius throws. An
         * unparsable number throws NumberFormatException, itself an IllegalArgumentException.
         * Example: x "10", y null, r "5", scale 2 gives center (20, 0) and radius 10.
         */
        public final void addCircle(@Nullable String x,
                       @Nullable String y,
                       @Nullable String r, float scale) throws IllegalArgumentException {
            if (r == null) {
                throw new IllegalArgumentException("r=" + null);
            }
            if (scale <= 0f) {
                throw new IllegalArgumentException("scale=" + scale);
            }
            float px = (x != null ? Float.parseFloat(x) : 0f) * scale;
            float py = (y != null ? Float.parseFloat(y) : 0f) * scale;
            float pr = Float.parseFloat(r) * scale;
            if (pr <= 0f) {
                throw new IllegalArgumentException("r=" + pr);
            }
            shapes.add(new Circle(px, py, pr));
        }

        /**
         * Splits on tabs, newlines, carriage returns, commas and spaces, skipping the empty pieces
         * that runs like ", " leave, and scales each number. Example: "0,0 10,0 10,10" at scale 2
         * gives 0,0,20,0,20,20, three points. Fewer than six numbers or an odd count make the
         * Polygon constructor throw.
         */
        public final void addPolygon(float scale, @Nullable String points) throws IllegalArgumentException {
            if (points == null) {
                throw new IllegalArgumentException("points=" + null);
            }
            if (scale <= 0f) {
                throw new IllegalArgumentException("scale=" + scale);
            }
            ArrayList<Float> convertedPoints = new ArrayList<>();
            String[] values = points.split("[\t\n\r, ]");
            for (String value : values) {
                if (!value.isEmpty()) {
                    convertedPoints.add(Float.parseFloat(value) * scale);
                }
            }
            shapes.add(new Polygon(convertedPoints));
        }

        /**
         * Same rules as addCircle: a missing x or y is 0, and width and height are required and
         * must stay positive after scaling; the shape is stored as origin plus size.
         */
        public final void addRect(@Nullable String x,
                     @Nullable String y,
                     @Nullable String width,
                     @Nullable String height, float scale) throws IllegalArgumentException{
            if (width == null || height == null) {
                throw new IllegalArgumentException("width=" + width + ", height=" + height);
            }
            if (scale <= 0f) {
                throw new IllegalArgumentException("scale=" + scale);
            }
            float px = (x != null ? Float.parseFloat(x) : 0f) * scale;
            float py = (y != null ? Float.parseFloat(y) : 0f) * scale;
            float pw = Float.parseFloat(width) * scale;
            float ph = Float.parseFloat(height) * scale;
            if (pw <= 0f || ph <= 0f){
                throw new IllegalArgumentException("width=" + pw + ", height=" + ph);
            }
            shapes.add(new Rect(px, py, pw, ph));
        }

        /**
         * Unions the shape boxes by taking the smallest left and top and the largest right and
         * bottom; null when there are no shapes. Example: a circle at (0,0) with radius 1 and a
         * rect at (2,2) sized 3x1 give (-1,-1,5,3).
         */
        @Nullable
        public final RectF getBounds() {
            if (shapes.isEmpty()) {
                return null;
            }
            RectF rect = shapes.get(0).getBounds();
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            int count = shapes.size();
            for (int i = 1; i < count; i++) {
                rect = shapes.get(i).getBounds();
                if (left > rect.left) {
                    left = rect.left;
                }
                if (right < rect.right) {
                    right = rect.right;
                }
                if (top > rect.top) {
                    top = rect.top;
                }
                if (bottom < rect.bottom) {
                    bottom = rect.bottom;
                }
            }
            return new RectF(left, top, right, bottom);
        }
    }

    /**
     * Region in the scaled coordinates that the Anchor add methods produce.
     */
    public interface Shape {
        boolean contains(@NonNull PointF point);

        @NonNull
        RectF getBounds();
    }

    public static class Circle implements Shape {

        public final float centerX;
        public final float centerY;
        public final float radius;

        public Circle(float x, float y, float r) {
            centerX = x;
            centerY = y;
            radius = r;
        }

        @Override
        public final boolean contains(@NonNull PointF pointF) {
            // Compares squared distances, so no square root is needed; points exactly on the
            // circle count as inside.
            return ((pointF.x - centerX) * (pointF.x - centerX) +
                         (pointF.y - centerY) * (pointF.y - centerY)) <= radius * radius;
        }

        @NonNull
        @Override
        public final RectF getBounds() {
            return new RectF(centerX - radius, centerY - radius,
                             centerX + radius, centerY + radius);
        }
    }

    public static class Rect implements Shape {
        public final float left;
        public final float top;
        public final float width;
        public final float height;

        public Rect(float x, float y, float w, float h) {
            left = x;
            top = y;
            width = w;
            height = h;
        }

        @Override
        public final boolean contains(@NonNull PointF pointF) {
            // All four edges are inclusive.
            return pointF.x >= left &&
                           pointF.x <= left + width &&
                           pointF.y >= top &&
                           pointF.y <= top +height;
        }

        @NonNull
        @Override
        public final RectF getBounds() {
            return new RectF(left, top, left + width, top +height);
        }
    }

    public static class Polygon implements Shape {

        public final ArrayList<PointF> points = new ArrayList<>();

        /**
         * End of the ray used by contains; the parity test needs this point to lie outside the
         * polygon.
         */
        public static final PointF FAR_POINT = new PointF(100_000f, 100_000f);

        public Polygon(@NonNull ArrayList<Float> coordinates) {
            // Needs at least three points and an even number of coordinates.
            if (coordinates.size() < 6 || coordinates.size() % 2 == 1) {
                throw new IllegalArgumentException("number of point is invalid(" + coordinates.size() + ")");
            }
            int count = coordinates.size();
            for (int i = 0; i < count; i += 2) {
                Float x = coordinates.get(i);
                Float y = coordinates.get(i + 1);
                if (x == null || y == null) {
                    throw new IllegalArgumentException(String.format(Locale.JAPAN, "points[%d] = (%s, %s)", i, x, y));
                }
                points.add(new PointF(x, y));
            }
        }

        // 遠方の点から対象点への線分と各辺の交差回数で内外を判定する
        @Override
        public final boolean contains(@NonNull PointF point) {
            // Walks each edge from the previous vertex to the current one, starting with the
            // closing edge from the last vertex. a1 and a2 are cross products telling which side
            // of the edge the far point and the query point lie on; b1 and b2 tell which side of
            // the far-to-query segment each edge end lies on. Only strictly opposite signs on both
            // count as a crossing, so a zero product, as when touching a vertex or lying on an
            // edge, is not counted. An odd total means inside.
            int crossCount = 0;
            PointF lastPoint = points.get(points.size() - 1);
            PointF far = FAR_POINT;
            for (PointF curPoint : points) {
                float a1 = (lastPoint.x - far.x) * (lastPoint.y - curPoint.y) + (far.y - lastPoint.y) * (lastPoint.x - curPoint.x);
                float a2 = (lastPoint.x - point.x) * (lastPoint.y - curPoint.y) + (lastPoint.x - curPoint.x) * (point.y - lastPoint.y);

                float b1 = (far.x - lastPoint.x) * (far.y - point.y) + (lastPoint.y - far.y) * (far.x - point.x);
                float b2 = (far.x - curPoint.x) * (far.y - point.y) + (curPoint.y - far.y) * (far.x - point.x);
                if (a1 * a2 < 0f && b1 * b2 < 0f) {
                    crossCount++;
                }
                lastPoint = curPoint;
            }
            return crossCount % 2 == 1;
        }

        @NonNull
        @Override
        public final RectF getBounds() {
            float left = points.get(0).x;
            float top = points.get(0).y;
            float right = left;
            float bottom = top;

            int count = points.size();
            for (int i = 1; i < count; i++) {
                PointF point = points.get(i);
                if (left > point.x) {
                    left = point.x;
                }
                else if (right < point.x) {
                    right = point.x;
                }
                if (top > point.y) {
                    top = point.y;
                }
                else if (bottom < point.y) {
                    bottom = point.y;
                }
            }

            return new RectF(left, top, right, bottom);
        }
    }

    public static class HitTestResult {

        @Nullable
        public final String label;

        @Nullable
        public final Uri uri;

        @NonNull
        public final RectF bounds;

        /**
         * Throws IllegalArgumentException for an anchor with no shapes, since its bounds are null
         * then.
         */
        public HitTestResult(Anchor anchor) {
            label = anchor.label;
            uri = anchor.uri;
            RectF anchorBounds = anchor.getBounds();
            if (anchorBounds == null) {
                throw new IllegalArgumentException();
            }
            bounds = anchorBounds;
        }
    }
}
