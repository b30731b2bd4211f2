/*
 * Turns a texture into per-pixel YUV plus alpha in a single fragment pass. The input is bound on
 * texture unit 0 through a uniform location that is cached on first use and cleared by
 * onHandlesInvalid.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Converts the (premultiplied) RGBA pixels into full range YUV (BT.601), written as (Y, U, V, A).
 */
public abstract class GlProgramBase_ShiftOrderAndConvertToYUV extends GlProgram {
    private int u_image_handle = -1;

    /**
     * The colour is un-premultiplied first, guarded by EPSILON against zero alpha, and then
     * converted with the full range BT.601 weights. U and V get +0.5 so that negative chroma fits
     * the [0, 1] output. Example: pure red (1, 0, 0, 1) gives y 0.299, u 0.331264, v 1.0 and alpha
     * 1. Alpha passes through unchanged.
     */
    public GlProgramBase_ShiftOrderAndConvertToYUV() {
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
                        "    float y = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                        "    float u = dot(color.rgb, vec3(-0.168736, -0.331264, 0.5)) + 0.5;\n" +
                        "    float v = dot(color.rgb, vec3(0.5, -0.418688, -0.081312)) + 0.5;\n" +
                        "    gl_FragColor = vec4(y, u, v, color.a);\n" +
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
