/*
 * Lays out manga pages for a two-page spread: it scales bitmaps to fit half of a board, draws them
 * side by side on a white canvas, converts between spread positions and page indices, and splits
 * an image list into pairs. combineBitmaps, getLeftImageOffset and getFitImageSize share one fit
 * rule. An image whose width/height ratio exceeds the half board's fills the half width; otherwise
 * it fills the board height. The methods are static and keep no state. In the index and pairing
 * methods, a direction of 2 selects the other page order.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.ImagePair;

public class BitmapUtils {

    @Deprecated
    public static Bitmap combineBitmaps(@Nullable Bitmap leftBitmap, @Nullable Bitmap rightBitmap, int boardWidth, int boardHeight, float[] out) {
        if (leftBitmap == null && rightBitmap == null) {
            return null;
        }
        if (boardWidth == 0 || boardHeight == 0) {
            return null;
        }

        Bitmap newLeftBitmap = null;
        Bitmap newRightBitmap = null;

        int leftOriginWidth = leftBitmap == null ? 0 : leftBitmap.getWidth();
        int leftOriginHeight = leftBitmap == null ? 0 : leftBitmap.getHeight();
        int rightOriginWidth = rightBitmap == null ? 0 : rightBitmap.getWidth();
        int rightOriginHeight = rightBitmap == null ? 0 : rightBitmap.getHeight();
        float leftOriginRatio = leftBitmap == null ? 0 : (float) leftOriginWidth / leftOriginHeight;
        float rightOriginRatio = rightBitmap == null ? 0 : (float) rightOriginWidth / rightOriginHeight;
        int leftNewWidth = 0;
        int leftNewHeight = 0;
        int rightNewWidth = 0;
        int rightNewHeight = 0;
        boolean isLeftWidthFit = false;
        boolean isRightWidthFit = false;
        // Integer division happens before the float conversion, so an odd width loses its half
        // pixel: 1081 gives 540.
        float boardHalfWidth = boardWidth / 2;
        float boardRatio = boardHalfWidth / boardHeight;

        if (leftBitmap != null) {
            // On a 1080x800 board (half ratio 0.675), a 600x1000 page (0.6) is height-fit to
            // 480x800, and an 800x1000 page (0.8) is width-fit to 540x675.
            isLeftWidthFit = leftOriginRatio > boardRatio;
            if (isLeftWidthFit) {
                leftNewWidth = (int) boardHalfWidth;
                leftNewHeight = (int) (boardHalfWidth / leftOriginRatio);
            } else {
                leftNewWidth = (int) (boardHeight * leftOriginRatio);
                leftNewHeight = boardHeight;
            }

            Matrix leftMatrix = new Matrix();
            leftMatrix.postScale(((float)leftNewWidth) / leftOriginWidth, ((float)leftNewHeight) / leftOriginHeight);
            newLeftBitmap = Bitmap.createBitmap(leftBitmap, 0, 0, leftOriginWidth, leftOriginHeight, leftMatrix, true);
        }

        if (rightBitmap != null) {
            isRightWidthFit = rightOriginRatio > boardRatio;
            if (isRightWidthFit) {
                rightNewWidth = (int) boardHalfWidth;
                rightNewHeight = (int) (boardHalfWidth / rightOriginRatio);
            } else {
                rightNewWidth = (int) (boardHeight * rightOriginRatio);
                rightNewHeight = boardHeight;
            }

            Matrix rightMatrix = new Matrix();
            rightMatrix.postScale(((float)rightNewWidth) / rightOriginWidth, ((float)rightNewHeight) / rightOriginHeight);
            newRightBitmap = Bitmap.createBitmap(rightBitmap, 0, 0, rightOriginWidth, rightOriginHeight, rightMatrix, true);
        }

        // SinglePage
        if (rightBitmap == null) {
            Bitmap newBitmap = Bitmap.createBitmap(leftNewWidth * 2, leftNewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(newLeftBitmap, 0f, 0f, null);
            if (out != null && out.length == 4) {
                out[0] = 0f;
                out[1] = 0f;
                out[2] = leftNewHeight;
                out[3] = leftNewWidth;
            }
            // The identity check keeps this from recycling the caller's bitmap when createBitmap
            // returned the source itself.
            if (leftBitmap != newLeftBitmap) {
                newLeftBitmap.recycle();
            }
            return newBitmap;
        } else if (leftBitmap == null) {
            Bitmap newBitmap = Bitmap.createBitmap(rightNewWidth * 2, rightNewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(newRightBitmap, (float) rightNewWidth, 0f, null);
            if (out != null && out.length == 4) {
                out[0] = rightNewHeight;
                out[1] = rightNewWidth;
                out[2] = 0f;
                out[3] = 0f;
            }
            if (rightBitmap != newRightBitmap) {
                newRightBitmap.recycle();
            }
            return newBitmap;
        } else if (isLeftWidthFit && isRightWidthFit) {
            Bitmap newBitmap = Bitmap.createBitmap(rightNewWidth * 2, leftNewHeight > rightNewHeight ? leftNewHeight : rightNewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(newLeftBitmap, 0f, (newBitmap.getHeight() - leftNewHeight) / 2, null);
            canvas.drawBitmap(newRightBitmap, (float) rightNewWidth, (newBitmap.getHeight() - rightNewHeight) / 2, null);
            if (out != null && out.length == 4) {
                out[0] = leftNewHeight > rightNewHeight ? 0 : (rightNewHeight - leftNewHeight) / 2;
                out[1] = 0f;
                out[2] = rightNewHeight > leftNewHeight ? 0 : (leftNewHeight - rightNewHeight) / 2;
                out[3] = 0f;
            }
            return newBitmap;
        } else if (!isLeftWidthFit && !isRightWidthFit) {
            Bitmap newBitmap = Bitmap.createBitmap(leftNewWidth > rightNewWidth ? leftNewWidth * 2 : rightNewWidth * 2, leftNewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(newLeftBitmap, newBitmap.getWidth() / 2 - leftNewWidth, 0f, null);
            canvas.drawBitmap(newRightBitmap, newBitmap.getWidth() / 2, 0f, null);
            if (out != null && out.length == 4) {
                out[0] = 0f;
                out[1] = leftNewWidth > rightNewWidth ? 0 : rightNewWidth-leftNewWidth;
                out[2] = 0f;
                out[3] = rightNewWidth > leftNewWidth ? 0 : leftNewWidth-rightNewWidth;
            }
            return newBitmap;
        } else {
            //Middle middle
            Bitmap newBitmap = Bitmap.createBitmap(leftNewWidth > rightNewWidth ? leftNewWidth * 2 : rightNewWidth * 2, leftNewHeight > rightNewHeight ? leftNewHeight : rightNewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(newLeftBitmap, newBitmap.getWidth() / 2 - leftNewWidth, (newBitmap.getHeight() - leftNewHeight) / 2, null);
            canvas.drawBitmap(newRightBitmap, newBitmap.getWidth() / 2, (newBitmap.getHeight() - rightNewHeight) / 2, null);
            if (out != null && out.length == 4) {
                out[0] = leftNewHeight > rightNewHeight ? 0 : (rightNewHeight - leftNewHeight) / 2;
                out[1] = leftNewWidth > rightNewWidth ? 0 : rightNewWidth-leftNewWidth;
                out[2] = rightNewHeight > leftNewHeight ? 0 : (leftNewHeight - rightNewHeight) / 2;
                out[3] = rightNewWidth > leftNewWidth ? 0 : leftNewWidth-rightNewWidth;
            }
            return newBitmap;
        }
    }

    /**
     * Computes 2*position for direction 2, otherwise 2*position+1, subtracts 1 for a double-page
     * layout, then clamps to [0, totalPage-1]. Position 3 in a double layout gives 5 for direction
     * 2 and 6 otherwise. isStart returns totalPage, one past the last index. With totalPage 0 the
     * upper clamp runs last and yields -1.
     */
    public static int getPageIndex(int position, int totalPage, int readDirection, boolean isStart, boolean isSinglePage) {
        if (isStart) {
            return totalPage;
        }

        int newPosition = readDirection == 2 ? (position * 2) : (position * 2 + 1);
        newPosition = isSinglePage ? newPosition : newPosition - 1;
        newPosition = newPosition < 0 ? 0 : newPosition;
        newPosition = newPosition > totalPage - 1 ? totalPage - 1 : newPosition;

        return newPosition;
    }

    /**
     * Same computation as getPageIndex, step for step.
     */
    public static int getSafePageIndex(int position, int totalPage, int readDirection, boolean isStart, boolean isSinglePage) {
        if (isStart) {
            return totalPage;
        }

        boolean isRightToLeft = readDirection == 2;
        int newPosition = isRightToLeft ? (position * 2) : (position * 2 + 1);
        newPosition = isSinglePage ? newPosition : newPosition - 1;
        newPosition = newPosition < 0 ? 0 : newPosition;
        newPosition = newPosition > totalPage - 1 ? totalPage - 1 : newPosition;

        return newPosition;
    }

    /**
     * For direction 2, position 5 gives (5+1)/2 = 3; otherwise it gives 5/2 = 2. Only the upper
     * bound totalPage-1 is applied, so a negative enough position gives a negative result.
     */
    public static int getSpreadIndex(int position, int totalPage, int readDirection) {
        int newPosition = readDirection == 2 ? ((position + 1) / 2) : (position / 2);
        newPosition = newPosition > totalPage - 1 ? totalPage - 1 : newPosition;

        return newPosition;
    }

    /**
     * Gives the left page's offset inside its half board, as floats without combineBitmaps' int
     * truncation. A width-fit page gets a y offset that centres it, and a height-fit page gets an
     * x offset equal to the unused width, e.g. 540 - 480 = 60. Returns (0, 0) for a null bitmap or
     * a non-positive board side.
     */
    public static PointF getLeftImageOffset(Bitmap leftBitmap, int boardWidth, int boardHeight) {
        PointF point = new PointF(0f, 0f);

        if (leftBitmap != null && boardWidth > 0 && boardHeight > 0) {
            float boardHalfWidth = boardWidth / 2;
            float leftOriginRatio = (float) leftBitmap.getWidth() / leftBitmap.getHeight();

            float boardRatio = boardHalfWidth / boardHeight;
            boolean isLeftWidthFit = leftOriginRatio > boardRatio;

            if (isLeftWidthFit) {
                point.y = (boardHeight - boardHalfWidth / leftOriginRatio) / 2;
            } else {
                point.x = boardHalfWidth - boardHeight * leftOriginRatio;
            }
        }
        return point;
    }

    /**
     * Uses the same fit rule as combineBitmaps, without truncation: an 800x1000 bitmap on a
     * 1080x800 board gives 540x675. Returns (0, 0) for null input or a non-positive board side.
     */
    public static PointF getFitImageSize(Bitmap bitmap, int boardWidth, int boardHeight) {
        PointF point = new PointF(0f, 0f);

        if (bitmap != null && boardWidth > 0 && boardHeight > 0) {
            float boardHalfWidth = boardWidth / 2;
            float originRatio = (float) bitmap.getWidth() / bitmap.getHeight();

            float boardRatio = boardHalfWidth / boardHeight;
            boolean isWidthFit = originRatio > boardRatio;

            if (isWidthFit) {
                point.x = boardHalfWidth;
                point.y = boardHalfWidth / originRatio;
            } else {
                point.x = boardHeight * originRatio;
                point.y = boardHeight;
            }
        }

        return point;
    }

    /**
     * Passes the later image of each pair first. For direction 2 the first image is paired with
     * null, and an image left over at the end becomes (null, image). Five images with direction 1
     * give (1,0), (3,2), (null,4); four with direction 2 give (0,null), (2,1), (null,3). Returns
     * null for a null list.
     */
    public static ArrayList buildImagePairs(int direction, List images) {
        if (images == null) {
            return null;
        }
        boolean isMarginImage = direction == 2;
        int imageSize = images.size();
        ArrayList<ImagePair> pairList = new ArrayList<ImagePair>();

        for(int i = 0; i < imageSize; i++) {
            if (i == 0 && isMarginImage) {
                pairList.add(new ImagePair((Image) images.get(i), null));
            } else if (i == imageSize-1) {
                pairList.add(new ImagePair(null, (Image) images.get(i)));
            } else {
                // Arguments are evaluated left to right, so ++i reaches the later image before i-1
                // names the earlier one; with the loop's i++ each pass consumes two images.
                pairList.add(new ImagePair((Image) images.get(++i), (Image) images.get(i-1)));
            }
        }
        return pairList;
    }

    /**
     * Page 4 counts as a left page for direction 2 and not otherwise; odd indices are the reverse.
     */
    public static boolean isLeftPage(int pageIndex, int readDirection) {
        return readDirection == 2 ? (pageIndex + 2) % 2 == 0 : (pageIndex + 2) % 2 != 0;
    }
}
