/*
 * Renders a texture with its colour un-premultiplied and its red and blue channels exchanged, in
 * one fragment shader pass. setUniformImage binds the input to texture unit 0 and caches the
 * uniform location until onHandlesInvalid clears it.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Prepares pixels for PNG encoding: reverts the premultiplied alpha and swaps the red and blue channels.
 */
public abstract class GlProgramBase_ConvertFromBGRA extends GlProgram {
    private int u_image_handle = -1;

    /**
     * Dividing by max(alpha, EPSILON) keeps fully transparent pixels from dividing by zero, so
     * their rgb stays near 0. Example: premultiplied (0.25, 0.1, 0.0, 0.5) becomes (0.5, 0.2, 0.0,
     * 0.5) and is written as (0.0, 0.2, 0.5, 0.5).
     */
    public GlProgramBase_ConvertFromBGRA() {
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
                        "const float EPSILON = 0.000001;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                        "    color.rgb /= max(color.a, EPSILON);\n" +
                        "    gl_FragColor = color.bgra;\n" +
                        "}"));
    }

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
