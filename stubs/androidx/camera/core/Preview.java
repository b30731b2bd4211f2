// Stand-in for androidx.camera:camera-core (a camera device; not served by Maven Central): the preview use case.
// There is no camera device behind it, so no surface is ever requested from the surface provider.
package androidx.camera.core;

import androidx.annotation.Nullable;

public final class Preview {

    /** Provides the surface the camera draws its preview into. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final int targetAspectRatio;
    @Nullable
    private SurfaceProvider surfaceProvider;

    private Preview(int targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(targetAspectRatio);
        }
    }
}
