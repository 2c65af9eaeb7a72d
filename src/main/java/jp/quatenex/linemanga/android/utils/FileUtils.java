package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;

import jp.quatenex.linemanga.android.LineManga;

@Deprecated
public class FileUtils {

    /**
     * Deletes children depth-first and ignores their failures. The result says only whether
     * directory itself was removed. A plain file, or a directory that cannot be listed, is simply
     * deleted.
     */
    public static boolean deleteRecursively(File directory) {
        final File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }

        return directory.delete();
    }

    @NonNull
    public static File getImagesDir(@Nullable File directory, boolean forceChange) throws FileNotFoundException {
        final File imagesDir = new File(directory, "Images");
        if (imagesDir.exists() == false && imagesDir.mkdirs() == false) {
            final Context context = LineManga.Companion.getInstance2();
            final File filesDir = context.getFilesDir();
            if (filesDir != null && filesDir.equals(directory)) {
                throw new FileNotFoundException(imagesDir.getAbsolutePath());
            }
            if (forceChange) {
                throw new FileNotFoundException(imagesDir.getAbsolutePath());
            }
            return getImagesDir(filesDir, true);
        }

        return imagesDir;
    }

    @NonNull
    public static File getBooksDir(@Nullable File directory, boolean forceChange) throws FileNotFoundException {
        final File booksDir = new File(directory, "Books");
        if (booksDir.exists() == false && booksDir.mkdirs() == false) {
            final Context context = LineManga.Companion.getInstance2();
            final File filesDir = context.getFilesDir();
            if (filesDir != null && filesDir.equals(directory)) {
                throw new FileNotFoundException(booksDir.getAbsolutePath());
            }
            if (forceChange) {
                throw new FileNotFoundException(booksDir.getAbsolutePath());
            }
            return getBooksDir(filesDir, true);
        }

        return booksDir;
    }

    @Nullable
    public static File getStorageDir() {
        final File rootStorageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            final Context context = LineManga.Companion.getInstance2();
            rootStorageDir = context.getExternalFilesDir(null);
        } else {
            final Context context = LineManga.Companion.getInstance2();
            rootStorageDir = context.getFilesDir();
        }
        return rootStorageDir;
    }

    @NonNull
    public static File getBooksStreamDir(@Nullable File directory, boolean forceChange) throws FileNotFoundException {
        final File booksDir = new File(directory, "Books_stream");
        if (booksDir.exists() == false && booksDir.mkdirs() == false) {
            final Context context = LineManga.Companion.getInstance2();
            final File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.equals(directory)) {
                throw new FileNotFoundException(booksDir.getAbsolutePath());
            }
            if (forceChange) {
                throw new FileNotFoundException(booksDir.getAbsolutePath());
            }
            return getBooksStreamDir(cacheDir, true);
        }

        // スキャベンジャー処理をここに
        final String[] fileNames = booksDir.list();
        if (fileNames != null) {
            // Non-empty subdirectories survive, because File.delete removes only empty ones.
            for (int index = fileNames.length - 1; 0 <= index; index--) {
                new File(booksDir, fileNames[index]).delete();
            }
        }

        return booksDir;
    }

    /**
     * Returns -1 when there is no storage dir. Example: 1000 available blocks of 4096 bytes give
     * 4,096,000.
     */
    public static long getAvailableBytes() {
        final File rootStorageDir = getStorageDir();
        if (rootStorageDir == null || rootStorageDir.getPath() == null) {
            return -1;
        }
        final StatFs stat = new StatFs(rootStorageDir.getPath());
        final long blockSize = stat.getBlockSizeLong();
        final long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }
}
