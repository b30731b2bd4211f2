/*
 * Builds a GL program that turns an image into a black-and-white hatched sketch. Each pixel
 * becomes black if a Sobel edge test on its 3x3 neighbourhood fires, or if its luminance is low
 * enough for one of two diagonal stroke patterns or for solid fill; otherwise it is white. width
 * and height must be the image size in pixels, because the shader scales texture coordinates by
 * them and steps to neighbours one unit apart. Setters cache uniform locations lazily, with -1 as
 * unknown, and onHandlesInvalid clears them.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_Hatch extends GlProgram {
    private int u_image_handle = -1;
    private int delta_handle = -1;
    private int height_handle = -1;
    private int intensity_handle = -1;
    private int width_handle = -1;

    public GlProgramBase_Hatch() {
        // Every threshold is scaled by (2 - intensity): at intensity 1, edges above 0.4 turn black
        // and luminance below 0.18 is solid black, while at 0 these become 0.8 and 0.36. flippedX
        // - y equals height - 1 - (x + y), so it is constant along lines of equal x + y. The mod
        // tests therefore draw diagonal strokes where the remainder is at most 1.5, every delta
        // units and, for darker tones, every 0.3 * delta units. The booleans convert to 1.0 or
        // 0.0, giving pure white or black with alpha 1.
        super(new GlVertexShader("attribute vec4 a_position;\nattribute vec4 a_texCoord;\n" +
                "\n" +
                "varying highp vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}"),
new GlFragmentShader("precision mediump float;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float delta;\n" +
                "\n" +
                "uniform float intensity;\n" +
                "\n" +
                "const float EPSILON = 0.0000001;\n" +
                "const vec3 weights = vec3(0.3, 0.59, 0.1);\n" +
                "\n" +
                "vec4 getColorAt(float x, float y) {\n" +
                "    return clamp(texture2D(u_image, vec2(x, y) / vec2(width, height)), 0.0, 1.0);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "\n" +
                "  float x = v_texCoord.x * float(width);\n" +
                "  float y = v_texCoord.y * float(height);\n" +
                "\n" +
                "  vec4 color = getColorAt(x, y);\n" +
                "\n" +
                "  float lum = clamp(dot(color.rgb, weights), 0.0f, 1.0f);\n" +
                "\n" +
                "  // sample neightbors\n" +
                "  vec3 topLeft  = getColorAt(x - 1.0, y - 1.0).rgb;\n" +
                "  vec3 top      = getColorAt(x      , y - 1.0).rgb;\n" +
                "  vec3 topRight = getColorAt(x + 1.0, y - 1.0).rgb;\n" +
                "\n" +
                "  vec3 bottomLeft  = getColorAt(x - 1.0, y + 1.0).rgb;\n" +
                "  vec3 bottom      = getColorAt(x      , y + 1.0).rgb;\n" +
                "  vec3 bottomRight = getColorAt(x + 1.0, y + 1.0).rgb;\n" +
                "\n" +
                "  vec3 left  = getColorAt(x - 1.0, y).rgb;\n" +
                "  vec3 right = getColorAt(x + 1.0, y).rgb;\n" +
                "\n" +
                "  float horizontalSobel = dot( topLeft + 2.0 * top  + topRight   - bottomLeft - 2.0 * bottom - bottomRight, weights);\n" +
                "  float verticalSobel   = dot(-topLeft - 2.0 * left - bottomLeft + topRight   + 2.0 * right  + bottomRight, weights);\n" +
                "  float edge = sqrt(horizontalSobel * horizontalSobel + verticalSobel * verticalSobel);\n" +
                "\n" +
                "  float flippedX = height - x - 1.0;\n" +
                "\n" +
                "  bool isPixelBlack =\n" +
                "      // filter noise\n" +
                "      (edge > 0.4 * (2.0 - intensity))\n" +
                "      // if dark enough use first hatch stage, that is strokes with distance of 'delta'.\n" +
                "      || (lum < 0.38 * (2.0 - intensity) && mod(abs(flippedX - y), delta) <= 1.5)\n" +
                "      // if even darker use second hatch stage, that is strokes with distance of a third 'delta'.\n" +
                "      || (lum < 0.25 * (2.0 - intensity) && mod(abs(flippedX - y), delta * 0.3) <= 1.5)\n" +
                "      // if too dark, just output black\n" +
                "      || (lum < 0.18 * (2.0 - intensity));\n" +
                "\n" +
                "  vec4 outputColor = vec4(\n" +
                "      !isPixelBlack,\n" +
                "      !isPixelBlack,\n" +
                "      !isPixelBlack,\n" +
                "      1.0\n" +
                "  );\n" +
                "\n" +
                "  gl_FragColor = outputColor;\n" +
                "}"));
    }

    /**
     * Binds the input to texture unit 0 at the u_image location, looked up on the first call.
     */
    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    /**
     * Stroke spacing in pixels for the lighter hatch stage; the darker stage uses 0.3 times this
     * value, and mod needs it to be positive.
     */
    public void setDelta(float x) {
        if (delta_handle == -1) {
            delta_handle = getUniform("delta");
        }
        GLES20.glUniform1f(delta_handle, x);
    }

    /**
     * Image height in pixels; besides scaling coordinates, it enters flippedX and so sets where
     * the diagonal strokes fall.
     */
    public void setHeight(float x) {
        if (height_handle == -1) {
            height_handle = getUniform("height");
        }
        GLES20.glUniform1f(height_handle, x);
    }

    /**
     * Raising it lowers every threshold linearly. At 2 the factor reaches 0, so no luminance test
     * can pass and any nonzero edge turns black.
     */
    public void setIntensity(float x) {
        if (intensity_handle == -1) {
            intensity_handle = getUniform("intensity");
        }
        GLES20.glUniform1f(intensity_handle, x);
    }

    /**
     * Image width in pixels; x = v_texCoord.x * width and getColorAt divides by it again, so a
     * wrong value breaks the one-pixel spacing of the neighbour taps.
     */
    public void setWidth(float x) {
        if (width_handle == -1) {
            width_handle = getUniform("width");
        }
        GLES20.glUniform1f(width_handle, x);
    }

    /**
     * Resets every cached location so the next setter call looks it up again.
     */
    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        delta_handle = -1;
        height_handle = -1;
        intensity_handle = -1;
        width_handle = -1;
    }
}
