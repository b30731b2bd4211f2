/*
 * Draws a texture with a round mask. Pixels within a radius of a centre keep the image colour,
 * pixels beyond it take a background colour, and a band of configurable width between the two
 * blends smoothly. Distances are measured after scaling texture coordinates by the texture size,
 * so the circle stays round on non-square textures. Size and gradient pass through
 * convertAbsolute, and the centre through convertRelative, before upload. Each setter caches its
 * uniform location until onHandlesInvalid clears all six.
 */
package ly.img.android.opengl.programs;

import android.graphics.Color;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Masks the image with a circle: outside of it (after a soft edge) the background color is drawn.
 */
public class GlProgramCropMask extends GlProgram {
    private int u_image_handle = -1;
    private int u_bgColor_handle = -1;
    private int u_texSize_handle = -1;
    private int u_size_handle = -1;
    private int u_gradientSize_handle = -1;
    private int u_startPosition_handle = -1;

    /**
     * smoothstep gives 0 up to u_size - u_gradientSize and 1 from u_size on. With size 100 and
     * gradient 20, a pixel 90 units from the centre gets outside 0.5, an even mix of image and
     * background.
     */
    public GlProgramCropMask() {
        super(new GlVertexShader("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "}"),
                new GlFragmentShader("precision highp float;\n" +
                        "uniform #INPUT_TYPE u_image;\n" +
                        "uniform vec4 u_bgColor;\n" +
                        "uniform vec2 u_texSize;\n" +
                        "uniform #ABSOLUTE float u_size;\n" +
                        "uniform #ABSOLUTE float u_gradientSize;\n" +
                        "uniform #RELATIVE vec2 u_startPosition;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                        "    float dist = distance(v_texCoord * u_texSize, u_startPosition * u_texSize);\n" +
                        "    float outside = smoothstep(u_size - u_gradientSize, u_size, dist);\n" +
                        "    gl_FragColor = mix(color, u_bgColor, outside);\n" +
                        "}"));
    }

    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    /**
     * @param color an ARGB color int, drawn premultiplied outside the mask.
     */
    public void setUniformBgColor(int color) {
        if (u_bgColor_handle == -1) {
            u_bgColor_handle = getUniform("u_bgColor");
        }
        // Colour components are multiplied by alpha: 0x80FF0000 gives alpha 128/255 ≈ 0.502, red ≈
        // 0.502, and green and blue 0.
        float alpha = Color.alpha(color) / 255f;
        GLES20.glUniform4f(u_bgColor_handle, Color.red(color) / 255f * alpha, Color.green(color) / 255f * alpha, Color.blue(color) / 255f * alpha, alpha);
    }

    /**
     * Both the fragment's coordinate and the centre are scaled by this size, so distances, size
     * and gradient all come out in units of it.
     */
    public void setUniformTexSize(int width, int height) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, width, height);
    }

    public void setUniformSize(float size) {
        if (u_size_handle == -1) {
            u_size_handle = getUniform("u_size");
        }
        GLES20.glUniform1f(u_size_handle, convertAbsolute(size));
    }

    public void setUniformGradientSize(float size) {
        if (u_gradientSize_handle == -1) {
            u_gradientSize_handle = getUniform("u_gradientSize");
        }
        GLES20.glUniform1f(u_gradientSize_handle, convertAbsolute(size));
    }

    public void setUniformStartPosition(float x, float y) {
        if (u_startPosition_handle == -1) {
            u_startPosition_handle = getUniform("u_startPosition");
        }
        GLES20.glUniform2fv(u_startPosition_handle, 1, convertRelative(x, y), 0);
    }

    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_bgColor_handle = -1;
        u_texSize_handle = -1;
        u_size_handle = -1;
        u_gradientSize_handle = -1;
        u_startPosition_handle = -1;
    }
}
