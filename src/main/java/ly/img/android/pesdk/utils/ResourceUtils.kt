package ly.img.android.pesdk.utils

import android.content.Context
import kotlin.reflect.KClass
import ly.img.android.IMGLY

object ResourceUtils {

    /**
     * The color that the context's theme gives the attribute [attr], else [default] (else transparent).
     */
    @JvmStatic
    fun getStyledColor(context: Context, attr: Int, default: Int?): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        return try {
            if (typedArray.hasValue(0)) typedArray.getColor(0, default ?: 0) else default ?: 0
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The classes named by the array resource [arrayRes], in order; an item that refers to another array
     * resource stands for the classes of that array. Classes missing from the app (optional modules) are left out.
     */
    @JvmStatic
    fun <T : Any> recursiveClassArrayLoad(arrayRes: Int, type: KClass<T>): Array<Class<out T>> {
        val result = ArrayList<Class<out T>>()
        loadClasses(arrayRes, type.java, result)
        return result.toTypedArray()
    }

    private fun <T> loadClasses(arrayRes: Int, type: Class<T>, result: MutableList<Class<out T>>) {
        val resources = IMGLY.getAppResource()
        val typedArray = resources.obtainTypedArray(arrayRes)
        try {
            for (index in 0 until typedArray.length()) {
                val itemRes = typedArray.getResourceId(index, 0)
                if (itemRes != 0 && resources.getResourceTypeName(itemRes) == "array") {
                    loadClasses(itemRes, type, result)
                } else {
                    val name = typedArray.getString(index) ?: continue
                    try {
                        result.add(Class.forName(name).asSubclass(type))
                    } catch (e: ClassNotFoundException) {
                        // the class of an optional module that is not part of the app
                    }
                }
            }
        } finally {
            typedArray.recycle()
        }
    }
}
