package ly.img.android.pesdk.backend.opengl.programs

class GlProgramBrushDraw : GlProgramBase_BrushDraw()
