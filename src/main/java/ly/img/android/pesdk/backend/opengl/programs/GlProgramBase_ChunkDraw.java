/*
 * Draws a textured quad tinted by a constant color. Positions and texture coordinates pass
 * straight through, and each fragment is the u_image sample multiplied channel by channel with
 * u_color. Setters cache uniform locations on first use, and onHandlesInvalid clears them.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_ChunkDraw extends GlProgram {

    /**
     * The multiplication is per channel, so u_color (1, 1, 1, 1) draws the texture unchanged. (1,
     * 1, 1, 0.5) halves only alpha, while (0.5, 0.5, 0.5, 0.5) halves all four.
     */
    public GlProgramBase_ChunkDraw () {
        super(
                new GlVertexShader("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "\n" +
                        "varying highp vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "}"),
                new GlFragmentShader(
                        "precision mediump float;\n" +
                                "\n" +
                                "varying mediump vec2 v_texCoord;\n" +
                                "uniform mediump #INPUT_TYPE u_image;\n" +
                                "\n" +
                                "uniform vec4 u_color;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    gl_FragColor = texture2D(u_image, v_texCoord) * u_color;\n" +
                                "}")
        );
    }

    //region GL Uniform setter
    private int u_image_handle = -1;

    /**
     * Binds the source texture to unit 0 and caches the sampler location until invalidated.
     */
    public void setUniformImage(GlTexture glTexture){
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        glTexture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }
    private int u_color_handle = -1;

    /**
     * Arguments are red, green, blue and alpha in that order, matching the vec4 in the shader.
     */
    public void setUniformColor(float value, float value2, float value3, float value4){
        if (u_color_handle == -1) {
            u_color_handle = getUniform("u_color");
        }
        GLES20.glUniform4f(u_color_handle, value, value2, value3, value4);
    }

    /**
     * Array form of the same uniform; reads four floats starting at index 0.
     */
    public void setUniformColor(float[] value){
        if (u_color_handle == -1) {
            u_color_handle = getUniform("u_color");
        }
        GLES20.glUniform4fv(u_color_handle, 1, value, 0);
    }
    //endregion

    @Override
    public void onHandlesInvalid() {
        // Both cached locations go back to -1, so the next setter calls look them up again.
        u_image_handle = -1;
        u_color_handle = -1;
    }
}
