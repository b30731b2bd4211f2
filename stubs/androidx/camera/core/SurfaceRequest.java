// Stand-in for androidx.camera:camera-core (a camera device; not served by Maven Central): a device's request for a
// preview surface. The stand-in device never makes one.
package androidx.camera.core;

import android.view.Surface;

public final class SurfaceRequest {
    private Surface surface;

    public void provideSurface(Surface surface) {
        this.surface = surface;
    }
}
