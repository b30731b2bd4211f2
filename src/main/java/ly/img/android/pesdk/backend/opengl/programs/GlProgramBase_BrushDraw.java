/*
 * Draws brush stamps as GL point sprites. Each vertex becomes a square u_brushSize pixels wide,
 * and the fragment shader textures it with u_image across the point's own 0..1 coordinates. It
 * then scales all four channels by u_stepAlpha. The setters cache their uniform locations on first
 * use, and onHandlesInvalid clears them.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_BrushDraw extends GlProgram {

    /**
     * Only the xy of a_position is used; z and w are forced to 0 and 1. No texture-coordinate
     * attribute is declared, because gl_PointCoord supplies the coordinates inside each point.
     */
    public GlProgramBase_BrushDraw () {
        super(
                new GlVertexShader("uniform float u_brushSize;\n" +
                        "attribute vec4 a_position;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = vec4(a_position.xy, 0.0, 1.0);\n" +
                        "    gl_PointSize = u_brushSize;\n" +
                        "}"),
                new GlFragmentShader(
                        "precision mediump float;\n" +
                                "\n" +
                                "uniform mediump #INPUT_TYPE u_image;\n" +
                                "uniform float u_stepAlpha;\n" +
                                "\n" +
                                "const float EPSILON = 0.0000001;\n" +
                                "\n" +
                                "void main() {\n" +
                                "    vec4 faceColor = texture2D(u_image, gl_PointCoord);\n" +
                                "    gl_FragColor = faceColor * u_stepAlpha;\n" +
                                "}")
        );
    }

    //region GL Uniform setter
    private int u_brushSize_handle = -1;

    /**
     * Point side length in pixels, e.g. 20 gives a 20 by 20 stamp. GL limits it to the device's
     * supported point size range.
     */
    public void setUniformBrushSize(float value){
        if (u_brushSize_handle == -1) {
            u_brushSize_handle = getUniform("u_brushSize");
        }
        GLES20.glUniform1f(u_brushSize_handle, value);
    }
    private int u_stepAlpha_handle = -1;

    /**
     * Scales color and alpha alike, e.g. 0.5 halves every channel of each stamp. This keeps
     * premultiplied texels consistent.
     */
    public void setUniformStepAlpha(float value){
        if (u_stepAlpha_handle == -1) {
            u_stepAlpha_handle = getUniform("u_stepAlpha");
        }
        GLES20.glUniform1f(u_stepAlpha_handle, value);
    }
    private int u_image_handle = -1;

    /**
     * Binds the stamp texture to unit 0, caching the sampler location on first use.
     */
    public void setUniformImage(GlTexture glTexture){
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        glTexture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }
    //endregion

    @Override
    public void onHandlesInvalid() {
        // Resetting to -1 forces fresh lookups on the next setter calls.
        u_brushSize_handle = -1;
        u_stepAlpha_handle = -1;
        u_image_handle = -1;
    }
}
