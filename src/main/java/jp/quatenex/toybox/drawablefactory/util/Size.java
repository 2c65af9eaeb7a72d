package jp.quatenex.toybox.drawablefactory.util;

/** Width and height of a bitmap in pixels. */
public class Size {
    public int width;
    public int height;
}
