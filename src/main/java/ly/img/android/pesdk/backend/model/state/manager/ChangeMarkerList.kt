package ly.img.android.pesdk.backend.model.state.manager

/**
 * One flag for each value of [settings]: true if a change of the value counts as a change.
 */
fun createChangeMarkerList(settings: ImglySettings): Array<Boolean> =
  Array(settings.values.size) { settings.values[it].isHasChangesMarker }
