/*
 * Wraps a GL program that blurs an image on both sides of the line through a start and an end
 * point. Pixels within a band around the line stay sharp, and the blur radius grows with
 * perpendicular distance beyond that band. The vertex coordinate remap, the eleven-tap weighted
 * loop and the mip level choice match the linear blur program. Only the radius formula differs
 * here. Setters cache uniform locations lazily, with -1 meaning unknown, and write to the program
 * currently in use. onHandlesInvalid resets every cache.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;

/**
 * Cached uniform locations, each filled by its setter on the first call.
 */
public abstract class GlProgramBase_MirroredBlur extends GlProgram {
  private int u_blurRadius_handle = -1;
  private int u_gradientSize_handle = -1;
  private int u_size_handle = -1;
  private int u_endPosition_handle = -1;
  private int u_startPosition_handle = -1;
  private int offset_handle = -1;
  private int u_delta_handle = -1;
  private int u_texSize_handle = -1;
  private int u_image_handle = -1;
  private int lodRectu_image_handle = -1;
  private int texu_image_handle = -1;

  /**
   * Taps are weighted 1 - |t/5| for t from -5 to 5, so the weights total 5 and the two end taps
   * count for nothing. The mip level log2(radius / 5), floored at 0, keeps the tap spacing near
   * one texel of that level. A radius of 0 places every tap on the pixel itself.
   */
  public GlProgramBase_MirroredBlur() {
    // normal is the unit perpendicular to end minus start, so |dot(coord - start, normal)| is the
    // distance from the line in texture coordinates, with no aspect correction. The radius is
    // u_blurRadius times smoothstep((distance - u_size) / u_gradientSize). With size 0.1 and
    // gradient 0.2, distance 0.1 gives 0, 0.2 gives half and 0.3 gives the full radius. Start and
    // end must differ, and u_gradientSize must not be zero.
    super(
        new GlVertexShader(
            "attribute highp vec4 a_position;\n"
          + "attribute highp vec4 a_texCoord;\n"
          + "uniform highp vec4 offset;\n"
          + "varying mediump vec2 v_texCoord;\n"
          + "\n"
          + "void main() {\n"
          + "    gl_Position = a_position;\n"
          + "    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n"
          + "    v_texCoord = offsetCords.xy;\n"
          + "}"
        ),
        new GlFragmentShader(
            "precision highp float;\n"
          + "\n"
          + "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n"
          + "uniform #ABSOLUTE float u_blurRadius;\n"
          + "uniform #RELATIVE float u_gradientSize;\n"
          + "uniform #RELATIVE float u_size;\n"
          + "\n"
          + "uniform #RELATIVE vec2 u_startPosition;\n"
          + "uniform #RELATIVE vec2 u_endPosition;\n"
          + "uniform vec2 u_delta;\n"
          + "uniform vec2 u_texSize;\n"
          + "\n"
          + "varying vec2 v_texCoord;\n"
          + "\n"
          + "const float blurSteps = 5.0;\n"
          + "const float EPSILON = 0.000001;\n"
          + "\n"
          + "void main() {\n"
          + "    vec4 color = vec4(0.0);\n"
          + "    float total = 0.0;\n"
          + "    vec2 normal = normalize(vec2(u_startPosition.y - u_endPosition.y, u_endPosition.x - u_startPosition.x));\n"
          + "\n"
          + "    float radius = u_blurRadius * smoothstep(\n"
          + "    0.0,\n"
          + "    1.0,\n"
          + "    (abs(dot(v_texCoord - u_startPosition, normal)) - u_size) / u_gradientSize\n"
          + "    );\n"
          + "\n"
          + "    float percent;\n"
          + "    float weight;\n"
          + "    vec4 samplePix;\n"
          + "\n"
          + "    float lod = max(log2(radius / blurSteps), 0.0);\n"
          + "    for (float t = -blurSteps; t <= blurSteps; t++) {\n"
          + "        percent = t / blurSteps;\n"
          + "\n"
          + "        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n"
          + "\n"
          + "        weight = (1.0 - abs(percent));\n"
          + "        color += samplePix * weight;\n"
          + "        total += weight;\n"
          + "    }\n"
          + "\n"
          + "    color /= max(total, EPSILON);\n"
          + "\n"
          + "    gl_FragColor = clamp(color, 0.0, 1.0);\n"
          + "}"
        )
    );
  }

  //region Uniform Wrapper
  public void setUniformBlurRadius(float BlurRadius) {
    // convertAbsolute matches the #ABSOLUTE marker on u_blurRadius; the RawData variant uploads
    // the value as given.
    setUniformBlurRadiusRawData(convertAbsolute(BlurRadius));
  }

  public void setUniformBlurRadiusRawData(float BlurRadius) {
    if (u_blurRadius_handle == -1) {
      u_blurRadius_handle = getUniform("u_blurRadius");
    }
    GLES20.glUniform1f(u_blurRadius_handle, BlurRadius);
  }

  public void setUniformGradientSize(float GradientSize) {
    // Uses convertRelative to match the #RELATIVE marker, because the shader divides the distance
    // past u_size by this value.
    setUniformGradientSizeRawData(convertRelative(GradientSize));
  }

  public void setUniformGradientSizeRawData(float GradientSize) {
    if (u_gradientSize_handle == -1) {
      u_gradientSize_handle = getUniform("u_gradientSize");
    }
    GLES20.glUniform1f(u_gradientSize_handle, GradientSize);
  }

  public void setUniformSize(float Size) {
    // u_size is the half-width of the sharp band on each side of the line; within it the
    // smoothstep input is at most 0.
    setUniformSizeRawData(convertRelative(Size));
  }

  public void setUniformSizeRawData(float Size) {
    if (u_size_handle == -1) {
      u_size_handle = getUniform("u_size");
    }
    GLES20.glUniform1f(u_size_handle, Size);
  }

  public void setUniformEndPosition(float x, float y) {
    // Converted like the start point; together the two points fix only the line's direction and
    // position, and their distance apart has no effect.
    setUniformEndPositionRawData(convertRelative(x,y));
  }

  public void setUniformEndPositionRawData(float x, float y) {
    if (u_endPosition_handle == -1) {
      u_endPosition_handle = getUniform("u_endPosition");
    }
    GLES20.glUniform2f(u_endPosition_handle, x, y);
  }

  /**
   * Reads two floats from mat starting at index 0.
   */
  public void setUniformEndPositionRawData(float[] mat) {
    if (u_endPosition_handle == -1) {
      u_endPosition_handle = getUniform("u_endPosition");
    }
    GLES20.glUniform2fv(u_endPosition_handle, 1, mat, 0);
  }

  public void setUniformStartPosition(float x, float y) {
    setUniformStartPositionRawData(convertRelative(x,y));
  }

  public void setUniformStartPositionRawData(float x, float y) {
    if (u_startPosition_handle == -1) {
      u_startPosition_handle = getUniform("u_startPosition");
    }
    GLES20.glUniform2f(u_startPosition_handle, x, y);
  }

  public void setUniformStartPositionRawData(float[] mat) {
    if (u_startPosition_handle == -1) {
      u_startPosition_handle = getUniform("u_startPosition");
    }
    GLES20.glUniform2fv(u_startPosition_handle, 1, mat, 0);
  }

  /**
   * left + right and top + bottom must stay below 1, since the vertex shader divides by 1 minus
   * each sum.
   */
  public void setOffset(float left, float top, float right, float bottom) {
    if (offset_handle == -1) {
      offset_handle = getUniform("offset");
    }
    GLES20.glUniform4f(offset_handle, left, top, right, bottom);
  }

  public void setOffset(float[] mat) {
    if (offset_handle == -1) {
      offset_handle = getUniform("offset");
    }
    GLES20.glUniform4fv(offset_handle, 1, mat, 0);
  }

  /**
   * Sets the direction of the blur taps; the shader scales it by percent times radius and divides
   * by u_texSize.
   */
  public void setUniformDelta(float x, float y) {
    if (u_delta_handle == -1) {
      u_delta_handle = getUniform("u_delta");
    }
    GLES20.glUniform2f(u_delta_handle, x, y);
  }

  public void setUniformDelta(float[] mat) {
    if (u_delta_handle == -1) {
      u_delta_handle = getUniform("u_delta");
    }
    GLES20.glUniform2fv(u_delta_handle, 1, mat, 0);
  }

  /**
   * Unlike the linear variant, u_texSize here only scales the tap step and plays no part in any
   * aspect term. Neither component may be zero.
   */
  public void setUniformTexSize(float x, float y) {
    if (u_texSize_handle == -1) {
      u_texSize_handle = getUniform("u_texSize");
    }
    GLES20.glUniform2f(u_texSize_handle, x, y);
  }

  public void setUniformTexSize(float[] mat) {
    if (u_texSize_handle == -1) {
      u_texSize_handle = getUniform("u_texSize");
    }
    GLES20.glUniform2fv(u_texSize_handle, 1, mat, 0);
  }

  /**
   * Binds the texture to unit 0 through texu_image and uploads getLodCount ivec4 entries from
   * getLodRectValues, so the array needs at least four ints per level.
   */
  public void setUniformImage(GlVirtualMipMapTexture texture) {
    if (lodRectu_image_handle == -1) {
      lodRectu_image_handle = getUniform("lodRectu_image");
    }
    if (texu_image_handle == -1) {
      texu_image_handle = getUniform("texu_image");
    }
    texture.bindTexture(texu_image_handle, GLES20.GL_TEXTURE0);
    texture.getOffset();
    int[] buffer = texture.getLodRectValues();
    GLES20.glUniform4iv(lodRectu_image_handle, texture.getLodCount(), buffer, 0);
  }
  //endregion

  @SuppressWarnings("unused")
  @Override
  public void onHandlesInvalid() {
    // Resetting to -1 makes every setter look up its location again on its next call.
    u_blurRadius_handle = -1;
    u_gradientSize_handle = -1;
    u_size_handle = -1;
    u_endPosition_handle = -1;
    u_startPosition_handle = -1;
    offset_handle = -1;
    u_delta_handle = -1;
    u_texSize_handle = -1;
    u_image_handle = -1;
    lodRectu_image_handle = -1;
    texu_image_handle = -1;
  }
}
