package ly.img.android.pesdk.backend.frame;

/**
 * How an image tile fills the side of a frame: stretched once, or repeated.
 */
public enum FrameTileMode {
    Stretch,
    Repeat
}
