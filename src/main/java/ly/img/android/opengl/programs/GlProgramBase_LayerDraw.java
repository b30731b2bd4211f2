/*
 * Composites a layer texture over a background texture with a selectable blend mode, in one shader
 * pass that reads the two textures through separate coordinate sets. The layer goes on texture
 * unit 0 and the background on unit 1, so both setters can be called for the same draw without one
 * displacing the other. Intensity scales the layer's alpha, and the blend-mode integer selects a
 * branch in blend(). Every uniform location is fetched on first use and cached until
 * onHandlesInvalid resets it.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Blends a layer image over the background image with one of the blend modes, indexed like BlendMode:
 * NORMAL, MULTIPLY, OVERLAY, SCREEN, LIGHTEN, SOFT_LIGHT, HARD_LIGHT, DARKEN, COLOR_BURN.
 * The background is read at the shape's place (a_backgroundTexCoord), the result replaces it.
 */
public abstract class GlProgramBase_LayerDraw extends GlProgram {
    private int u_image_handle = -1;
    private int u_backgroundImage_handle = -1;
    private int u_intensity_handle = -1;
    private int u_blendmode_handle = -1;

    public GlProgramBase_LayerDraw() {
        // Colours are un-premultiplied before blending, and the output is premultiplied again.
        // Where the background is transparent, mix() with background.a falls back to the plain
        // layer colour, so blend modes only take effect over opaque content. Example, MULTIPLY
        // over an opaque background: b 0.5, l 0.8, layer alpha 1 and intensity 0.5 give alpha 0.5
        // and colour 0.4, so the output rgb is 0.4*0.5 + 0.5*0.5 = 0.45 and the alpha is 1.0. Any
        // blend-mode value outside 1 to 8 falls through to the layer colour, the NORMAL result.
        super(new GlVertexShader("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "attribute vec4 a_backgroundTexCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_backgroundTexCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
                        "}"),
                new GlFragmentShader("precision mediump float;\n" +
                        "uniform #INPUT_TYPE u_image;\n" +
                        "uniform sampler2D u_backgroundImage;\n" +
                        "uniform float u_intensity;\n" +
                        "uniform int u_blendmode;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_backgroundTexCoord;\n" +
                        "const float EPSILON = 0.000001;\n" +
                        "\n" +
                        "float overlay(float b, float l) {\n" +
                        "    return b < 0.5 ? 2.0 * b * l : 1.0 - 2.0 * (1.0 - b) * (1.0 - l);\n" +
                        "}\n" +
                        "float softLight(float b, float l) {\n" +
                        "    return l < 0.5 ? b - (1.0 - 2.0 * l) * b * (1.0 - b) : b + (2.0 * l - 1.0) * (sqrt(b) - b);\n" +
                        "}\n" +
                        "vec3 blend(vec3 b, vec3 l) {\n" +
                        "    if (u_blendmode == 1) return b * l;\n" +
                        "    if (u_blendmode == 2) return vec3(overlay(b.r, l.r), overlay(b.g, l.g), overlay(b.b, l.b));\n" +
                        "    if (u_blendmode == 3) return 1.0 - (1.0 - b) * (1.0 - l);\n" +
                        "    if (u_blendmode == 4) return max(b, l);\n" +
                        "    if (u_blendmode == 5) return vec3(softLight(b.r, l.r), softLight(b.g, l.g), softLight(b.b, l.b));\n" +
                        "    if (u_blendmode == 6) return vec3(overlay(l.r, b.r), overlay(l.g, b.g), overlay(l.b, b.b));\n" +
                        "    if (u_blendmode == 7) return min(b, l);\n" +
                        "    if (u_blendmode == 8) return 1.0 - min(vec3(1.0), (1.0 - b) / max(l, EPSILON));\n" +
                        "    return l;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 layer = texture2D(u_image, v_texCoord);\n" +
                        "    vec4 background = texture2D(u_backgroundImage, v_backgroundTexCoord);\n" +
                        "    vec3 b = background.rgb / max(background.a, EPSILON);\n" +
                        "    vec3 l = layer.rgb / max(layer.a, EPSILON);\n" +
                        "    float alpha = clamp(layer.a * u_intensity, 0.0, 1.0);\n" +
                        "    vec3 color = mix(l, clamp(blend(b, l), 0.0, 1.0), background.a);\n" +
                        "    float outAlpha = background.a + alpha * (1.0 - background.a);\n" +
                        "    gl_FragColor = vec4(color * alpha + background.rgb * (1.0 - alpha), outAlpha);\n" +
                        "}"));
    }

    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    /**
     * Uses texture unit 1, so it does not replace the layer that setUniformImage bound to unit 0.
     */
    public void setUniformBackgroundImage(GlTexture value) {
        if (u_backgroundImage_handle == -1) {
            u_backgroundImage_handle = getUniform("u_backgroundImage");
        }
        value.bindTexture(u_backgroundImage_handle, GLES20.GL_TEXTURE1);
    }

    /**
     * The shader clamps layer alpha times intensity to [0, 1]. A value above 1 can therefore raise
     * a partly transparent layer up to full opacity, but not beyond it.
     */
    public void setUniformIntensity(float value) {
        if (u_intensity_handle == -1) {
            u_intensity_handle = getUniform("u_intensity");
        }
        GLES20.glUniform1f(u_intensity_handle, value);
    }

    /**
     * Values 1 to 8 pick MULTIPLY through COLOR_BURN in the order listed above; 0 and any other
     * value draw the layer normally.
     */
    public void setUniformBlendmode(int value) {
        if (u_blendmode_handle == -1) {
            u_blendmode_handle = getUniform("u_blendmode");
        }
        GLES20.glUniform1i(u_blendmode_handle, value);
    }

    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_backgroundImage_handle = -1;
        u_intensity_handle = -1;
        u_blendmode_handle = -1;
    }
}
