package ly.img.android.opengl.programs

import ly.img.android.pesdk.backend.model.constant.BlendMode

class GlProgramLayerDraw : GlProgramBase_LayerDraw() {

    /**
     * Set the current blend mode drawing.
     *
     * @see BlendMode
     * @param blendmode a blendmode or null to set the blend mode with ordinal 0
     */
    fun setUniformBlendmode(blendmode: BlendMode?) {
        if (blendmode == null) {
            super.setUniformBlendmode(0)
        } else {
            super.setUniformBlendmode(blendmode.ordinal)
        }
    }
}
