package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.Settings

/**
 * Undo and redo of settings, on independent levels: level 0 is the history of the editor, higher
 * levels are the histories of open tool panels.
 *
 * Each level holds a list of steps and a current index. A step holds the saved state of some
 * settings classes. The first step of a level is its initial state, so the level can be undone
 * while its index is above 0. For level 0, the state of a settings class is also taken into its
 * first step the first time the class is saved on any level (panels save their initial state when
 * they open), so that the first change of the editor can be undone.
 */
open class HistoryState : ImglyState() {

  object Event {
    private const val CLASS = "HistoryState"
    const val HISTORY_CREATED = "$CLASS.HISTORY_CREATED"
    const val UNDO = "$CLASS.UNDO"
    const val REDO = "$CLASS.REDO"
  }

  private class Step(val states: LinkedHashMap<Class<*>, Settings.SaveState> = LinkedHashMap())

  private class Level {
    val steps = ArrayList<Step>()
    var index = -1
  }

  private val levels = HashMap<Int, Level>()

  private fun level(level: Int) = levels.getOrPut(level) { Level() }

  /**
   * Saves the current state of the settings as a new step of [level]. Steps after the current
   * one (the redo steps) are dropped. Nothing is saved if no settings changed since the current step.
   */
  @Suppress("UNCHECKED_CAST")
  fun save(level: Int, vararg settingsClasses: Class<*>) {
    val created = synchronized(levels) {
      val history = level(level)
      val step = Step()
      settingsClasses.forEach { settingsClass ->
        val settings: Settings<*> = getStateModel(settingsClass as Class<Settings<*>>)
        step.states[settingsClass] = settings.createSaveState()
      }
      if (level != 0) {
        val base = level(0)
        if (base.steps.isEmpty()) {
          base.steps.add(Step())
          base.index = 0
        }
        step.states.forEach { (settingsClass, state) ->
          if (!base.steps.any { settingsClass in it.states }) base.steps[0].states[settingsClass] = state
        }
      }
      while (history.steps.size > history.index + 1) {
        history.steps.removeAt(history.steps.size - 1)
      }
      if (history.steps.isNotEmpty() && step.states.all { (settingsClass, state) -> latestState(history, history.index, settingsClass) == state }) {
        false
      } else {
        history.steps.add(step)
        history.index = history.steps.size - 1
        true
      }
    }
    if (created) dispatchEvent(Event.HISTORY_CREATED)
  }

  /** @return true if [level] has a step to go back to. */
  fun hasUndoState(level: Int): Boolean = synchronized(levels) { (levels[level]?.index ?: 0) > 0 }

  /** @return true if [level] has an undone step to go forward to. */
  fun hasRedoState(level: Int): Boolean = synchronized(levels) {
    levels[level]?.let { it.index < it.steps.size - 1 } ?: false
  }

  /**
   * Goes back one step on [level]: the settings of the current step return to their previous state.
   */
  fun undo(level: Int) {
    val toRevert = synchronized(levels) {
      val history = levels[level] ?: return
      if (history.index <= 0) return
      val undone = history.steps[history.index]
      history.index--
      undone.states.keys.mapNotNull { latestState(history, history.index, it) }
    }
    toRevert.forEach { it.settings.revertState(it) }
    dispatchEvent(Event.UNDO)
  }

  /**
   * Goes forward one step on [level].
   */
  fun redo(level: Int) {
    val toRevert = synchronized(levels) {
      val history = levels[level] ?: return
      if (history.index >= history.steps.size - 1) return
      history.index++
      history.steps[history.index].states.values.toList()
    }
    toRevert.forEach { it.settings.revertState(it) }
    dispatchEvent(Event.REDO)
  }

  /**
   * Returns all settings saved on [level] to their first saved state (e.g. a panel is canceled).
   */
  fun revertToInitial(level: Int) {
    val toRevert = synchronized(levels) {
      val history = levels[level] ?: return
      val firstStates = LinkedHashMap<Class<*>, Settings.SaveState>()
      history.steps.forEach { step -> step.states.forEach { (settingsClass, state) -> firstStates.getOrPut(settingsClass) { state } } }
      history.index = if (history.steps.isEmpty()) -1 else 0
      firstStates.values.toList()
    }
    toRevert.forEach { it.settings.revertState(it) }
    dispatchEvent(Event.UNDO)
  }

  /**
   * Forgets all steps of [level].
   */
  fun removeLevel(level: Int) {
    synchronized(levels) { levels.remove(level) }
  }

  /**
   * A new source is edited: all histories are dropped.
   */
  open fun onSourceInfoChanged() {
    synchronized(levels) { levels.clear() }
  }

  /** The state of [settingsClass] in the latest step up to [index] that holds it. */
  private fun latestState(history: Level, index: Int, settingsClass: Class<*>): Settings.SaveState? {
    for (i in index downTo 0) {
      history.steps[i].states[settingsClass]?.let { return it }
    }
    return null
  }
}
