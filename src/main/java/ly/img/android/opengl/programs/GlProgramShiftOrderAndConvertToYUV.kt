/*
 * Adds no members; all behavior comes from the inherited base program.
 */
package ly.img.android.opengl.programs

class GlProgramShiftOrderAndConvertToYUV : GlProgramBase_ShiftOrderAndConvertToYUV()
