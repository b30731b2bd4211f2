package ly.img.android.pesdk.linker

import android.os.Parcel
import android.os.Parcelable
import java.lang.reflect.Method

/**
 * A registry of configuration items of one type, looked up by their id (the item's `getId()`),
 * in the order they were added. Parcelable if its items are.
 */
class ConfigMap<T>(val configType: Class<out T>) : Iterable<T>, Parcelable {

  private val items = LinkedHashMap<String?, T>()

  private val idGetter: Method by lazy { configType.getMethod("getId") }

  private fun idOf(item: T): String? = idGetter.invoke(item) as String?

  /**
   * Adds the item, unless an item with its id is already there.
   */
  fun add(item: T): ConfigMap<T> {
    val id = idOf(item)
    if (!items.containsKey(id)) items[id] = item
    return this
  }

  /**
   * Adds the item, replacing an item with the same id.
   */
  fun addOrReplace(item: T): ConfigMap<T> {
    items[idOf(item)] = item
    return this
  }

  operator fun get(id: String?): T? = items[id]

  override fun iterator(): Iterator<T> = items.values.iterator()

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeSerializable(configType)
    dest.writeInt(items.size)
    items.values.forEach { dest.writeValue(it) }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ConfigMap<*>> {
      override fun createFromParcel(parcel: Parcel): ConfigMap<*> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val type = parcel.readSerializable() as Class<Any?>
        return ConfigMap(type).apply {
          repeat(parcel.readInt()) { add(parcel.readValue(type.classLoader)) }
        }
      }

      override fun newArray(size: Int) = arrayOfNulls<ConfigMap<*>>(size)
    }
  }
}
