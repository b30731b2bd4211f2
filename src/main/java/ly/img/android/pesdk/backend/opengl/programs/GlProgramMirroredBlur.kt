package ly.img.android.pesdk.backend.opengl.programs

class GlProgramMirroredBlur : GlProgramBase_MirroredBlur()
