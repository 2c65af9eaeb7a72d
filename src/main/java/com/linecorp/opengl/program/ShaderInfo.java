package com.linecorp.opengl.program;

/**
 * Sources of a shader program and the names of its attributes and uniforms, read by RenderProgram.
 */
public class ShaderInfo {
    public String vertexShaderSource;
    public String fragmentShaderSource;
    public String vertexAttribName;
    public String texCoordAttribName;
    public String modelMatrixUniform;
    public String projectionMatrixUniform;
    public String texMatrixUniform;
    public String texSamplerUniform;
}
