/*
 * Tiles a texture across the bound geometry: the shader multiplies the texture coordinates by a
 * repeat count, wraps them with fract() and scales the result by an opacity. The four setters each
 * cache their uniform location on first use. onHandlesInvalid resets all of them to -1 so they are
 * looked up again.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Repeats a texture over the shape, u_repeat times along each axis. With u_cutEdges set, the last tile is cut at
 * the edge; without, the tile count is rounded and the tiles are stretched to fill the shape.
 */
public abstract class GlProgramBase_TileDraw extends GlProgram {
    private int u_image_handle = -1;
    private int u_repeat_handle = -1;
    private int u_opacity_handle = -1;
    private int u_cutEdges_handle = -1;

    /**
     * Without cut edges, the count is rounded to the nearest whole number and kept at least 1, so
     * u_repeat (2.4, 0.3) becomes (2, 1) and every tile is complete. With u_cutEdges equal to 1,
     * 2.4 repeats leave the last tile 0.4 wide.
     */
    public GlProgramBase_TileDraw() {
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
                        "uniform vec2 u_repeat;\n" +
                        "uniform float u_opacity;\n" +
                        "uniform int u_cutEdges;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 repeat = u_cutEdges == 1 ? u_repeat : max(floor(u_repeat + 0.5), vec2(1.0));\n" +
                        "    gl_FragColor = texture2D(u_image, fract(v_texCoord * repeat)) * u_opacity;\n" +
                        "}"));
    }

    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    public void setUniformRepeat(float x, float y) {
        if (u_repeat_handle == -1) {
            u_repeat_handle = getUniform("u_repeat");
        }
        GLES20.glUniform2f(u_repeat_handle, x, y);
    }

    /**
     * Multiplies all four channels of the sampled colour, so 0.5 halves both colour and alpha.
     */
    public void setUniformOpacity(float value) {
        if (u_opacity_handle == -1) {
            u_opacity_handle = getUniform("u_opacity");
        }
        GLES20.glUniform1f(u_opacity_handle, value);
    }

    /**
     * Only exactly 1 keeps fractional repeats; any other value rounds them.
     */
    public void setUniformCutEdged(int value) {
        if (u_cutEdges_handle == -1) {
            u_cutEdges_handle = getUniform("u_cutEdges");
        }
        GLES20.glUniform1i(u_cutEdges_handle, value);
    }

    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_repeat_handle = -1;
        u_opacity_handle = -1;
        u_cutEdges_handle = -1;
    }
}
