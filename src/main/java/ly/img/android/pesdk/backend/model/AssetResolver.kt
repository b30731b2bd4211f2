package ly.img.android.pesdk.backend.model

/**
 * Loads assets asynchronously; registered by the app in the AssetConfig under [resolverId].
 */
interface AssetResolver<T> {
  val resolverId: String

  /** Creates a resolver set up with the custom [data] of one request. */
  fun createNewResolver(data: Map<String, String>): AssetResolver<*>
}
