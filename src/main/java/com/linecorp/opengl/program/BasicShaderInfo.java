/*
 * Fills the inherited shader settings with one GLSL program. The vertex stage multiplies each
 * position by the model matrix and then the projection matrix, and passes the texture coordinate
 * through the texture matrix, keeping xy. The fragment stage outputs the sampled texel unchanged.
 */
package com.linecorp.opengl.program;

/**
 * Basic shader for video with OpenGL
 */
public class BasicShaderInfo extends ShaderInfo {

    public BasicShaderInfo(boolean isExternal) {
        vertexShaderSource = ""
                + "attribute vec4 a_vertices;\n"
                + "attribute vec4 a_texcoord;\n"
                + "uniform mat4 u_modelMatrix;\n"
                + "uniform mat4 u_projectionMatrix;\n"
                + "uniform mat4 u_texMatrix;\n"
                + "varying vec2 v_texcoord;\n"
                + "void main() {\n"
                + "  vec4 temp_v = u_modelMatrix * a_vertices;\n"
                + "  gl_Position = u_projectionMatrix * temp_v;\n"
                + "  v_texcoord = (u_texMatrix * a_texcoord).xy;\n"
                + "}\n";

        // true selects samplerExternalOES, which needs the extension line before other statements;
        // false gives the same shader with sampler2D.
        fragmentShaderSource = isExternal
                ? "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "uniform samplerExternalOES tex_sampler;\n"
                + "varying vec2 v_texcoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                + "}\n"
                : "precision mediump float;\n"
                + "uniform sampler2D tex_sampler;\n"
                + "varying vec2 v_texcoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                + "}\n";

        // These names must match the identifiers in the sources above, since RenderProgram
        // resolves locations by these strings.
        vertexAttribName = "a_vertices";
        texCoordAttribName = "a_texcoord";
        modelMatrixUniform = "u_modelMatrix";
        projectionMatrixUniform = "u_projectionMatrix";
        texMatrixUniform = "u_texMatrix";
        texSamplerUniform = "tex_sampler";
    }
}
