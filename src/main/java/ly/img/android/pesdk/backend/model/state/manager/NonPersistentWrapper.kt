package ly.img.android.pesdk.backend.model.state.manager

/**
 * A non serialized Value (src: nothing or non serializable)
 */
sealed interface NonPersistentWrapper {
  object Empty : NonPersistentWrapper
  data class Value(val value: Any?) : NonPersistentWrapper
}
