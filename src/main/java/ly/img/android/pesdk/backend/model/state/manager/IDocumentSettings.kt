package ly.img.android.pesdk.backend.model.state.manager

/**
 * Marks a holder of the settings of one editing document (a [SettingsList] or a [StateHandler]).
 */
interface IDocumentSettings
