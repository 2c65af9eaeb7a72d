/*
 * Records one run of text: the characters to draw, a separate text array, a matrix that places the
 * run, paint values copied from a RenderPaint, a clip rect and a text offset. draw() loads the
 * copied values into one static paint and draws under the matrix. store() writes a fixed record
 * and restoreFromObjectStream() reads it back in the same order: 9 matrix floats, draw-char count
 * and chars, text-char count and chars, 4 clip floats, then the offset. Color, size, typeface,
 * font hash and bold are not part of the record.
 */
package jp.co.sydatra.ebook.core.renderer.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.IOException;

import jp.co.sydatra.ebook.core.renderer.paint.RenderPaint;
import jp.co.sydatra.ebook.core.renderer.io.PdfCacheFileInputStream;
import jp.co.sydatra.ebook.core.renderer.io.PdfCacheFileOutputStream;
import jp.co.sydatra.ebook.core.util.Logger;

public class TextAttribute implements RenderAttribute {
    
    /**
     * Shared by every instance; each constructor sets anti-aliasing, subpixel text and fill style
     * on it, and draw() sets color, size, typeface and bold before every draw.
     */
    private static RenderPaint sPaint = new RenderPaint();
    
    /**
     * May be null after the public constructors; store() then replaces it with a new identity
     * matrix.
     */
    private Matrix mMatrix;
    private char[] mDrawChars;
    private char[] mTextChars;
    
    private float mTextSize;
    private int mColor;
    private Typeface mTypeface;
    
    private RectF mClipRect;
    
    /**
     * Hash of the paint's font key; only the full constructor sets it, and store() does not write
     * it.
     */
    protected int mFontHash;
    private long mOffset; //テキスト位置オフセット
    private boolean mBold;
    
    /**
     * Used only by restoreFromObjectStream; the defaults set here, such as text size 1.0 and color
     * 0xffffff, are what a restored attribute keeps for fields outside the record.
     */
    protected TextAttribute() {
        //ObjectStreamからの復帰用
        sPaint.setAntiAlias(true);
        sPaint.setSubpixelText(true);
        sPaint.setStyle(Paint.Style.FILL);
        
        mMatrix = null;
        mDrawChars = null;
        mTextChars = null;
        
        mTextSize = 1.0f;
        mColor = 0xffffff;
        mTypeface = null;
        mFontHash = 0;
        mBold = false;
        
        mClipRect = new RectF();
        
        mOffset = 0;
    }
    
    /**
     * Leaves the draw chars null, so draw() paints nothing; a null rect leaves the clip rect empty
     * at 0,0,0,0.
     */
    public TextAttribute(char[] chars, Rect rect, long offset) {
        
        sPaint.setAntiAlias(true);
        sPaint.setSubpixelText(true);
        sPaint.setStyle(Paint.Style.FILL);
        
        mDrawChars = null;
        mTextChars = chars;
        
        mMatrix = null;
        mColor = 0;
        mTextSize = 0.0f;
        mTypeface = null;
        mFontHash = 0;
        mBold = false;
        
        mClipRect = new RectF();
        
        mOffset = offset;
        
        if (rect != null) {
            mClipRect.set(rect);
        }
    }
    
    /**
     * Copies color, size, typeface, font-key hash and bold from paint at this moment, so paint
     * must be non-null; matrix and arrays are kept as the same objects, so later caller changes
     * show up here.
     */
    public TextAttribute(
        char[] drawChars,
        char[] textChars,
        Matrix matrix,
        RenderPaint paint,
        Rect rect,
        long offset) {
        
        sPaint.setAntiAlias(true);
        sPaint.setSubpixelText(true);
        sPaint.setStyle(Paint.Style.FILL);
        
        mDrawChars = drawChars;
        mTextChars = textChars;
        
        mMatrix = matrix;
        
        mColor = paint.getColor();
        mTextSize = paint.getTextSize();
        mTypeface = paint.getTypeface();
        mFontHash = paint.getFontKey().hashCode();
        mBold = paint.isFakeBoldText();
        
        mClipRect = new RectF();
        
        mOffset = offset;
        
        if (rect != null) {
            mClipRect.set(rect);
        }
    }
    
    /**
     * ObjectStreamから復帰
     * @return 復帰出来ればtrue
     */
    private boolean restore(PdfCacheFileInputStream stream) {
        
        boolean ret = false;
        int count = 0;
        
        try {
            //マトリクス 9*float
            mMatrix = new Matrix();
            float[] values = new float[9];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.readFloat();
            }
            mMatrix.setValues(values);
            
            //描画文字列
            count = stream.readInt();
            // A count of 0 or less leaves the array null, so an empty array, which store() writes
            // as count 0, comes back as null.
            if (count > 0) {
                mDrawChars = new char[count];
                for (int i = 0; i < count; i++) {
                    mDrawChars[i] = stream.readChar();
                }
            }
            
            //文字列
            count = stream.readInt();
            if (count > 0) {
                mTextChars = new char[count];
                for (int i = 0; i < count; i++) {
                    mTextChars[i] = stream.readChar();
                }
            }
            
            //クリップ矩形 4*float
            mClipRect = new RectF();
            mClipRect.left = stream.readFloat();
            mClipRect.top = stream.readFloat();
            mClipRect.right = stream.readFloat();
            mClipRect.bottom = stream.readFloat();
            
            //テキスト位置オフセット
            mOffset = stream.readLong();
            
            ret = true;
        } catch (IOException e) {
            Logger.log(e);
            ret = false;
        }
        return ret;
    }
    
    public static TextAttribute restoreFromObjectStream(PdfCacheFileInputStream stream) {
        
        TextAttribute ret = new TextAttribute();
        if (ret.restore(stream) == false) {
            ret = null;
        }
        return ret;
    }
    
    @Override
    public void dispose() {
        
        mDrawChars = null;
        mTextChars = null;
        mMatrix = null;
        mTypeface = null;
        mClipRect = null;
    }
    
    public void draw(Canvas canvas) {
        
        // Drawing is skipped when the clip rect lies outside the canvas clip. Text is not drawn
        // when mDrawChars is null, as with a restored record with zero draw chars.
        if (!canvas.quickReject(mClipRect, Canvas.EdgeType.BW)) {
            canvas.save();
            // Text is drawn at 0,0, so its position, scale and rotation come only from mMatrix;
            // the save and restore pair keeps this concat from reaching later drawing.
            canvas.concat(mMatrix);
            
            sPaint.setColor(mColor);
            sPaint.setTextSize(mTextSize);
            sPaint.setTypeface(mTypeface);
            sPaint.setFakeBoldText(mBold);
            
            if (mDrawChars != null) {
                canvas.drawText(mDrawChars, 0, mDrawChars.length, 0.0f, 0.0f, sPaint);
            }
            
            canvas.restore();
        }
    }
    
    /**
     * The getters return the internal objects, not copies, so changes a caller makes alter this
     * attribute.
     */
    public RectF getClipRect() {
        
        return mClipRect;
    }
    
    public char[] getDrawChars() {
        
        return mDrawChars;
    }
    
    public long getOffset() {
        
        return mOffset;
    }
    
    public char[] getTextChars() {
        
        return mTextChars;
    }
    
    /**
     * ObjectStreamに格納
     * @return 格納出来ればtrue
     */
    public boolean store(PdfCacheFileOutputStream stream) {
        
        boolean ret = false;
        int count = 0;
        
        // A null matrix is replaced by an identity matrix kept in the field, so store() can change
        // this object.
        if (mMatrix == null) {
            mMatrix = new Matrix();
        }
        
        //マトリクス 9*float
        float[] values = new float[9];
        mMatrix.getValues(values);
        for (int i = 0; i < values.length; i++) {
            stream.writeFloat(values[i]);
        }
        
        //描画文字列
        count = (this.mDrawChars != null) ? this.mDrawChars.length : 0;
        stream.writeInt(count);
        if (this.mDrawChars != null && count > 0) {
            
            for (char c : this.mDrawChars) {
                stream.writeChar(c);
            }
        }
        
        //文字列
        count = (this.mTextChars != null) ? this.mTextChars.length : 0;
        stream.writeInt(count);
        if (this.mTextChars != null && count > 0) {
            
            for (char c : this.mTextChars) {
                stream.writeChar(c);
            }
        }
        
        //クリップ矩形 4*float
        stream.writeFloat(this.mClipRect.left);
        stream.writeFloat(this.mClipRect.top);
        stream.writeFloat(this.mClipRect.right);
        stream.writeFloat(this.mClipRect.bottom);
        
        //テキスト位置オフセット
        stream.writeLong(mOffset);
        
        // A failing write throws a RuntimeException out of store(), so whenever store() returns
        // normally the result is true.
        ret = true;
        
        return ret;
    }
}
