/*
 * Looks up the SettingsList's settings model of reified type T, runs block on it, and returns the
 * same list so calls can be chained.
 */
@file:JvmName("ImglySettingsKt")

package ly.img.android.pesdk.backend.model.state.manager

inline fun <reified T : Settings<*>> SettingsList.configure(block: T.() -> Unit): SettingsList {
  val settings = getSettingsModel<T>(T::class.java)
  settings.block()
  return this
}
