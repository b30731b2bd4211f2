/*
 * Keeps an ordered chain of GL operations that share one state handler and stage size, and runs
 * them in turn over a texture. Operations are created by reflection, either from class names or
 * from classes. add wires each one up: it is bound to the state handler, sized, given this
 * operator as its callback and registered for settings events. render feeds each operation's
 * output into the next, so the order of adding is the order of rendering. A dirty flag from any
 * operation is passed on to the single listener set through setCallback.
 */
package ly.img.android.pesdk.backend.operator.preview

import android.util.Log
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.CallSet

class GlOperator(val stateHandler: StateHandler, val stageWidth: Int, val stageHeight: Int) : GlOperation.Callback {
    private val operations = CallSet<GlOperation>()
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Releases the GL context of each operation and unregisters it from settings events, then
     * empties the set. After this, render returns its input texture unchanged.
     */
    fun release() {
        for (operation in operations) {
            operation.releaseGlContext()
            stateHandler.unregisterSettingsEventListener(operation)
        }

        operations.clear()
    }

    /**
     * Folds over the operations starting from inputTexture, and only a GlScreenOperation receives
     * renderToScreen. With no operations the fold returns inputTexture as it is.
     */
    fun render(inputTexture: GlTexture?, renderToScreen: Boolean): GlTexture? = operations.fold(inputTexture) { texture: GlTexture?, operation: GlOperation ->
        when (operation) {
            is GlScreenOperation -> operation.render(texture, renderToScreen)
            else -> operation.render(texture)
        }
    }

    /**
     * This overload does not call release, so new operations are added after the ones already
     * present. A class that is not found is logged and skipped. Access or instantiation failures
     * print a trace and are skipped. A class that loads but is not a GlOperation throws out of
     * this method.
     */
    fun setGlOperation(vararg glOperations: String) {
        var operation: GlOperation?
        for (className in glOperations) {
            // Reset on each pass so that a failed class name is not mistaken for the operation
            // from the previous pass.
            operation = null
            try {
                val description = Class.forName(className, true, GlOperation::class.java.classLoader)
                val temp = description.newInstance()

                when (temp) {
                    is GlOperation -> operation = temp
                    else -> throw RuntimeException("GlOperation: \"$className\" do not extend ly.img.android.pesdk.backend.operator.preview")
                }
            } catch (e: ClassNotFoundException) {
                Log.i("PESDK", "Info: \"$className\" not found")
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }

            if (operation == null)
                continue

            add(operation)
        }
    }

    /**
     * Replaces the whole chain, because release drops the current operations first. An
     * instantiation failure is rethrown as a RuntimeException, and any operations added before the
     * failing class stay in the chain.
     */
    fun setGlOperation(vararg glOperations: Class<out GlOperation>) {
        release()
        for (cls in glOperations) {
            val operation: GlOperation
            try {
                operation = cls.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            }

            add(operation)
        }
    }

    private fun add(operation: GlOperation){
        operation.bindStateHandler(stateHandler)
        operation.setSize(stageWidth, stageHeight)
        operation.setCallback(this)
        stateHandler.registerSettingsEventListener(operation)
        operations.add(operation)
    }

    /**
     * The operation argument is not used, so any operation going dirty gives one onResultDirty
     * call. Nothing happens when no callback is set.
     */
    override fun onDirtyFlag(operation: GlOperation) {
        callback?.onResultDirty()
    }

    interface Callback {
        fun onResultDirty()
    }

}
