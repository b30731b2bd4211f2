package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Blurs along u_delta everywhere outside a circle round u_position: sharp up to u_size, fading in over u_gradientSize.
 */
public abstract class GlProgramBase_RadialBlur extends GlProgram {
    private int u_blurRadius_handle = -1;
    private int u_gradientSize_handle = -1;
    private int u_size_handle = -1;
    private int u_position_handle = -1;
    private int offset_handle = -1;
    private int u_delta_handle = -1;
    private int u_texSize_handle = -1;
    private int lodRectu_image_handle = -1;
    private int texu_image_handle = -1;

    public GlProgramBase_RadialBlur() {
        super(new GlVertexShader("attribute highp vec4 a_position;\n" +
                        "attribute highp vec4 a_texCoord;\n" +
                        "uniform highp vec4 offset;\n" +
                        "varying mediump vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
                        "}"),
                new GlFragmentShader("precision highp float;\n" +
                        "\n" +
                        "virtualMipMap2D#u_image#\n" +
                        "uniform #ABSOLUTE float u_blurRadius;\n" +
                        "uniform #RELATIVE float u_gradientSize;\n" +
                        "uniform #RELATIVE float u_size;\n" +
                        "uniform #RELATIVE vec2 u_position;\n" +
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
                        "    float aspect = u_texSize.x / u_texSize.y;\n" +
                        "    vec2 vector = v_texCoord - u_position;\n" +
                        "    vector.y /= aspect;\n" +
                        "    float radius = u_blurRadius * smoothstep(0.0, 1.0, (length(vector) - u_size) / max(u_gradientSize, EPSILON));\n" +
                        "\n" +
                        "    float lod = max(log2(radius / blurSteps), 0.0);\n" +
                        "    for (float t = -blurSteps; t <= blurSteps; t++) {\n" +
                        "        float percent = t / blurSteps;\n" +
                        "        float weight = 1.0 - abs(percent);\n" +
                        "        color += textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod) * weight;\n" +
                        "        total += weight;\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor = clamp(color / max(total, EPSILON), 0.0, 1.0);\n" +
                        "}"));
    }

    public void setUniformBlurRadius(float value) {
        if (u_blurRadius_handle == -1) {
            u_blurRadius_handle = getUniform("u_blurRadius");
        }
        GLES20.glUniform1f(u_blurRadius_handle, convertAbsolute(value));
    }

    public void setUniformGradientSize(float value) {
        if (u_gradientSize_handle == -1) {
            u_gradientSize_handle = getUniform("u_gradientSize");
        }
        GLES20.glUniform1f(u_gradientSize_handle, convertRelative(value));
    }

    public void setUniformSize(float value) {
        if (u_size_handle == -1) {
            u_size_handle = getUniform("u_size");
        }
        GLES20.glUniform1f(u_size_handle, convertRelative(value));
    }

    public void setUniformPosition(float x, float y) {
        if (u_position_handle == -1) {
            u_position_handle = getUniform("u_position");
        }
        GLES20.glUniform2fv(u_position_handle, 1, convertRelative(x, y), 0);
    }

    public void setOffset(float left, float top, float right, float bottom) {
        if (offset_handle == -1) {
            offset_handle = getUniform("offset");
        }
        GLES20.glUniform4f(offset_handle, left, top, right, bottom);
    }

    public void setUniformDelta(float x, float y) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2f(u_delta_handle, x, y);
    }

    public void setUniformTexSize(float x, float y) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, x, y);
    }

    public void setUniformImage(GlVirtualMipMapTexture texture) {
        if (lodRectu_image_handle == -1) {
            lodRectu_image_handle = getUniform("lodRectu_image");
        }
        if (texu_image_handle == -1) {
            texu_image_handle = getUniform("texu_image");
        }
        texture.bindTexture(texu_image_handle, GLES20.GL_TEXTURE0);
        GLES20.glUniform4iv(lodRectu_image_handle, texture.getLodCount(), texture.getLodRectValues(), 0);
    }

    @Override
    public void onHandlesInvalid() {
        u_blurRadius_handle = -1;
        u_gradientSize_handle = -1;
        u_size_handle = -1;
        u_position_handle = -1;
        offset_handle = -1;
        u_delta_handle = -1;
        u_texSize_handle = -1;
        lodRectu_image_handle = -1;
        texu_image_handle = -1;
    }
}
