/*
 * Pairs two page images, either of which may be null, into one viewer item with an optional array
 * of spacing values. Equality and hash code use only the two images, through Image's own equals,
 * so pairs that differ only in spaces compare equal.
 */
package jp.quatenex.linemanga.android.data;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class ImagePair extends ViewerPageItem implements Serializable {

    private static final long serialVersionUID = 2526185958037610029L;
    @Nullable
    private Image leftImage;
    @Nullable
    private Image rightImage;
    private float[] spaces;

    public ImagePair(@Nullable Image leftImage, @Nullable Image rightImage) {
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Nullable
    public Image getLeftImage() {
        return leftImage;
    }

    @Nullable
    public Image getRightImage() {
        return rightImage;
    }

    /**
     * Stores the caller's array itself, and getSpaces hands back that same array, so later changes
     * to it show through both.
     */
    public void setSpaces(float[] spaces) {
        this.spaces = spaces;
    }

    public float[] getSpaces() {
        return spaces;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ImagePair))
            return false;
        ImagePair imagePair = (ImagePair) o;
        return Objects.equals(leftImage, imagePair.leftImage) && Objects.equals(rightImage, imagePair.rightImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(leftImage, rightImage);
    }

    @Override
    public String toString() {
        return "ImagePair{" +
                "leftImage=" + leftImage +
                ", rightImage=" + rightImage +
                '}';
    }
}
