/*
 * Draws a texture onto the bound geometry, sampling it at the interpolated texture coordinates
 * with no colour change. setUniformImage binds the texture to unit 0 and caches the uniform
 * location. onHandlesInvalid resets that location to -1, so the next call looks it up again.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Draws a texture onto the shape.
 */
public abstract class GlProgramBase_ShapeDraw extends GlProgram {
    private int u_image_handle = -1;

    public GlProgramBase_ShapeDraw() {
        super(new GlVertexShader("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "}"),
                new GlFragmentShader("precision mediump float;\n" +
                        "uniform #INPUT_TYPE u_image;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(u_image, v_texCoord);\n" +
                        "}"));
    }

    /**
     * The location is looked up only on the first call after construction or after
     * onHandlesInvalid.
     */
    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
    }
}
