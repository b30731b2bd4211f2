package ly.img.android.pesdk.backend.operator.headless

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

object RenderServiceDispatcher {

    /**
     * Id of the state handler whose state will be exported by the service.
     */
    const val EXTRA_STATE_HANDLER_ID = "STATE_HANDLER_ID"

    /**
     * An action name which will be used for your broadcast after the export is done.
     */
    const val EXTRA_BROADCAST_ACTION = "BROADCAST_ACTION"

    /**
     * Permission which will be applied to your result-broadcast after the export is done.
     */
    const val EXTRA_BROADCAST_PERMISSION = "BROADCAST_PERMISSION"

    private val renderServiceClass: Class<*>? = try {
        Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService")
    } catch (e: ClassNotFoundException) {
        null
    }

    private val isAvailable = renderServiceClass != null

    fun isAvailable(): Boolean = isAvailable

    @JvmStatic
    fun startExport(context: Context, stateHandler: StateHandler, broadcastAction: String?, broadcastPermission: String?) {
        if (isAvailable) {
            val serviceIntent = Intent(context, renderServiceClass)
            serviceIntent.putExtra(EXTRA_STATE_HANDLER_ID, stateHandler.id)
            serviceIntent.putExtra(EXTRA_BROADCAST_ACTION, broadcastAction)
            serviceIntent.putExtra(EXTRA_BROADCAST_PERMISSION, broadcastPermission)

            ContextCompat.startForegroundService(context, serviceIntent)
        }
    }

    @JvmStatic
    fun errorIfUnavailable() {
        if (isAvailable.not()) {
            throw NoClassDefFoundError("Please enable headless rendering in your configuration.")
        }
    }

    @JvmStatic
    fun getBroadcastPermissionForReceiver(context: Context, name: String): String? {
        val packageManager = context.packageManager
        val intent = Intent()
        intent.action = name
        val filters = packageManager.queryBroadcastReceivers(intent, 0)
        return if (filters.size > 0) {
            filters[0].activityInfo.permission
        } else {
            null
        }
    }
}
