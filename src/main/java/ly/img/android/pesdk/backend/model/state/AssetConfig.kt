/*
 * Keeps assets grouped by asset class, with one ConfigMap per class, plus a table of asset
 * resolvers keyed by resolver id. Both tables are settings values with RevertStrategy.NONE. The
 * crop map starts with a free crop and seven fixed ratios. Callers add assets through addAsset,
 * which sends each asset to the map of its configType, and read them back through getAssetMap or
 * getAssetById. hasChanges and hasNonDefaults report false whatever the tables hold.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.AssetResolver
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.linker.ConfigMap

open class AssetConfig(parcel: Parcel? = null) : ImglySettings(parcel) {
    @Suppress("UNCHECKED_CAST")
    private var assetMaps by value(initial = HashMap<Class<out AbstractAsset>,
            ConfigMap<in AbstractAsset>>().apply {
        // Add default Assets to the asset config
        put(CropAspectAsset::class.java, ConfigMap(CropAspectAsset::class.java).apply {
            add(CropAspectAsset.FREE_CROP)
            add(CropAspectAsset("imgly_crop_1_1", 1, 1, false))
            add(CropAspectAsset("imgly_crop_16_9", 16, 9, false))
            add(CropAspectAsset("imgly_crop_9_16", 9, 16, false))
            add(CropAspectAsset("imgly_crop_4_3", 4, 3, false))
            add(CropAspectAsset("imgly_crop_3_4", 3, 4, false))
            add(CropAspectAsset("imgly_crop_3_2", 3, 2, false))
            add(CropAspectAsset("imgly_crop_2_3", 2, 3, false))
        } as ConfigMap<in AbstractAsset>)
    }, revertStrategy = RevertStrategy.NONE)

    /**
     * Resolver prototypes keyed by resolverId; getResolver hands out what each one's
     * createNewResolver returns.
     */
    private var resolver by value(initial = HashMap<String, AssetResolver<*>>(), revertStrategy = RevertStrategy.NONE)

    @Suppress("UNCHECKED_CAST")
    fun <T : AbstractAsset> getAssetMap(type: KClass<T>): ConfigMap<T> {
        return getAssetMap(type.java)
    }

    inline fun <reified T : AbstractAsset> getAssetMap(): ConfigMap<T> = getAssetMap(T::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T : AbstractAsset> getAssetMap(type: Class<T>): ConfigMap<T> {
        // A map is created on first request and kept, so later additions through addAsset land in
        // the same instance the caller got.
        var configMap = assetMaps[type]

        if (configMap == null) {
            configMap = ConfigMap(type)
            assetMaps[type] = configMap
        }

        return configMap as ConfigMap<T>
    }

    @Suppress("UNCHECKED_CAST")
    private fun internalGetAssetMap(type: Class<out AbstractAsset>): ConfigMap<in AbstractAsset> {
        var configMap = assetMaps[type]

        if (configMap == null) {
            configMap = ConfigMap(type)
            assetMaps[type] = configMap
        }

        return configMap as ConfigMap<in AbstractAsset>
    }

    /**
     * Add assets to asset config. No old resources will be overwritten.
     *
     * @param configs           array of assets
     */
    fun addAsset(vararg configs: AbstractAsset) {
        return addAsset(false, *configs)
    }

    /**
     * Add assets to asset config.
     *
     * @param overrideExisting  if true it will overwrites old assets with same ID by new ones
     * @param configs           array of assets
     */
    fun addAsset(overrideExisting: Boolean, vararg configs: AbstractAsset) {
        var configMap: ConfigMap<AbstractAsset>? = null
        configs.forEach {
            // The map is looked up again only when the type differs from the previous asset's
            // type. Example: assets of types X, X, Y take two lookups, and X, Y, X take three,
            // where the third returns the same X map. The !! is needed because the captured var
            // cannot be smart-cast inside the lambda.
            if (configMap == null || it.configType != configMap!!.configType) {
                @Suppress("UNCHECKED_CAST")
                configMap = internalGetAssetMap(it.configType) as ConfigMap<AbstractAsset>
            }
            if (overrideExisting) configMap?.addOrReplace(it)
            else configMap?.add(it)
        }
    }

    /**
     * Register a new AssetResolver for async asset loading.
     *
     * @param assetResolver     Asset resolver to be registered.
     */
    fun registerResolver(assetResolver: AssetResolver<*>) {
        // A later resolver with the same id replaces the earlier one.
        resolver[assetResolver.resolverId] = assetResolver
    }

    /**
     * Get AssetResolver for async asset loading.
     *
     * @param id                Id of asset resolver.
     * @param data              Custom config for resolver setup.
     */
    fun getResolver(id: String,
                    data: Map<String, String>): AssetResolver<*>? {
        // Returns null when no resolver is registered under id.
        return resolver[id]?.createNewResolver(data)
    }

    fun <T : AbstractAsset> requireAssetById(type: Class<T>, id: String): T {
        // Throws when the type has no map yet or the map has no entry for id.
        return getAssetById(type, id)
                ?: throw RuntimeException("No asset found with ID \"$id\" and type \"$type\"")
    }

    fun <T : AbstractAsset> getAssetById(type: KClass<T>, id: String?): T? {
        return getAssetById(type.java, id)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AbstractAsset> getAssetById(type: Class<T>, id: String?): T? {
        // Unlike getAssetMap, this does not create a missing map. The key is the exact class
        // passed in, while addAsset files each asset under its configType.
        return assetMaps[type]?.get(id) as T?
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hasChanges(): Boolean {
        return false
    }

    override fun hasNonDefaults(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssetConfig> {
            override fun createFromParcel(parcel: Parcel): AssetConfig {
                return AssetConfig(parcel)
            }

            override fun newArray(size: Int): Array<AssetConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
