// Image file helpers for the old profile edit screen: copies a picked image into app storage and shrinks it before upload.
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileUtils {

    private static final int IMAGE_SIZE_LIMIT = 1024;

    /** Copies the image behind the Uri into the app's Images directory; null when it cannot be read. */
    public static File getFileFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File file = new File(FileUtils.getImagesDir(context.getFilesDir(), false), "picked_image.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Rewrites the file as a JPEG whose longer side is at most 1024 px, turned upright by its EXIF orientation. */
    public static void prepareForUpload(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        int scale = 1;
        while (o.outWidth / (scale * 2) >= IMAGE_SIZE_LIMIT && o.outHeight / (scale * 2) >= IMAGE_SIZE_LIMIT) {
            scale *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), o);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        float ratio = IMAGE_SIZE_LIMIT / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (ratio < 1f) {
            matrix.postScale(ratio, ratio);
        }
        try {
            int rotation = new ExifInterface(file.getPath()).getRotationDegrees();
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
        } catch (IOException ignored) {
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ignored) {
        }
    }
}
