package ly.img.android.pesdk.backend.opengl.programs

class GlProgramRadialBlur : GlProgramBase_RadialBlur()
