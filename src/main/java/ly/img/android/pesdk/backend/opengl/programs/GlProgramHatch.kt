package ly.img.android.pesdk.backend.opengl.programs

/**
 * Hatch Effect Program.
 */
@Suppress("unused")
class GlProgramHatch : GlProgramBase_Hatch()
