// Stand-in for the maker's native GLES2 texture helper (JNI), which is not available here: uploads answer a negative
// status (failed), which the caller reports as a GLException.
package com.linecorp.opengl.jni;

import android.graphics.Bitmap;

public final class GLES2UtilsJNI {
    private GLES2UtilsJNI() {
    }

    public static int resizeAndLoadTextureWithoutMipmap(int target, int width, int height, int internalFormat, int type, Bitmap bitmap) {
        return -1;
    }
}
