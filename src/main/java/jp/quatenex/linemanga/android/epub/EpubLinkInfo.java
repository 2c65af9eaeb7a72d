/*
 * Holds one link: a target path inherited from EpubPathInfo, the drawn image's size rect and the
 * link's hit rect in the same coordinates. RectF is not Serializable, so both rects are transient
 * and written by hand after the default fields.
 */
package jp.quatenex.linemanga.android.epub;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class EpubLinkInfo extends EpubPathInfo implements Serializable {
    /**
     * Must stay unchanged for previously serialized links to deserialize.
     */
    private static final long serialVersionUID = 7049307038734099157L;
    transient RectF imageRect;
    transient RectF targetRect;

    public EpubLinkInfo() {
        imageRect = new RectF();
        targetRect = new RectF();
    }

    @Override
    public String toString() {
        return "EpubLinkInfo(super=" + super.toString() + ", imageRect=" + this.getImageRect() + ", targetRect=" + this.getTargetRect() + ")";
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeRect(out, imageRect);
        writeRect(out, targetRect);
    }

    /**
     * Reads four floats per rect in the order writeRect wrote them; Java evaluates constructor
     * arguments left to right, so they land as left, top, right and bottom.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        imageRect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        targetRect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    private static void writeRect(ObjectOutputStream out, RectF r) throws IOException {
        out.writeFloat(r.left);
        out.writeFloat(r.top);
        out.writeFloat(r.right);
        out.writeFloat(r.bottom);
    }

    public RectF getImageRect() {
        return imageRect;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    /**
     * Divides the target edges by the image width and height, which matches image coordinates only
     * when the image rect starts at zero. Example: image (0,0,600,800) and target (60,80,300,400)
     * give (0.1,0.1,0.5,0.5); an empty image rect gives all zeros.
     */
    public RectF getTargetRectPercentage() {
        RectF p = new RectF();
        if ((imageRect.width() > 0) && (imageRect.height() > 0)) {
            p.left = (imageRect.width() == 0) ? 0 : targetRect.left / imageRect.width();
            p.right = (imageRect.width() == 0) ? 0 : targetRect.right / imageRect.width();
            p.top = (imageRect.height() == 0) ? 0 : targetRect.top / imageRect.height();
            p.bottom = (imageRect.height() == 0) ? 0 : targetRect.bottom / imageRect.height();
        }
        return p;
    }
}
