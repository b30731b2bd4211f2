package ly.img.android.pesdk.kotlin_extension

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Reads a view's styled attributes of [styleable] into properties:
 * `var x: Float by themeReader.size(default, R.styleable.View_x)`, then [load] in the view's init.
 * A property keeps its default until the attributes or a setter give it a value.
 */
class ThemeReader(private val styleable: IntArray) {

    inner class Attribute<T>(private var default: T, val index: Int, private val read: TypedArray.(Int, T) -> T) :
        ReadWriteProperty<Any?, T> {
        private var value: T = default
        private var isSet = false

        init {
            attributes.add(this)
        }

        internal fun load(typedArray: TypedArray) {
            if (!isSet && typedArray.hasValue(index)) {
                value = typedArray.read(index, default)
                isSet = true
            }
        }

        internal fun setDefault(newDefault: Any?) {
            @Suppress("UNCHECKED_CAST")
            default = newDefault as T
            if (!isSet) value = default
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            isSet = true
        }
    }

    private val attributes = ArrayList<Attribute<*>>()

    fun bool(default: Boolean, index: Int) = Attribute(default, index) { i, d -> getBoolean(i, d) }

    fun float(default: Float, index: Int) = Attribute(default, index) { i, d -> getFloat(i, d) }

    /** A dimension in pixels. */
    fun size(default: Float, index: Int) = Attribute(default, index) { i, d -> getDimension(i, d) }

    /** An integer or a color. */
    fun int(default: Int, index: Int) = Attribute(default, index) { i, d -> getColor(i, d) }

    fun load(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes)
        try {
            attributes.forEach { it.load(typedArray) }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Changes the default of the attribute at [index]; a property still on its default takes the new one.
     */
    fun setDefaultValue(index: Int, value: Any?) {
        attributes.filter { it.index == index }.forEach { it.setDefault(value) }
    }
}
