/*
 * Builds a GL program that raises local contrast in the mid tones of an image. Its fragment shader
 * averages a 3x3 pixel neighbourhood and adds back the positive part of each pixel's difference
 * from that average. It then brightens the same tones slightly and applies a colour matrix and
 * offset. Each setter looks up its uniform location once and caches it in a field, with -1 meaning
 * unknown, then writes the value with a GLES20 uniform call. That call affects the program
 * currently in use, so the program must be active when the setters run; onHandlesInvalid clears
 * every cached location so the next setter queries it again.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_Clarity extends GlProgram {
    /**
     * Cached uniform locations; -1 means not yet looked up, and each is filled on its setter's
     * first call after construction or after onHandlesInvalid resets it.
     */
    private int u_image_handle = -1;
    private int u_clarity_handle = -1;
    private int u_colorMatrix_handle = -1;
    private int u_pixelDimension_handle = -1;
    private int u_colorOffset_handle = -1;

    public GlProgramBase_Clarity() {
        // The vertex shader passes positions through unchanged. In the fragment shader
        // u_pixelDimension steps one texel: for a 1000x500 image it is (0.001, 0.002), so the
        // eight neighbour taps plus the centre, divided by 9.0, give a plain 3x3 box average. The
        // sharpening term clamps (color - mergedColor) scaled by clarity to at least 0, so
        // channels are only ever raised by it. With u_clarity 1 and a full mid-tone factor, the
        // exposure step multiplies rgb by 2^0.27, about 1.21.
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
                "// Input Image with config WRAP_S and WRAP_T: CLAMP_TO_EDGE\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "\n" +
                "// Size of one pixel == vec2(1.0 / u_image.width, 1.0 / u_image.height)\n" +
                "uniform vec2 u_pixelDimension;\n" +
                "\n" +
                "// Range (-1.0 - 1.0)\n" +
                "uniform float u_clarity;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "uniform mat4 u_colorMatrix;\n" +
                "uniform vec4 u_colorOffset;\n" +
                "\n" +
                "const float EPSILON = 0.000001;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                "\n" +
                "    vec4 mergedColor = color;\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x, -u_pixelDimension.y));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x,                 0.0));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(-u_pixelDimension.x,  u_pixelDimension.y));\n" +
                "\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(                0.0, -u_pixelDimension.y));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2(                0.0,  u_pixelDimension.y));\n" +
                "\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x, -u_pixelDimension.y));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x,                 0.0));\n" +
                "    mergedColor += texture2D(u_image, v_texCoord + vec2( u_pixelDimension.x,  u_pixelDimension.y));\n" +
                "\n" +
                "    mergedColor /= 9.0;\n" +
                "\n" +
                "    color.rgb /= max(color.a, EPSILON);       // Revert premultiplied alpha\n" +
                "    mergedColor.rgb /= max(mergedColor.a, EPSILON); // Revert premultiplied alpha\n" +
                "\n" +
                "    float grayValue = clamp(color.r * 0.3 + color.g * 0.59 + color.b * 0.1, 0.111111, 0.999999);\n" +
                "    // 1.0 and 0.0 result in white not black, therefore we clamp\n" +
                "\n" +
                "    // Here we create a function that will map values below 0.1 to 0. Values above 0.2 will be mapped to 1,\n" +
                "    // and for values between 0.1 and 0.2 it will produce a gradient.\n" +
                "    // The funtion is mirror at 0.5, meaning values between 0.8 and 0.9 will result in a decending gradient.\n" +
                "    // And values above 0.9 will be mapped to 0.\n" +
                "    float frequenceFactor = min(smoothstep(1.0 - grayValue, 0.0, 0.11), smoothstep(grayValue, 0.0, 0.11));\n" +
                "\n" +
                "    // here we apply the high pass filter. Its strength is determined by the uniform ,\n" +
                "    // and the frequence factor. That means the only the mid tones are affected by this filter.\n" +
                "    // Clarity input is ranging from -1 to 1. But we want to strengthen the effect.\n" +
                "    // Therefore we see this little magic number '3.7'.\n" +
                "    color = clamp(color + clamp((color - mergedColor) * u_clarity * 3.7 * frequenceFactor, 0.0, 10.0), 0.0, 1.0);\n" +
                "\n" +
                "    // apply exposure but only to the mid tones.\n" +
                "    color.rgb = color.rgb * pow(2.0, u_clarity * 0.27 * frequenceFactor);\n" +
                "\n" +
                "    // apply contrast and desaturation matrix\n" +
                "\n" +
                "\n" +
                "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                "\n" +
                "    color.rgb *= color.a; // Do premultiplie alpha\n" +
                "\n" +
                "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                "}"));
    }

    /**
     * Binds the texture to texture unit 0 at the u_image location, which is looked up by name on
     * the first call and reused afterwards.
     */
    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    /**
     * The shader treats this as ranging from -1 to 1. Negative values darken mid tones through the
     * exposure step and change which side of the local average the clamped sharpening term keeps.
     */
    public void setUniformClarity(float x) {
        if (u_clarity_handle == -1) {
            u_clarity_handle = getUniform("u_clarity");
        }
        GLES20.glUniform1f(u_clarity_handle, x);
    }

    /**
     * Uploads 16 floats from index 0 as one column-major mat4 without transposing. The shader
     * multiplies the colour as a row vector (color * u_colorMatrix), so each output channel is the
     * dot product of the colour with one matrix column.
     */
    public void setUniformColorMatrix(float[] value) {
        if (u_colorMatrix_handle == -1) {
            u_colorMatrix_handle = getUniform("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, value, 0);
    }

    /**
     * Both overloads share one cached location; pass the reciprocal of the image size, one texel
     * per axis, because the shader adds these values to texture coordinates directly.
     */
    public void setUniformPixelDimension(float x, float y) {
        if (u_pixelDimension_handle == -1) {
            u_pixelDimension_handle = getUniform("u_pixelDimension");
        }
        GLES20.glUniform2f(u_pixelDimension_handle, x, y);
    }

    public void setUniformPixelDimension(float[] value) {
        if (u_pixelDimension_handle == -1) {
            u_pixelDimension_handle = getUniform("u_pixelDimension");
        }
        GLES20.glUniform2fv(u_pixelDimension_handle, 1, value, 0);
    }

    /**
     * Added after the colour matrix and before the clamp to 0..1; the array overload reads four
     * floats from index 0.
     */
    public void setUniformColorOffset(float x, float y, float z, float w) {
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4f(u_colorOffset_handle, x, y, z, w);
    }

    public void setUniformColorOffset(float[] value) {
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4fv(u_colorOffset_handle, 1, value, 0);
    }

    /**
     * Resets every cached location to -1 so each setter calls getUniform again on its next use.
     */
    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_clarity_handle = -1;
        u_colorMatrix_handle = -1;
        u_pixelDimension_handle = -1;
        u_colorOffset_handle = -1;
    }
}
