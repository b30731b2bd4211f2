/*
 * Stores typed settings in the private "imgly_config" SharedPreferences file, which is opened from
 * the app context on first access. A TYPE_PROPERTY's PropertyConfig supplies the key and the
 * default. BooleanPref and EnumPref each wrap one property and cast that default to their own
 * type.
 */
package ly.img.android.pesdk.utils

import android.content.Context
import android.content.SharedPreferences
import ly.img.android.IMGLY

/**
 * The editor's stored preferences: each property names its key and default value ([TYPE_PROPERTY]).
 */
object PrefManger {

    interface TYPE_PROPERTY {
        val config: PropertyConfig
    }

    class PropertyConfig(val key: String, val defaultValue: Any)

    /**
     * The preferences of the editor's configuration (e.g. the camera's).
     */
    object Config {
        private val preferences: SharedPreferences by lazy {
            IMGLY.appContext.getSharedPreferences("imgly_config", Context.MODE_PRIVATE)
        }

        class BooleanPref(private val property: TYPE_PROPERTY) {
            /**
             * The default is cast, so a property whose default is not a Boolean throws
             * ClassCastException here.
             */
            fun get(): Boolean = preferences.getBoolean(property.config.key, property.config.defaultValue as Boolean)

            fun set(value: Boolean) = preferences.edit().putBoolean(property.config.key, value).apply()
        }

        class EnumPref<E : Enum<E>>(private val property: TYPE_PROPERTY) {
            fun get(): E {
                @Suppress("UNCHECKED_CAST")
                val default = property.config.defaultValue as E
                // A missing key returns the default. Enums are stored by name, and a stored name
                // that matches no constant also falls back to the default through the catch below.
                val name = preferences.getString(property.config.key, null) ?: return default
                return try {
                    java.lang.Enum.valueOf(default.declaringJavaClass, name)
                } catch (e: IllegalArgumentException) {
                    default
                }
            }

            fun set(value: E) = preferences.edit().putString(property.config.key, value.name).apply()
        }
    }
}
