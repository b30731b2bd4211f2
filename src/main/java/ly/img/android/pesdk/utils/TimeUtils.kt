package ly.img.android.pesdk.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * A duration as "m:ss", with tenths of a second when it is not whole seconds (e.g. "0:02", "1:05", "0:00.5").
     */
    @JvmStatic
    @JvmOverloads
    fun convertDurationInText(duration: Long, unit: TimeUnit = TimeUnit.NANOSECONDS): String {
        val tenths = unit.toMillis(duration) / 100
        val seconds = tenths / 10
        val text = String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
        return if (tenths % 10 != 0L) text + "." + (tenths % 10) else text
    }
}
