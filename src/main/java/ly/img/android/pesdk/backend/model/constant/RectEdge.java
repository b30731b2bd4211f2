package ly.img.android.pesdk.backend.model.constant;

/**
 * The corners of a rectangle.
 */
public enum RectEdge {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT;

    /** All corners, clockwise from the top left one. */
    public static final RectEdge[] EDGES = values();

    /**
     * @return the diagonally opposite corner.
     */
    public RectEdge opposite() {
        switch (this) {
            case TOP_LEFT:
                return BOTTOM_RIGHT;
            case TOP_RIGHT:
                return BOTTOM_LEFT;
            case BOTTOM_RIGHT:
                return TOP_LEFT;
            default:
                return TOP_RIGHT;
        }
    }

    /**
     * @return the corner on the same horizontal side (same top or bottom).
     */
    public RectEdge horizontalNeighborEdge() {
        switch (this) {
            case TOP_LEFT:
                return TOP_RIGHT;
            case TOP_RIGHT:
                return TOP_LEFT;
            case BOTTOM_RIGHT:
                return BOTTOM_LEFT;
            default:
                return BOTTOM_RIGHT;
        }
    }

    /**
     * @return the corner on the same vertical side (same left or right).
     */
    public RectEdge verticalNeighborEdge() {
        switch (this) {
            case TOP_LEFT:
                return BOTTOM_LEFT;
            case TOP_RIGHT:
                return BOTTOM_RIGHT;
            case BOTTOM_RIGHT:
                return TOP_RIGHT;
            default:
                return TOP_LEFT;
        }
    }
}
