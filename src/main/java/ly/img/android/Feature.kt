package ly.img.android

/**
 * The licensable features of the editor. A feature is usable only if [IMGLYProduct.hasFeature] grants it.
 */
enum class Feature {
  ADJUSTMENTS,
  AUDIO,
  BRUSH,
  COMPOSITION,
  FILTER,
  FOCUS,
  FRAME,
  OVERLAY,
  STICKER,
  TEXT,
  TEXT_DESIGN,
  TRANSFORM,
  TRIM,
  VIDEO_LIBRARY
}
