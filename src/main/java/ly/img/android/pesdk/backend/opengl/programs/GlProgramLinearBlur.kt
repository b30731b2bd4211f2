package ly.img.android.pesdk.backend.opengl.programs

class GlProgramLinearBlur : GlProgramBase_LinearBlur()
