// Stand-in for androidx.camera:camera-core (a camera device; not served by Maven Central): a device's request for a
// preview surface. The stand-in device never makes one.
package androidx.camera.core;

import android.view.Surface;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private Surface surface;

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        this.surface = surface;
    }

    /** What became of a provided surface; the listener gets it once the device no longer uses the surface. */
    public static final class Result {
    }
}
