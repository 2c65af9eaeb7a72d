/*
 * Holds decode settings and results in plain fields and copies them into one reused
 * BitmapFactory.Options per instance. toAndroidOptions creates that object on its first call and
 * overwrites every setting it manages on each call. Results from a bounds pass must therefore be
 * copied into width, height, mimeType and sampleSize before the next call, or they are reset.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.BitmapFactory;

public class BitmapOptions {

    /**
     * Computed once at class load from the preferred config of a new platform options object.
     */
    public static final BitmapConfig defaultConfig;

    static {
        defaultConfig = BitmapConfig.convertFrom(new android.graphics.BitmapFactory.Options().inPreferredConfig);
    }

    public boolean justDecodeBounds;
    public int width;

    public int height;

    public int sampleSize;

    /**
     * Created lazily by toAndroidOptions and reused on later calls, which lets cancel() reach a
     * decode in progress.
     */
    public BitmapFactory.Options decodeOptions; // keep reference

    public String mimeType;

    public BitmapConfig config;

    /**
     * Returns null for null input. Example: with justDecodeBounds true and sampleSize 0, the
     * result asks only for bounds with no subsampling, and no density scaling.
     */
    public static BitmapFactory.Options toAndroidOptions(BitmapOptions options) {
        if(options == null) {
            return null;
        }
        if(options.decodeOptions == null) {
            options.decodeOptions = new BitmapFactory.Options();
        }

        android.graphics.BitmapFactory.Options androidOptions = options.decodeOptions;
        androidOptions.inMutable = false;
        androidOptions.inJustDecodeBounds = options.justDecodeBounds;
        androidOptions.inSampleSize = options.sampleSize;
        androidOptions.inPreferredConfig = BitmapConfig.convertToAndroidConfig(options.config);
        androidOptions.inDither = false;
        androidOptions.inDensity = 0;
        androidOptions.inTargetDensity = 0;
        androidOptions.inScreenDensity = 0;
        androidOptions.inScaled = false;
        androidOptions.inPurgeable = false;
        androidOptions.inInputShareable = false;
        androidOptions.inPreferQualityOverSpeed = false;
        androidOptions.outWidth = options.width;
        androidOptions.outHeight = options.height;
        androidOptions.outMimeType = options.mimeType;
        androidOptions.inTempStorage = null;
        androidOptions.mCancel = false; // clear a previous cancel request

        return androidOptions;
    }

}
