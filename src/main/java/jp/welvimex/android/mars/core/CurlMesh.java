/*
 * Builds and draws a page as a GL triangle strip in pixel space, with a curled part, drop shadows
 * and gutters. Corner vertices are kept in normalized coordinates, where y runs from -1 to 1 and x
 * spans plus or minus width over height, and emitVertex converts each one into the shared
 * vertexArray. initBuffers must run first to create the index and vertex buffers and fill the flat
 * quad. setSize and buildVertices rebuild the quad, and release frees the buffers so that draw and
 * buildVertices return without doing anything. draw renders the back shadow, the flat part, the
 * gutters, the curl and then the front shadow, each pass reading counts left behind by earlier
 * vertex writes.
 */
package jp.welvimex.android.mars.core;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/*!
 * ページカール用のメッシュ。
 */
class CurlMesh {

    // 頂点を定義するクラス。
    public static class Vertex {

        // 頂点の色。(a << 24) | (r << 16) | (g << 8) | b
        public int color;

        // Vertexの色に掛け合わせる数値
        public double colorFactor;

        // テクスチャ上の座標。
        public double texX;
        /**
         * Texture fractions: emitVertex multiplies them by width and height, so 0.5 lands on the
         * middle pixel.
         */
        public double texY;

        // OpenGL上の座標。
        public double posX;
        /**
         * posY 1 is the top edge and -1 the bottom; posX spans plus or minus width over height.
         */
        public double posY;
        /**
         * Turned into depth 1 - posZ, clamped at 0, so posZ 0 gives depth 1 and any posZ of 1 or
         * more gives 0.
         */
        public double posZ;

        // 影の座標を引くためのベクトル。
        public double penumbraX;
        /**
         * Offset of the shadow's outer edge, in the same normalized units as the position.
         */
        public double penumbraY;

        /**
         * Opaque white with factor 1, so the emitted color is unchanged until these are set.
         */
        public Vertex() {
            this.color = Color.WHITE;
            this.colorFactor = 1.0;
        }

        // 指定されたオブジェクトからVertexのコピーを生成します。
        public Vertex(@NonNull Vertex that) {
            // Copies every field, so interpolating or rotating the copy leaves the source intact.
            this.color = that.color;
            this.colorFactor = that.colorFactor;
            this.posX = that.posX;
            this.posY = that.posY;
            this.posZ = that.posZ;
            this.texX = that.texX;
            this.texY = that.texY;
            this.penumbraX = that.penumbraX;
            this.penumbraY = that.penumbraY;
        }

        // 2D座標軸上で頂点を回転させます。
        public final void rotate(double angle) {
            // Rotates clockwise by angle radians in the y-up plane: for angle π/2, (1, 0) becomes
            // (0, -1). The new posX waits in tempX because the posY update still needs the old
            // posX, and the penumbra turns by the same matrix so the shadow offset follows the
            // vertex.
            final double cosA = Math.cos(angle);
            final double sinA = Math.sin(angle);
            final double tempX = this.posY * sinA + this.posX * cosA;
            this.posY = this.posY * cosA + this.posX * (-sinA);
            this.posX = tempX;

            final double tempPenX = sinA * this.penumbraY + this.penumbraX * cosA;
            this.penumbraY = this.penumbraY * cosA + this.penumbraX * (-sinA);
            this.penumbraX = tempPenX;
        }

        @NonNull
        @Override
        public final String toString() {
            return "Vertex(" +
                    "color=" + color +
                    ", colorFactor=" + colorFactor +
                    ", posX=" + posX +
                    ", posY=" + posY +
                    ", posZ=" + posZ +
                    ", texX=" + texX +
                    ", texY=" + texY +
                    ", penumbraX=" + penumbraX +
                    ", penumbraY=" + penumbraY +
                    ')';
        }
    }

    /**
     * LEFT and RIGHT put the page on one half of the view with the matching half of the texture,
     * and CENTER covers both halves.
     */
    public enum Layout {
        LEFT,
        RIGHT,
        CENTER
    }

    /**
     * Fills two shadow strips, front and back, in pairs of points: an inner point in the vertex
     * color and an outer transparent point pushed along the penumbra. The counts tell draw how
     * many vertices of each strip to use.
     */
    public static class ShadowRenderer {

        /*!
         * 影の色を設定する配列。
         */
        public static final float[] shadowColorTo = new float[] { 0.0f, 0.0f, 0.0f, 0.5f };
        /**
         * Components are in red, green, blue, alpha order, in the range 0 to 1: from is
         * transparent black, to is black at half opacity.
         */
        public static final float[] shadowColorFrom = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };

        /*!
         * 影を描写する際のバーテックスリスト。
         */
        @NonNull
        public final ArrayList<Vertex> frontVertices;
        @NonNull
        public final ArrayList<Vertex> backVertices;

        /**
         * Two shadow vertices per list entry.
         */
        public final int vertexCapacity;

        /*!
         * フロントサイドの影を描写する際バッファ。
         */
        @Nullable
        public ViewerCore.VertexArrayImpl frontVertexArray;
        /**
         * Next write slot and draw count for frontVertexArray; buildVertices resets both counts to
         * 0.
         */
        public int frontVertexCount;

        /*!
         * バックサイドの影を描写する際バッファ。
         */
        @Nullable
        public ViewerCore.VertexArrayImpl backVertexArray;
        public int backVertexCount;

        /**
         * 内部処理で使用する色のバッファ。
         */
        @NonNull
        public final int[] colorBuffer;

        // 表示サイズ。
        public int width;
        /**
         * Set by CurlMesh.setSize; appendShadowVertices uses them for the pixel transform.
         */
        public int height;

        /**
         * maxCurlSplitsに指定した値と同じ値を指定してください。
         *
         * @param maxCurlSplits カール時の最大エッジ分割数。
         */
        public ShadowRenderer(@IntRange(from = 1) int maxCurlSplits) {
            // For maxCurlSplits 10, listCapacity is 24 and vertexCapacity is 48, since each
            // appendShadowVertices writes two vertices.
            final int listCapacity = (maxCurlSplits + 2) * 2;
            this.vertexCapacity = listCapacity * 2;
            this.frontVertices = new ArrayList<>(listCapacity);
            this.backVertices = new ArrayList<>(listCapacity);
            this.colorBuffer = new int[4];
        }

        /*!
         * 影用のバーテックス座標を生成。
         */
        public final void appendShadowVertices(@NonNull ViewerCore.VertexArrayImpl vertexArray, @NonNull Vertex vertex) {
            // The count to advance is chosen by identity with one of the two owned arrays, so any
            // other array is refused. This also throws while both are null, before initBuffers.
            if (vertexArray != this.frontVertexArray && vertexArray != this.backVertexArray) {
                throw new IllegalArgumentException();
            }
            final double halfWidth = width / 2.0;
            final double halfHeight = height / 2.0;
            // Same pixel transform as emitVertex: with width 800 and height 1200, posX 0 maps to x
            // 400 and posY 1 to y 0.
            final double baseX = vertex.posX * halfWidth * height / width + halfWidth;
            final double baseY = halfHeight - vertex.posY * halfHeight;
            final float shdPositionX = (float) (baseX);
            final float shdPositionY = (float) (baseY);
            final float shdPositionZ = Math.max(1.0f - (float) vertex.posZ, 0.0f);

            // Vertexの色を取得。
            final int vertexColor = vertex.color;

            // 外側の頂点はpenumbraの方向にずらす。
            final float shdVertexX = (float) (halfWidth * vertex.penumbraX * height / width) + shdPositionX;
            // halfWidth times height over width equals halfHeight, so a penumbra of (1, 1) moves
            // the outer point right and up by half the view height.
            final float shdVertexY = shdPositionY - (float) (halfHeight * vertex.penumbraY);

            // 内側の頂点を追加。
            int i = (vertexArray == this.frontVertexArray ? this.frontVertexCount : this.backVertexCount);
            // Shadow vertices get a position and a color only, with no texture coordinate.
            vertexArray.moveTo(i);
            vertexArray.setPosition(shdPositionX, shdPositionY, shdPositionZ);
            vertexArray.setColor(vertexColor);
            i++;

            // 外側の頂点を追加。
            vertexArray.moveTo(i);
            vertexArray.setPosition(shdVertexX, shdVertexY, shdPositionZ);
            // The outer point is fully transparent, so the band fades from the vertex color to
            // nothing.
            vertexArray.setColor(0x00000000);

            if (vertexArray == this.frontVertexArray) {
                this.frontVertexCount += 2;
            } else {
                this.backVertexCount += 2;
            }
        }

        /*!
         * 値を補間して影の色を計算する。
         * このメソッドは同期されていないので、同時に呼び出されるとcolorBufferを破壊するので注意。
         *
         * @param angle    補間に使う値。
         * @return メッシュの影部分の色。
         */
        public final int computeColor(double angle) {
            // 色を計算。
            final int[] col = this.colorBuffer;
            for (int i = 0; i < 4; i++) {
                // Linear blend per component, scaled to 0..255 and truncated: angle 0.5 gives
                // alpha 0.25 × 255 = 63 and zero RGB.
                col[i] = (int) ((shadowColorFrom[i] + (shadowColorTo[i] - shadowColorFrom[i]) * angle) * 255);
            }
            // Reorders the RGBA buffer into Color.argb's alpha-first arguments.
            return Color.argb(col[3], col[0], col[1], col[2]);
        }
    }

    public final int maxCurlSplits;

    /*!
     * 頂点バッファのインデックス。
     */
    @Nullable
    public ViewerCore.IndexArrayImpl indexArray;
    /**
     * Vertices written to vertexArray; emitVertex writes at this slot and then increments it.
     */
    public int vertexCount;
    /**
     * Leading vertices drawn as the flat page; the curl pass starts two vertices before this to
     * share their edge.
     */
    public int drawCount;

    /*!
     * 影の描写を担当するクラス。
     */
    @NonNull
    public final ShadowRenderer shadowRenderer;

    /*!
     * 頂点バッファ。
     */
    @Nullable
    public ViewerCore.VertexArrayImpl vertexArray;
    /*!
     * 作業用のバーテックスリスト。
     */
    @NonNull
    public final ArrayList<Vertex> cachedVertices;
    /*!
     * ページの頂点リスト。
     */
    @NonNull
    public final ArrayList<Vertex> pageVertices;
    /*!
     * 指定したX座標で辺を分割した交点のリスト。
     */
    @NonNull
    public final ArrayList<Vertex> curveVertices;
    /*!
     * カール処理で使う分割位置のリスト。
     */
    @NonNull
    public final ArrayList<Double> splitVertices;
    /*!
     * 頂点バッファの大きさ。
     */
    public final int vertexLimit;

    /*!
     * ギャップ部の描写を担当するクラス。
     */
    @NonNull
    public final GutterRenderer gutterRenderer = new GutterRenderer();
    /**
     * Passed to setDepthMode for the curl pass in draw.
     */
    public int gutterStart;

    /**
     * Set by initBuffers and cleared by release; draw does nothing while it is null.
     */
    @Nullable
    public GraphicsContext graphicsContext;

    // 表示サイズ
    public int width;
    public int height;

    /**
     * Page rectangle in normalized coordinates, top 1 and bottom -1, with left and right taken
     * from setHorizontalPosition.
     */
    public final RectF bounds = new RectF();
    /*!
     * このメッシュの四隅の頂点情報。
     */
    public final Vertex[] vertices = new Vertex[4];

    /**
     * buildVertices reads this for the geometry, while draw reads it directly for the gutters, so
     * a change reaches the gutters at once but the quad only after the next rebuild.
     */
    public Layout layout = Layout.CENTER;

    /**
     * 0以下の値を指定すると例外が発生します。
     *
     * @param maxCurlSplits カール時の最大エッジ分割数。
     */
    public CurlMesh(@IntRange(from = 1) int maxCurlSplits) {
        if (maxCurlSplits < 1) {
            throw new IllegalArgumentException("maxCurlSplits is " + maxCurlSplits);
        }
        final int curlVertexLimit = maxCurlSplits + 2;
        this.maxCurlSplits = maxCurlSplits;
        // For maxCurlSplits 10, curlVertexLimit is 12 and vertexLimit is (12 + 1) × 2 = 26 slots.
        this.vertexLimit = (curlVertexLimit + 1) * 2;
        this.cachedVertices = new ArrayList<>(7);
        this.pageVertices = new ArrayList<>(4);
        this.curveVertices = new ArrayList<>(2);
        this.splitVertices = new ArrayList<>(curlVertexLimit);

        // All four corners exist from construction, so buildVertices writes their fields directly.
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new Vertex();
        }

        // Uses the same maxCurlSplits as the mesh, as ShadowRenderer's documentation asks.
        this.shadowRenderer = new ShadowRenderer(maxCurlSplits);
    }

    public final void emitVertex(@NonNull Vertex vertex) {
        // Fails before initBuffers or after release.
        if (this.vertexArray == null) {
            throw new IllegalStateException();
        }
        final double halfWidth = width / 2.0;
        final double halfHeight = height / 2.0;
        // x becomes posX times halfWidth·height/width plus halfWidth, so plus or minus width over
        // height lands on 0 and width. y is flipped, so posY 1 gives 0 and -1 gives height.
        final double baseX = vertex.posX * halfWidth * height / width + halfWidth;
        final double baseY = halfHeight - vertex.posY * halfHeight;
        final float vertexX = (float) (baseX);
        final float vertexY = (float) (baseY);
        final float vertexZ = Math.max(1.0f - (float) vertex.posZ, 0.0f);

        // テクスチャーのサンプリング。
        final float texX = (float) (vertex.texX * width);
        // Texture fractions become pixel units of the view size.
        final float texY = (float) (vertex.texY * height);

        // 頂点を追加。
        vertexArray.moveTo(vertexCount);
        vertexArray.setPosition(vertexX, vertexY, vertexZ);
        vertexArray.setTexCoord(texX, texY);
        // RGB are scaled by colorFactor and truncated while alpha stays, so white at factor 0.5
        // becomes (255, 127, 127, 127).
        vertexArray.setColor(Color.argb(
                Color.alpha(vertex.color),
                (int) (Color.red(vertex.color) * vertex.colorFactor),
                (int) (Color.green(vertex.color) * vertex.colorFactor),
                (int) (Color.blue(vertex.color) * vertex.colorFactor)));
        vertexCount++;
    }

    /*!
     * pageVerticesの辺のうち、指定したX座標をまたぐものとの交点をcurveVerticesに格納します。
     *
     * @param edges 辺の両端の頂点インデックスの組。
     * @param posX  分割するX座標。
     */
    public final void findIntersections(@NonNull int[][] edges, double posX) {
        final ArrayList<Vertex> intersections = this.curveVertices;
        // Points from the previous call are discarded.
        intersections.clear();
        for (int[] edge : edges) {
            final Vertex v1 = this.pageVertices.get(edge[0]);
            final Vertex v2 = this.pageVertices.get(edge[1]);
            // Only edges whose first vertex is strictly right of posX and whose second is strictly
            // left count. Edge direction matters, and an endpoint exactly on posX yields no point.
            if (v1.posX > posX && v2.posX < posX) {
                // Starts from a copy of v2, so posZ, color and colorFactor come from v2 unchanged
                // while the other fields are interpolated.
                final Vertex intersection = new Vertex(v2);
                intersection.posX = posX;
                // Fraction of the way from v2 to v1: v2.posX -1, v1.posX 1 and posX 0 give 0.5,
                // the midpoint.
                final double ratio = (posX - v2.posX) / (v1.posX - v2.posX);
                intersection.posY += (v1.posY - v2.posY) * ratio;
                intersection.texX += (v1.texX - v2.texX) * ratio;
                intersection.texY += (v1.texY - v2.texY) * ratio;
                intersection.penumbraX += (v1.penumbraX - v2.penumbraX) * ratio;
                intersection.penumbraY += (v1.penumbraY - v2.penumbraY) * ratio;
                intersections.add(intersection);
            }
        }
    }

    public final void draw(@NonNull TextureContext textureContext, @Nullable TextureContext textureContext2) {
        final GraphicsContext gc = this.graphicsContext;
        if (gc == null) {
            return;
        }

        if (indexArray == null || vertexArray == null) {
            return;
        }

        // One index array stays bound for every pass, shadow strips included, which is why
        // initBuffers sizes it for the larger vertex limit.
        indexArray.bind();

        final ViewerCore.GraphicsContextImpl gci = (ViewerCore.GraphicsContextImpl) gc;
        final ShadowRenderer shd = this.shadowRenderer;

        // 背面側の影を描写。
        final ViewerCore.VertexArrayImpl backVertexArray = shd.backVertexArray;
        // A count of 0, as right after buildVertices, skips this pass.
        if (backVertexArray != null && shd.backVertexCount > 0) {
            backVertexArray.bind();
            gci.loadIdentity();
            gci.flush();
            gci.setBlendMode(-1);
            gci.setDepthMode(0);
            gci.setCullEnabled(true);
            gci.drawPrimitives(PrimitiveType.TRIANGLE_STRIP, 0, shd.backVertexCount);
        }

        // カールしていない部分を描写。
        vertexArray.bind();
        textureContext.prepare();

        gci.loadIdentity();
        gci.setBlendMode(-1);
        gci.setDepthMode(0);
        gci.setCullEnabled(false);
        // Draws vertices 0 to drawCount - 1; after buildVertices these are the four corners, two
        // triangles covering the quad.
        gci.drawPrimitives(PrimitiveType.TRIANGLE_STRIP, 0, drawCount);

        // ギャップ部分を描写する。
        for (Rect rect: (CopyOnWriteArrayList<Rect>) textureContext.getPendingTasks()) {
            // LEFT and CENTER call drawGutter with the flags (true, false), and RIGHT and CENTER
            // with (false, true), so CENTER draws twice per rect.
            final Layout layout = this.layout;
            final GutterRenderer gr = this.gutterRenderer;
            if (layout == Layout.LEFT || layout == Layout.CENTER) {
                gr.drawGutter(rect, textureContext.getScaleFactor(), textureContext.getDensity(), true, false);
            }
            if (layout == Layout.RIGHT || layout == Layout.CENTER) {
                gr.drawGutter(rect, textureContext.getScaleFactor(), textureContext.getDensity(), false, true);
            }
        }

        // 裏面のテクスチャを準備。
        if (textureContext2 != null) {
            // The second texture is prepared only after the flat pass, so it takes effect for the
            // curl pass.
            textureContext2.prepare();
        }

        // カール部分を描写。
        final int firstVertex = Math.max(0, drawCount - 2);
        final int curlVertexCount = vertexCount - firstVertex;
        {
            vertexArray.bind();
            gci.loadIdentity();
            gci.setBlendMode(-1);
            gci.setDepthMode(gutterStart);
            gci.setCullEnabled(true);
            gci.drawPrimitives(PrimitiveType.TRIANGLE_STRIP, firstVertex, curlVertexCount);
        }

        // 前面側の影を描写。
        final ViewerCore.VertexArrayImpl frontVertexArray = shd.frontVertexArray;
        // The front shadow is drawn last, after the curl.
        if (frontVertexArray != null && shd.frontVertexCount > 0) {
            frontVertexArray.bind();
            gci.loadIdentity();
            gci.flush();
            gci.setBlendMode(-1);
            gci.setDepthMode(0);
            gci.setCullEnabled(true);
            gci.drawPrimitives(PrimitiveType.TRIANGLE_STRIP, 0, shd.frontVertexCount);
        }
    }

    // リソースを初期化。
    public final void initBuffers(@NonNull GraphicsContext gc) {
        // インデックスバッファの準備。
        this.graphicsContext = gc;
        final ViewerCore.GraphicsContextImpl gci = (ViewerCore.GraphicsContextImpl) gc;
        // Runs before any buffer is created.
        gci.checkCurrent();

        // Sized for whichever is larger, the page strip or a shadow strip: 26 against 48 for
        // maxCurlSplits 10.
        this.indexArray = gci.createIndexArray(Math.max(vertexLimit, this.shadowRenderer.vertexCapacity));

        // Identity indices, so each draw uses vertices in storage order.
        for (int i = 0; i < indexArray.indexCount; i++) {
            indexArray.setIndex(i, i);
        }
        indexArray.flush();

        // 頂点配列の準備。
        this.vertexArray = gci.createVertexArray(this.vertexLimit);

        // ギャップの準備。
        this.gutterRenderer.graphicsContext = gc;
        // Four vertices for the gutter, filled right away by drawFrame.
        this.gutterRenderer.vertexArray = gci.createVertexArray(4);
        this.gutterRenderer.drawFrame();

        // シャドウの準備。
        this.shadowRenderer.frontVertexArray = gci.createVertexArray(this.shadowRenderer.vertexCapacity);
        // The quad is built after all buffers exist, because buildVertices returns early without
        // vertexArray and resets the shadow counts.
        this.shadowRenderer.backVertexArray = gci.createVertexArray(this.shadowRenderer.vertexCapacity);

        // 状態を初期化。
        buildVertices();
    }

    public final void release() {
        // Each buffer is destroyed and nulled, so a second call frees nothing and initBuffers can
        // create the buffers again.
        if (this.vertexArray != null) {
            this.vertexArray.destroy();
            this.vertexArray = null;
        }

        if (this.indexArray != null) {
            this.indexArray.destroy();
            this.indexArray = null;
        }

        if (this.gutterRenderer.vertexArray != null) {
            this.gutterRenderer.vertexArray.destroy();
            this.gutterRenderer.vertexArray = null;
        }

        this.gutterRenderer.graphicsContext = null;

        if (this.shadowRenderer.frontVertexArray != null) {
            this.shadowRenderer.frontVertexArray.destroy();
            this.shadowRenderer.frontVertexArray = null;
        }

        if (this.shadowRenderer.backVertexArray != null) {
            this.shadowRenderer.backVertexArray.destroy();
            this.shadowRenderer.backVertexArray = null;
        }

        // Clearing this makes draw return early.
        this.graphicsContext = null;
    }

    /*!
     * メッシュの大きさを変更。
     *
     * @param width  幅。
     * @param height  高さ。
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        // The gutter frame is redrawn for the new size.
        this.gutterRenderer.viewWidth = width;
        this.gutterRenderer.viewHeight = height;
        this.gutterRenderer.drawFrame();

        this.shadowRenderer.width = width;
        this.shadowRenderer.height = height;

        // Before initBuffers this returns at once, but the new size is already stored for later.
        buildVertices();
    }

    public final void buildVertices() {
        // Without buffers nothing happens, not even the count resets.
        if (vertexArray == null) {
            return;
        }
        // With a zero width or height, the corner positions and penumbras keep their previous
        // values and are still emitted.
        if (this.width != 0 && this.height != 0) {
            // 1600 by 1000 gives 1.6, so LEFT spans x -1.6 to 0, which is pixels 0 to 800, and
            // samples the left half of the texture.
            final float aspectRatio = (float) this.width / this.height;
            switch (layout) {
                case LEFT:
                    setHorizontalPosition(-aspectRatio, 0);
                    setTextureCoords(0.0, 0.5);
                    break;
                case RIGHT:
                    setHorizontalPosition(0, aspectRatio);
                    setTextureCoords(0.5, 1.0);
                    break;
                default:
                    setHorizontalPosition(-aspectRatio, aspectRatio);
                    setTextureCoords(0.0, 1.0);
                    break;
            }

            // Each corner's penumbra points away from the page: top-left (-1, 1), bottom-left (-1,
            // -1), top-right (1, 1), bottom-right (1, -1).
            this.vertices[0].penumbraX = -1;
            this.vertices[0].penumbraY = 1;
            this.vertices[1].penumbraX = -1;
            this.vertices[1].penumbraY = -1;
            this.vertices[2].penumbraX = 1;
            this.vertices[2].penumbraY = 1;
            this.vertices[3].penumbraX = 1;
            this.vertices[3].penumbraY = -1;
        }

        this.vertexCount = 0;
        // The corner order top-left, bottom-left, top-right, bottom-right forms a strip of two
        // triangles that covers the rectangle.
        for (Vertex vertex: this.vertices) {
            emitVertex(new Vertex(vertex));
        }
        vertexArray.flush();
        this.drawCount = 4;

        // The shadow strips are emptied, so no shadow is drawn until new shadow vertices are
        // appended.
        this.shadowRenderer.frontVertexCount = 0;
        this.shadowRenderer.backVertexCount = 0;
    }

    public final void setHorizontalPosition(double left, double right) {
        // Top is 1 and bottom is -1 because y points up in these coordinates.
        this.bounds.set((float) left, (float) 1.0, (float) right, (float) -1.0);
        this.vertices[0].posX = left;
        this.vertices[0].posY = 1;
        this.vertices[1].posX = left;
        this.vertices[1].posY = -1;
        this.vertices[2].posX = right;
        this.vertices[2].posY = 1;
        this.vertices[3].posX = right;
        this.vertices[3].posY = -1;
    }

    public final void setTextureCoords(double left, double right) {
        // texY 0 goes with posY 1, so the page top samples the texture's top row and texture y
        // grows downward like pixel y.
        this.vertices[0].texX = left;
        this.vertices[0].texY = 0.0;
        this.vertices[1].texX = left;
        this.vertices[1].texY = 1.0;
        this.vertices[2].texX = right;
        this.vertices[2].texY = 0.0;
        this.vertices[3].texX = right;
        this.vertices[3].texY = 1.0;
    }
}
