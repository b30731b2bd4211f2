package ly.img.android.pesdk.utils

import android.graphics.Typeface
import android.util.Log
import java.io.File
import ly.img.android.IMGLY

/**
 * Loads fonts from the app's assets or from files, once each.
 */
object TypefaceLoader {
    private val cache = HashMap<String, Typeface>()

    /** The font at [assetPath] in the app's assets, or null when it cannot be loaded. */
    @JvmStatic
    fun getTypeface(assetPath: String): Typeface? = load("asset:$assetPath") {
        Typeface.createFromAsset(IMGLY.appContext.assets, assetPath)
    }

    /** The font in [file], or null when it cannot be loaded. */
    @JvmStatic
    fun getTypeface(file: File): Typeface? = load("file:" + file.absolutePath) {
        Typeface.createFromFile(file)
    }

    @Synchronized
    private fun load(key: String, create: () -> Typeface): Typeface? = cache[key] ?: try {
        create().also { cache[key] = it }
    } catch (e: RuntimeException) {
        Log.e("TypefaceLoader", "Font $key cannot be loaded", e)
        null
    }
}
