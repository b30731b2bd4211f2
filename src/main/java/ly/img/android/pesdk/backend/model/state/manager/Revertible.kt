package ly.img.android.pesdk.backend.model.state.manager

/**
 * A value held with [ly.img.android.pesdk.backend.model.constant.RevertStrategy.REVERTIBLE_INTERFACE]:
 * it creates its own history state and restores it.
 */
interface Revertible {
  fun createRevertState(): Any?

  fun revertState(state: Any?)
}
