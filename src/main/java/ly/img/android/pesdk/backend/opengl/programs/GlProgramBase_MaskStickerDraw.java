/*
 * Wraps a GL program that draws a sticker through a colour matrix and an optional alpha mask.
 * Wherever the sticker lies outside the background, it draws diagonal stripes instead. The vertex
 * shader passes two coordinate sets through: one samples the sticker and the mask, and the other,
 * into the background, decides the outside test and places the stripes. Setters cache each uniform
 * location on first use, with -1 meaning unknown, and write to the program currently in use.
 * onHandlesInvalid clears all of the cached locations.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlProgramBase_MaskStickerDraw extends GlProgram {
  private int u_outsideLineAspect_handle = -1;
  private int u_applyMask_handle = -1;
  private int u_colorMatrix_handle = -1;
  private int u_image_handle = -1;
  private int u_maskTexture_handle = -1;
  private int u_colorOffset_handle = -1;
  private int u_outsideLineColor_handle = -1;
  private int u_outsideRangeRect_handle = -1;

  /**
   * Where the background coordinate leaves 0 to 1 on either axis, the pixel becomes the stripe
   * colour times the sticker alpha, or fully transparent between stripes. The stripe test scales x
   * * aspect + y by 50 and takes it mod 2. Values under 1.5 count as line, so each period is three
   * quarters line. With aspect 1, one period spans 0.04 in x + y.
   */
  public GlProgramBase_MaskStickerDraw() {
    // The fragment shader divides rgb by alpha, multiplies by u_colorMatrix, adds u_colorOffset,
    // clamps to [0, 1] and premultiplies again, so the matrix acts on straight colour. With
    // masking on, the result is then scaled by the mask alpha, sampled at the sticker coordinate.
    super(
        new GlVertexShader(
            "attribute vec4 a_position;\n"
          + "attribute vec4 a_texCoord;\n"
          + "attribute vec4 a_backgroundTexCoord;\n"
          + "\n"
          + "varying vec2 v_texCoord;\n"
          + "varying vec2 v_backgroundTexCoord;\n"
          + "\n"
          + "void main() {\n"
          + "    gl_Position = a_position;\n"
          + "    v_texCoord = a_texCoord.xy;\n"
          + "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n"
          + "}"
        ),
        new GlFragmentShader(
            "precision mediump float;\n"
          + "\n"
          + "uniform mediump #INPUT_TYPE u_image;\n"
          + "uniform sampler2D u_maskTexture;\n"
          + "uniform int u_applyMask;\n"
          + "\n"
          + "uniform mat4 u_colorMatrix;\n"
          + "uniform vec4 u_colorOffset;\n"
          + "\n"
          + "uniform vec4 u_outsideLineColor;\n"
          + "uniform vec4 u_outsideRangeRect; //(left, top, width, height)\n"
          + "uniform float u_outsideLineAspect;\n"
          + "\n"
          + "varying vec2 v_texCoord;\n"
          + "varying vec2 v_backgroundTexCoord;\n"
          + "\n"
          + "const float lineCount   = 50.0;\n"
          + "const float lineWeight  = 1.5;\n"
          + "\n"
          + "void main() {\n"
          + "    vec4 color = texture2D(u_image, v_texCoord);\n"
          + "\n"
          + "    color.rgb /= color.a; // Undo premultiply alpha\n"
          + "\n"
          + "    // Apply Color Matrix\n"
          + "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n"
          + "\n"
          + "    color.rgb *= color.a; // Do premultiply alpha\n"
          + "\n"
          + "    // Apply mask\n"
          + "    if (u_applyMask == 1) {\n"
          + "        vec4 maskColor = clamp(texture2D(u_maskTexture, v_texCoord), 0.0, 1.0);\n"
          + "        color = color.rgba * maskColor.a;\n"
          + "    }\n"
          + "\n"
          + "    // Calculate outside stripes\n"
          + "    vec2 fullStageCoords = (v_backgroundTexCoord.xy * u_outsideRangeRect.zw) + u_outsideRangeRect.xy;\n"
          + "    bool vis = lineWeight > mod(lineCount * (fullStageCoords.x * u_outsideLineAspect + fullStageCoords.y), 2.0);\n"
          + "\n"
          + "    // Check if outside\n"
          + "    gl_FragColor = mix(\n"
          + "        color,\n"
          + "        mix(\n"
          + "          vec4(0.,0.,0., 0.),\n"
          + "          clamp(u_outsideLineColor * color.a, 0.0, 1.0),\n"
          + "          float(vis)\n"
          + "        ),\n"
          + "        float(\n"
          + "            v_backgroundTexCoord.x < 0.0 || // Left\n"
          + "            v_backgroundTexCoord.y < 0.0 || // Top\n"
          + "            v_backgroundTexCoord.x > 1.0 || // Right\n"
          + "            v_backgroundTexCoord.y > 1.0    // Bottom\n"
          + "        )\n"
          + "    );\n"
          + "\n"
          + "}"
        )
    );
  }

  //region Uniform Wrapper
  public void setUniformOutsideLineAspect(float ratio) {
    if (u_outsideLineAspect_handle == -1) {
      u_outsideLineAspect_handle = getUniform("u_outsideLineAspect");
    }
    GLES20.glUniform1f(u_outsideLineAspect_handle, ratio);
  }

  /**
   * Only the value 1 enables masking; any other value leaves the colour unmasked.
   */
  public void setUniformApplyMask(int applyMask) {
    if (u_applyMask_handle == -1) {
      u_applyMask_handle = getUniform("u_applyMask");
    }
    GLES20.glUniform1i(u_applyMask_handle, applyMask);
  }

  /**
   * Uploads one 4x4 matrix from mat index 0 in column-major order, since transpose is false. In
   * the shader the colour stands on the left of the matrix.
   */
  public void setUniformColorMatrix(float[] mat) {
    if (u_colorMatrix_handle == -1) {
      u_colorMatrix_handle = getUniform("u_colorMatrix");
    }
    GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, mat, 0);
  }

  /**
   * The sticker uses texture unit 0 and the mask uses unit 1, so both stay bound for the same
   * draw.
   */
  public void setUniformImage(GlTexture image) {
    if (u_image_handle == -1) {
      u_image_handle = getUniform("u_image");
    }
    image.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
  }

  public void setUniformMaskTexture(GlTexture maskTexture) {
    if (u_maskTexture_handle == -1) {
      u_maskTexture_handle = getUniform("u_maskTexture");
    }
    maskTexture.bindTexture(u_maskTexture_handle, GLES20.GL_TEXTURE1);
  }

  /**
   * The four values are added to r, g, b and a in that order, after the matrix and before the
   * clamp.
   */
  public void setUniformColorOffset(float left, float top, float right, float bottom) {
    if (u_colorOffset_handle == -1) {
      u_colorOffset_handle = getUniform("u_colorOffset");
    }
    GLES20.glUniform4f(u_colorOffset_handle, left, top, right, bottom);
  }

  public void setUniformColorOffset(float[] mat) {
    if (u_colorOffset_handle == -1) {
      u_colorOffset_handle = getUniform("u_colorOffset");
    }
    GLES20.glUniform4fv(u_colorOffset_handle, 1, mat, 0);
  }

  /**
   * The shader multiplies this colour by the sticker alpha, so the stripes take on the sticker's
   * own transparency.
   */
  public void setUniformOutsideLineColor(float left, float top, float right, float bottom) {
    if (u_outsideLineColor_handle == -1) {
      u_outsideLineColor_handle = getUniform("u_outsideLineColor");
    }
    GLES20.glUniform4f(u_outsideLineColor_handle, left, top, right, bottom);
  }

  public void setUniformOutsideLineColor(float[] mat) {
    if (u_outsideLineColor_handle == -1) {
      u_outsideLineColor_handle = getUniform("u_outsideLineColor");
    }
    GLES20.glUniform4fv(u_outsideLineColor_handle, 1, mat, 0);
  }

  /**
   * Holds left, top, width and height: the shader scales a background coordinate by width and
   * height and then adds left and top before the stripe test. With rect (0, 0, 2, 1), an x of 0.5
   * becomes 1.0.
   */
  public void setUniformOutsideRangeRect(float left, float top, float right, float bottom) {
    if (u_outsideRangeRect_handle == -1) {
      u_outsideRangeRect_handle = getUniform("u_outsideRangeRect");
    }
    GLES20.glUniform4f(u_outsideRangeRect_handle, left, top, right, bottom);
  }

  public void setUniformOutsideRangeRect(float[] mat) {
    if (u_outsideRangeRect_handle == -1) {
      u_outsideRangeRect_handle = getUniform("u_outsideRangeRect");
    }
    GLES20.glUniform4fv(u_outsideRangeRect_handle, 1, mat, 0);
  }
  //endregion

  @SuppressWarnings("unused")
  @Override
  public void onHandlesInvalid() {
    // Every location returns to -1, so each setter queries again on its next call.
    u_outsideLineAspect_handle = -1;
    u_applyMask_handle = -1;
    u_colorMatrix_handle = -1;
    u_image_handle = -1;
    u_maskTexture_handle = -1;
    u_colorOffset_handle = -1;
    u_outsideLineColor_handle = -1;
    u_outsideRangeRect_handle = -1;
  }
}
