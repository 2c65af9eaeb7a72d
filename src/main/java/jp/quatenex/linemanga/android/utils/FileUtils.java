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

    /** Bytes still free on the storage the books are written to. */
    public static long getFreeSpace() {
        return getAvailableBytes();
    }

    /** The books directory under the app's storage directory. */
    @NonNull
    public static File getBooksDir() throws FileNotFoundException {
        return getBooksDir(getStorageDir(), false);
    }

    /** The file name a downloaded book is stored under in the books directory. */
    @NonNull
    public static String getBookFileName(@NonNull String bookId) {
        return bookId + ".ibe";
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /** The path of the app's cache directory, where downloaded samples are kept. */
    @NonNull
    public static String getCacheDirectoryPath() {
        return LineManga.Companion.getInstance2().getCacheDir().getAbsolutePath();
    }

    /**
     * The directory at path, created when missing. When it cannot be created, the app's cache
     * directory is used instead, unless forceChange is set, which throws.
     */
    @NonNull
    public static File getDirectory(@NonNull String path, boolean forceChange) throws FileNotFoundException {
        final File directory = new File(path);
        if (!directory.exists() && !directory.mkdirs()) {
            final File cacheDir = LineManga.Companion.getInstance2().getCacheDir();
            if (forceChange || cacheDir.equals(directory)) {
                throw new FileNotFoundException(directory.getAbsolutePath());
            }
            return getDirectory(cacheDir.getAbsolutePath(), true);
        }
        return directory;
    }

    /** The cache file name a downloaded sample is stored under. */
    @NonNull
    public static String getFileName(@NonNull String id) {
        return id;
    }

    /** The scratch file a cropped (or downloaded) image is written to. */
    @NonNull
    public static File tempImageFile() throws FileNotFoundException {
        return new File(getImagesDir(LineManga.Companion.getInstance2().getFilesDir(), false), "temp_image.jpg");
    }

    /** The scratch file the camera writes a new photo to. */
    @NonNull
    public static File tempPhotoFile() throws FileNotFoundException {
        return new File(getImagesDir(LineManga.Companion.getInstance2().getFilesDir(), false), "temp_photo.jpg");
    }

    /** Where a profile icon taken from the LINE profile is downloaded before it is uploaded. */
    @NonNull
    public static File getDownloadedProfileIconFile() throws FileNotFoundException {
        return new File(getImagesDir(LineManga.Companion.getInstance2().getFilesDir(), false), "profile_icon_line.jpg");
    }

    /** Where the profile icon picked on the device is kept before it is uploaded. */
    @NonNull
    public static File getProfileIconFile() throws FileNotFoundException {
        return new File(getImagesDir(LineManga.Companion.getInstance2().getFilesDir(), false), "profile_icon.jpg");
    }

    /** The directory that holds downloaded bookshelf thumbnails, created when missing. */
    @NonNull
    public static File getThumbnailDir() {
        File storageDir = getStorageDir();
        if (storageDir == null) {
            storageDir = LineManga.Companion.getInstance2().getFilesDir();
        }
        final File thumbnailDir = new File(storageDir, "Thumbnails");
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }
        return thumbnailDir;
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

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        return file != null && deleteRecursively(file);
    }

    /** The books directory under the app's storage directory. */
    @NonNull
    public static File getBookDir(Context context) throws FileNotFoundException {
        return getBooksDir();
    }

    /** Where older versions kept books: the Books directory in the app's internal files. */
    @NonNull
    public static File getLegacyBookDir(Context context) {
        return new File(context.getFilesDir(), "Books");
    }

    /** The directory downloaded EPUB content is written to, created when missing. */
    @NonNull
    public static File getEpubDir(Context context) {
        File storageDir = getStorageDir();
        final File epubDir = new File(storageDir != null ? storageDir : context.getFilesDir(), "Epub");
        if (!epubDir.exists()) {
            epubDir.mkdirs();
        }
        return epubDir;
    }

    @NonNull
    public static File getContentDir(Context context) {
        return getEpubDir(context);
    }

    /** The scratch file a picked, captured or downloaded profile image is written to. */
    @NonNull
    public static File getTempImageFile(Context context) {
        final File imagesDir = new File(context.getFilesDir(), "Images");
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }
        return new File(imagesDir, "temp_image.jpg");
    }

    /** The extension of the last path segment (query and fragment ignored), without the dot; "" when there is none. */
    @NonNull
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        String segment = stripQuery(name);
        segment = segment.substring(segment.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        return dot < 0 ? "" : segment.substring(dot + 1);
    }

    /** The name without its last extension. */
    public static String removeExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot <= name.lastIndexOf('/') ? name : name.substring(0, dot);
    }

    private static String stripQuery(String name) {
        int end = name.length();
        int query = name.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = name.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return name.substring(0, end);
    }
}
