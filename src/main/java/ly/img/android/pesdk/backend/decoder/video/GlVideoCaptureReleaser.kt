/*
 * Callable releaser that frees the GL objects of a given GlVideoCapture.
 */
package ly.img.android.pesdk.backend.decoder.video

/**
 * @suppress
 */
internal object GlVideoCaptureReleaser : (VideoThumbnailGenerator.GlVideoCapture) -> Unit {
    override fun invoke(capture: VideoThumbnailGenerator.GlVideoCapture) {
        capture.releaseGlContext()
    }
}
