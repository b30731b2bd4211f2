/*
 * Builds a GL program that recolours an image between two colours. The fragment shader
 * un-premultiplies each pixel and bends its tones with a power curve driven by u_intensity. It
 * then takes the pixel's perceptual luminance and mixes u_dark toward u_light by that amount
 * before premultiplying again. Setters cache uniform locations lazily, with -1 as unknown, and
 * onHandlesInvalid clears them.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_DuoTone extends GlProgram {
    private int u_image_handle = -1;
    private int u_intensity_handle = -1;
    private int u_dark_handle = -1;
    private int u_light_handle = -1;

    public GlProgramBase_DuoTone() {
        // With u_intensity 1 a channel of 0.5 becomes 1 - 0.5^2 = 0.75; with -1 it becomes 0.5^2 =
        // 0.25; with 0 the else branch uses exponent 1 and leaves it unchanged. A luminance of
        // 0.25 then yields 75% u_dark plus 25% u_light, and the result's alpha is that mixed alpha
        // times the source alpha.
        super(new GlVertexShader("attribute vec4 a_position;\nattribute vec4 a_texCoord;\n" +
                "\n" +
                "varying highp vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}"),
new GlFragmentShader("precision mediump float; // highp recommended because otherwise the values can beyond the range.\n" +
                "\n" +
                "// Input Image #INPUT_TYPE is replaced with the input image type. ex. sampler2D or samplerExternalOES\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "\n" +
                "uniform float u_intensity;\n" +
                "\n" +
                "uniform vec4 u_light;\n" +
                "uniform vec4 u_dark;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "const float EPSILON = 0.000001;\n" +
                "const vec3 GRAYSCALE_WEIGHTS = vec3(0.2126, 0.7152, 0.0722);\n" +
                "\n" +
                "vec4 mapColor(vec4 color) {\n" +
                "    if (u_intensity > 0.0) {\n" +
                "        color.rgb = 1.0 - pow(1.0 - color.rgb, vec3(max(u_intensity + 1.0, EPSILON)));\n" +
                "    } else {\n" +
                "        color.rgb = pow(color.rgb, vec3(max(-u_intensity + 1.0, EPSILON)));\n" +
                "    }\n" +
                "\n" +
                "    // Colorimetric (perceptual luminance-preserving) RGB to grayscale conversion\n" +
                "    // https://en.wikipedia.org/wiki/Grayscale#Colorimetric_(perceptual_luminance-preserving)_conversion_to_grayscale\n" +
                "    float luminance = dot(GRAYSCALE_WEIGHTS, color.rgb);\n" +
                "\n" +
                "    // Apply DuoTone\n" +
                "    vec4 duotone = mix(u_dark, u_light, clamp(luminance, 0.0, 1.0));\n" +
                "    duotone.a *= color.a;\n" +
                "\n" +
                "    return duotone;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                "    color.rgb /= max(color.a, EPSILON);       // Revert premultiplied alpha\n" +
                "    color = mapColor(color);\n" +
                "    color.rgb *= color.a;\n" +
                "    gl_FragColor = color;\n" +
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
     * Positive values lift tones and negative values deepen them before the luminance is taken,
     * moving the result toward u_light or u_dark respectively.
     */
    public void setUniformIntensity(float x) {
        if (u_intensity_handle == -1) {
            u_intensity_handle = getUniform("u_intensity");
        }
        GLES20.glUniform1f(u_intensity_handle, x);
    }

    /**
     * Colour used at luminance 0; the array overload reads four floats (rgba) from index 0.
     */
    public void setUniformDark(float x, float y, float z, float w) {
        if (u_dark_handle == -1) {
            u_dark_handle = getUniform("u_dark");
        }
        GLES20.glUniform4f(u_dark_handle, x, y, z, w);
    }

    public void setUniformDark(float[] value) {
        if (u_dark_handle == -1) {
            u_dark_handle = getUniform("u_dark");
        }
        GLES20.glUniform4fv(u_dark_handle, 1, value, 0);
    }

    /**
     * Colour used at luminance 1; its alpha, like u_dark's, is multiplied by the pixel's own alpha
     * in the shader.
     */
    public void setUniformLight(float x, float y, float z, float w) {
        if (u_light_handle == -1) {
            u_light_handle = getUniform("u_light");
        }
        GLES20.glUniform4f(u_light_handle, x, y, z, w);
    }

    public void setUniformLight(float[] value) {
        if (u_light_handle == -1) {
            u_light_handle = getUniform("u_light");
        }
        GLES20.glUniform4fv(u_light_handle, 1, value, 0);
    }

    /**
     * Resets every cached location so each setter looks it up again on its next call.
     */
    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_intensity_handle = -1;
        u_dark_handle = -1;
        u_light_handle = -1;
    }
}
