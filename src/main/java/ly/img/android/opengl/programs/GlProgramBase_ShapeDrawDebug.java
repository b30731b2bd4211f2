/*
 * Fills the bound geometry with one uniform colour. The vertex shader only passes positions
 * through, so no texture coordinates are needed.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;

/**
 * Fills the shape with one color, to make shapes visible while debugging.
 */
public abstract class GlProgramBase_ShapeDrawDebug extends GlProgram {
    private int u_color_handle = -1;

    public GlProgramBase_ShapeDrawDebug() {
        super(new GlVertexShader("attribute vec4 a_position;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "}"),
                new GlFragmentShader("precision mediump float;\n" +
                        "uniform vec4 u_color;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_FragColor = u_color;\n" +
                        "}"));
    }

    /**
     * Components are taken as given, in 0 to 1, with no premultiplying. glUniform4f writes to the
     * program currently in use, so this program must be in use when the method is called.
     */
    public void setUniformColor(float r, float g, float b, float a) {
        if (u_color_handle == -1) {
            u_color_handle = getUniform("u_color");
        }
        GLES20.glUniform4f(u_color_handle, r, g, b, a);
    }

    @Override
    public void onHandlesInvalid() {
        u_color_handle = -1;
    }
}
