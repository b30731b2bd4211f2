/*
 * Applies a 3D color lookup table to an image on the GPU. A pass-through vertex stage hands
 * texture coordinates to a fragment shader. The fragment shader unpremultiplies each pixel, finds
 * its color in a LUT image stored as a grid of blue-level tiles, interpolates trilinearly, and
 * blends the result with the original by an intensity. Each setter caches its uniform location in
 * a field that starts at -1, and onHandlesInvalid clears all of them so the next call fetches
 * fresh locations. glUniform calls act on the current GL program, so this program must be in use
 * before the setters run.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

/**
 * 3D-Lut implementations
 */
public abstract class GlProgramBase_3DLut extends GlProgram {

    /**
     * The vertex stage passes positions through unchanged and forwards only the xy of the texture
     * coordinate. The fragment stage reads the LUT as tiles, one per blue level, numbered row by
     * row with u_hTileCount tiles per row; inside a tile, x is red and y is green. lutColor adds
     * half a texel before dividing by u_texRes, so every sample lands on a texel centre and
     * returns exactly that texel.
     */
    public GlProgramBase_3DLut () {
        // Worked example with u_texRes 512 and 8 by 8 tiles: every range is 63. Blue 0.5 scales to
        // 31.5, so the floor tile is 31 (column 7, row 3, pixel origin 448,192) and the ceil tile
        // is 32 (column 0, row 4, origin 0,256). Red 0.25 scales to 15.75, so red 15 and 16 are
        // sampled with weight 0.75. Four red/green samples per tile are blended bilinearly, then
        // the two tiles by the blue fraction, and the result is premultiplied by alpha again.
        super(
                new GlVertexShader("attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "\n" +
                        "varying highp vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = a_position;\n" +
                        "    v_texCoord = a_texCoord.xy;\n" +
                        "}"),
                new GlFragmentShader(
                        "precision mediump float; // highp recommended because otherwise the values can beyond the range.\n" +
                                "\n" +
                                "// Input Image #INPUT_TYPE is replaced with the input image type. ex. sampler2D or samplerExternalOES\n" +
                                "uniform #INPUT_TYPE u_image;\n" +
                                "\n" +
                                "// Lut-Texture with config MIN_FILTER and MAG_FILTER: GL_NEAREST, WRAP_S and WRAP_T: CLAMP_TO_EDGE, MIPMAP: NO!!!\n" +
                                "uniform sampler2D u_lutTexture;\n" +
                                "\n" +
                                "uniform float u_texRes;     // Texture-Resolution, must be power of 2: 64, 128, 256, 512, 1024, 2048, 4096\n" +
                                "uniform float u_hTileCount; // Horizontal Blue Tiles\n" +
                                "uniform float u_vTileCount; // Vertical Blue Tiles\n" +
                                "uniform float u_intensity;  // Internsity of the mapped color range(0.0 - 1.0). (Values over 1.0 are possible and do intense the color differenz it's a nice effect.)\n" +
                                "\n" +
                                "varying vec2 v_texCoord;\n" +
                                "\n" +
                                "const float EPSILON = 0.000001;\n" +
                                "\n" +
                                "// Try to get the exact pixel of the lut map image\n" +
                                "vec3 lutColor(int texPosX, int texPosY) {\n" +
                                "    return texture2D(u_lutTexture, (0.5 / u_texRes) + vec2(float(texPosX), float(texPosY)) / u_texRes).rgb;\n" +
                                "}\n" +
                                "\n" +
                                "vec3 bilinearInterpolate(vec3 cRfGf, vec3 cRfGc, vec3 cRcGf, vec3 cRcGc, float redFract, float greenFract) {\n" +
                                "    return mix(mix(cRfGf, cRcGf, redFract), mix(cRfGc, cRcGc, redFract), greenFract);\n" +
                                "}\n" +
                                "\n" +
                                "void main() {\n" +
                                "    vec4 inputColor = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
                                "\n" +
                                "    // Revert premultiplied alpha\n" +
                                "    vec3 sourceColor = vec3(inputColor.rgb / max(inputColor.a, EPSILON));\n" +
                                "\n" +
                                "    //float rRange = floor(u_texRes / u_hTileCount - 1.0);\n" +
                                "    //float gRange = floor(u_texRes / u_vTileCount - 1.0);\n" +
                                "    //float bRange = floor(u_hTileCount * u_hTileCount - 1.0);\n" +
                                "\n" +
                                "    vec3 ranges;\n" +
                                "    ranges.r = floor(u_texRes / u_hTileCount - 1.0);\n" +
                                "    ranges.g = floor(u_texRes / u_vTileCount - 1.0);\n" +
                                "    ranges.b = floor(u_hTileCount * u_vTileCount - 1.0);\n" +
                                "\n" +
                                "    ivec3 floorColor = ivec3(sourceColor * ranges);\n" +
                                "    ivec3 ceilColor  = ivec3(ceil(sourceColor * ranges));\n" +
                                "\n" +
                                "    ivec2 tileCount = ivec2(u_hTileCount, u_vTileCount);\n" +
                                "\n" +
                                "    ivec2 tileFloor; // Blue tile index\n" +
                                "    tileFloor.y = floorColor.b / tileCount.x;\n" +
                                "    tileFloor.x = floorColor.b - (tileFloor.y * tileCount.x);\n" +
                                "\n" +
                                "    ivec2 tileCeil; // Blue tile index\n" +
                                "    tileCeil.y = ceilColor.b / tileCount.x;\n" +
                                "    tileCeil.x = ceilColor.b - (tileCeil.y * tileCount.x);\n" +
                                "\n" +
                                "    // Map tile index to tile pixel pos.\n" +
                                "    tileFloor *= ivec2(u_texRes) / tileCount;\n" +
                                "    tileCeil  *= ivec2(u_texRes) / tileCount;\n" +
                                "\n" +
                                "    vec3 lutPrecisionFracts = fract(sourceColor * ranges);\n" +
                                "\n" +
                                "    // Interpolate between red and green\n" +
                                "    vec3 lutColorFB = bilinearInterpolate(\n" +
                                "        lutColor(tileFloor.x + floorColor.r, tileFloor.y + floorColor.g),\n" +
                                "        lutColor(tileFloor.x + floorColor.r, tileFloor.y + ceilColor.g),\n" +
                                "        lutColor(tileFloor.x + ceilColor.r,  tileFloor.y + floorColor.g),\n" +
                                "        lutColor(tileFloor.x + ceilColor.r,  tileFloor.y + ceilColor.g),\n" +
                                "        lutPrecisionFracts.r,\n" +
                                "        lutPrecisionFracts.g\n" +
                                "    );\n" +
                                "    vec3 lutColorCB = bilinearInterpolate(\n" +
                                "        lutColor(tileCeil.x + floorColor.r, tileCeil.y + floorColor.g),\n" +
                                "        lutColor(tileCeil.x + floorColor.r, tileCeil.y + ceilColor.g),\n" +
                                "        lutColor(tileCeil.x + ceilColor.r,  tileCeil.y + floorColor.g),\n" +
                                "        lutColor(tileCeil.x + ceilColor.r,  tileCeil.y + ceilColor.g),\n" +
                                "        lutPrecisionFracts.r,\n" +
                                "        lutPrecisionFracts.g\n" +
                                "    );\n" +
                                "\n" +
                                "    // Interpolate between the blue values\n" +
                                "    vec3 interpolation = mix(lutColorFB, lutColorCB, lutPrecisionFracts.b);\n" +
                                "\n" +
                                "    // Mix the intensity and do premultiplie alpha\n" +
                                "    gl_FragColor = clamp(mix(inputColor, vec4(interpolation.rgb * inputColor.a, inputColor.a), u_intensity), 0.0, 1.0);\n" +
                                "}")
        );
    }

    //region GL Uniform setter
    private int u_image_handle = -1;

    /**
     * Points the u_image sampler at the input texture. The location is looked up only on the first
     * call after creation or invalidation; if the lookup yields -1, it is tried again on the next
     * call.
     */
    public void setUniformImage(GlTexture glTexture){
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        // Unit 0 is kept apart from unit 1, which setUniformLutTexture uses, so both samplers can
        // be bound at the same time.
        glTexture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }
    private int u_hTileCount_handle = -1;

    /**
     * Number of tile columns in the LUT image. It divides u_texRes to give each tile's width and
     * the red range, e.g. 512 / 8 gives 64-pixel tiles and red indices 0..63. It also sets how
     * blue indices wrap into rows.
     */
    public void setUniformHTileCount(float value){
        if (u_hTileCount_handle == -1) {
            u_hTileCount_handle = getUniform("u_hTileCount");
        }
        GLES20.glUniform1f(u_hTileCount_handle, value);
    }
    private int u_intensity_handle = -1;

    /**
     * Blend weight between the input pixel and the mapped color: 0 returns the pixel as read, 1
     * the full lookup, 0.5 halfway between. The mixed result is clamped to 0..1.
     */
    public void setUniformIntensity(float value){
        if (u_intensity_handle == -1) {
            u_intensity_handle = getUniform("u_intensity");
        }
        GLES20.glUniform1f(u_intensity_handle, value);
    }
    private int u_texRes_handle = -1;

    /**
     * Side length in pixels of the square LUT image. The shader uses it both to scale texel
     * positions into 0..1 and, divided by the tile counts, to get the red and green ranges.
     */
    public void setUniformTexRes(float value){
        if (u_texRes_handle == -1) {
            u_texRes_handle = getUniform("u_texRes");
        }
        GLES20.glUniform1f(u_texRes_handle, value);
    }
    private int u_vTileCount_handle = -1;

    /**
     * Number of tile rows. Together with the column count it fixes the blue range, e.g. 8 by 8
     * tiles give 64 blue levels, indices 0..63. It also divides u_texRes to give the green range.
     */
    public void setUniformVTileCount(float value){
        if (u_vTileCount_handle == -1) {
            u_vTileCount_handle = getUniform("u_vTileCount");
        }
        GLES20.glUniform1f(u_vTileCount_handle, value);
    }
    private int u_lutTexture_handle = -1;

    /**
     * Binds the lookup image to unit 1 and caches the sampler location in the same way as the
     * image setter.
     */
    public void setUniformLutTexture(GlTexture glTexture){
        if (u_lutTexture_handle == -1) {
            u_lutTexture_handle = getUniform("u_lutTexture");
        }
        glTexture.bindTexture(u_lutTexture_handle, GLES20.GL_TEXTURE1);
    }
    //endregion

    @Override
    public void onHandlesInvalid() {
        // Setting every cached location back to -1 makes each setter look it up again on its next
        // call. A new uniform handle field must be reset here too, or it would keep a location
        // from the old program.
        u_image_handle = -1;
        u_hTileCount_handle = -1;
        u_intensity_handle = -1;
        u_texRes_handle = -1;
        u_vTileCount_handle = -1;
        u_lutTexture_handle = -1;
    }
}
