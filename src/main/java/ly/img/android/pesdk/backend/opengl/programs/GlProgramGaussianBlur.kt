package ly.img.android.pesdk.backend.opengl.programs

class GlProgramGaussianBlur : GlProgramBase_GaussianBlur()
