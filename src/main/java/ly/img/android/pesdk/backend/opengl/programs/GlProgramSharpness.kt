/*
 * Declares a subclass of GlProgramBase_Sharpness that adds no members of its own.
 */
package ly.img.android.pesdk.backend.opengl.programs

class GlProgramSharpness : GlProgramBase_Sharpness()
