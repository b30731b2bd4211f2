package ly.img.android.pesdk.backend.model.state.manager

/**
 * Base class of the runtime states of an editor session (not parcelled, not part of a [SettingsList]).
 */
abstract class ImglyState : StateObservable<Enum<*>>()
