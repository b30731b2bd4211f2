package ly.img.android.pesdk.ui.panels.item

/**
 * An item that stands for several ids and shows one of them at a time.
 */
interface ToggleableItem<T> {
  val ids: Set<String>
  val currentItem: T

  fun setById(id: String)

  fun includesId(id: String?): Boolean

  /** Switches to the next id. */
  fun next()
}
