/*
 * Runs the basic color adjustments as one fragment pass. Each pixel is unpremultiplied, then goes
 * through temperature, gamma, shadows and highlights, a 4x4 color matrix with offset, and a
 * blacks/whites remap, and is premultiplied again. Branches skip the stages whose uniforms are
 * neutral (temperature 0, gamma 1, shadows and highlights 0, blacks and whites 0). The matrix step
 * always runs, and only an identity matrix with zero offset makes it leave the color unchanged.
 * Each setter caches its uniform location on first use, and onHandlesInvalid clears that cache.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_Adjust extends GlProgram {

    /**
     * The vertex stage passes clip-space positions and texture xy straight through. The
     * temperature step converts to YIQ and back; tint is fixed at 0, so only the clamp of the Q
     * channel to ±0.5226 has effect. Each channel is then overlay-blended with warmFilter:
     * channels below 0.5 use 2·c·warm, others 1 − 2(1 − c)(1 − warm). u_temperature is the mix
     * weight toward that result.
     */
    public GlProgramBase_Adjust () {
        // calculateLuminance returns (max + min) / 2 of the channels, e.g. (0.8, 0.4, 0.2) gives
        // 0.5. With u_shadows 1 and luminance 0.25, the shadow term is 0.5 − 0.19 − 0.25 = 0.06.
        // That term splits into contrast 0.06 × 0.0625 ≈ 0.004 and brightness ≈ 0.056. The
        // brightness is added to each channel, and the color is then scaled by (luminance +
        // highlight + contrast) / luminance. The divisor is max(luminance, EPSILON), so pure black
        // never divides by zero.
        super(
                new GlVertexShader(
                        "attribute vec4 a_position;\n" +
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
                        "varying vec2 v_texCoord;\n" +
                        "uniform #INPUT_TYPE u_image;\n" +
                        "\n" +
                        "uniform float u_blacks;\n" +
                        "uniform float u_whites;\n" +
                        "uniform float u_temperature;\n" +
                        "\n" +
                        "uniform float u_gamma;\n" +
                        "uniform float u_shadows;\n" +
                        "uniform float u_highlights;\n" +
                        "\n" +
                        "uniform mat4 u_colorMatrix;\n" +
                        "uniform vec4 u_colorOffset;\n" +
                        "\n" +
                        "const float EPSILON = 0.0000001;\n" +
                        "\n" +
                        "const mediump vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
                        "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
                        "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
                        "\n" +
                        "vec3 map(vec3 x, float in_min, float in_max, float out_min, float out_max) {\n" +
                        "  return (x - in_min) * (out_max - out_min) / (in_max - in_min) + out_min;\n" +
                        "}\n" +
                        "\n" +
                        "const float tint = 0.0;\n" +
                        "vec4 temprature(vec4 color) {\n" +
                        "\n" +
                        "  vec3 yiq = RGBtoYIQ * color.rgb;\n" +
                        "  yiq.b = clamp(yiq.b + tint * 0.5226 * 0.1, -0.5226, 0.5226);\n" +
                        "\n" +
                        "  vec3 rgb = YIQtoRGB * yiq;\n" +
                        "  vec3 processed = mix(\n" +
                        "    (1.0 - 2.0 * (1.0 - rgb) * (1.0 - warmFilter)),\n" +
                        "    (2.0 * rgb * warmFilter),\n" +
                        "    vec3(rgb.r < 0.5, rgb.g < 0.5, rgb.b < 0.5)\n" +
                        "  );\n" +
                        "\n" +
                        "  return vec4(mix(rgb, processed, u_temperature), color.a);\n" +
                        "}\n" +
                        "\n" +
                        "\n" +
                        "float calculateLuminance(vec3 rgb) {\n" +
                        "    // This is the luminance calculation part of the RGB to HSL formular.\n" +
                        "    vec4 p = mix(\n" +
                        "        vec4(rgb.gb, 0.0, -1.0 / 3.0),\n" +
                        "        vec4(rgb.bg, -1.0, 2.0 / 3.0),\n" +
                        "        vec4(rgb.g < rgb.b)\n" +
                        "    );\n" +
                        "\n" +
                        "    vec4 q = mix(\n" +
                        "        vec4(rgb.r, p.yzx),\n" +
                        "        vec4(p.xyw, rgb.r),\n" +
                        "        vec4(rgb.r < p.x)\n" +
                        "    );\n" +
                        "\n" +
                        "    float croma = q.x - min(q.w, q.y);\n" +
                        "    float luminance = q.x - croma * 0.5;\n" +
                        "    return luminance;\n" +
                        "}\n" +
                        "\n" +
                        "vec4 shadowAndHighlight(vec4 color) {\n" +
                        "  // Apply shadows and highlights\n" +
                        "  float luminance = calculateLuminance(color.rgb);\n" +
                        "  float shadow = u_shadows >= 0.0\n" +
                        "    ? clamp(\n" +
                        "            pow(luminance, 1.0 / (u_shadows + 1.0))\n" +
                        "          + pow(luminance, 2.0 / (u_shadows + 1.0))  * -0.76\n" +
                        "          - luminance\n" +
                        "    , 0.0, max(u_shadows, 1.0))\n" +
                        "    : -clamp(\n" +
                        "            pow(luminance, 1.0 / (-u_shadows + 1.0))\n" +
                        "          + pow(luminance, 2.0 / (-u_shadows + 1.0)) * -0.76\n" +
                        "          - luminance\n" +
                        "    , 0.0, max(-u_shadows, 1.0));\n" +
                        "\n" +
                        "  float highlight = u_highlights < 0.0\n" +
                        "    ? clamp(\n" +
                        "          1.0\n" +
                        "          - pow(1.0 - luminance, 1.0 / (1.0 - u_highlights))\n" +
                        "          - pow(1.0 - luminance, 2.0 / (1.0 - u_highlights)) * -0.8\n" +
                        "          - luminance\n" +
                        "     , -1.0, 0.0)\n" +
                        "    : -clamp(\n" +
                        "          1.0\n" +
                        "          - pow(1.0 - luminance, 1.0 / (1.0 + u_highlights))\n" +
                        "          - pow(1.0 - luminance, 2.0 / (1.0 + u_highlights)) * -0.8\n" +
                        "          - luminance\n" +
                        "     , -1.0, 0.0);\n" +
                        "\n" +
                        "  // Bright color need more contrast and dark color need more brightness.\n" +
                        "  // This is to keep saturatation because the color information of a dark colors is lost.\n" +
                        "  float shadowContrast   = shadow * luminance * luminance;\n" +
                        "  float shadowBrightness = shadow - shadowContrast;\n" +
                        "  color.rgb = clamp((luminance + highlight + shadowContrast) * ((color.rgb + shadowBrightness) / max(luminance, EPSILON)), 0.0, 1.0);\n" +
                        "  return color;\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "\n" +
                        "  vec4 color = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
                        "  color.rgb /= max(color.a, EPSILON); // Revert premultiplied alpha\n" +
                        "\n" +
                        "  // Apply Temperature\n" +
                        "  if (u_temperature != 0.0) {\n" +
                        "    color = temprature(color);\n" +
                        "  }\n" +
                        "\n" +
                        "  // Apply gamma\n" +
                        "  if (u_gamma != 1.0) {\n" +
                        "    color.rgb = pow(color.rgb, vec3(1.0 / max(u_gamma, EPSILON)));\n" +
                        "  }\n" +
                        "\n" +
                        "  // Apply shadows and highlights\n" +
                        "  if (u_shadows != 0.0 || u_highlights != 0.0) {\n" +
                        "    color = shadowAndHighlight(color);\n" +
                        "  }\n" +
                        "\n" +
                        "  // Apply Color Matrix\n" +
                        "  color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                        "\n" +
                        "  // Apply whites and blacks\n" +
                        "  if (u_whites != 0.0 || u_blacks != 0.0) {\n" +
                        "    color.rgb = clamp(map(color.rgb, 0.0, 1.0, u_blacks / 2.0, 1.0 + u_whites / 2.0), 0.0, 1.0);\n" +
                        "  }\n" +
                        "\n" +
                        "  color.rgb *= color.a; // Do premultiplie alpha\n" +
                        "\n" +
                        "  gl_FragColor = color;\n" +
                        "}")
        );
    }

    //region GL Uniform setter
    private int u_image_handle = -1;

    /**
     * Binds the input image to texture unit 0 and points the u_image sampler at it, looking the
     * location up only when the cache holds -1.
     */
    public void setUniformImage(GlTexture glTexture){
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        glTexture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }
    private int u_blacks_handle = -1;

    /**
     * The shader maps 0..1 onto blacks/2 .. 1 + whites/2 and then clamps. So blacks 0.2 lifts pure
     * black to 0.1, and with whites −0.4 as well, a mid grey of 0.5 becomes 0.45. The remap runs
     * after the color matrix, and only when blacks or whites is non-zero.
     */
    public void setUniformBlacks(float value){
        if (u_blacks_handle == -1) {
            u_blacks_handle = getUniform("u_blacks");
        }
        GLES20.glUniform1f(u_blacks_handle, value);
    }
    private int u_gamma_handle = -1;

    /**
     * The shader raises each channel to 1 / gamma, so gamma 2 turns 0.25 into 0.5. Gamma 1 skips
     * the step, and values at or below zero are lifted to EPSILON before the division.
     */
    public void setUniformGamma(float value){
        if (u_gamma_handle == -1) {
            u_gamma_handle = getUniform("u_gamma");
        }
        GLES20.glUniform1f(u_gamma_handle, value);
    }
    private int u_highlights_handle = -1;

    /**
     * The sign picks one of two shader branches, each using the exponent 1 / (1 + |highlights|).
     * The negative branch yields a term in −1..0 and the positive branch a term in 0..1. That term
     * is added to the target luminance, so negative values lower it and positive values raise it.
     */
    public void setUniformHighlights(float value){
        if (u_highlights_handle == -1) {
            u_highlights_handle = getUniform("u_highlights");
        }
        GLES20.glUniform1f(u_highlights_handle, value);
    }
    private int u_shadows_handle = -1;

    /**
     * The magnitude sets the exponent 1 / (|shadows| + 1). The term is clamped to
     * 0..max(|shadows|, 1) and negated for negative input. It is then split into a part weighted
     * by luminance squared and a flat brightness offset.
     */
    public void setUniformShadows(float value){
        if (u_shadows_handle == -1) {
            u_shadows_handle = getUniform("u_shadows");
        }
        GLES20.glUniform1f(u_shadows_handle, value);
    }
    private int u_temperature_handle = -1;

    /**
     * 0 skips the step entirely. Otherwise the value is the mix weight between the original and
     * the warm overlay, so values outside 0..1 extrapolate past either end.
     */
    public void setUniformTemperature(float value){
        if (u_temperature_handle == -1) {
            u_temperature_handle = getUniform("u_temperature");
        }
        GLES20.glUniform1f(u_temperature_handle, value);
    }
    private int u_whites_handle = -1;

    /**
     * Moves the top of the remap to 1 + whites/2 before the clamp, e.g. whites 1 with blacks 0
     * maps 0.5 to 0.75 and clips every input above two thirds to 1.
     */
    public void setUniformWhites(float value){
        if (u_whites_handle == -1) {
            u_whites_handle = getUniform("u_whites");
        }
        GLES20.glUniform1f(u_whites_handle, value);
    }
    private int u_colorMatrix_handle = -1;

    /**
     * Uploads 16 floats from index 0 without transposing. The shader multiplies the color as a row
     * vector, so output channel i is the dot product of RGBA with value[4i..4i+3]. Read row by
     * row, the array is the usual matrix layout, and an identity array leaves the color as is.
     */
    public void setUniformColorMatrix(float[] value){
        if (u_colorMatrix_handle == -1) {
            u_colorMatrix_handle = getUniform("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, value, 0);
    }
    private int u_colorOffset_handle = -1;

    /**
     * Added per channel after the matrix and before the 0..1 clamp, in the same 0..1 units, e.g.
     * (0.1, 0, 0, 0) adds 0.1 to red.
     */
    public void setUniformColorOffset(float value, float value2, float value3, float value4){
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4f(u_colorOffset_handle, value, value2, value3, value4);
    }

    /**
     * Same effect as the four-float overload, reading four values from index 0 of the array.
     */
    public void setUniformColorOffset(float[] value){
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4fv(u_colorOffset_handle, 1, value, 0);
    }
    //endregion

    @Override
    public void onHandlesInvalid() {
        // Clears every cached location so each setter fetches it again on its next call; a new
        // handle field must be added here as well.
        u_image_handle = -1;
        u_blacks_handle = -1;
        u_gamma_handle = -1;
        u_highlights_handle = -1;
        u_shadows_handle = -1;
        u_temperature_handle = -1;
        u_whites_handle = -1;
        u_colorMatrix_handle = -1;
        u_colorOffset_handle = -1;
    }
}
