package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * ユーティリティーメソッド集。
 */
public class Ramen {
    /**
     * クワッドの頂点のジオメトリ。
     */
    public static final float[] QUAD_VERTICES = {
            -0.5f, 0.5f, 0.0f, 0.0f, 0.0f,
            -0.5f, -0.5f, 0.0f, 0.0f, 1.0f,
            0.5f, 0.5f, 0.0f, 1.0f, 0.0f,
            0.5f, -0.5f, 0.0f, 1.0f, 1.0f
    };

    /**
     * テクスチャーをクワッドとして描画する。
     *
     * @param gl             OpenGL ES のインスタンス
     * @param textureId      テクスチャーのID
     * @param textureSize    テクスチャーの縦横のサイズ
     * @param screenSize     画面のサイズ
     * @param imageRect      元画像の矩形（px）
     * @param textureRect    テクスチャーの矩形（px）
     * @param translateX     X軸方向へ移動（px）
     * @param translateY     Y軸方向へ移動（px）
     */
    public static void drawTexture(@NonNull GL10 gl,
                                   int textureId, int textureSize, @NonNull Size screenSize,
                                   @NonNull RectF imageRect, @NonNull RectF textureRect,
                                   float translateX, float translateY) {
        // Scale is fixed at 1, and the visibility result is discarded.
        drawTextureIfVisible(gl, textureId, textureSize, screenSize, imageRect.left,
                imageRect.top, imageRect.right, imageRect.bottom, textureRect.left,
                textureRect.top, textureRect.right, textureRect.bottom, translateX,
                translateY, 1.0f);
    }

    /**
     * 可視範囲にテクスチャーが含まれていれば描画する。
     *
     * @param gl             OpenGL ES のインスタンス
     * @param textureId      テクスチャーのID
     * @param textureSize    テクスチャーの縦横のサイズ
     * @param screenSize     画面のサイズ
     * @param imageLeft      元画像の矩形の左端（px）
     * @param imageTop       元画像の矩形の上端（px）
     * @param imageRight     元画像の矩形の右端（px）
     * @param imageBottom    元画像の矩形の下端（px）
     * @param textureLeft    テクスチャーの矩形の左端（px）
     * @param textureTop     テクスチャーの矩形の上端（px）
     * @param textureRight   テクスチャーの矩形の右端（px）
     * @param textureBottom  テクスチャーの矩形の下端（px）
     * @param translateX     X軸方向へ移動（px）
     * @param translateY     Y軸方向へ移動（px）
     * @param scale          拡大率
     * @return 描画が行われれば{@code true}
     */
    public static boolean drawTextureIfVisible(@NonNull GL10 gl,
                                               int textureId, int textureSize, @NonNull Size screenSize,
                                               float imageLeft, float imageTop, float imageRight, float imageBottom,
                                               float textureLeft, float textureTop, float textureRight, float textureBottom,
                                               float translateX, float translateY, float scale) {
        // テクスチャーが無効
        if (textureId == GLES10.GL_FALSE) {
            // Id 0 means no texture; nothing is bound or drawn.
            return false;
        }

        // 元画像の矩形を拡大縮小
        float scaledLeft = imageLeft * scale;
        float scaledTop = imageTop * scale;
        float scaledRight = imageRight * scale;
        float scaledBottom = imageBottom * scale;

        // スクリーン座標系での移動を加味して画面外にあるかチェック
        float left = scaledLeft + translateX;
        float top = scaledTop + translateY;
        // Culls using the scaled and translated rect: on a 1080px-wide screen a left of 1080 is
        // skipped, while a right edge at exactly 0 is still drawn.
        if (left >= screenSize.width ||
                scaledRight + translateX < 0) {
            return false;
        }
        if (top >= screenSize.height ||
                scaledBottom + translateY < 0) {
            return false;
        }

        // テクスチャーをバインド
        gl.glBindTexture(GLES10.GL_TEXTURE_2D, textureId);

        // テクスチャーの矩形に一致するように変換行列を更新
        float size = textureSize;
        // The texture matrix maps the quad's 0..1 coordinates onto the sub-rect: with textureSize
        // 512 and a rect from 128 to 384, translate is 0.25 and scale is 0.5.
        gl.glMatrixMode(GLES10.GL_TEXTURE);
        {
            gl.glLoadIdentity();

            // 移動
            gl.glTranslatef(textureLeft / size, textureTop / size, 0);

            // 拡大縮小
            gl.glScalef(
                    (textureRight - textureLeft) / size,
                    (textureBottom - textureTop) / size,
                    1.0f);
        }
        // drawQuad loads identity on the current matrix, so leaving GL_TEXTURE mode here would
        // reset the texture matrix just set.
        gl.glMatrixMode(GLES10.GL_MODELVIEW);

        // クワッドを描画
        drawQuad(gl, screenSize, left, top, ((imageRight - imageLeft) * scale), ((imageBottom - imageTop) * scale));
        return true;
    }

    /**
     * テクスチャーの一部分を可視範囲に含まれていれば描画する。
     *
     * @param gl            OpenGL ES のインスタンス
     * @param textureId     テクスチャーのID
     * @param textureSize   テクスチャーの縦横のサイズ
     * @param screenSize    画面のサイズ
     * @param imageRect     元画像の矩形（px）
     * @param textureRect   テクスチャーの矩形（px）
     * @param translateX    X軸方向へ移動（px）
     * @param translateY    Y軸方向へ移動（px）
     * @param scale         拡大率
     * @return 描画が行われれば{@code true}
     */
    public static boolean drawTextureRect(
            @NonNull GL10 gl,
            int textureId, int textureSize, @NonNull Size screenSize,
            @NonNull Rect imageRect, @NonNull Rect textureRect,
            float translateX, float translateY, float scale) {
        return drawTextureIfVisible(gl, textureId, textureSize, screenSize, imageRect.left,
                imageRect.top,
                imageRect.right, imageRect.bottom, textureRect.left, textureRect.top,
                textureRect.right, textureRect.bottom, translateX, translateY, scale);
    }

    /**
     * クワッドを描画する。
     *
     * @param gl          OpenGL ES のインスタンス
     * @param screenSize  スクリーンサイズ
     * @param left        矩形の左端
     * @param top         矩形の上端
     * @param width       矩形の幅
     * @param height      矩形の高さ
     */
    public static void drawQuad(
            @NonNull GL10 gl,
            @NonNull Size screenSize,
            float left, float top, float width, float height) {
        // 幅や高さが1未満なら1に置換
        if (width < 1) {
            width = 1;
        }
        if (height < 1) {
            height = 1;
        }

        // スクリーン座標系に合わせて正規化
        float normalizedWidth = (width / screenSize.width) * 2.0f;
        float normalizedHeight = (height / screenSize.height) * 2.0f;

        // スクリーン領域内に収まるように変換を適用
        gl.glLoadIdentity();
        // Places the quad's center, with Y flipped because screen Y grows downward; screen 1080,
        // left 0, width 540 gives x = -1 + 0.5 = -0.5.
        gl.glTranslatef(
                // マトリックスの中央からはみ出さないように調整
                -1.0f + normalizedWidth / 2.0f +
                        (((left) / screenSize.width) * 2.0f),
                1.0f - normalizedHeight / 2.0f -
                        (((top) / screenSize.height) * 2.0f),
                0.0f);
        // The unit quad spans -0.5..0.5, so scaling by the normalized size gives the exact
        // on-screen size.
        gl.glScalef(normalizedWidth, normalizedHeight, 1.0f);

        // クワッド描画
        gl.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * {@link Bitmap} を元に {@link GLES10#GL_TEXTURE_2D} なテクスチャーを作成する。
     *
     * @param gl          {@link GL10} インスタンス
     * @param textureIds  テクスチャーIDを格納する配列
     * @param index       {@code textureIds} のインデックス
     * @param bitmap      テクスチャーのもとになる {@link Bitmap}
     */
    public static void createTexture(
            @NonNull GL10 gl, @NonNull int[] textureIds, int index, @NonNull Bitmap bitmap) {
        // テクスチャーを生成
        gl.glGenTextures(1, textureIds, index);
        // Binding first makes texImage2D and the parameters below apply to the new id; it stays
        // bound after return.
        gl.glBindTexture(GLES10.GL_TEXTURE_2D, textureIds[index]);
        // Only level 0 is uploaded, so the minification filter must not be a mipmap mode or the
        // texture is incomplete.
        GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);

        // 拡張時・縮小時のフィルタを設定
        gl.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER,
                GLES10.GL_LINEAR);
        gl.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER,
                GLES10.GL_LINEAR);

        // テクスチャーの繰り返しモードをクランプに設定
        gl.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S,
                GLES10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T,
                GLES10.GL_CLAMP_TO_EDGE);
    }

    /**
     * {@link FloatBuffer} インスタンスを作成する。
     *
     * @param array データの配列
     * @return {@link FloatBuffer} インスタンス
     */
    public static FloatBuffer createFloatBuffer(float[] array) {
        // A direct buffer in native byte order, at 4 bytes per float, so GL can read it from
        // native memory.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(array);
        // Rewound so GL reads from the first element, not from where put stopped.
        floatBuffer.position(0);
        return floatBuffer;
    }

    /**
     * 画像領域の端に隣接するピクセルのデータを外側へ1pxコピーする。
     * 画像領域がビットマップより小さいときはリニアフィルタリングの計算に影響が出るため隣接データを補完する。
     *
     * @param bitmap       ビットマップ
     * @param contentRect  画像領域の矩形
     */
    public static void padEdges(@NonNull Bitmap bitmap, @NonNull Rect contentRect) {
        // 画像領域がビットマップより小さいかを判定
        boolean padWidth = contentRect.width() < bitmap.getWidth();
        // Padding needs free space outside the content, so it happens only on an axis where the
        // content is smaller than the bitmap.
        boolean padHeight = contentRect.height() < bitmap.getHeight();

        if (!(padWidth || padHeight)) {
            return;
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // 右端に1px追加
        if (padWidth) {
            // Copies the last content column into the next one: content 0..300 in a 512px bitmap
            // copies column 299 to column 300.
            Rect source = new Rect(
                    contentRect.right - 1, contentRect.top, contentRect.right,
                    contentRect.bottom);
            Rect destination = new Rect(
                    contentRect.right, contentRect.top, contentRect.right + 1,
                    contentRect.bottom);
            // The bitmap is drawn onto itself; source and destination never overlap.
            canvas.drawBitmap(bitmap, source, destination, paint);
        }

        // 下端に1px追加
        if (padHeight) {
            Rect source = new Rect(
                    contentRect.left, contentRect.bottom - 1, contentRect.right,
                    contentRect.bottom);
            Rect destination = new Rect(
                    contentRect.left, contentRect.bottom, contentRect.right,
                    contentRect.bottom + 1);
            canvas.drawBitmap(bitmap, source, destination, paint);
        }

        // 右端下に1px追加
        if (padWidth && padHeight) {
            Rect source = new Rect(
                    contentRect.right - 1, contentRect.bottom - 1,
                    contentRect.right, contentRect.bottom);
            Rect destination = new Rect(
                    contentRect.right, contentRect.bottom, contentRect.right + 1,
                    contentRect.bottom + 1);
            canvas.drawBitmap(bitmap, source, destination, paint);
        }
    }
}
