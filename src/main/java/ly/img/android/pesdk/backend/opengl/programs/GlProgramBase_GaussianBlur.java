/*
 * Builds a GL program for one directional pass of a weighted blur that samples a virtual mipmap
 * texture. The vertex shader remaps texture coordinates through an inset rectangle. The fragment
 * shader takes 11 taps along u_delta, spread over u_blurRadius pixels, and picks a coarser mip
 * level as the radius grows. Setters cache their uniform locations lazily, with -1 as unknown, and
 * onHandlesInvalid clears them all.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

public abstract class GlProgramBase_GaussianBlur extends GlProgram {
    private int u_blurRadius_handle = -1;
    private int offset_handle = -1;
    private int u_delta_handle = -1;
    private int u_texSize_handle = -1;
    private int u_image_handle = -1;
    private int lodRectu_image_handle = -1;
    private int texu_image_handle = -1;

    public GlProgramBase_GaussianBlur() {
        // With offset (0.1, 0.1, 0.1, 0.1) the divisor is 0.8, so an incoming coordinate of 0.1
        // maps to 0 and 0.9 maps to 1: xy is the leading inset and zw the trailing one. The taps t
        // = -5..5 have weights 1 - |t|/5, which sum to 5. A radius of 20 gives lod log2(4) = 2,
        // while radii of 5 or less stay at lod 0.
        super(new GlVertexShader("attribute highp vec4 a_position;\n" +
                "attribute highp vec4 a_texCoord;\n" +
                "uniform highp vec4 offset;\n" +
                "varying mediump vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
                "    v_texCoord = offsetCords.xy;\n" +
                "}"),
new GlFragmentShader("precision highp float;\n" +
                "\n" +
                "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
                "\n" +
                "uniform #ABSOLUTE float u_blurRadius;\n" +
                "\n" +
                "uniform vec2 u_delta;\n" +
                "uniform vec2 u_texSize;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "const float blurSteps = 5.0;\n" +
                "const float EPSILON = 0.000001;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = vec4(0.0);\n" +
                "    float total = 0.0;\n" +
                "\n" +
                "    float radius = u_blurRadius;\n" +
                "\n" +
                "    float percent;\n" +
                "    float weight;\n" +
                "    vec4 samplePix;\n" +
                "\n" +
                "    float lod = max(log2(radius / blurSteps), 0.0);\n" +
                "    for (float t = -blurSteps; t <= blurSteps; t++) {\n" +
                "        percent = t / blurSteps;\n" +
                "\n" +
                "        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n" +
                "\n" +
                "        weight = (1.0 - abs(percent));\n" +
                "        color += samplePix * weight;\n" +
                "        total += weight;\n" +
                "    }\n" +
                "\n" +
                "    color /= max(total, EPSILON);\n" +
                "\n" +
                "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                "}"));
    }

    /**
     * Takes a relative radius and passes it through the base program's convertAbsolute before
     * upload, matching the #ABSOLUTE marker on u_blurRadius in the shader.
     */
    public void setUniformBlurRadius(float x) {
        setUniformBlurRadiusRawData(convertAbsolute(x));
    }

    // Use this setter instead of setUniformBlurRadius, if you want to insert your own absolute data instead of a relative.
    public void setUniformBlurRadiusRawData(float x) {
        // The value is used directly in pixels of u_texSize: radius 20 with a texture width of
        // 1000 puts the outermost taps 0.02 from the centre along u_delta.
        if (u_blurRadius_handle == -1) {
            u_blurRadius_handle = getUniform("u_blurRadius");
        }
        GLES20.glUniform1f(u_blurRadius_handle, x);
    }

    /**
     * Inset rectangle for the vertex shader; x plus z, and y plus w, must not equal 1, since the
     * shader divides by 1 minus both.
     */
    public void setOffset(float x, float y, float z, float w) {
        if (offset_handle == -1) {
            offset_handle = getUniform("offset");
        }
        GLES20.glUniform4f(offset_handle, x, y, z, w);
    }

    public void setOffset(float[] value) {
        if (offset_handle == -1) {
            offset_handle = getUniform("offset");
        }
        GLES20.glUniform4fv(offset_handle, 1, value, 0);
    }

    /**
     * Sampling direction, scaled per tap by percent and radius; (1, 0) spreads taps horizontally
     * and (0, 1) vertically.
     */
    public void setUniformDelta(float x, float y) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2f(u_delta_handle, x, y);
    }

    public void setUniformDelta(float[] value) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2fv(u_delta_handle, 1, value, 0);
    }

    /**
     * Texture size in pixels; the shader divides by it to turn the radius into texture-coordinate
     * units, so both components must be nonzero.
     */
    public void setUniformTexSize(float x, float y) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, x, y);
    }

    public void setUniformTexSize(float[] value) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2fv(u_texSize_handle, 1, value, 0);
    }

    /**
     * Uses the locations named texu_image and lodRectu_image rather than u_image, for the shader's
     * virtualMipMap2D#u_image# input.
     */
    public void setUniformImage(GlVirtualMipMapTexture value) {
        if (lodRectu_image_handle == -1) {
            lodRectu_image_handle = getUniform("lodRectu_image");
        }
        if (texu_image_handle == -1) {
            texu_image_handle = getUniform("texu_image");
        }
        value.bindTexture(texu_image_handle, GLES20.GL_TEXTURE0);
        value.getOffset();
        int[] virtualRectValues = value.getLodRectValues();

        // Uploads getLodCount() ivec4 rectangles, so the array must hold at least four ints per
        // level starting at index 0.
        GLES20.glUniform4iv(lodRectu_image_handle, value.getLodCount(), virtualRectValues, 0);
    }

    @Override
    public void onHandlesInvalid() {
        u_blurRadius_handle = -1;
        offset_handle = -1;
        u_delta_handle = -1;
        u_texSize_handle = -1;
        u_image_handle = -1;
        lodRectu_image_handle = -1;
        texu_image_handle = -1;
    }
}
