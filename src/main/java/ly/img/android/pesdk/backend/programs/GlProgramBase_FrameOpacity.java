/*
 * Wraps a GL program that redraws a premultiplied-alpha texture through a 4x4 color matrix plus an
 * offset, which can scale opacity or recolor a frame. The constructor passes both shader sources
 * to GlProgram. The vertex shader forwards position and texture coordinates. The fragment shader
 * unpremultiplies, applies the matrix and offset, clamps to 0..1 and premultiplies again. Uniform
 * locations are looked up by name on first use and cached until onHandlesInvalid resets them.
 */
package ly.img.android.pesdk.backend.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_FrameOpacity extends GlProgram {

    /**
     * -1 marks a handle that has not been looked up yet; each setter fetches its location lazily,
     * and later calls reuse it.
     */
    private int u_colorMatrix_handle = -1;
    private int u_image_handle = -1;
    private int u_colorOffset_handle = -1;

    public GlProgramBase_FrameOpacity() {
        super(
                new GlVertexShader(
                        "attribute vec4 a_position;\n" +
                                "attribute vec4 a_texCoord;\n" +
                                "attribute vec4 a_backgroundTexCoord;\n" +
                                "\n" +
                                "varying vec2 v_texCoord;\n" +
                                "varying vec2 v_backgroundTexCoord;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_Position = a_position;\n" +
                                "    v_texCoord = a_texCoord.xy;\n" +
                                "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
                                "}"
                ),
                new GlFragmentShader(
                        "precision mediump float;\n" +
                                "\n" +
                                "uniform mediump #INPUT_TYPE u_image;\n" +
                                "uniform mat4 u_colorMatrix;\n" +
                                "uniform vec4 u_colorOffset;\n" +
                                "\n" +
                                "varying vec2 v_texCoord;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                                "\n" +
                                "    color.rgb /= color.a; // Undo premultiply alpha\n" +
                                "\n" +
                                "    // Apply Color Matrix\n" +
                                "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                                "\n" +
                                "    color.rgb *= color.a; // Do premultiply alpha\n" +
                                "\n" +
                                "    gl_FragColor = color;\n" +
                                "}"
                )
        );
    }

    /**
     * Set Uniform color matrix.
     *
     * @param matrix the color matrix
     */
    public void setUniformColorMatrix(float[] matrix) {
        if (u_colorMatrix_handle == -1) {
            u_colorMatrix_handle = getUniform("u_colorMatrix");
        }
        // With transpose false, GL reads the 16 floats column by column, and the shader multiplies
        // color as a row vector, so each run of four array entries yields one output channel. With
        // identity in entries 0..11 and (0,0,0,0.5) in entries 12..15, premultiplied
        // (0.4,0.2,0,0.5) is unpremultiplied to (0.8,0.4,0,0.5), its alpha becomes 0.25, and it is
        // premultiplied to (0.2,0.1,0,0.25).
        GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, matrix, 0);
    }

    /**
     * Set Uniform image texture for render the foreground image.
     *
     * @param sourceTexture the foreground texture
     */
    public void setUniformImage(GlTexture sourceTexture) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        sourceTexture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    /**
     * Set Uniform a offset to add to every pixel.
     *
     * @param r value added to red
     * @param g value added to green
     * @param b value added to blue
     * @param a value added to alpha
     */
    public void setUniformColorOffset(float r, float g, float b, float a) {
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        // Like the other setters, this writes to whichever program is currently in use, so this
        // program must be in use first; the offset is added after the matrix and before clamping.
        GLES20.glUniform4f(u_colorOffset_handle, r, g, b, a);
    }

    /**
     * Set Uniform a offset to add to every pixel.
     *
     * @param color the color offset
     */
    public void setUniformColorOffset(float[] color) {
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        // The array must hold at least four floats from index 0, in r, g, b, a order.
        GLES20.glUniform4fv(u_colorOffset_handle, 1, color, 0);
    }

    @Override
    public void onHandlesInvalid() {
        // Resetting to -1 makes the next setter query each location again instead of reusing a
        // stale one.
        u_colorMatrix_handle = -1;
        u_image_handle = -1;
        u_colorOffset_handle = -1;
    }
}
