package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Sharpens (or, with a negative intensity, softens) the image with an unsharp mask of the 4 direct neighbours.
 */
public abstract class GlProgramBase_Sharpness extends GlProgram {
    private int u_image_handle = -1;
    private int u_intensity_handle = -1;
    private int u_texSize_handle = -1;

    public GlProgramBase_Sharpness() {
        super(new GlVertexShader("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying highp vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "}"),
                new GlFragmentShader("precision mediump float;\n" +
                        "uniform #INPUT_TYPE u_image;\n" +
                        "// Range (-1.0 - 1.0)\n" +
                        "uniform float u_intensity;\n" +
                        "uniform vec2 u_texSize;\n" +
                        "varying highp vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec2 pixel = 1.0 / u_texSize;\n" +
                        "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                        "    vec4 blurred = (texture2D(u_image, v_texCoord + vec2(pixel.x, 0.0))\n" +
                        "        + texture2D(u_image, v_texCoord - vec2(pixel.x, 0.0))\n" +
                        "        + texture2D(u_image, v_texCoord + vec2(0.0, pixel.y))\n" +
                        "        + texture2D(u_image, v_texCoord - vec2(0.0, pixel.y))) / 4.0;\n" +
                        "    gl_FragColor = clamp(color + (color - blurred) * u_intensity * 2.0, 0.0, 1.0);\n" +
                        "}"));
    }

    public void setUniformImage(GlTexture value) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        value.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    public void setUniformIntensity(float value) {
        if (u_intensity_handle == -1) {
            u_intensity_handle = getUniform("u_intensity");
        }
        GLES20.glUniform1f(u_intensity_handle, value);
    }

    public void setUniformTexSize(float width, float height) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, width, height);
    }

    @Override
    public void onHandlesInvalid() {
        u_image_handle = -1;
        u_intensity_handle = -1;
        u_texSize_handle = -1;
    }
}
