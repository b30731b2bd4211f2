/*
 * Owns the set of operation instances and wires them into a preview chain and an export chain,
 * then starts rendering from the head of either chain. One instance per operation class is created
 * lazily, bound to the state handler, registered for settings events and given this operator as
 * its dirty callback. Dirty flags from any operation are forwarded to a single external callback.
 * Release sends GL cleanup to the GL thread and unregisters the listeners; rebinding registers
 * them again.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.egl.GLThread
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * To render edits, add edits to [RoxOperator.setOperations]/[RoxOperator.setExportOperations].
 * After that call [render]
 */
class RoxOperator @JvmOverloads constructor(
        val stateHandler: StateHandler,
        val isHeadlessRenderer: Boolean = false) : GlObject(), RoxOperation.Callback {
    /**
     * Holds the instance of a edits.
     */
    private val instances = LinkedHashMap<Class<out RoxOperation>, RoxOperation>()
    /**
     * The first edit in ordner.
     */
    private var first: RoxOperation? = null
    /**
     * The first edit in ordner for export.
     */
    private var firstAtExport: RoxOperation? = null

    /**
     * Lets outside code learn that some operation was flagged dirty, so a new result should be
     * rendered.
     */
    fun interface Callback {
        fun onResultDirty()
    }

    /**
     * You can set an interface [Callback] for new rendering results on the operator.
     *
     * @param callback The action to run
     */
    fun setCallback(callback: Callback?) {
        this@RoxOperator.callback = callback
    }

    private var callback: Callback? = null

    override fun onRelease() {
        // Ensure to run the release methods on the GLThread
        if (Thread.currentThread() is GLThread) {
            // GL resources must be released on the GL thread: directly when already on it,
            // otherwise queued to the current renderer if one exists.
            instances.values.forEach { it.releaseGlContext() }
        } else {
            ThreadUtils.glRenderIfExists?.queueEvent {
                instances.values.forEach { it.releaseGlContext() }
            }
        }
        // Listener removal and the release hook run right away on the calling thread, whichever
        // thread is used for GL cleanup.
        instances.values.forEach {
            it.onOperatorReleased()
            stateHandler.unregisterSettingsEventListener(it)
        }
    }

    override fun onRebound() {
        super.onRebound()
        // Registers every existing instance again, undoing the unregistering done in onRelease.
        instances.forEach { stateHandler.registerSettingsEventListener(it.value) }
    }

    fun render(isPreview: Boolean) {
        // Throws when the chain for the requested mode was never set; otherwise the head's render
        // jumps to the tail.
        val operation = (if (isPreview) first else firstAtExport) ?: throw RuntimeException("Operator can't render, because it has no Operations")
        operation.render(isPreview)
    }

    private fun setOperations(operations: Array<out Class<out RoxOperation>>, isForExport: Boolean) {
        // Only the chain head is reset; existing instances stay in the map, so a class listed in
        // both chains or in repeated calls reuses the same object.
        if (isForExport) this.firstAtExport = null
        else this.first = null
        operations.forEach {
            add(getOrCreateOperationInstance(it), isForExport)
        }
    }

    private fun getOrCreateOperationInstance(operationClass: Class<out RoxOperation>): RoxOperation {
        // The class must have a no-argument constructor; a class already in the map is returned as
        // is, without running the setup below again.
        return instances.getOrPut(operationClass) {
            operationClass.newInstance().apply {
                // Init used variables
                bindStateHandler(this@RoxOperator.stateHandler)
                // With this callback, flagAsDirty on the operation reaches onDirtyFlag and then
                // the external callback.
                setCallback(this@RoxOperator)
                isHeadlessRendered = isHeadlessRenderer
                this@RoxOperator.stateHandler.registerSettingsEventListener(this)
            }
        }
    }

    /**
     * Set the list of edits that are used for preview rendering. This replaces the current set.
     */
    fun setOperations(vararg operations: Class<out RoxOperation>) {
        setOperations(operations, false)
    }

    /**
     * Set the list of edits that are used for export rendering. This replaces the current set.
     */
    fun setExportOperations(vararg operations: Class<out RoxOperation>) {
        setOperations(operations, true)
    }

    /**
     * Set the list of edits that are used for export rendering. This replaces the current set.
     */
    fun setExportOperationArray(operations: Array<Class<out RoxOperation>>) {
        setOperations(operations, true)
    }

    /**
     * Appends at the tail by walking the chain each time; the next-operation setter also fills the
     * back-link used for pulling sources.
     */
    private fun add(operation: RoxOperation, isExportOperation: Boolean) {
        if (isExportOperation) {
            firstAtExport?.let { it.lastAtExport().nextExportOperation = operation }
                    ?: run { firstAtExport = operation }
        } else {
            first?.let { it.last().nextOperation = operation }
                    ?: run { first = operation }
        }
    }

    override fun onDirtyFlag(operation: RoxOperation) {
        // The operation that became dirty is not passed on; listeners learn only that some result
        // is stale.
        callback?.onResultDirty()
    }
}
