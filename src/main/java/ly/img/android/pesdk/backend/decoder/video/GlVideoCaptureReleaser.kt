/*
 * Callable releaser that frees a given GlVideoCapture by calling its freeUp with false.
 */
package ly.img.android.pesdk.backend.decoder.video

/**
 * @suppress
 */
internal object GlVideoCaptureReleaser : (VideoThumbnailGenerator.GlVideoCapture) -> Unit {
    override fun invoke(capture: VideoThumbnailGenerator.GlVideoCapture) {
        capture.freeUp(false)
    }
}
