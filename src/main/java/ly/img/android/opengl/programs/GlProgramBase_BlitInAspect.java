/*
 * Draws one texture into the current view port, scaled to fit and centered, with transparent black
 * around it; all of the fitting happens in the fragment shader. Callers set the image and the two
 * aspect ratios through the setters. Each setter looks up its uniform location once and caches it
 * until onHandlesInvalid resets the cache to -1.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Blits a texture into the view port keeping its aspect (fit and centered); the rest stays transparent.
 */
public abstract class GlProgramBase_BlitInAspect extends GlProgram {
    /**
     * Cached uniform locations; -1 means the location has not been looked up yet, so the next
     * setter call fetches it with getUniform.
     */
    private int u_image_handle = -1;
    private int u_imageAspect_handle = -1;
    private int u_viewAspect_handle = -1;

    public GlProgramBase_BlitInAspect() {
        // The fragment shader stretches the texture coordinates about the centre along the axis
        // where the image is relatively narrower. With image aspect 2 in view aspect 1 the scale
        // is (1, 2), so v_texCoord.y 0.25 maps to 0.0 and 0.75 maps to 1.0. Rows outside that band
        // land outside [0, 1] and become vec4(0.0).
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
                        "uniform float u_imageAspect;\n" +
                        "uniform float u_viewAspect;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 scale = u_imageAspect > u_viewAspect\n" +
                        "        ? vec2(1.0, u_imageAspect / u_viewAspect)\n" +
                        "        : vec2(u_viewAspect / u_imageAspect, 1.0);\n" +
                        "    vec2 coord = (v_texCoord - 0.5) * scale + 0.5;\n" +
                        "    bool inside = coord.x >= 0.0 && coord.x <= 1.0 && coord.y >= 0.0 && coord.y <= 1.0;\n" +
                        "    gl_FragColor = inside ? texture2D(u_image, coord) : vec4(0.0);\n" +
                        "}"));
    }

    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    /**
     * Both aspects must be set, and be nonzero, before drawing, because the shader divides each by
     * the other. Equal values give scale (1, 1), which is an unscaled blit.
     */
    public void setUniformImageAspect(float value) {
        if (u_imageAspect_handle == -1) {
            u_imageAspect_handle = getUniform("u_imageAspect");
        }
        GLES20.glUniform1f(u_imageAspect_handle, value);
    }

    public void setUniformViewAspect(float value) {
        if (u_viewAspect_handle == -1) {
            u_viewAspect_handle = getUniform("u_viewAspect");
        }
        GLES20.glUniform1f(u_viewAspect_handle, value);
    }

    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_imageAspect_handle = -1;
        u_viewAspect_handle = -1;
    }
}
