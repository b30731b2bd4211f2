package ly.img.android.pesdk.backend.opengl.programs

class GlProgramDuoTone : GlProgramBase_DuoTone()
