/*
 * Clamps a value into [min, max], with one overload per primitive type for Java callers.
 */
package ly.img.android.pesdk.utils;

/**
 * Number helpers for Java and Kotlin callers.
 */
public final class MathUtils {

    private MathUtils() {}

    /**
     * min is applied last, so it wins when the bounds cross: clamp(5, 8, 2) gives 8.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
