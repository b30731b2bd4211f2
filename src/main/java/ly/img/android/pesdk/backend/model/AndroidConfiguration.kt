package ly.img.android.pesdk.backend.model

/**
 * App-wide switches for Android platform behaviour of the editor.
 */
object AndroidConfiguration {
  /** Ask for the notification permission (Android 13+) before an export shows its progress notification. */
  @JvmStatic
  var askNotificationPermission = true

  /** Use the Android 13+ photo picker instead of the gallery Intent. */
  @JvmStatic
  var useAndroid13GalleryPicker = true
}
