package ly.img.android.pesdk.backend.opengl.programs

class GlProgramChunkDraw : GlProgramBase_ChunkDraw()
