package ly.img.android.acs;

import android.location.Location;

/**
 * Can be used to provide gps locations to the editor. (Deprecated method to access location)
 *
 * @see #onStart()
 * @see #onStop()
 * @see #provideLocation()
 * @deprecated Use not recommended
 */
@Deprecated
public abstract class GPSLocationProvider {
    /**
     * Called when location updates are needed. Start the location source here.
     */
    public abstract void onStart();

    /**
     * Called when location updates are no longer needed. Stop the location source here.
     */
    public abstract void onStop();

    /**
     * Provide an android location object.
     *
     * @return Location or {@code null} if none.
     */
    public abstract Location provideLocation();
}
