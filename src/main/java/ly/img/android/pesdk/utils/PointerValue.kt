package ly.img.android.pesdk.utils

/**
 * A value passed in to be set by the callee (an out parameter).
 */
class PointerValue<T>(var value: T?)
