package ly.img.android.pesdk.backend.opengl.programs

/**
 * 3D-Lut Effect Program.
 */
@Suppress("unused")
class GlProgram3DLut : GlProgramBase_3DLut()
