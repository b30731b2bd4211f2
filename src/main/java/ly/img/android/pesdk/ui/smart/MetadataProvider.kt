package ly.img.android.pesdk.ui.smart

interface MetadataProvider {

  /**
   * A StickerMetadataListener which can be implemented to be registered at this MetadataProvider
   */
  var stickerMetadataListener: StickerMetadataListener?
}
