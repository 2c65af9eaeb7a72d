/*
 * Sets up the native engine once per process and registers custom fonts when the renderer starts.
 * init stores the application context, sets the private data directory suffix, loads the native
 * library, starts the content layer and calls nativeInit, and only then sets initialized.
 * onRendererProcessStartup hands every font file in the app's fonts directory to native code and
 * then installs the external typeface provider.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import jp.welvimex.android.mars.core.util.MarsLog;
import jp.welvimex.chromium.base.ContextUtils;
import jp.welvimex.chromium.base.PathUtils;
import jp.welvimex.chromium.base.library_loader.LibraryLoader;
import jp.welvimex.chromium.base.library_loader.ProcessInitException;
import jp.welvimex.chromium.content.app.ContentMain;

/**
 * A static class to initialize MARS.
 */
public class Mars {

    public static boolean initialized;

    /**
     * Initializes MARS globally.
     *
     * @param context A context for initialization.
     */
    public static void init(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        // The flag is set only after every step succeeds, so a throwing step leaves it false and
        // the next call starts over.
        if (!initialized) {
            ContextUtils.initApplicationContext(context);
            ContextUtils.getProcessName();
            PathUtils.setPrivateDataDirectorySuffix("mars");
            try {
                LibraryLoader.getInstance()
                    .ensureInitialized(1);
            } catch (ProcessInitException e) {
                // The load failure is logged and rethrown unchecked, so init declares no checked
                // exceptions.
                MarsLog.log(e, "");
                throw new RuntimeException(e);
            }
            ContentMain.start(false);
            nativeInit();
            initialized = true;
        }
    }

    /*
     * NOTE: DO NOT CHANGE THE NAME OF THIS FUNCTION. It is called from native code.
     */
    @SuppressWarnings("unused")
    @UsedByNative
    private static void onRendererProcessStartup() {
        String fontDir = ContextUtils.getApplicationContext().getFilesDir().getAbsolutePath() + "/fonts";

        File[] files = new File(fontDir).listFiles(new FilenameFilter() {
            // Accepts .ttf, .ttc or .otf, optionally followed by .enc, in any letter case:
            // Serif.TTF.enc matches, while font.woff does not.
            private final Pattern pattern = Pattern.compile("^.*\\.(tt[fc]|otf)(\\.enc)?$", Pattern.CASE_INSENSITIVE);

            @Override
            public boolean accept(File dir, String fileName) {
                return pattern.matcher(fileName).matches();
            }
        });

        // listFiles gives null when the directory is missing; with no fonts, the typeface provider
        // is not installed either.
        if (files == null || files.length < 1) {
            return;
        }
        for (File file : files) {
            file.getAbsolutePath();
            // A .enc suffix is passed on as the scrambled flag at registration.
            boolean encrypted = file.getName().toLowerCase().endsWith(".enc");
            nativeRegisterCustomFont(file.getAbsolutePath(), encrypted);
        }

        nativeSetExternalTypefaceProvider();
    }

    private static native void nativeInit();

    private static native void nativeRegisterCustomFont(String fontPath, boolean scrambled);

    private static native void nativeSetExternalTypefaceProvider();
}
