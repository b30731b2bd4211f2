package ly.img.android.acs.constants;

/**
 * Selects which camera to use by its facing.
 */
public enum CameraFacing {
    /**
     * Select the front facing camera.
     */
    FRONT,
    /**
     * Select the back facing camera.
     */
    BACK,
    /**
     * camera2 API specific. Sets the facing to the camera with the reported lens facing - external.
     */
    EXTERNAL
}
