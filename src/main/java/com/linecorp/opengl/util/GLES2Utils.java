/*
 * Static OpenGL ES 2.0 helpers. They turn the GL error flag into a GLException, compile a shader,
 * and create a texture with the given filters and edge clamping.
 */
package com.linecorp.opengl.util;

import android.opengl.GLES20;
import android.opengl.GLException;


import com.linecorp.opengl.TextureGenParams;

public class GLES2Utils
{
    public static Integer maxTextureSize;

    /**
     * Reads a single pending error flag. If it is nonzero, the exception carries that code and the
     * operation name.
     */
    public static void checkGlError(String operation) throws GLException {
        int code;
        if ((code = GLES20.glGetError()) != 0) {
            operation = operation + " glGetError: " + code;
            throw new GLException(code, operation);
        }
    }

    public static int compileShader(final int shaderType, final String source) throws GLException {
        final int glCreateShader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader");
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        final int[] array = { 0 };
        // A nonzero GL_COMPILE_STATUS means success.
        GLES20.glGetShaderiv(glCreateShader, GLES20.GL_COMPILE_STATUS, array, 0);
        // On failure, the info log is read while the shader still exists. The shader is then
        // deleted, so no handle escapes before the exception.
        if (array[0] != 0) {
            return glCreateShader;
        }
        final String glGetShaderInfoLog = GLES20.glGetShaderInfoLog(glCreateShader);
        GLES20.glDeleteShader(glCreateShader);
        final int compileStatus = array[0];
        final StringBuilder sb = new StringBuilder("Could not compile gl shader. [compileStatus]: ");
        sb.append(array[0]).append(" [shaderInfoLog]: ").append(shaderType).append(": ");
        sb.append(glGetShaderInfoLog);
        throw new GLException(compileStatus, sb.toString());
    }

    public static int createTexture(final TextureGenParams textureGenParams) throws GLException {
        final int[] array = { 0 };
        // A pending error is read first, so the check after glGenTextures does not report an
        // earlier call's error.
        final int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            Integer.toHexString(glGetError);
        }
        GLES20.glGenTextures(1, array, 0);
        checkGlError("genTexture");
        // The new texture stays bound to its target after this returns.
        GLES20.glBindTexture(textureGenParams.target, array[0]);
        GLES20.glTexParameteri(textureGenParams.target, GLES20.GL_TEXTURE_MAG_FILTER, textureGenParams.magFilter);
        GLES20.glTexParameteri(textureGenParams.target, GLES20.GL_TEXTURE_MIN_FILTER, textureGenParams.minFilter);
        // Both axes clamp to the edge, which OpenGL ES 2.0 requires to sample non-power-of-two
        // textures.
        GLES20.glTexParameteri(textureGenParams.target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureGenParams.target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return array[0];
    }
}
