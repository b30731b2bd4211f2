package ly.img.android.pesdk.backend.model.constant;

/**
 * Blend modes of the overlay layer. The ordinal is the mode index of the layer draw shader.
 */
public enum BlendMode {
    NORMAL,
    MULTIPLY,
    OVERLAY,
    SCREEN,
    LIGHTEN,
    SOFT_LIGHT,
    HARD_LIGHT,
    DARKEN,
    COLOR_BURN
}
