/*
 * Draws one input texture through a RenderProgram, fitted into the target frame buffer by a 2D
 * transform; subclasses supply onDraw. onSetup builds the program with a fragment shader that
 * matches the texture kind and sets an orthographic projection of the buffer size. onSetTexture
 * and onResize recompute the model matrix from the texture size against the buffer size, and
 * onDestroy releases the program.
 */
package com.linecorp.opengl.filter;

import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.mesh.Rect2DMesh;
import com.linecorp.opengl.program.BasicShaderInfo;
import com.linecorp.opengl.program.RenderProgram;
import com.linecorp.opengl.program.ShaderInfo;
import com.linecorp.opengl.transform.Basic2DTransform;
import com.linecorp.opengl.transform.ScaleType;

public abstract class BasicMediaFilter extends MediaFilter {

    public final BasicShaderInfo shaderInfo = new BasicShaderInfo(false);

    public final ScaleType scaleType = ScaleType.CENTER_INSIDE;
    public final Rect2DMesh mesh = new Rect2DMesh(false);
    public final Basic2DTransform transform = new Basic2DTransform();
    public RenderProgram program;
    public Texture inputTexture;

    @Override
    public final void onSetup(FrameBuffer buffer, boolean isExternalTexture) {
        ShaderInfo shaderInfo = this.shaderInfo;
        // Both shader variants sample tex_sampler at v_texcoord. An external texture needs the OES
        // extension and samplerExternalOES, because a sampler2D cannot read it. The shared
        // shaderInfo is overwritten on every setup.
        shaderInfo.fragmentShaderSource = isExternalTexture
                ? (
                        "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "uniform samplerExternalOES tex_sampler;\n"
                        + "varying vec2 v_texcoord;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                        + "}\n"
                )
            :
                (
                        "precision mediump float;\n"
                        + "uniform sampler2D tex_sampler;\n"
                        + "varying vec2 v_texcoord;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                        + "}\n"
                );
        program = new RenderProgram(shaderInfo);
        program.setOrtho(buffer.width, buffer.height);
    }

    @Override
    public final void onDestroy() {
        // Setting program to null means onResize and onSetTexture must not run again until onSetup
        // builds a new program.
        program.release();
        program = null;
    }

    @Override
    public final void onResize(FrameBuffer buffer) {
        int width = buffer.width;
        int height = buffer.height;
        program.setOrtho(width, height);
        Texture texture = inputTexture;
        // Without an input texture there is no source size to fit, so only the projection follows
        // the new buffer size.
        if (texture != null) {
            transform.setScaleWithSrcRect(texture.width, texture.height, width, height, null, scaleType);
            program.setModelMatrix(transform.commit());
        }
    }

    @Override
    public void onSetTexture(FrameBuffer buffer, Texture tex) {
        inputTexture = tex;
        transform.setScaleWithSrcRect(tex.width, tex.height, buffer.width, buffer.height, null, scaleType);
        program.setModelMatrix(transform.commit());
    }

    @Override
    public void onClearTexture() {
        inputTexture = null;
    }
}
