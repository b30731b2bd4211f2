/*
 * Declares what a settings holder offers beyond IDocumentSettings: getting a settings model by its
 * Kotlin or Java class, resetting a model by class, checking a feature, acquiring a reference and
 * reading the product.
 */
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.IMGLYProduct

interface SettingsHolderInterface : IDocumentSettings {
  fun reset(settingsClass: Class<out Settings<*>>)

  fun hasFeature(feature: Feature): Boolean

  fun <StateClass : Settings<*>> getSettingsModel(stateClass: KClass<StateClass>): StateClass

  fun <StateClass : Settings<*>> getSettingsModel(stateClass: Class<StateClass>): StateClass

  fun acquireReference(): SettingsHolderInterface

  val product: IMGLYProduct
}
