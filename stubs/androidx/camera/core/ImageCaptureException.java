// Stand-in for androidx.camera:camera-core (a camera device; not served by Maven Central): a failed capture.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
