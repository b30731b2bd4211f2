package ly.img.android.pesdk.backend.bgremoval

/**
 * Whether the background of a sticker can be removed; UNKNOWN until it was checked.
 */
enum class StickerBackgroundRemovalSupport {
    YES,
    NO,
    UNKNOWN
}
