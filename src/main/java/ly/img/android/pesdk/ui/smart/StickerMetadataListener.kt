package ly.img.android.pesdk.ui.smart

/**
 * Told about the metadata of a smart sticker picked through a [MetadataProvider].
 */
interface StickerMetadataListener {
  fun setMetadata(metadata: Map<String, String>)
}
