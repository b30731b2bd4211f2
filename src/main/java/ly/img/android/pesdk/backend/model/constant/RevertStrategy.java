package ly.img.android.pesdk.backend.model.constant;

/**
 * How a settings value is dumped and restored by the history (undo/redo).
 */
public enum RevertStrategy {
    /** The value is not part of the history. */
    NONE,
    /** The value is stored as it is (immutable values and primitives). */
    PRIMITIVE,
    /** A clone (Cloneable.clone() or a Parcel copy) of the value is stored. */
    CLONE_REVERT,
    /** The value implements Revertible and restores itself. */
    REVERTIBLE_INTERFACE,
    /** A list of layer settings; each layer settings stores its own values. */
    SETTINGS_LIST_REVERT
}
