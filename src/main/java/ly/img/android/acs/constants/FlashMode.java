package ly.img.android.acs.constants;

/**
 * Flash modes for the camera.
 */
public enum FlashMode {
    /**
     * Turn the flashlight permanently on.
     */
    ON,
    /**
     * Turn the flashlight permanently off.
     */
    OFF,
    /**
     * Let the camera decide e.g. when the image isn't bright enough, turn the flash on.
     */
    AUTO
}
