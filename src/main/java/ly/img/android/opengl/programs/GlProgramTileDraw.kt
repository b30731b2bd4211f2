/*
 * Maps a Boolean cut-edge flag onto the inherited integer uniform, 1 or 0.
 */
package ly.img.android.opengl.programs

class GlProgramTileDraw : GlProgramBase_TileDraw() {

    fun setCutEdges(enabled: Boolean) {
        setUniformCutEdged(if (enabled) 1 else 0)
    }
}
