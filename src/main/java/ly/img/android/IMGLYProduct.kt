package ly.img.android

/**
 * The editor products: the photo editor and the video editor.
 */
enum class IMGLYProduct {
  PESDK,
  VESDK;

  /**
   * The licence check: a feature is granted only by a licence of this product. No licence ships
   * with this build, so the set is empty and every feature stays locked.
   */
  private val licensedFeatures: Set<Feature> = emptySet()

  fun hasFeature(feature: Feature): Boolean = feature in licensedFeatures
}
