/*
 * Compiles and links a vertex and fragment shader pair described by a ShaderInfo, looks up its
 * attribute and uniform locations once, and presets the uniforms to identity matrices and texture
 * unit 0. Afterwards the setters upload the model, projection and texture matrices, each binding
 * the program itself. draw binds a mesh's position and texture-coordinate arrays and draws them as
 * a triangle strip. Every call needs a current GLES 2.0 context; release deletes the program,
 * after which draw does nothing.
 */
package com.linecorp.opengl.program;

import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.Matrix;

import com.linecorp.opengl.VertexArray;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.mesh.Mesh;
import com.linecorp.opengl.util.GLES2Utils;

/**
 * Program wrapper with shader for video with OpenGL
 */
public class RenderProgram {
    /**
     * Looked up once after linking; a uniform at -1 is not active in the program, and each matrix
     * setter then returns without touching GL.
     */
    public final int texCoordLocation;
    public final int vertexLocation;
    public final int modelMatrixLocation;
    public final int projectionMatrixLocation;
    public final int texMatrixLocation;
    public final int texSamplerLocation;

    /**
     * Shared by setOrtho and setPerspective and created on first use, so repeated projection
     * updates reuse one Matrix4F.
     */
    public Matrix4F projectionTemp;

    /**
     * Boxed so release can mark the program deleted by setting it to null, which draw checks
     * before any GL call.
     */
    public Integer programId;

    /**
     * Constructor
     *
     * @param shaderInfo : compile setting and variables informations
     */
    public RenderProgram(ShaderInfo shaderInfo) {
        int vertexShader = GLES2Utils.compileShader(GLES20.GL_VERTEX_SHADER, shaderInfo.vertexShaderSource);
        int fragmentShader = GLES2Utils.compileShader(GLES20.GL_FRAGMENT_SHADER, shaderInfo.fragmentShaderSource);
        int program = GLES20.glCreateProgram();
        // glCreateProgram returns 0 on failure; attaching and linking are then skipped.
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES2Utils.checkGlError("glAttachShader");
            GLES20.glAttachShader(program, fragmentShader);
            GLES2Utils.checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                // The log is read before the program is deleted, and all three objects are deleted
                // before throwing so none is left behind.
                String programInfoLog = GLES20.glGetProgramInfoLog(program);
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
                GLES20.glDeleteProgram(program);
                throw new GLException(linkStatus[0],
                        "Could not link gl program. [linkStatus]: " + linkStatus[0] + " [programInfoLog]: " + programInfoLog);
            }
        }
        // Shaders stay attached to the linked program and are freed when it is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        programId = program;
        texCoordLocation = GLES20.glGetAttribLocation(this.programId, shaderInfo.texCoordAttribName);
        vertexLocation = GLES20.glGetAttribLocation(this.programId, shaderInfo.vertexAttribName);
        modelMatrixLocation = GLES20.glGetUniformLocation(this.programId, shaderInfo.modelMatrixUniform);
        projectionMatrixLocation = GLES20.glGetUniformLocation(this.programId, shaderInfo.projectionMatrixUniform);
        texMatrixLocation = GLES20.glGetUniformLocation(this.programId, shaderInfo.texMatrixUniform);
        texSamplerLocation = GLES20.glGetUniformLocation(this.programId, shaderInfo.texSamplerUniform);

        try {
            GLES2Utils.checkGlError("create BasicRenderProgram");
        } catch (GLException ignored) {
        }

        // glUniform calls act on the current program, so it is bound before the defaults are
        // uploaded.
        GLES20.glUseProgram(programId);
        if (modelMatrixLocation != -1) {
            GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, Matrix4F.IDENTITY.values, 0);
        }
        if (projectionMatrixLocation != -1) {
            GLES20.glUniformMatrix4fv(projectionMatrixLocation, 1, false, Matrix4F.IDENTITY.values, 0);
        }
        if (texMatrixLocation != -1) {
            GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, Matrix4F.IDENTITY.values, 0);
        }
        if (texSamplerLocation != -1) {
            // The sampler reads texture unit 0.
            GLES20.glUniform1i(texSamplerLocation, 0);
        }

        GLES2Utils.checkGlError("init BasicRenderProgram");
    }

    public final void release() {
        // The null check lets release be called more than once.
        if (programId != null) {
            GLES20.glDeleteProgram(programId);
            programId = null;
        }
    }

    /**
     * Draw with model
     *
     * @param model : 3D model will be drawn
     */
    public final void draw(Mesh model) {

        int vertexCount = model.getVertexCount();
        VertexArray vertices = model.getVertices();
        VertexArray texCoords = model.getTexCoords();

        if (programId != null) {
            GLES20.glUseProgram(programId);

            // Positions and texture coordinates are bound from the mesh's two arrays, and their
            // attribute arrays are enabled before the draw reads them.
            GLES20.glVertexAttribPointer(vertexLocation, vertices.componentCount, vertices.vertexCount, false, vertices.stride, vertices.vertices);
            GLES20.glEnableVertexAttribArray(vertexLocation);
            GLES20.glVertexAttribPointer(texCoordLocation, texCoords.componentCount, texCoords.vertexCount, false, texCoords.stride, texCoords.vertices);
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            // Vertices 0 to vertexCount - 1 are joined as one strip, so each vertex after the
            // second forms a triangle with the two before it; the arrays must be ordered for that.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        }
    }

    /**
     * Set model matrix setting
     *
     * @param modelMatrix : value about translate, rotate, scale
     */
    public final void setModelMatrix(Matrix4F modelMatrix) {
        if (modelMatrixLocation == -1) {
            return;
        }

        GLES20.glUseProgram(programId);
        // A null matrix resets the uniform to identity instead of failing.
        if (modelMatrix == null) {
            modelMatrix = Matrix4F.IDENTITY;
        }
        GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, modelMatrix.values, 0);
    }

    /**
     * Set orthogonal projection matrix setting
     *
     * @param width  : width of render target
     * @param height : height of render target
     */
    public final void setOrtho(float width, float height) {
        // The bounds are centred on the origin: width 800 and height 600 give x from -400 to 400
        // and y from -300 to 300.
        float left = -width * 0.5f;
        float right = width * 0.5f;
        float bottom = -height * 0.5f;
        float top = height * 0.5f;

        if (projectionMatrixLocation == -1) {
            return;
        }

        GLES20.glUseProgram(programId);
        if (projectionTemp == null) {
            projectionTemp = new Matrix4F();
        }
        // Near -1E9 and far 1E9 keep almost any z inside the clip volume, so depth does not clip
        // flat content.
        Matrix.orthoM(projectionTemp.values, 0, left, right, bottom, top, -1E9f, 1E9f);
        GLES20.glUniformMatrix4fv(projectionMatrixLocation, 1, false, projectionTemp.values, 0);
    }

    /**
     * Set perspective projection setting
     *
     * @param fovy        : specifies the field of view, in degrees
     * @param aspectRatio : aspectRatio of the render target
     */
    public final void setPerspective(float fovy, float aspectRatio) {
        if (projectionMatrixLocation == -1) {
            return;
        }

        GLES20.glUseProgram(programId);
        if (projectionTemp == null) {
            projectionTemp = new Matrix4F();
        }
        // fovy is in degrees, as Matrix.perspectiveM takes it; the near plane sits at 1 and the
        // far plane at 1E9, so geometry closer than 1 unit is clipped.
        Matrix.perspectiveM(projectionTemp.values, 0, fovy, aspectRatio, 1.0f, 1E9f);
        GLES20.glUniformMatrix4fv(projectionMatrixLocation, 1, false, projectionTemp.values, 0);
    }

    /**
     * set texture matrix
     *
     * @param texMatrix : Texture transfrom setting
     */
    public final void setTexMatrix(Matrix4F texMatrix) {
        if (texMatrixLocation == -1) {
            return;
        }

        GLES20.glUseProgram(programId);
        // Null falls back to identity, which leaves texture coordinates unchanged.
        if (texMatrix == null) {
            texMatrix = Matrix4F.IDENTITY;
        }
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix.values, 0);
    }
}
